/*
 * Lists letters with their descriptions and carries the same delayed ad banner as the other
 * screens. onCreate pairs the alphabets and details string arrays by index into AlphabetItem
 * objects, hands the list to AlphabetAdapter, and then runs initAds. onResume reads tutor mode
 * from GlobalClass, sets the banner image and starts the timer thread, whose message to
 * timerHandler reveals a loaded ad; onPause interrupts it.
 */
package com.lornetro.nooraniqaida;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.TelleVo.GlobalClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.model.AlphabetItem;
import com.ui.adapter.AlphabetAdapter;

import java.util.ArrayList;

@SuppressLint("HandlerLeak") public class InstructionsActivity extends Activity implements Runnable {


	// ListView
	ListView alphabetList;
	String[] alphabets, details;
	/**
	 * Holds only the item built last in the onCreate loop.
	 */
	AlphabetItem currentItem;
	/**
	 * Raw list of AlphabetItem, one per entry of the details array.
	 */
	ArrayList items;

	// Ads
	AdView adView;
	ImageView adImage;
	Boolean adLoaded = false;
	// Banner
	int bannerType = 1;
	int delayMillis = 3000;
	Thread timerThread;
	Boolean tutorMode = false;

	AlphabetAdapter listAdapter;

	Context context = this;

	// readable text for ad error codes
	final String getErrorText( int errorCode )
	{
		String errorText = "";
		switch (errorCode)
		{
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorText = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorText = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorText = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorText = "No fill";
			break;
		}
		// Empty for codes not handled above.
		return errorText;
	}

	// shows the AdMob banner once the delay has passed, if an ad has loaded by then
	private Handler timerHandler = new Handler() 
	{

		public void handleMessage(Message msg) 
		{
			// Runs on the UI thread because the handler was created with the activity; an ad that
			// loads later stays hidden until the next resume.
			adView.setVisibility(adLoaded ? View.VISIBLE : View.GONE);
			if( bannerType == 5 && adLoaded )
			{
				adImage.setVisibility(View.GONE);
			}
			timerThread.interrupt();
		}

	};

	private void initAds()
	{
		adImage = (ImageView) findViewById(R.id.adimg);
		// AdMob
		adView = (AdView)findViewById(R.id.adView);
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() 
			{
				adLoaded = true;
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Toast.makeText(InstructionsActivity.this, "Failed to receive ad due to " + getErrorText(errorCode), Toast.LENGTH_SHORT).show();
				adLoaded = false;
				// A failure also puts the normal banner image back in tutor mode.
				bannerType = 1;
				adImage.setImageResource(R.drawable.adbanner1);
			}
		});
		adView.loadAd(new AdRequest.Builder().build());


	}

	
	public boolean isNetworkConnected() 
	{
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable())
		{
			return true;
		}
		return false;
	}

	
	// open the website when the ad image is clicked
	public void onClickAdImage(View view)
	{
		if( tutorMode == false )
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.publisher.example/")));
		}	else	{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.lessons.example/")));
		}
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_arabic);

		items = new ArrayList();
		alphabetList = (ListView) findViewById(R.id.listViewAlphabets);
		alphabets = getResources().getStringArray(R.array.alphabets);
		details = getResources().getStringArray(R.array.details);
		// Bounded by details.length, so alphabets needs at least as many entries or alphabets[i]
		// throws.
		for( int i = 0; i < details.length; i++ )
		{
			currentItem = new AlphabetItem( alphabets[i], details[i] );
			items.add( currentItem );
		}

		// The activity's own layout id is passed as the adapter's resource argument.
		listAdapter = new AlphabetAdapter( this.context, R.layout.about_arabic, items);
		alphabetList.setAdapter( listAdapter );
		
		// AdMob
		initAds();


	}

	

	@Override
	protected void onPause() {
		super.onPause();
		// onResume always precedes onPause, so the thread exists; the interrupt cancels a pending
		// reveal.
		timerThread.interrupt();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// initAds in onCreate has already set adImage, which this block needs.
		tutorMode = ((GlobalClass) getApplication()).tutorMode;
		if( tutorMode == false )
		{
			bannerType = 1;
			adImage.setImageResource(R.drawable.adbanner1);
		}	else	{
			bannerType = 5;
			adImage.setImageResource(R.drawable.q_banner);
		}
		
		delayMillis = 3000;
		// New thread each time, since a finished Thread cannot be restarted.
		timerThread = new Thread(this);
		timerThread.start();
	}




	@Override
	public void run() {
		try {
			// Runs off the UI thread and touches no views itself.
			Thread.sleep(delayMillis);
			timerHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


}
