/*
 * Header row that shows column names with a header separator image and passes every cell click to
 * the listener given at construction. Each cell is tagged with its SortableColumn, and arrows mark
 * columns that are out of view: a left arrow on the first scrolling cell and a right arrow on the
 * last one when more columns follow.
 */
package com.telrelor.common.controls.extendedlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrelor.common.R;

public class HeaderRowView extends RowView {

	private OnClickListener mClickListener = null;

	public HeaderRowView(Context context, OnClickListener clickListener) {
		super(context, RowType.Header);
		mClickListener = clickListener;
	}

	/**
	 * Must run before super, because separators are built from viewSeparator; it replaces the cell
	 * separator set in createColumns.
	 */
	protected void createInitialViews(int columnStartId) {
		viewSeparator = getResources().getDrawable(
				R.drawable.headerseparatorimage);
		super.createInitialViews(columnStartId);
	}

	@Override
	protected TextView addTextColumn(LinearLayout view,
			int index, float width, int id) {

		TextView textColumn = super.addTextColumn(view, index, width, id);
		if (mClickListener != null) {
			textColumn.setOnClickListener(mClickListener);
		}

		// The SortableColumn tag lets one shared click listener tell which column was tapped.
		textColumn.setTag(columns.get(index));
		setColumnIndicators(index, view, textColumn);
		return textColumn;
	}

	private void setColumnIndicators(final int index, ViewGroup view,
			TextView textColumn) {

		boolean isFirstIndicatorColumn = isFirstIndicatorColumn(index, view,
				textColumn);
		boolean isLastIndicatorColumn = isLastIndicatorColumn(index, view,
				textColumn);
		Drawable prevIndicator = null, nextIndicator = null;

		if (isFirstIndicatorColumn && isLastIndicatorColumn) {
			prevIndicator = getResources().getDrawable(
					R.drawable.extendedlist__headerprev);
			nextIndicator = getResources().getDrawable(
					R.drawable.extendedlist__headernext);
		} else if (isFirstIndicatorColumn) {
			prevIndicator = getResources().getDrawable(
					R.drawable.extendedlist__headerprev);
		} else if (isLastIndicatorColumn) {
			nextIndicator = getResources().getDrawable(
					R.drawable.extendedlist__headernext);
		}

		textColumn.setCompoundDrawablesWithIntrinsicBounds(prevIndicator, null,
				nextIndicator, null);
	}

	private boolean isFirstIndicatorColumn(int index, ViewGroup view,
			View textColumn) {
		// Only the first cell of the scrolling container qualifies, and only when its column index
		// is above 1 and some columns are hidden.
		return index > 1 && view.indexOfChild(textColumn) == 0
				&& getVisibleColumnSize() < columns.size();
	}

	private boolean isLastIndicatorColumn(int index, ViewGroup view,
			View textColumn) {
		// The count equals cellWidths.size() - 1 only while the last cell is being added, because
		// RowView counts a cell after adding it. For example, four widths showing columns 2 to 4
		// of 6 give a count of 3 at index 4, and since 4 < 5 the cell gets the right arrow.
		return index > 0
				&& getVisibleColumnSize() == cellWidths.size() - 1
				&& getVisibleColumnSize() < columns.size()
				&& index < columns.size() - 1;
	}
}
