/*
 * Runs one chapter download as an AsyncTask. onPreExecute shows the activity's download dialog on
 * the UI thread. doInBackground copies the first URL argument into the file named by the
 * application's storageDir and downloadPath, then has the activity unpack it. onPostExecute or
 * onCancelled then closes the dialog and shows a status. downloadPath is read from GlobalClass,
 * where DetailsYesClickListener puts it before the download starts, and this task clears the
 * downloading flag on failure and on cancel.
 */
package com.lornetro.nooraniqaida;

import android.content.Context;
import android.os.AsyncTask;

import com.TelleVo.GlobalClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a chapter's audio zip to storageDir/downloadPath and unpacks it there, with the
 * activity's progress dialog shown meanwhile.
 */
public class DetailsDownloadTask extends AsyncTask<String, Void, String> {

	Context context;
	DetailsWordActivity activity;

	public DetailsDownloadTask(Context context, DetailsWordActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.downloadDialog.show();
	}

	/**
	 * Returns null on success, else the reason of the failure.
	 */
	@Override
	protected String doInBackground(String... urls) {
		GlobalClass global = (GlobalClass) context.getApplicationContext();
		File zipFile = new File(global.storageDir, global.downloadPath);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			// Any status but 200, such as a 404 for a chapter the server lacks, ends the task with
			// that message before any file is written.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "server answered " + connection.getResponseCode();
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(zipFile);
			byte[] buffer = new byte[8192];
			int count;
			// isCancelled is checked before each 8 KB read, so a cancel stops the copy between
			// chunks and leaves a partial file that is removed below.
			while (!isCancelled() && (count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			return e.toString();
		}
		// A cancelled task deletes the partial zip and skips extraction; its return value goes
		// unused because AsyncTask then calls onCancelled instead of onPostExecute.
		if (isCancelled()) {
			zipFile.delete();
			return null;
		}
		// Extraction runs here on the background thread, so a null result means the zip was both
		// downloaded and unpacked.
		activity.extractChapter();
		return null;
	}

	@Override
	protected void onPostExecute(String error) {
		activity.downloadDialog.dismiss();
		// null is success; a string comes from a non-200 status or an IOException.
		if (error == null) {
			activity.showStatus("Audio downloaded. Tap play to listen.");
		} else {
			((GlobalClass) context.getApplicationContext()).downloading = false;
			activity.showStatus("Download failed: " + error);
		}
	}

	@Override
	protected void onCancelled() {
		((GlobalClass) context.getApplicationContext()).downloading = false;
		activity.downloadDialog.dismiss();
		activity.showStatus("Download cancelled");
	}
}
