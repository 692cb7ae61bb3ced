/*
 * Home screen with a grid of the seventeen chapter titles plus buttons for the about page, the
 * instructions, the store listing and sharing. onCreate runs initAds before setupGrid; the static
 * title list is filled only once per process and handed to ChapterNameAdapter. Like the other
 * screens, onResume reads tutor mode from GlobalClass, sets the banner image and starts a thread
 * that, after delayMillis, has timerHandler reveal the ad if it loaded; onPause interrupts that
 * thread.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.TelleVo.GlobalClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ui.adapter.ChapterNameAdapter;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class MainActivity extends Activity implements Runnable {

	// Declare chapters strings
	String[] chapterNames = { "Chapter 1", "Chapter 2", "Chapter 3", "Chapter 4",
			"Chapter 5", "Chapter 6", "Chapter 7", "Chapter 8", "Chapter 9",
			"Chapter 10", "Chapter 11", "Chapter 12", "Chapter 13",
			"Chapter 14", "Chapter 15", "Chapter 16", "Chapter 17" };

	// Chapter titles shown in the grid
	static ArrayList chapterTitles = new ArrayList();

	// Ads
	AdView adView;
	ImageView adImage;
	/**
	 * Written by the ad listener, read once by timerHandler after the delay.
	 */
	Boolean adLoaded = false;
	// Banner
	int bannerType = 1;

	// Delay Time
	int delayMillis = 3000;
	Thread timerThread;
	Boolean tutorMode = false;

	// readable text for ad error codes
	final String getErrorText(int errorCode) {
		String errorText = "";
		switch (errorCode) {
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
		// Codes other than the four above give an empty string.
		return errorText;
	}

	// shows the AdMob banner once the delay has passed, if an ad has loaded by then
	private Handler timerHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs on the UI thread; an ad loaded after the delay stays hidden until the next
			// onResume.
			adView.setVisibility(adLoaded ? View.VISIBLE : View.GONE);
			if (bannerType == 5 && adLoaded) {
				// In tutor mode a loaded ad takes the image's place; otherwise both stay visible.
				adImage.setVisibility(View.GONE);
			}
			timerThread.interrupt();
		}

	};

	private void initAds() {
		adImage = (ImageView) findViewById(R.id.adimg);
		// AdMob
		adView = (AdView) findViewById(R.id.adView);
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				adLoaded = true;
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Toast.makeText(
						MainActivity.this,
						"Failed to receive ad due to "
								+ getErrorText(errorCode),
						Toast.LENGTH_SHORT).show();
				adLoaded = false;
				// A failed ad also resets tutor mode's banner to the normal image until the next
				// resume.
				bannerType = 1;
				adImage.setImageResource(R.drawable.adbanner1);
			}
		});
		adView.loadAd(new AdRequest.Builder().build());

	}

	public void setupGrid() {
		GridView ChapterGridView = (GridView) findViewById(R.id.gridView);

		// chapterTitles is static and survives activity recreation, so this guard stops a second
		// onCreate from appending the titles again.
		if (chapterTitles.size() <= 0) {
			for (int i = 0; i < chapterNames.length; i++) {
				chapterTitles.add(chapterNames[i]);
			}
		}
		// Seventeen titles, the same count as wordsPerChapter in the chapter screens.
		ChapterGridView.setAdapter(new ChapterNameAdapter(MainActivity.this,
				"from", chapterTitles));

	}

	public boolean isNetworkConnected() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
		// True only with an active network that is both connected and available; false when there
		// is no active network.
		if (activeNetwork != null && activeNetwork.isConnected()
				&& activeNetwork.isAvailable()) {
			return true;
		}
		return false;
	}

	// open the website when the ad image is clicked
	public void onClickAdImage(View view) {
		if (tutorMode == false) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.publisher.example/")));
		} else {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.lessons.example/")));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		// AdMob
		initAds();

		// Grid
		setupGrid();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// onResume precedes onPause, so timerThread is set; the interrupt makes run() skip its
		// message.
		timerThread.interrupt();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Read on every resume, so a tutor-mode change made elsewhere shows when returning here.
		tutorMode = ((GlobalClass) getApplication()).tutorMode;
		if (tutorMode == false) {
			bannerType = 1;
			adImage.setImageResource(R.drawable.adbanner1);
		} else {
			bannerType = 5;
			adImage.setImageResource(R.drawable.q_banner);
		}

		delayMillis = 3000;
		timerThread = new Thread(this);
		// A finished Thread cannot be restarted, so each resume starts a new one.
		timerThread.start();

	}

	public void openAbout_Us(View view) {
		startActivity(new Intent(this, AboutActivity.class));
	}

	public void openHow_To_Use(View view) {
		startActivity(new Intent(this, InstructionsActivity.class));
	}

	public void openMoreApps(View view) {
		// Opens the developer's store page in whatever app handles the link.
		Intent web_intent = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
		startActivity(web_intent);
	}

	public void openShare(View view) {
		Intent sendIntent = new Intent();

		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Noorani Qaida");
		sendIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"I just found this wonderful Islamic App \"Noorani Qaida\" - Download here: https://play.google.com/store/apps/details?id=com.example.nooraniqaida");
		// createChooser makes the picker appear every time instead of using a saved default.
		startActivity(Intent.createChooser(sendIntent, "Share via"));
	}

	@Override
	public void run() {
		try {
			// Sleeps off the UI thread and only posts a message, leaving views to timerHandler.
			Thread.sleep(delayMillis);
			timerHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
