/*
 * Builds a RowView for each row of T, showing the fixed column plus columns columnStartId to
 * columnEndId at the pixel widths in cellWidths. ExtendedList computes those widths and the column
 * run and writes them into the public fields. FilterManager replaces or edits rows directly. A row
 * is drawn as selected when its toString equals selectedId.
 */
package com.telrelor.common.controls.extendedlist;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class ExtendedListAdapter<T> extends BaseAdapter {

	private List<SortableColumn> columns = null;
	private Context context = null;
	private float mResolution = 1.0f;

	public String selectedId = null;
	public List<T> rows = null;
	/**
	 * Widths in pixels: index 0 is the fixed column, followed by one entry per visible column.
	 */
	public Vector<Float> cellWidths = null;
	public int itemHeight = 0;
	/**
	 * Inclusive indexes into columns; ExtendedList keeps them between 1 and size-1.
	 */
	public int columnStartId = 0;
	public int columnEndId = 0;
	public int displayWidth = 0;

	public ExtendedListAdapter (Context context, int displayWidth, int displayHeight, float resolution) {
		mResolution = resolution;
		this.context = context;
		itemHeight = getPreferredListItemHeight();
		cellWidths = new Vector<Float>();
		this.displayWidth = displayWidth;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change after a sort or a filter.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T object = rows.get(position);
		// Returns the child the list already holds at this position; a new RowView is built only
		// when that slot is empty. convertView is not used.
		int idx = ((ListView) parent).getFirstVisiblePosition();
		View childAt = (RowView) parent.getChildAt(position - idx);

		if (childAt == null)
			return createNewRow(object);
		else 
			return childAt;
	}

	private View createNewRow(Object object) {
		// The selected or normal style is fixed when the row view is built.
		return isSelectedRow(object) ? createNewSelectedRow(object) : createNewNormalRow(object);
	}

	private View createNewSelectedRow(Object object) {
		RowView view = new RowView(context, RowType.Selected);
		view.setMinimumHeight(itemHeight);
		view.createColumns(columnStartId, cellWidths, columns, object, mResolution);
		return view;
	}

	private View createNewNormalRow(Object object) {
		RowView view = new RowView(context);
		view.setMinimumHeight(itemHeight);
		view.createColumns(columnStartId, cellWidths, columns, object, mResolution);
		return view;
	}

	public boolean isSelectedRow(Object object) {
		String uniqueId = object.toString();
		return selectedId != null && selectedId.equals(uniqueId);
	}

	public void selectSingleRow(int position, final ListView parent, String listType) {
		notifyDataSetChanged();		
	}

	public void updateSingleRow(View view, int position) {
		// Writes the fixed cell, then walks cell ids and columns together from columnStartId. Any
		// exception, such as a missing cell or column, ends the update and leaves the remaining
		// cells as they were.
		try {
			T object = rows.get(position);
			// The fixed column's cell has id columnStartId + 1110 and the next cells follow: with
			// columnStartId 2 they are 1112, then 1113, 1114, and so on.
			int n = columnStartId + 1110;
			int i = columnStartId - 1;

			TextView tv = (TextView) view.findViewById(n);
			tv.setText(columns.get(0).getCellContent(object));

			while(i < cellWidths.size()) {
				tv = (TextView) view.findViewById(++n);
				tv.setText(columns.get(++i).getCellContent(object));
			}
		} catch(Exception e) {
			// Cells that cannot be updated are skipped
		}
	}

	/**
	 * Keeps the list by reference; ExtendedList passes in its own copy.
	 */
	public void setRows(List<T> list, List<SortableColumn> columns) {
		this.rows = list;
		this.columns = columns;
	}

	public void sortBySelection(SortableColumn column) {
		// Sorts the shown rows in place; while a filter is on, the saved full set keeps its order.
		Collections.sort(rows, column.getCompareFunction());
		notifyDataSetChanged();
	}

	/**
	 * The context must be an Activity, or these casts throw. The theme's listPreferredItemHeight
	 * is converted to pixels with the display metrics.
	 */
	private int getPreferredListItemHeight() {
		TypedValue value = new TypedValue();
		((Activity) context).getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, value, true);

		final DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

		return TypedValue.complexToDimensionPixelSize(value.data, metrics);
	}

	/**
	 * Scales a cell by the share of width left after cell 0, rounded. Example: displayWidth 400,
	 * cell 0 100, cell 80 → 80*300/400 = 60.
	 */
	public int incrementCellWeight(int index, Vector<Integer> cellWidths) {
		int increment = displayWidth - (cellWidths.get(0));
		return Math.round(cellWidths.get(index) * increment / (float) displayWidth);
	}
}
