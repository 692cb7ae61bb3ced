package com.lornetro.nooraniqaida;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * No on the missing-audio dialog: closes it.
 */
public class DetailsPrevClickListener implements OnClickListener {

	DetailsWordActivity activity;

	public DetailsPrevClickListener(DetailsWordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.confirmDialog.dismiss();
	}
}
