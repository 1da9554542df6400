/*
 * Lets the user drag the columns in ColumnPreference.deviceColumns into a new order, and writes
 * that order to user preferences whenever the screen pauses. Each drop edits the shared column
 * list through the adapter, so the saved order is exactly what the list shows.
 */
package com.telrelor.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import velbevex.xtreme.ColumnPreference;
import velbevex.xtreme.R;
import velbevex.xtreme.UserPreference;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.mobeta.android.dslv.DragSortListView;
import com.telrelor.common.controls.extendedlist.SortableColumn;

public class ColumnSortingActivity extends SherlockFragmentActivity {
	
	@Override
	protected void onCreate (Bundle savedInstanceState){
		
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setTitle(R.string.SUTUNLARI_SIRALA);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bg_handle_main);
		
		// The adapter works on deviceColumns itself, so a drop reorders the list that onPause saves.
		final ArrayAdapter<SortableColumn> adapter = new ArrayAdapter<SortableColumn>(this, R.layout.list_item_bg_handle, R.id.text, ColumnPreference.deviceColumns) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				((TextView) row.findViewById(R.id.text)).setText(getItem(position).name);
				return row;
			}
		};
		DragSortListView list = (DragSortListView) findViewById(R.id.drag_drop_list_main_container);
		list.setAdapter(adapter);
		list.setDropListener(new DragSortListView.DropListener() {
			@Override
			public void drop(int from, int to) {
				// The item is removed and then reinserted at the target index; for example, with
				// [A,B,C] and a drop from 0 to 2, the list becomes [B,C] and then [B,C,A].
				SortableColumn column = adapter.getItem(from);
				adapter.remove(column);
				adapter.insert(column, to);
			}
		});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every selected item closes the screen, and onPause then saves the order.
		finish();		
		return true;
	}
	
	@Override
	protected void onPause() {
		// Saving here covers every way the screen loses the foreground, including finish.
		saveSelections();
		super.onPause();
	}

	private void saveSelections() {
		StringBuilder preference = new StringBuilder();
		for (SortableColumn column : ColumnPreference.deviceColumns) {
			// Each column is stored as its full class name followed by the separator, so two
			// columns give "p.X<sep>p.Y<sep>", with a trailing separator.
			preference.append(column.getClass().getName());
			preference.append(ColumnPreference.COLUMN_SEPARATOR);
		}
		UserPreference.instance.setColumnPreferences(preference.toString());
	}

}
