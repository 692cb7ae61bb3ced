/*
 * Robolectric tests of the letter list and the about screen. The list has 29 rows, and the first
 * one shows a letter and its name. The about screen shows its text and the adbanner1 image and
 * hides the ad view once no ad loads.
 */
package com.lornetro.nooraniqaida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstructionsAndAboutTest {

	@Test
	public void howToUseListsEachLetterWithItsName() {
		InstructionsActivity letters = Robolectric.buildActivity(InstructionsActivity.class).setup().get();
		ListView list = letters.findViewById(R.id.listViewAlphabets);
		assertEquals(29, list.getAdapter().getCount());
		// getView with a null convertView inflates a new row, so the check does not depend on the
		// list having been laid out.
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("ا", ((TextView) first.findViewById(R.id.txtAlphabet)).getText().toString());
		assertEquals("Alif", ((TextView) first.findViewById(R.id.txtDetails)).getText().toString());
		assertEquals("Failed to receive ad due to No fill", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutShowsItsTextAndBanner() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		TextView text = about.findViewById(R.id.txtAbout);
		assertTrue(text.getText().toString().startsWith("Noorani Qaida"));
		assertEquals(R.drawable.adbanner1, shadowOf(about.adImage.getDrawable()).getCreatedFromResId());
		// After the no-fill failure the ad view is GONE, leaving the image banner.
		assertEquals(View.GONE, about.adView.getVisibility());
		assertEquals("Failed to receive ad due to No fill", ShadowToast.getTextOfLatestToast());
	}
}
