/*
 * Robolectric test of the chapter word grid. It builds ChapterWordsActivity from an intent and
 * checks the adapter's count and one cell's drawable. It then taps that cell and reads back the
 * intent for DetailsWordActivity.
 */
package com.lornetro.nooraniqaida;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChapterWordsActivityTest {

	@Test
	public void gridHoldsTheChapterWordsAndOpensTheTappedOne() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterWordsActivity.class)
				.putExtra("Chapter_No", 1).putExtra("Color_Position", 1);
		ChapterWordsActivity words = Robolectric.buildActivity(ChapterWordsActivity.class, intent).setup().get();
		GridView grid = words.findViewById(R.id.Chapter_GridView);
		// Chapter_No 1 is zero-based, so this is the second chapter, which has 127 words.
		assertEquals(127, grid.getAdapter().getCount());
		// The banner's ad request fails with no fill, and the screen shows that as a toast.
		assertEquals("Failed to receive ad due to No fill", ShadowToast.getTextOfLatestToast());
		ImageView fifth = (ImageView) grid.getAdapter().getView(4, null, grid);
		// Position 4 shows ch2_5: chapter 1 + 1 and word 4 + 1.
		assertEquals(R.drawable.ch2_5, shadowOf(fifth.getDrawable()).getCreatedFromResId());

		grid.performItemClick(fifth, 4, 4);
		Intent word = shadowOf(words).getNextStartedActivity();
		assertEquals(DetailsWordActivity.class.getName(), word.getComponent().getClassName());
		// The word screen gets one-based numbers, IMG_POS 5 and Chapter_No 2, and the colour index
		// passes through unchanged.
		assertEquals(5, word.getIntExtra("IMG_POS", 0));
		assertEquals(2, word.getIntExtra("Chapter_No", 0));
		assertEquals(1, word.getIntExtra("Color_Position", 0));
	}
}
