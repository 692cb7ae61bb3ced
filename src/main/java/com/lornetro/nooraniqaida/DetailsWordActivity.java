/*
 * Shows one word of a chapter as a large image, steps between words within the chapter, and plays
 * the word's audio clip from external storage. The word number, chapter and colour arrive as
 * intent extras. openNextWord and openPrevWord keep wordIndex within 1 to
 * wordsPerChapter[chapterNumber - 1] and swap the arrow icons at either end. openPlay cycles play,
 * pause and resume through playState and paused, loading each clip into a fresh MediaPlayer, and
 * shows a confirmation dialog leading to a download when the file is missing. While
 * GlobalClass.downloading is set, back is ignored; extractChapter unzips the download and clears
 * that flag.
 */
package com.lornetro.nooraniqaida;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleVo.GlobalClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startup.StartupHelper;
import com.unzip.util.ChapterExtractor;

import java.io.File;
import java.io.IOException;

@SuppressLint("HandlerLeak")
public class DetailsWordActivity extends Activity implements Runnable {

	// Widgets
	public Dialog confirmDialog;
	public Button yesButton;
	public Button noButton;
	TextView dialogMessage;

	// Download
	private final String baseUrl = "http://downloads.example/audio/";
	/**
	 * Indeterminate and not dismissed by outside touches; startDownload adds the cancel button and
	 * the cancel listener.
	 */
	ProgressDialog downloadDialog;

	// Audio
	MediaPlayer mediaPlayer;

	StartupHelper startupHelper;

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

	int colorPosition = 0;
	// color hex values
	String colorHexes[] = {"#1D8ACF", "#D94249", "#01B2A8", "#DDAC2B", "#5C3DBF"};

	// Playback state
	int playState = 0;
	boolean paused = false;

	// number of words in each chapter
	int[] wordsPerChapter = {30, 127, 14, 84, 84, 54, 33, 140, 101, 48, 147, 67, 62, 23, 10, 11, 41};

	/**
	 * One-based word number within the chapter, kept between 1 and that chapter's word count by
	 * the navigation methods.
	 */
	int wordIndex = 0;
	int chapterNumber = 0;

	ImageView wordImage, nextImage, prevImage, playImage;


	// Audio folder prefix on external storage
	String audioFolder = "/NooraniQaida/ch";


	// shows the AdMob banner once the delay has passed, if an ad has loaded by then
	private Handler timerHandler = new Handler() 
	{

		public void handleMessage(Message msg) 
		{
			// Runs on the UI thread, where the handler was created with the activity.
			adView.setVisibility(adLoaded ? View.VISIBLE : View.GONE);
			if( bannerType == 5 && adLoaded )
			{
				adImage.setVisibility(View.GONE);
			}
			timerThread.interrupt();
		}

	};

	private boolean loadAudio(String fileName)
	{
		// The player is prepared synchronously. A setup error is printed and gives false. The
		// player that this one replaces is released first.
		mediaPlayer.release();
		// The field holds this new player even if setup below fails, so later calls never touch
		// the released one.
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(fileName);
			mediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		} catch (SecurityException e) {
			e.printStackTrace();
			return false;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// Attached only after a successful prepare; on completion the clip has already stopped, so
		// stopAudio just resets playState and the icon goes back to play.
		mediaPlayer.setOnCompletionListener(new OnCompletionListener(){
			public void onCompletion(MediaPlayer mp) {
				stopAudio();
				playImage.setImageResource(R.drawable.back_play);
			}
		});
		return true;
	}

	private boolean playAudio(String fileName, int chapterNumber, int wordIndex)
	{
		// Rewinds and pauses any clip still playing before loadAudio releases its player.
		stopAudio();
		if( !loadAudio(fileName) )
		{
			showStatus("Audio could not be played");
			return false;
		}
		
		// chapter 3, word 12 starts playing 2.8 seconds in
		if( chapterNumber == 3 && wordIndex == 12 )
		{
			mediaPlayer.seekTo(2800);
		}
		
		mediaPlayer.start();
		return true;
	}

	// readable text for ad error codes
	private String getErrorText( int errorCode )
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

	private boolean fileExists(String filePath) 
	{
		File file = new File(filePath);
		// File.exists is also true for a directory of that name.
		return file.exists();
	}

	private void stopAudio()
	{
		if( mediaPlayer != null )
		{
			if( mediaPlayer.isPlaying() )
			{
				// Rewinding before pausing means a later start plays from the beginning.
				mediaPlayer.seekTo(0);
				mediaPlayer.pause();
				playImage.setImageResource(R.drawable.back_play);
			}
			// Reset even when the clip was only paused, so the next openPlay reloads it from the
			// file rather than resuming.
			playState = 0;
		}
	}

