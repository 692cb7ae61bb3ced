/*
 * Application subclass holding state the activities share through getApplication(): tutor mode,
 * the download flag and download locations.
 */
package com.TelleVo;

import android.app.Application;

import java.io.File;

public class GlobalClass extends Application {
	public String folderName = "NooraniQaida/";
	public String downloadPath = "";
	public File storageDir;
	public boolean tutorMode;
	public boolean downloading = false;

	public void setTutorMode(boolean tutorMode) {
		this.tutorMode = tutorMode;
	}

}
