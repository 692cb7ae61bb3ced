/*
 * Handles No on the missing-audio confirmation by dismissing the activity's confirmDialog; nothing
 * is downloaded.
 */
package com.lornetro.nooraniqaida;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * No on the missing-audio dialog: closes it.
 */
public class DetailsNoClickListener implements OnClickListener {

	DetailsWordActivity activity;

	public DetailsNoClickListener(DetailsWordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.confirmDialog.dismiss();
	}
}
