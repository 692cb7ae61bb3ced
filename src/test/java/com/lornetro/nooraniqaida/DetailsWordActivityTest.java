/*
 * Robolectric tests of the word screen: stepping next and previous within one chapter, Home
 * closing both the word and chapter screens, and audio playback through Robolectric's
 * ShadowMediaPlayer. open builds the screen for a one-based chapter and word. placeAudio creates
 * an empty mp3 at the path the screen reads under external storage and registers it with the
 * shadow player as 5000 ms long. DownloadTest reuses both helpers.
 */
package com.lornetro.nooraniqaida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DetailsWordActivityTest {

	/**
	 * chapter and word are one-based, as ChapterWordsActivity passes them; Color_Position is fixed
	 * at 2.
	 */
	static DetailsWordActivity open(int chapter, int word) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsWordActivity.class)
				.putExtra("IMG_POS", word).putExtra("Chapter_No", chapter).putExtra("Color_Position", 2);
		return Robolectric.buildActivity(DetailsWordActivity.class, intent).setup().get();
	}

	/**
	 * Returns the resource id that a view's drawable was made from, so tests compare ids and not
	 * images.
	 */
	static int imageOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** Puts the word's mp3 where the screen looks and tells the host's player about it. */
	static File placeAudio(int chapter, int word) throws Exception {
		// The path is folder chN_ and file chN_W.mp3 under external storage; for chapter 2, word 5
		// it ends in ch2_/ch2_5.mp3.
		File file = new File(Environment.getExternalStorageDirectory(), "NooraniQaida/ch" + chapter + "_/ch" + chapter + "_" + word + ".mp3");
		file.getParentFile().mkdirs();
		file.createNewFile();
		// MediaInfo(5000, 0) gives a 5000 ms duration and no preparation delay, so playback ends
		// after five seconds of looper time.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
		return file;
	}

	@Test
	public void nextAndPreviousStayWithinTheChapter() {
		DetailsWordActivity details = open(3, 1);
		// On word 1 the previous arrow shows icon_left_hover; it shows back_prev only once there
		// is a word before.
		assertEquals(R.drawable.icon_left_hover, imageOf(details.prevImage));
		assertEquals(R.drawable.ch3_1_800, imageOf(details.wordImage));
		assertEquals("Failed to receive ad due to No fill", ShadowToast.getTextOfLatestToast());

		// Twenty taps are more than the chapter holds; the index stops at 14, the last word of
		// chapter 3, and the next arrow switches to its hover image.
		for (int i = 0; i < 20; i++) {
			details.nextImage.performClick();
		}
		assertEquals(14, details.wordIndex);
		assertEquals(R.drawable.ch3_14_800, imageOf(details.wordImage));
		assertEquals(R.drawable.icon_right_hover, imageOf(details.nextImage));
		assertEquals(R.drawable.back_prev, imageOf(details.prevImage));

		// One step back from the end brings back_next back to the next arrow.
		details.prevImage.performClick();
		assertEquals(13, details.wordIndex);
		assertEquals(R.drawable.back_next, imageOf(details.nextImage));
	}

	@Test
	public void homeClosesTheWordAndTheChapterGrid() {
		// A chapter grid is opened first, so Home can be checked to finish it as well as the word
		// screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterWordsActivity.class).putExtra("Chapter_No", 2);
		ChapterWordsActivity words = Robolectric.buildActivity(ChapterWordsActivity.class, intent).setup().get();
		DetailsWordActivity details = open(3, 4);
		details.findViewById(R.id.btnHome).performClick();
		assertTrue(details.isFinishing());
		assertTrue(words.isFinishing());
	}

	@Test
	public void playPausesResumesEndsAndAnotherWordStopsIt() throws Exception {
		placeAudio(2, 5);
		DetailsWordActivity details = open(2, 5);
		// Keeps the player made at start-up; the first play releases it (state END) and plays with
		// a new one.
		MediaPlayer first = details.mediaPlayer;

		details.playImage.performClick();
		assertTrue(details.mediaPlayer.isPlaying());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(R.drawable.back_pause, imageOf(details.playImage));
		details.playImage.performClick();
		assertFalse(details.mediaPlayer.isPlaying());
		assertEquals(R.drawable.back_play, imageOf(details.playImage));
		details.playImage.performClick();
		assertTrue(details.mediaPlayer.isPlaying());

		// Six seconds of main looper time pass the 5000 ms track, so completion resets the button
		// and sets playState to 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(R.drawable.back_play, imageOf(details.playImage));
		assertEquals(0, details.playState);

		details.playImage.performClick();
		assertTrue(details.mediaPlayer.isPlaying());
		// Moving to another word stops the playing track and resets the play button.
		details.nextImage.performClick();
		assertFalse(details.mediaPlayer.isPlaying());
		assertEquals(R.drawable.back_play, imageOf(details.playImage));
	}

	@Test
	public void unreadableAudioShowsNoPlaybackAndSaysSo() throws Exception {
		File file = placeAudio(2, 6);
		// addException makes setting this data source throw, so play must leave back_play and
		// playState 0 and show a toast.
		ShadowMediaPlayer.addException(DataSource.toDataSource(file.getPath()), new IOException("unreadable"));
		DetailsWordActivity details = open(2, 6);

		details.playImage.performClick();
		assertEquals(R.drawable.back_play, imageOf(details.playImage));
		assertEquals(0, details.playState);
		assertEquals("Audio could not be played", ShadowToast.getTextOfLatestToast());
	}
}