	final void showStatus(String txtStatus) {
		// Posts to the UI thread, so it can be called from any thread.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(DetailsWordActivity.this, txtStatus, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void closeActivities()
	{
		// Finishes the chapter grid recorded by ChapterWordsActivity, then this screen, so both
		// close together.
		if( ChapterWordsActivity.activeInstance != null )
			ChapterWordsActivity.activeInstance.finish();
		finish();
	}

	final void startDownload() {
		((GlobalClass) context.getApplicationContext()).downloading = true;
		// Setting downloading first makes onBackPressed ignore back from here until extractChapter
		// clears it.
		DetailsDownloadTask downloadTask = new DetailsDownloadTask(
				DetailsWordActivity.this, this);
		// The button and the dialog's cancel listener get the same task, so either cancel path
		// reaches the running download.
		DetailsCancelButtonListener cancelListenerButton = new DetailsCancelButtonListener(
				this, downloadTask);
		downloadDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				"Cancel", cancelListenerButton);


		DetailsCancelDialogListener cancelListener = new DetailsCancelDialogListener(
				this, downloadTask);
		downloadDialog.setOnCancelListener(cancelListener);
		downloadTask.execute(baseUrl
				+ ((GlobalClass) context.getApplicationContext()).downloadPath);
	}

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
				Toast.makeText(DetailsWordActivity.this, "Failed to receive ad due to " + getErrorText(errorCode), Toast.LENGTH_SHORT).show();
				adLoaded = false;
				bannerType = 1;
				adImage.setImageResource(R.drawable.adbanner1);
			}
		});
		adView.loadAd(new AdRequest.Builder().build());


	}

	void extractChapter() 
	{
		// The archive is read from storageDir/downloadPath and unpacked into storageDir itself;
		// storageDir must be non-null here.
		String zipFile = ((GlobalClass) context.getApplicationContext()).storageDir
				.getAbsolutePath()
				+ "/"
				+ ((GlobalClass) context.getApplicationContext()).downloadPath;
		String destination = ((GlobalClass) context.getApplicationContext()).storageDir
				.getAbsolutePath();
		ChapterExtractor chapterExtractor = new ChapterExtractor(
				zipFile, destination, context);
		// downloading is cleared only after extract returns, so back stays blocked through the
		// unpacking.
		chapterExtractor.extract();
		((GlobalClass) context.getApplicationContext()).downloading = false;
	}

	public void showWord(int wordIndex)
	{
		// Example: chapter 3, word 12 looks up drawable ch3_12_800; getIdentifier returns 0 when
		// no drawable has that name.
		String imageName = "drawable/ch"+chapterNumber+"_"+wordIndex+"_800";
		int id = getResources().getIdentifier(imageName, null, this.getPackageName());
		wordImage.setImageResource(id);
		// Stopping here makes every word change halt the previous word's clip.
		stopAudio();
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

	// when back pressed
	@Override
	public void onBackPressed() 
	{
		// ignore back while a download is running
		if( ((GlobalClass) context.getApplicationContext()).downloading == false )
			super.onBackPressed();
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
		setContentView(R.layout.detail_page);

		// Getting Values from Intent
		wordIndex = this.getIntent().getExtras().getInt("IMG_POS");
		// Taken as one-based, matching what ChapterWordsActivity sends; wordsPerChapter is indexed
		// with this minus one below.
		chapterNumber = this.getIntent().getExtras().getInt("Chapter_No");

		// The dialog and its views are looked up once here, so openPlay only sets the text and
		// listeners.
		confirmDialog = new Dialog(context);
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		confirmDialog.setContentView(R.layout.dialog_download_alert);
		dialogMessage = (TextView) confirmDialog.findViewById(R.id.txtDialogMsg);
		yesButton = (Button) confirmDialog.findViewById(R.id.btn_yes_dialog);
		noButton = (Button) confirmDialog.findViewById(R.id.btn_no_dialog);

		downloadDialog = new ProgressDialog(this);
		downloadDialog.setTitle("Please Wait...");
		downloadDialog.setMessage("Downloading Audio for Chapter "
				+ chapterNumber);
		downloadDialog.setIndeterminate(true);
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		colorPosition = this.getIntent().getExtras().getInt("Color_Position");

		layoutView = findViewById(R.id.View_layout);
		// colorPosition must be 0 to 4 to index colorHexes.
		layoutView.setBackgroundColor(Color.parseColor(colorHexes[colorPosition]));

		// Must exist before showWord, whose stopAudio checks the player, and before any loadAudio,
		// which releases it without a null check.
		mediaPlayer = new MediaPlayer();
		startupHelper = new StartupHelper(context);

		// AdMob
		initAds();

		// Views
		wordImage = (ImageView) findViewById(R.id.Word_imageview);
		nextImage = (ImageView) findViewById(R.id.NextWord_imageview);
		prevImage = (ImageView) findViewById(R.id.PrevWord_imageview);
		playImage = (ImageView) findViewById(R.id.Play_imageview);

		headerText = (TextView) findViewById( R.id.textView1 );
		headerText.setText( "Noorani Qaida" );

		// Navigation buttons at the chapter bounds
		if (wordIndex == wordsPerChapter[chapterNumber - 1]) {
			// Example: word 14 of chapter 3, which has 14 words, opens with icon_right_hover on
			// the next arrow.
			nextImage.setImageResource(R.drawable.icon_right_hover);
		}

		if (wordIndex == 1) {
			prevImage.setImageResource(R.drawable.icon_left_hover);
		}

		// Show Word
		showWord( wordIndex );

	}




	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopAudio();
		// stopAudio only pauses, so the player is released here to free it.
		mediaPlayer.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onResume always runs before onPause, so timerThread is set; interrupting it cancels a
		// pending banner update.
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
		timerThread = new Thread(this);
		timerThread.start();
	}

	// Home Button
	public void openHome(View view)
	{
		closeActivities();
	}



	public void openNextWord(View view)
	{
		stopAudio();
		// Example: chapter 3 has 14 words, so word 13 advances to 14 and gets the end icon below,
		// while word 14 stays put.
		if( wordIndex < wordsPerChapter[(chapterNumber-1)] )
		{
			prevImage.setImageResource(R.drawable.back_prev);
			nextImage.setImageResource(R.drawable.back_next);
			wordIndex++;
			showWord( wordIndex );

		}
		if( wordIndex == wordsPerChapter[chapterNumber - 1])
		{
			nextImage.setImageResource(R.drawable.icon_right_hover);
		}


	}



	public void openPlay(View view)
	{
		String audioPath = Environment.getExternalStorageDirectory() + audioFolder + chapterNumber + "_/ch" + chapterNumber + "_" + wordIndex + ".mp3";

		if( fileExists(audioPath) )
		{
			// Play Audio
			if( this.playState == 0 )
			{
				// A clip that cannot be loaded leaves the play icon and playState as they are.
				if( !playAudio(audioPath, chapterNumber, wordIndex) )
					return;
				// Only reached when the clip started, so playState 1 always follows a player that
				// was prepared.
				playState = 1;
				paused = false;
				playImage.setImageResource(R.drawable.back_pause);
			}	else if( playState == 1 && paused == true )
			{
				// Resumes from where pause left it, since pause does not rewind.
				if( mediaPlayer != null )
				{
					mediaPlayer.start();
					paused = false;
					playImage.setImageResource(R.drawable.back_pause);
				}
			}	else	{
				if( mediaPlayer != null )
				{
					// Reached when state 1 is not paused, which is a clip still playing; the
					// isPlaying check covers a clip that has just ended.
					if( mediaPlayer.isPlaying() )
					{
						mediaPlayer.pause();
						paused = true;
						playImage.setImageResource(R.drawable.back_play);
					}
				}
			}
		}	else	{
			// Missing file: the dialog's yes and no listeners receive this activity to act on.
			dialogMessage.setText("Audio for this Chapter is not available. Do you want to download it anyway?");
			yesButton.setOnClickListener(new DetailsYesClickListener( this ));
			noButton.setOnClickListener(new DetailsNoClickListener( this ));
			confirmDialog.show();
		}


	}



	public void openPrevWord(View view)
	{
		stopAudio();
		// At word 1 nothing moves; otherwise the word steps back and both arrows return to their
		// normal icons.
		if( wordIndex == 1)
		{
			prevImage.setImageResource(R.drawable.icon_left_hover);
		}	else	{
			prevImage.setImageResource(R.drawable.back_prev);
			nextImage.setImageResource(R.drawable.back_next);
			wordIndex--;
			showWord( wordIndex );
		}

		// Example: moving from word 2 to word 1 sets the start icon here.
		if( wordIndex == 1)
			prevImage.setImageResource(R.drawable.icon_left_hover);
		
	}


	@Override
	public void run() {
		try {
			// Sleeps off the UI thread; views are updated only from timerHandler.
			Thread.sleep(delayMillis);
			timerHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


}
