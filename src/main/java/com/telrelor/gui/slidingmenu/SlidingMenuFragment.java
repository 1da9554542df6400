/*
 * Shows the in-app sliding menu as a list and launches the screen for the tapped row. setMenu
 * fills the adapter, and the order of rows there must match the position constants that
 * onListItemClick switches on. After any tap the menu is closed and the optional listener hears
 * the position. For the exit row that notice is the only handling it gets.
 */
package com.telrelor.gui.slidingmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import velbevex.xtreme.R;

import com.actionbarsherlock.app.SherlockListFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * 
 * <p>
 * Uygulama içinde apk arayüzlerinde çekilebilir menü içinde yer alan uygulama ekranları için fragment
 * </p>
 *
 */
public class SlidingMenuFragment extends SherlockListFragment {
	
	/**
	 * Row positions, matching the order of the adapter.add calls in setMenu: LISTE is 0 and CIKIS
	 * is 6.
	 */
	public static final int LIST_MENU		= 0;
	public static final int ALARM_MENU		= 1;
	public static final int POI_LIST_MENU	= 2;
	public static final int GROUP_MENU		= 3;
	public static final int REPORT_MENU		= 4;
	public static final int SORT_COLUMN_MENU= 5;
	public static final int EXIT_MENU		= 6;
	
	/**
	 * Request codes for the two screens started for a result; NavigationListListener uses the same
	 * values.
	 */
	public static final int LIST_REQUEST	= 0;
	public static final int ALARM_REQUEST	= 1;
	
	private SlidingMenuItemOnClickListener listener = null;
	private SlidingMenu slidingMenuInstance = null;
	
	/**
	 * Constructor
	 */
	public SlidingMenuFragment() {
		super();
	}
	
	/**
	 * Listener'ı tanımlar.
	 * @param value
	 * @return SlidingMenuFragment
	 */
	public SlidingMenuFragment setListener(SlidingMenuItemOnClickListener value) {
		this.listener = value;
		// Returns this so the listener can be set in the same expression that creates the
		// fragment.
		return this;
	}
	
	/**
	 * Sliding Menu'yu tanımlar.
	 * @param value
	 */
	public void setSlidingMenu(SlidingMenu value) {
		this.slidingMenuInstance = value;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the layout's root does not get layout parameters from
		// container.
		return inflater.inflate(R.layout.list_sliding_menu, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Builds a new adapter each time the activity is created, replacing any earlier one.
		this.setMenu();
	}
	
	/**
	 * Uygulama içinde yer alan menü elemanlarını liste adapter'ı içinde tutar.
	 */
	private void setMenu() {
		SlidingMenuAdapter adapter = new SlidingMenuAdapter(this.getActivity());
		adapter.add(new SlidingMenuItem(this.getString(R.string.LISTE), this.getResources().getDrawable(R.drawable.liste)));
		adapter.add(new SlidingMenuItem(this.getString(R.string.ALARMLAR), this.getResources().getDrawable(R.drawable.alarm)));
		adapter.add(new SlidingMenuItem(this.getString(R.string.BINA_LISTESI), this.getResources().getDrawable(R.drawable.bina)));
		adapter.add(new SlidingMenuItem(this.getString(R.string.GRUPLAR), this.getResources().getDrawable(R.drawable.grup)));
		adapter.add(new SlidingMenuItem(this.getString(R.string.RAPORLAR), this.getResources().getDrawable(R.drawable.rapor)));
		adapter.add(new SlidingMenuItem(this.getString(R.string.SUTUNLARI_SIRALA), this.getResources().getDrawable(R.drawable.sirala)));
		adapter.add(new SlidingMenuItem(this.getString(R.string.CIKIS), this.getResources().getDrawable(R.drawable.cik)));
		
		this.setListAdapter(adapter);
	}
	
	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {

		Intent intent;
		
		// The system matches these action strings against activity intent filters. EXIT_MENU and
		// any unknown position have no case, so they start nothing.
		switch (position) {
		case LIST_MENU:
			intent = new Intent("DeviceListViewController");
			// Started from the fragment, so the result comes back to this fragment's
			// onActivityResult.
			this.startActivityForResult(intent, LIST_REQUEST);
			break;
		case ALARM_MENU:
			intent = new Intent("AlarmsViewController");
			this.startActivityForResult(intent, ALARM_REQUEST);
			break;
		case POI_LIST_MENU:
			intent = new Intent("PoiListViewController");
			this.startActivity(intent);
			break;
		case GROUP_MENU:
			intent = new Intent("GroupsViewController");
			this.startActivity(intent);
			break;
		case REPORT_MENU:
			intent = new Intent("ReportsViewController");
			this.startActivity(intent);
			break;
		case SORT_COLUMN_MENU:
			intent = new Intent("ColumnSortingViewController");
			this.startActivity(intent);
			break;
		}
		
		// Closing happens for every row, exit included, and before the listener is told.
		this.closeSlidingMenu();
		if (this.listener != null) {
			this.listener.onMenuItemClicked(position);
		}
	}
	
	/**
	 * Menüyü kapatır
	 */
	private void closeSlidingMenu() {
		// Does nothing when no menu was given through setSlidingMenu or its view is not shown.
		if (this.slidingMenuInstance != null && this.slidingMenuInstance.isShown()) {
			this.slidingMenuInstance.toggle(false);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only passes results to the base class; no request code is handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
