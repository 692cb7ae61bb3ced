/*
 * Binds a list of AlphabetItem objects to rows inflated from alphabet_row, putting each item's
 * alphabet and details strings into the row's two text views.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lornetro.nooraniqaida.R;
import com.model.AlphabetItem;

import java.util.ArrayList;

/**
 * One row per AlphabetItem: the letter and its details.
 */
public class AlphabetAdapter extends ArrayAdapter<AlphabetItem> {

	/**
	 * The list is raw-typed, so each element must be an AlphabetItem, or getView fails with a
	 * ClassCastException.
	 */
	public AlphabetAdapter(Context context, int resource, ArrayList items) {
		super(context, resource, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row is only refilled; a new row is inflated without attaching it, since the
		// list attaches it.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.alphabet_row, parent, false);
		}
		AlphabetItem item = getItem(position);
		((TextView) row.findViewById(R.id.txtAlphabet)).setText(item.alphabet);
		((TextView) row.findViewById(R.id.txtDetails)).setText(item.details);
		return row;
	}
}
