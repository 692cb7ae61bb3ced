/*
 * Robolectric tests of start-up through the launch intent that the manifest declares. The splash
 * screen creates the storage folder, sets status 1, animates its tap text and opens the home
 * screen on a tap. The shadow telephony manager sets the country. tutorMode turns on for Pakistan,
 * read from the SIM country, or from the network country when the SIM one is empty, in upper or
 * lower case.
 */
package com.lornetro.nooraniqaida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.TelleVo.GlobalClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The app's start: the launcher activity that the manifest names. `mvn test -Dtest=SplashActivityTest`
 * starts the app this way.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/**
	 * The application object is shared with the launched activities, so its fields show what the
	 * splash set.
	 */
	GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();
	ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));

	@SuppressWarnings("unchecked")
	Activity launch() throws Exception {
		// The activity class comes from the package's launch intent, so the test follows whatever
		// activity the manifest names.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	@Test
	public void startsFromTheManifestAndTapOpensHome() throws Exception {
		telephony.setSimCountryIso("PK");
		SplashActivity splash = (SplashActivity) launch();

		assertTrue(app.tutorMode);
		assertTrue(app.storageDir.isDirectory());
		// 1 is StartupHelper's value for an existing storage folder.
		assertEquals(1, splash.status);

		assertNotNull(splash.tapText.getAnimation());
		splash.tapText.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void otherCountryLeavesTutorModeOff() throws Exception {
		// A country other than Pakistan, here gb, leaves tutorMode false.
		telephony.setSimCountryIso("gb");
		launch();
		assertFalse(app.tutorMode);
	}

	@Test
	public void withoutSimTheNetworkCountryDecides() throws Exception {
		// An empty SIM country sends the check to the network country.
		telephony.setSimCountryIso("");
		telephony.setNetworkCountryIso("pk");
		launch();
		assertTrue(app.tutorMode);
	}
}
