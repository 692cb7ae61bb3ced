package com.lornetro.nooraniqaida;

import android.view.View;
import android.view.View.OnClickListener;

import com.TelleVo.GlobalClass;

/**
 * Yes on the missing-audio dialog: downloads the chapter's zip when the network is up.
 */
public class DetailsYesClickListener implements OnClickListener {

	DetailsWordActivity activity;

	public DetailsYesClickListener(DetailsWordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.confirmDialog.dismiss();
		if (activity.isNetworkConnected()) {
			((GlobalClass) activity.getApplicationContext()).downloadPath = "ch" + activity.chapterNumber + "_.zip";
			activity.startDownload();
		} else {
			activity.showStatus("No internet connection. Connect and try again.");
		}
	}
}
