/*
 * Robolectric tests of the missing-audio flow on the word screen: the confirmation dialog, the
 * download of a chapter zip over HTTP, its unpacking into the app's storage folder, a failed
 * download, cancel and the offline case. Before each test, a temp folder holding audio/ch2_.zip
 * with one three-byte entry is served by DownloadServer on a free port, set as the HTTP proxy so
 * any request reaches it. AsyncTask work is queued in background instead of running, and
 * runDownload runs it and then drains the main looper, so each test decides when the download
 * happens.
 */
package com.lornetro.nooraniqaida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.TelleVo.GlobalClass;
import com.sun.net.httpserver.HttpServer;

import download.DownloadServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Missing audio: the dialog, the download of the chapter's zip from the server stand-in, its unpacking. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();
	HttpServer server;
	List<Runnable> background = new ArrayList<>();

	@Before
	public void serveChapterTwo() throws Exception {
		File folder = Files.createTempDirectory("server").toFile();
		new File(folder, "audio").mkdir();
		// The entry keeps its folder, ch2_/ch2_5.mp3, so extraction has to create ch2_ under
		// storageDir.
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, "audio/ch2_.zip")));
		zip.putNextEntry(new ZipEntry("ch2_/ch2_5.mp3"));
		zip.write(new byte[] {1, 2, 3});
		zip.close();
		// Port 0 lets the system pick a free port, which is read back for the proxy setting.
		server = DownloadServer.start(folder, 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		// the splash sets up the app's folder
		Robolectric.buildActivity(SplashActivity.class).setup();
		// Tasks executed from here on are held in background until runDownload runs them.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
	}

	@After
	public void stopServer() {
		// The proxy properties are process-wide, so they are cleared for later tests to connect
		// directly.
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/**
	 * Opens a word with no audio present, so play shows the confirmation. It checks the dialog's
	 * text and taps Yes; the download is queued, not run.
	 */
	DetailsWordActivity askToDownload(int chapter, int word) {
		DetailsWordActivity details = DetailsWordActivityTest.open(chapter, word);
		details.playImage.performClick();
		assertTrue(details.confirmDialog.isShowing());
		assertEquals("Audio for this Chapter is not available. Do you want to download it anyway?", details.dialogMessage.getText().toString());
		details.yesButton.performClick();
		return details;
	}

	void runDownload() {
		// Runs each queued task, then idles the main looper so onPostExecute or onCancelled runs
		// on it.
		for (Runnable task : background) {
			task.run();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void yesDownloadsUnpacksAndThenPlays() throws Exception {
		DetailsWordActivity details = askToDownload(2, 5);
		assertEquals("ch2_.zip", app.downloadPath);
		assertTrue(details.downloadDialog.isShowing());
		runDownload();

		assertFalse(details.downloadDialog.isShowing());
		assertFalse(app.downloading);
		File mp3 = new File(app.storageDir, "ch2_/ch2_5.mp3");
		// Three bytes: the entry written in setup, unpacked to storageDir/ch2_/ch2_5.mp3.
		assertEquals(3, mp3.length());

		// placeAudio registers the file with the shadow player so playback can start.
		DetailsWordActivityTest.placeAudio(2, 5);
		details.playImage.performClick();
		assertTrue(details.mediaPlayer.isPlaying());
	}

	@Test
	public void missingZipReportsFailureAndFreesBack() {
		// The server has no zip for chapter 3, so the request gets a 404.
		DetailsWordActivity details = askToDownload(3, 1);
		// While the download is pending, Back does not finish the screen.
		details.onBackPressed();
		assertFalse(details.isFinishing());
		runDownload();

		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download failed"));
		assertFalse(app.downloading);
		// Once the failure clears downloading, Back finishes the screen.
		details.onBackPressed();
		assertTrue(details.isFinishing());
	}

	@Test
	public void cancelStopsTheDownload() {
		DetailsWordActivity details = askToDownload(2, 5);
		// The negative button cancels the task before it has run; idling lets the click go
		// through.
		details.downloadDialog.getButton(ProgressDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After the cancel, running the queue leads to onCancelled and its toast instead of
		// onPostExecute.
		runDownload();

		assertEquals("Download cancelled", ShadowToast.getTextOfLatestToast());
		assertFalse(app.downloading);

		// Back on the progress dialog cancels it too
		details.playImage.performClick();
		details.yesButton.performClick();
		// Yes sets downloading before any task runs.
		assertTrue(app.downloading);
		details.downloadDialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		runDownload();
		assertFalse(app.downloading);
		// No ch2_ folder exists, because the cancelled download was never unpacked.
		assertFalse(new File(app.storageDir, "ch2_").exists());
	}

	@Test
	public void noClosesTheDialogAndOfflineYesDownloadsNothing() {
		DetailsWordActivity details = DetailsWordActivityTest.open(2, 5);
		details.playImage.performClick();
		details.noButton.performClick();
		assertFalse(details.confirmDialog.isShowing());

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, Yes closes the dialog, queues no task and shows the No internet
		// toast.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		details.playImage.performClick();
		details.yesButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(details.confirmDialog.isShowing());
		assertTrue(background.isEmpty());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No internet"));
	}
}
