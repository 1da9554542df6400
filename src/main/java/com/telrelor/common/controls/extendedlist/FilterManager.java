/*
 * Filters an ExtendedList's rows by a case-insensitive prefix match on one column's cell text. The
 * first filter copies the full rows into mSearchRows, and adapter.rows is then pruned or extended
 * in place to match that copy. A non-null mSearchRows marks the filtered state, and clearFilter
 * makes the copy the adapter's rows again. It reads the list's columns and writes its public
 * adapter.rows directly.
 */
package com.telrelor.common.controls.extendedlist;

import java.util.List;
import java.util.Vector;

public class FilterManager<T> {
 
	private List<T> mSearchRows = null;
	private ExtendedList<T> mList = null;
	private Class<?> mLastFilteredColumn = null;
	private String mLastFilteredText = null;
	
	public FilterManager(ExtendedList<T> list) {
		mList = list;
	}

	public void filter(Class<?> column, String text) {
		mLastFilteredColumn = column;
		mLastFilteredText = text;
		
		// A null or empty text ends filtering and restores the full set.
		if (text == null || text.length() == 0) {
			clearFilter();
		} else {
			if (text != null && text.length() > 0) {
				bindSearchRows();
				filterWithText(column, text, mSearchRows);
			}
		}
	}
	
	public void clearFilter() {
		if (isFiltered()) {
			// The saved copy becomes the shown rows, in its saved order.
			mList.adapter.rows = new Vector<T>(mSearchRows);
			mSearchRows.clear();
			mSearchRows = null;
			mList.postChanged();
		}
	}
	
	public void setRows(List<T> rows) {
		if (isFiltered()) {
			// Replaces the saved full set and applies the last filter again; when not filtered it
			// does nothing, and ExtendedList sets the rows itself.
			mSearchRows = rows;
			filterWithText(mLastFilteredColumn, mLastFilteredText, mSearchRows);
		}
	}
	
	public boolean isFiltered() {
		return mSearchRows != null;
	}
	
	private void bindSearchRows() {
		if (mSearchRows == null) {
			mSearchRows = new Vector<T>(mList.adapter.rows);
		}
	}
	
	private void filterWithText(Class<?> column, String text, List<T> searchRows) {
		int columnIndex = findColumnIndex(column);
		
		// Rows that match and are not shown are appended, and shown rows that don't match are
		// removed. Example: from [apple, banana, berry], "b" leaves [banana, berry]; "ba" drops
		// berry; going back to "b" puts berry back at the end.
		for (T row : searchRows) {
			setFilteredRows(row, text, columnIndex);
		}
		
		mList.postChanged();
	}
	
	private void setFilteredRows(T row, String text, int columnIndex) {
		// The column class must belong to one of the list's columns; an index of -1 makes this
		// lookup throw.
		String rowText = mList.columns.get(columnIndex).getCellContent(row);
		boolean startsWith = rowText.toLowerCase().startsWith(text.toLowerCase());
			
		// contains and remove match rows with equals.
		if (startsWith && !mList.adapter.rows.contains(row)) {
			mList.adapter.rows.add(row);
		} else if (!startsWith && mList.adapter.rows.contains(row)) {
			mList.adapter.rows.remove(row);
		}
	}
	
	private int findColumnIndex(Class<?> columnClass) {
		int index = 0;
		
		for (SortableColumn column : mList.columns) {
			// Needs the exact class, so a subclass does not match; the first match wins.
			if (column.getClass() == columnClass) {
				return index;
			}
			index++;
		}
		
		return -1;
	}
}
