// Stand-in for the ad SDK's listener: ad services are not rebuilt here. Its callbacks do nothing.
package com.google.android.gms.ads;

public class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
