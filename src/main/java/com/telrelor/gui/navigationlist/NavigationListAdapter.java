/*
 * Feeds an action-bar navigation spinner from two parallel lists of resource ids: titles holds
 * string ids and logos holds drawable ids at matching positions. The count comes from titles, each
 * item is its resolved title string, and each item id is the title's string id itself.
 * NavigationListListener compares that id against R.string constants to pick a screen.
 */
package com.telrelor.gui.navigationlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import velbevex.xtreme.R;

import java.util.List;

/**
 * <p>
 * Arventro Xtreme uygulamasında üst navigasyonun içeriğinde yer alan linkler için oluşturulan
 * Navigation Listesi için liste adapterı.
 * </p>
 */
public class NavigationListAdapter extends BaseAdapter implements SpinnerAdapter {
	
	LayoutInflater mLayoutInflater = null;
	List<Integer> mLogos = null;
	List<Integer> mTitles = null;
	Context mContext = null;
	
	public NavigationListAdapter(Context context, List<Integer> logos, List<Integer> titles) {
		this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = context;
		this.mLogos = logos;
		this.mTitles = titles;
	}
	
	public int getCount() {
		return this.mTitles.size();
	}

	public Object getItem(int position) {
		return this.mContext.getString(this.mTitles.get(position));
	}

	public long getItemId(int position) {
		return this.mTitles.get(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		if (view == null) {
			// A recycled convertView is reused as is; only a missing one is inflated.
			view = this.mLayoutInflater.inflate( R.layout.navigation_list_item, parent, false);
		}
		((TextView) view.findViewById(R.id.title)).setText(R.string.HARITA);
		TextView tv_subtitle = ((TextView) view.findViewById(R.id.subtitle));
		// Nothing here fills the subtitle, so it is hidden while its text is empty, whether that
		// text comes from the layout or from a reused view.
		tv_subtitle.setVisibility("".equals(tv_subtitle.getText()) ? View.GONE : View.VISIBLE);
		
		return view;
	}

	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		if (view == null) {
			view = this.mLayoutInflater.inflate(R.layout.navigation_list_dropdown_item, parent, false);
		}
		
		ImageView iv_logo = ((ImageView) view.findViewById(R.id.logo));
		// mLogos needs an entry for every title position, or this get throws.
		iv_logo.setImageResource(this.mLogos.get(position));
		
		TextView tv_title = ((TextView) view.findViewById(R.id.title));
		tv_title.setText((String) this.getItem(position));
		
		TextView tv_subtitle = ((TextView) view.findViewById(R.id.subtitle));
		tv_subtitle.setVisibility("".equals(tv_subtitle.getText()) ? View.GONE : View.VISIBLE);
		
		return view;
	}

}
