/*
 * Handles a tap on the download dialog's cancel button by calling cancel(true) on the
 * DetailsDownloadTask it holds, which may interrupt the task's thread.
 */
package com.lornetro.nooraniqaida;

import android.content.DialogInterface;

/**
 * Cancel button of the download dialog: stops the download.
 */
public class DetailsCancelButtonListener implements DialogInterface.OnClickListener {

	DetailsDownloadTask downloadTask;

	public DetailsCancelButtonListener(DetailsWordActivity activity, DetailsDownloadTask downloadTask) {
		this.downloadTask = downloadTask;
	}

	public void onClick(DialogInterface dialog, int which) {
		downloadTask.cancel(true);
	}
}
