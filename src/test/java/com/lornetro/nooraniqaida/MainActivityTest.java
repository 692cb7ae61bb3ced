/*
 * Robolectric tests of the home screen: the chapter grid and the colour it passes on, the About,
 * How to use, More apps and Share buttons, and the banner image shown when the ad request gets no
 * fill. The application's tutorMode, which the splash screen sets from the country, changes the
 * banner's first image and its link.
 */
package com.lornetro.nooraniqaida;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.TelleVo.GlobalClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static int imageOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void thirdChapterOpensInThirdColour() {
		GridView grid = home().findViewById(R.id.gridView);
		// There are 17 chapters titled Chapter 1 to Chapter 17, so index 16 is the last.
		assertEquals(17, grid.getAdapter().getCount());
		assertEquals("Chapter 17", grid.getAdapter().getItem(16));

		// Position 2 is the third chapter: its colour index is 2 % 5 = 2, "#01B2A8", which the
		// chapter screen then uses as its background.
		View cell = grid.getAdapter().getView(2, null, grid);
		cell.performClick();
		Intent chapter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChapterWordsActivity.class.getName(), chapter.getComponent().getClassName());

		// The recorded intent builds the chapter screen, so its header and colour come from the
		// adapter's extras.
		ChapterWordsActivity words = Robolectric.buildActivity(ChapterWordsActivity.class, chapter).setup().get();
		assertEquals("Chapter 3", words.headerText.getText().toString());
		assertEquals(Color.parseColor("#01B2A8"), ((ColorDrawable) words.layoutView.getBackground()).getColor());
	}

	@Test
	public void buttonsOpenTheirScreens() {
		MainActivity main = home();
		ShadowActivity shadow = shadowOf(main);

		main.findViewById(R.id.btnAbout).performClick();
		assertEquals(AboutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.btnHowToUse).performClick();
		assertEquals(InstructionsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		// More apps opens a VIEW intent on a web address.
		main.findViewById(R.id.btnMoreApps).performClick();
		Intent web = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", web.getDataString());

		main.findViewById(R.id.btnShare).performClick();
		// Share goes through a chooser that wraps the SEND intent, read back from EXTRA_INTENT.
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Noorani Qaida", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void bannerAsksForAnAdAndKeepsTheImageWhenNoneLoads() throws Exception {
		MainActivity main = home();
		assertEquals("Failed to receive ad due to No fill", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.adbanner1, imageOf(main.adImage));

		// Waits for the banner's timer thread to end, then idles the main looper so anything it
		// posted runs before the checks.
		main.timerThread.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, main.adView.getVisibility());
		assertEquals(View.VISIBLE, main.adImage.getVisibility());

		// Tapping the image banner opens its link in a VIEW intent.
		main.adImage.performClick();
		assertEquals("http://www.publisher.example/", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void tutorModeBannerFallsBackWhenNoAdLoadsAndOpensLessons() throws Exception {
		((GlobalClass) RuntimeEnvironment.getApplication()).tutorMode = true;
		// The activity stops short of visible, so the banner can be checked before and after its
		// window is attached.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
		MainActivity main = controller.get();
		// In tutor mode the banner starts as q_banner.
		assertEquals(R.drawable.q_banner, imageOf(main.adImage));

		controller.visible();
		// Once the view is visible the no-fill failure comes in and the banner falls back to
		// adbanner1, while the tap still opens the tutor-mode link.
		assertEquals(R.drawable.adbanner1, imageOf(main.adImage));
		main.timerThread.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.adImage.getVisibility());

		main.adImage.performClick();
		assertEquals("http://www.lessons.example/", shadowOf(main).getNextStartedActivity().getDataString());
	}
}
