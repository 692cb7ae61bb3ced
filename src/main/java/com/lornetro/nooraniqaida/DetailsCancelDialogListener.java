/*
 * Treats a cancelled download dialog, as on Back, the same way as its cancel button: it calls
 * cancel(true) on the held task, so the task ends through onCancelled.
 */
package com.lornetro.nooraniqaida;

import android.content.DialogInterface;

/**
 * Back on the download dialog: stops the download.
 */
public class DetailsCancelDialogListener implements DialogInterface.OnCancelListener {

	DetailsDownloadTask downloadTask;

	public DetailsCancelDialogListener(DetailsWordActivity activity, DetailsDownloadTask downloadTask) {
		this.downloadTask = downloadTask;
	}

	public void onCancel(DialogInterface dialog) {
		downloadTask.cancel(true);
	}
}
