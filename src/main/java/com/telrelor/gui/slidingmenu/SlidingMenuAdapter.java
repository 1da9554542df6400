/*
 * Fills each row, recycled or freshly inflated, with the tag text and icon of its menu item.
 */
package com.telrelor.gui.slidingmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import velbevex.xtreme.R;

/**
 * Shows each SlidingMenuItem as a row with its title and icon.
 */
public class SlidingMenuAdapter extends ArrayAdapter<SlidingMenuItem> {

	public SlidingMenuAdapter(Context context) {
		// Layout id 0 goes unused, since this getView inflates its own row instead of relying on
		// ArrayAdapter's.
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			// With attachToRoot false, the list view adds the returned row itself.
			view = LayoutInflater.from(getContext()).inflate(R.layout.row_sliding_menu_item, parent, false);
		}
		SlidingMenuItem item = getItem(position);
		((TextView) view.findViewById(R.id.row_title)).setText(item.tag);
		((ImageView) view.findViewById(R.id.imageView1)).setImageDrawable(item.icon);

		return view;
	}
}
