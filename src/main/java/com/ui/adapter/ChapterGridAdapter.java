/*
 * Backs a grid of word images. Each item's string, such as "ch2_5", is looked up when the cell is
 * shown as a drawable of that name in the app's package and set on an ImageView inflated from
 * chapter_word_cell.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lornetro.nooraniqaida.R;

import java.util.ArrayList;

/**
 * One image cell per word of a chapter. An item such as "ch2_5" names the cell's drawable.
 */
public class ChapterGridAdapter extends BaseAdapter {

	Context context;
	ArrayList chapterItems;

	public ChapterGridAdapter(Context context, ArrayList chapterItems) {
		this.context = context;
		this.chapterItems = chapterItems;
	}

	public int getCount() {
		return chapterItems.size();
	}

	public Object getItem(int position) {
		return chapterItems.get(position);
	}

	/**
	 * Ids are plain positions, so they do not stay with an item if the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView cell = (ImageView) convertView;
		if (cell == null) {
			cell = (ImageView) LayoutInflater.from(context).inflate(R.layout.chapter_word_cell, parent, false);
		}
		// The lookup uses the name "drawable/ch2_5" for item "ch2_5"; getIdentifier returns 0 when
		// no drawable has that name.
		int id = context.getResources().getIdentifier("drawable/" + chapterItems.get(position), null, context.getPackageName());
		cell.setImageResource(id);
		return cell;
	}
}
