/*
 * Opens the screen matching the navigation item the user picks. The choice is keyed on the item
 * id, which NavigationListAdapter sets to the title's string resource id. Device list and alarms
 * are started for a result, and the other screens are started plainly.
 */
package com.telrelor.gui.navigationlist;

import android.app.Activity;
import android.content.Intent;

import velbevex.xtreme.R;

import com.actionbarsherlock.app.ActionBar;
import com.telrelor.activity.AlarmsActivity;
import com.telrelor.activity.ColumnSortingActivity;
import com.telrelor.activity.DeviceListActivity;
import com.telrelor.activity.GroupsActivity;
import com.telrelor.activity.PoiListActivity;
import com.telrelor.activity.ReportSelectionActivity;
import com.telrelor.gui.slidingmenu.SlidingMenuFragment;

/**
 * <p>
 * Arventro Xtreme uygulamasında üst navigasyonun içeriğinde yer alan linkler için oluşturulan
 * Navigation Listesi için dinleyici.
 * </p>
 */
public class NavigationListListener implements ActionBar.OnNavigationListener {
	
	private Activity mActivity = null;
	
	/**
	 * Constructor
	 * @param activity 
	 */
	public NavigationListListener(Activity activity) {
		this.mActivity = activity;
	}


	/* (non-Javadoc)
	 * @see com.actionbarsherlock.app.ActionBar.OnNavigationListener#onNavigationItemSelected(int, long)
	 */
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Liste
		if (itemId == R.string.LISTE) {
			// Reuses SlidingMenuFragment's request codes, so the host activity's onActivityResult
			// can tell the device-list and alarm replies apart.
			this.mActivity.startActivityForResult(new Intent(this.mActivity, DeviceListActivity.class), SlidingMenuFragment.LIST_REQUEST);
		}
		// Alarmlar
		else if (itemId == R.string.ALARMLAR) {
			this.mActivity.startActivityForResult(new Intent(this.mActivity, AlarmsActivity.class), SlidingMenuFragment.ALARM_REQUEST);
		}
		// Bina Listesi
		else if (itemId == R.string.BINA_LISTESI) {
			this.mActivity.startActivity(new Intent(this.mActivity, PoiListActivity.class));
		}
		// Gruplar
		else if (itemId == R.string.GRUPLAR) {
			this.mActivity.startActivity(new Intent(this.mActivity, GroupsActivity.class));
		}
		// Raporlar
		else if (itemId == R.string.RAPORLAR) {
			this.mActivity.startActivity(new Intent(this.mActivity, ReportSelectionActivity.class));
		}
		// Sütun Sıralamaları
		else if (itemId == R.string.SUTUNLARI_SIRALA) {
			this.mActivity.startActivity(new Intent(this.mActivity, ColumnSortingActivity.class));
		}
		
		// Returns true for every id, including ids that match no branch and open nothing.
		return true;
	}

}
