/*
 * Builds one horizontal row of single-line text cells: a fixed first cell, a separator, and a
 * nested horizontal container holding the remaining cells with separators between them. Nothing is
 * built until createColumns is called. The first call builds the whole row, and later calls
 * rebuild only the container. Header rows take each cell's text from the column name and other
 * rows from getCellContent on the stored object, while widths are taken by position from
 * cellWidths.
 */
package com.telrelor.common.controls.extendedlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrelor.common.R;

import java.util.List;
import java.util.Vector;

public class RowView extends LinearLayout {

	/**
	 * Ids start at gridId + 1110 because getSequence pre-increments a counter that is set to
	 * gridId + 1109.
	 */
	private static final int ID_OFFSET = 1109;

	protected RowType rowType = RowType.Normal;
	protected int sequence = 0;
	protected Drawable viewSeparator = null;
	protected List<SortableColumn> columns = null;
	protected Object contentObject = null;
	protected Vector<Float> cellWidths = null;
	protected boolean mIsInitialized = false;
	protected LinearLayout mSecondColumnContainer = null;
	/**
	 * Counts the cells built in the current pass, including the fixed first cell; HeaderRowView
	 * reads it while cells are still being added.
	 */
	private int mVisibleColumnSize = 0;
	/**
	 * Scales the separator width: 2 × 1.5 gives 3-pixel separators.
	 */
	private float mResolution = 1;

	public RowView(Context context) {
		super(context);
		setStyles();
	}

	public RowView(Context context, RowType rowType) {
		super(context);
		this.rowType = rowType;
		setStyles();
	}

	public void createColumns(int gridId, Vector<Float> cellWidths,
			List<SortableColumn> columns, float resolution) {
		mResolution = resolution;
		this.sequence = gridId + ID_OFFSET;
		this.columns = columns;
		this.cellWidths = cellWidths;
		// Later calls rebuild only the scrolling container. The fixed first cell keeps its earlier
		// text and width, so the count restarts at 1 to include it.
		if (mIsInitialized) {
			mVisibleColumnSize = 1;
			updateColumns(gridId);
		} else {
			viewSeparator = getResources().getDrawable(
					R.drawable.cellseparatorimage);
			createInitialViews(gridId);
		}
		mIsInitialized = true;
	}

	public void createColumns(int gridId, Vector<Float> cellWidths,
			List<SortableColumn> columns, Object objectContent, float resolution) {
		// Stored before building so that getCellContent receives the new object for every cell.
		this.contentObject = objectContent;
		createColumns(gridId, cellWidths, columns, resolution);
	}

	public int getVisibleColumnSize() {
		return mVisibleColumnSize;
	}

	protected void createInitialViews(int gridId) {
		mVisibleColumnSize = 0;
		this.removeAllViews();
		addViews(gridId);
	}

	private void updateColumns(int gridId) {
		mSecondColumnContainer.removeAllViews();
		iterateColumns(mSecondColumnContainer, gridId);
	}

	private void addViews(int gridId) {
		mVisibleColumnSize++;
		// The fixed cell shows columns.get(0). With no widths it gets width 0, and no other cells
		// follow.
		addTextColumn(this, 0, cellWidths.size() == 0 ? 0 : cellWidths.get(0), getSequence());
		addView(createSeparator());
		mSecondColumnContainer = createSecondColumnLayout();
		addView(mSecondColumnContainer);
		iterateColumns(mSecondColumnContainer, gridId);
	}

	private void setStyles() {
		// Runs only from the constructors, so setting rowType later does not change the
		// background.
		switch (rowType) {
		case Header:
			setBackgroundResource(R.color.header_view_bgcolor);
			break;
		case Selected:
			setBackgroundResource(R.color.selected_view_bgcolor);
			break;
		default:
			setBackgroundResource(R.drawable.darkgrey);
			break;
		}
	}

	private void iterateColumns(LinearLayout layout, int gridId) {
		int newGridId = gridId;
		// The first width belongs to the fixed first column. Widths are told apart by their
		// place, since two cells may have the same width.
		for (int i = 1; i < cellWidths.size(); i++) {
			// The column index is gridId + i - 1, so gridId chooses the first scrolled column:
			// gridId 3 with three widths shows columns 3 and 4. The last cell gets no trailing
			// separator.
			addColumnAndSeparator(layout, newGridId++, cellWidths.get(i).intValue(), i == cellWidths.size() - 1);
			mVisibleColumnSize++;
		}
	}

	private void addColumnAndSeparator(LinearLayout view, int index, int width, boolean isLast) {
		addTextColumn(view, index, width, getSequence());
		if (!isLast)
			view.addView(createSeparator());
	}

	private int getSequence() {
		return ++sequence;
	}

	private LinearLayout createSecondColumnLayout() {
		LinearLayout secondColumn = new LinearLayout(getContext());
		secondColumn.setOrientation(HORIZONTAL);
		secondColumn.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
		return secondColumn;
	}

	protected TextView addTextColumn(LinearLayout view, int index,
			float width, int id) {
		TextView textColumn = new TextView(getContext());
		textColumn.setTextAppearance(getContext(), R.style.Animations_PopUpMenu_Center);
		textColumn.setText(getColumnContentViaIndex(index));

		setTextColumnStyle(textColumn);

		textColumn.setLayoutParams(new LayoutParams((int) width,
				LayoutParams.MATCH_PARENT));
		textColumn.setGravity(Gravity.CENTER_VERTICAL);
		textColumn.setSingleLine();
		textColumn.setId(id);
		textColumn.setGravity(Gravity.CENTER_VERTICAL);
		// The marquee scrolls only while the view is selected, and setTextColumnStyle selects
		// cells only in header and selected rows.
		textColumn.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textColumn.setMarqueeRepeatLimit(-1);
		view.addView(textColumn);
		return textColumn;
	}

	private void setTextColumnStyle(TextView textColumn) {

		switch (rowType) {
		case Header:
			textColumn.setShadowLayer(1.1f, 1.0f, 1.0f, Color.DKGRAY);
		// Header has no break, so it also gets white, selected text on top of its shadow.
		case Selected:

			textColumn.setTextColor(Color.WHITE);
			textColumn.setSelected(true);
			break;
		default:
			textColumn.setTextColor(Color.BLACK);
			textColumn.setSelected(false);
			break;
		}

	}

	private View createSeparator() {

		ImageView separator = new ImageView(getContext());
		separator.setImageDrawable(viewSeparator);
		separator.setScaleType(ScaleType.FIT_XY);
		separator.setLayoutParams(new LayoutParams((int) (2.0f * mResolution),
				LayoutParams.MATCH_PARENT));
		return separator;
	}

	private String getColumnContentViaIndex(int index) {
		String content = "";

		try {

			// Any exception, such as an index past the end of columns, leaves the cell empty.
			content = rowType == RowType.Header ? columns.get(index).name
					: columns.get(index).getCellContent(contentObject);
		} catch (Exception ex) {
		}

		return content;
	}

}
