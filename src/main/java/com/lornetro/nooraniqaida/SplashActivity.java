/*
 * Shows a splash screen with a blinking tap prompt, prepares the app's folder on external storage
 * and turns on an application-wide tutor mode when the device's country code is in a fixed list.
 * onCreate runs these steps in order: layout, folder, animation, country check, and finally a
 * StartupHelper whose status is read. State is shared through GlobalClass fields such as
 * storageDir, folderName and downloading. Tapping leads to MainActivity, and onStop closes the
 * splash.
 */
package com.lornetro.nooraniqaida;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.TelleVo.GlobalClass;
import com.startup.StartupHelper;

import java.io.File;

public class SplashActivity extends Activity
{
	/**
	 * Set once, at the end of onCreate, from helper.getStatus().
	 */
	int status = 0;
	TextView tapText;
	StartupHelper helper;
	Animation blinkAnimation;
	
	/**
	 * Only ever sets tutor mode to true and never clears it. For example, a SIM code of "IN"
	 * becomes "in", matches an entry and switches the flag on.
	 */
	private void checkCountryCode() 
	{
		String tutorModeCountries[] = {"il", "gq", "ag", "ga", "bw", "by", "ib", "uy", "mu", "kn", "mf", "pa", "mx", "nc",
				"cw", "gu", "dm", "bg", "gd", "kz", "ly", "lc", "ve", "ir", "ro", "cr", "mp", "sr", "ai", "br", "vc",
				"me", "tc", "za", "pe", "mk", "co", "az", "rs", "th", "cu", "tn", "do", "tl", "ck", "jm", "cn", "ec",
				"mv", "tm", "ms", "bz", "ba", "pw", "gy", "as", "al", "na", "sv", "ua", "to", "dz", "xk", "pm", "eg",
				"bt", "ws", "ao", "lk", "py", "jo", "ki", "ge", "nu", "am", "mn", "sz", "ma", "gt", "sy", "nr", "id",
				"bo", "vu", "fj", "cg", "cd", "iq", "hn", "ph", "cv", "in", "wf", "uz", "vn", "md", "sb", "tv", "ni",
				"gh", "la", "pk", "ng", "pg", "dj", "eh", "mh", "sh", "sd", "kg", "kh", "st", "cm", "tj", "ye", "fm",
				"mr", "ls", "td", "bd", "sn", "gm", "ke", "kp", "tz", "ci", "zm", "bj", "ug", "rw", "sl", "mm", "bf",
				"np", "km", "ht", "mz", "et", "tg", "ml", "gw", "gn", "tk", "mg", "af", "sd", "mw", "ne", "cf", "er",
				"lr", "so", "bi", "zw", "cg", "yt", "mc", "bl", "mf", "va", "io"};
		
		// Once CountryId is fetched using TelephonyManager it is changed to lower case for case-Insensitive comparison
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String countryId = tm.getSimCountryIso();
		// The network code is used only when the SIM code is an empty string.
		if (countryId.equals(""))
			countryId = tm.getNetworkCountryIso();
		countryId = countryId.toLowerCase();
		
		// !! checking for activation of tutor mode !!
		for (int i = 0; i < tutorModeCountries.length; i++) 
		{
			if (countryId.equals(tutorModeCountries[i]))
			{
				((GlobalClass) this.getApplication()).setTutorMode(true);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        
        //////////////////////////////////////////////////////////////////////////////////////////////
        // Sets up the application's folder and creates it if it is not available
        
        tapText = (TextView)findViewById(R.id.txt_splash_tap);
        
		((GlobalClass) getApplicationContext()).storageDir = new File(Environment.getExternalStorageDirectory(), ((GlobalClass) getApplicationContext()).folderName); 
		File folder = ((GlobalClass) getApplicationContext()).storageDir;
        // mkdir creates only the last directory in the path, and its result is ignored.
        if (!folder.exists()) 
        {
        	folder.mkdir();
        }
        //////////////////////////////////////////////////////////////////////////////////////////////
        
        // animation
        blinkAnimation=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink_anim);
        tapText.startAnimation(blinkAnimation);
		
		// enable tutor mode for listed countries
		checkCountryCode();
        
        helper = new StartupHelper(this.getApplicationContext());
        ((GlobalClass) this.getApplication()).downloading = false;
        // downloading is reset to false before the helper's status is read.
        status = helper.getStatus();
	}

	@Override
	protected void onStop()
	{

		super.onStop();
		// Finishing here removes the splash once another activity covers it, so Back from
		// MainActivity does not return to it.
		finish();
	}
	
	/**
	 * Its (View) signature fits Android's XML onClick handler form.
	 */
	public void openActivity(View view)
	{
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
	}
}
