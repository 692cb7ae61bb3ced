/*
 * Fills the home grid with chapter titles, one TextView per title, coloured by cycling through
 * five hex colours by position. Each cell's click opens ChapterWordsActivity with the zero-based
 * position as Chapter_No and the colour index as Color_Position, which the chapter screen uses for
 * its own colour.
 */
package com.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornetro.nooraniqaida.ChapterWordsActivity;
import com.lornetro.nooraniqaida.R;

import java.util.ArrayList;

/**
 * One cell per chapter title on the home grid. A tap opens that chapter's word grid with the
 * zero-based Chapter_No and the cell's Color_Position.
 */
public class ChapterNameAdapter extends BaseAdapter {

	Context context;
	ArrayList chapterTitles;
	// the same colours as the chapter screens
	String colorHexes[] = {"#1D8ACF", "#D94249", "#01B2A8", "#DDAC2B", "#5C3DBF"};

	public ChapterNameAdapter(Context context, String from, ArrayList chapterTitles) {
		this.context = context;
		this.chapterTitles = chapterTitles;
	}

	public int getCount() {
		return chapterTitles.size();
	}

	public Object getItem(int position) {
		return chapterTitles.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = (TextView) LayoutInflater.from(context).inflate(R.layout.chapter_name_cell, parent, false);
		}
		// Colours repeat every five cells: position 2 gets index 2, "#01B2A8", and position 7 gets
		// 7 % 5 = 2 as well.
		final int colorPosition = position % colorHexes.length;
		cell.setText(chapterTitles.get(position).toString());
		cell.setBackgroundColor(Color.parseColor(colorHexes[colorPosition]));
		// A new listener is set on every bind, so a recycled cell opens the chapter at its current
		// position and not the one it was first made for.
		cell.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Intent chapterIntent = new Intent(context, ChapterWordsActivity.class);
				chapterIntent.putExtra("Chapter_No", position);
				chapterIntent.putExtra("Color_Position", colorPosition);
				context.startActivity(chapterIntent);
			}
		});
		return cell;
	}
}
