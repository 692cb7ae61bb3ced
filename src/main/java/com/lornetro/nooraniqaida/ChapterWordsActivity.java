/*
 * Shows the words of one chapter as a grid and opens the detail screen for a tapped word. onCreate
 * reads the zero-based chapter index and the colour index from the intent, tints the layout, fills
 * chapterItems with names such as ch3_1 to ch3_14 and hands them to ChapterGridAdapter. A tap
 * passes the one-based word number, the one-based chapter and the colour on to
 * DetailsWordActivity. The ad banner uses the same delayed reveal as the other screens: onResume
 * starts the timer thread, timerHandler shows the ad if it loaded, and onPause interrupts the
 * thread.
 */
package com.lornetro.nooraniqaida;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleVo.GlobalClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ui.adapter.ChapterGridAdapter;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class ChapterWordsActivity extends Activity implements Runnable {

	// Header
	TextView headerText;

	View layoutView;

	// Ads
	AdView adView;
	ImageView adImage;
	Boolean adLoaded = false;
	// Banner
	int bannerType = 1;
	int delayMillis = 3000;
	Thread timerThread;
	Boolean tutorMode = false;

	Context context = this;
	/**
	 * Set in onCreate and read by DetailsWordActivity.closeActivities to finish this grid from the
	 * word screen.
	 */
	public static Activity activeInstance = null;

	int colorPosition = 0;
	// color hex values
	String colorHexes[] = {"#1D8ACF", "#D94249", "#01B2A8", "#DDAC2B", "#5C3DBF"};

	int chapterNumber = 0;
	// number of words in each chapter
	int[] wordsPerChapter = {30, 127, 14, 84, 84, 54, 33, 140, 101, 48, 147, 67, 62, 23, 10, 11, 41};

	ArrayList itemListA = new ArrayList();
	ArrayList itemListB = new ArrayList();
	ArrayList chapterItems = new ArrayList();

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
		return errorText;
	}

	// shows the AdMob banner once the delay has passed, if an ad has loaded by then
	private Handler timerHandler = new Handler() 
	{

		public void handleMessage(Message msg) 
		{
			// Runs on the UI thread because the handler was created with the activity on the main
			// thread.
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
				Toast.makeText(ChapterWordsActivity.this, "Failed to receive ad due to " + getErrorText(errorCode), Toast.LENGTH_SHORT).show();
				adLoaded = false;
				bannerType = 1;
				adImage.setImageResource(R.drawable.adbanner1);
			}
		});
		adView.loadAd(new AdRequest.Builder().build());


	}

	public void populateChapters()
	{
		// Clearing first makes each call rebuild the list from scratch rather than append.
		chapterItems.clear();

		if( chapterItems.size() <= 0 )
		{
			// Example: chapterNumber 3 reads wordsPerChapter[2] = 14 and adds ch3_1 through
			// ch3_14; a chapter outside 1 to 17 throws ArrayIndexOutOfBoundsException.
			for( int i = 1; i <= wordsPerChapter[ chapterNumber - 1 ]; i++ )
			{
				chapterItems.add( "ch"+chapterNumber+"_"+i );
			}
		}
	}

	public void setupGrid()
	{
		GridView ChapterGridView = (GridView) findViewById(R.id.Chapter_GridView);
		ChapterGridView.setAdapter(new ChapterGridAdapter(context, chapterItems));
		ChapterGridView.setOnItemClickListener(new OnItemClickListener(){

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent wordIntent = new Intent(ChapterWordsActivity.this, DetailsWordActivity.class);
				// Grid positions are zero-based while word names start at 1, so position 0 opens
				// word ch<N>_1.
				wordIntent.putExtra("IMG_POS", position + 1);
				// Already one-based here, unlike the Chapter_No this screen received.
				wordIntent.putExtra("Chapter_No", chapterNumber);
				wordIntent.putExtra("Color_Position", colorPosition);
				startActivity(wordIntent);
			}
		});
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
		setContentView(R.layout.chapter_detail_page);

		activeInstance = this;

		// Views
		headerText = (TextView) findViewById( R.id.textViewHeaderChapters );
		
		// AdMob
		initAds();

		// Getting Values from Intent
		chapterNumber = this.getIntent().getExtras().getInt("Chapter_No") + 1;
		// getExtras() must be non-null, so callers have to supply these extras.
		colorPosition = this.getIntent().getExtras().getInt("Color_Position");
		
		layoutView = findViewById(R.id.View_layout);
		layoutView.setBackgroundColor(Color.parseColor(colorHexes[colorPosition]));

		// Shows the one-based number; for example, a Chapter_No extra of 2 gives "Chapter 3".
		headerText.setText("Chapter " + chapterNumber);

		// Populate Arrays
		populateChapters();

		// Show Details
		setupGrid();

	}


	@Override
	protected void onPause() {
		super.onPause();
		// Stops a pending sleep so no banner update arrives while paused; onResume always runs
		// before this, so timerThread is set.
		timerThread.interrupt();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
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
		// A fresh thread per resume, since a finished Thread cannot be restarted.
		timerThread = new Thread(this);
		timerThread.start();
	}




	@Override
	public void run() {
		try {
			Thread.sleep(delayMillis);
			timerHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


}
