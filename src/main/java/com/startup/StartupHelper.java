package com.startup;

import android.content.Context;

import com.TelleVo.GlobalClass;

import java.io.File;

/**
 * Reports how far the app's start-up has got.
 */
public class StartupHelper {

	Context context;

	public StartupHelper(Context context) {
		this.context = context;
	}

	/**
	 * 1 when the app's storage folder exists, else 0.
	 */
	public int getStatus() {
		File folder = ((GlobalClass) context.getApplicationContext()).storageDir;
		if (folder != null && folder.exists()) {
			return 1;
		}
		return 0;
	}
}
