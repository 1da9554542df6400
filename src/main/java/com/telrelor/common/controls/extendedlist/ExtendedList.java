/*
 * A vertical layout that stacks a header row, a separator image and a ListView, and shows rows of
 * T through ExtendedListAdapter. Column 0 is always shown. Of the remaining columns, only the run
 * from columnStartId to columnEndId that fits the width is shown, and horizontal swipes move that
 * run. Row changes happen under mLock, and each refresh is posted to the list's thread.
 * FilterManager swaps the adapter's rows in place for filtering. Rows are matched for selection by
 * toString. A tap on the already selected row within 300 ms counts as a double tap. Each global
 * layout recomputes the column run when the width has changed.
 */
package com.telrelor.common.controls.extendedlist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telrelor.common.R;
import com.telrelor.common.controls.extendedlist.listener.OnListItemDoubleTapListener;

import java.util.List;
import java.util.Vector;

public class ExtendedList<T> extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemSelectedListener, SwipeListener, ViewTreeObserver.OnGlobalLayoutListener, AbsListView.OnScrollListener {

	private static final int DEFAULT_ANIMATION_DELAY = 50;
	private static final int DEFAULT_ANIMATION_DURATION = 35;
	private static final int DOUBLE_CLICK_TIME_DIFF = 300;

	/**
	 * These are public because FilterManager reads and writes adapter.rows and reads columns
	 * directly.
	 */
	public ExtendedListAdapter<T> adapter = null;
	public HeaderRowView header = null;
	public Vector<SortableColumn> columns = null;

	private OnListItemDoubleTapListener mDoubleTapListener = null;
	private ListView list = null;
	private AdapterView.OnItemClickListener mItemClickListener = null;
	private GestureDetector gestureDetector = null;
	private FilterManager<T> mFilterManager = null;
	/**
	 * Time in ms of the last tap that was not taken as a double tap.
	 */
	private long mOnItemClickTime = 0;

	private float mCellSeparatorWidth = 2; // dp, scaled to pixels in init()
	private int parentWidth = 0;
	private boolean mSortEnabled = true;
	/**
	 * Set by selectFirstItem so that the next scroll-state change snaps the list back to the top.
	 */
	private boolean stopSmoothScroll = false;
	public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Each touch is fed to the gesture detector for swipe detection; returning false
			// leaves the event to the list's own click and scroll handling.
			if (gestureDetector.onTouchEvent(event)) {
			}

			return false;
		}
	};

	private final Object mLock = new Object();

	public ExtendedList(Context context) {
		super(context);
		init(context);
	}

	public ExtendedList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// With density 1.5, the 2 dp separator becomes 3 px.
		mCellSeparatorWidth *=  getResources().getDisplayMetrics().density;
		mFilterManager = new FilterManager<T>(this);

		setOrientation(VERTICAL);
		// Must come before configureControl, which adds the header and list created here.
		createInnerControls(context);
		setOnTouchListener(onTouchListener);
		configureControl(context);
		// The width is 0 during construction; the global layout callback supplies the real width
		// later.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	/**
	 * Called on every global layout, but it only does work when the width differs from the one the
	 * adapter last used.
	 */
	private void onSizeChanged() {
		parentWidth = getWidth();

		if(parentWidth != adapter.displayWidth) {
			adapter.displayWidth = parentWidth;

			if (columns != null) {
				// Keeps the current first column and recomputes how many columns fit in the new
				// width.
				setColumnStartIdAndCalculateBounds(adapter.columnStartId);
			}

			adapter.notifyDataSetChanged();
		}
	}

	public void setSortEnabled(boolean value) {
		mSortEnabled = value;
	}

	public void setFriction(float friction) {
		list.setFriction(friction);
	}

	private void createInnerControls(Context context) {
		createListView(context);

		ListGestureDetector listGestureDetector = new ListGestureDetector();
		listGestureDetector.setListener(ExtendedList.this);

		gestureDetector = new GestureDetector(context, listGestureDetector);

		// getWidth() is still 0 here; onSizeChanged sets the real displayWidth after layout.
		adapter = new ExtendedListAdapter<T>(getContext(), getWidth(), getHeight(), getResources().getDisplayMetrics().density);

		header = new HeaderRowView(context, ExtendedList.this);
		// Gives the header the same height as the rows, taken from the theme.
		header.setMinimumHeight(adapter.itemHeight);		
	}

	private void configureControl(Context context) {
		setBackgroundColor(Color.WHITE);

		ImageView headerSeparator = new ImageView(context);
		headerSeparator.setImageResource(R.drawable.extendedlist__cellbackground);
		headerSeparator.setScaleType(ImageView.ScaleType.FIT_XY);

		addView(header);
		addView(headerSeparator);
		addView(list);
	}

	private void createListView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		list = (ListView) inflater.inflate(R.layout.extendedlist__view, null);
		list.setOnItemClickListener(this);

		list.setOnTouchListener(onTouchListener);
		list.setOnItemClickListener(this);
		list.setOnItemSelectedListener(this);
		list.setOnScrollListener(this);		
	}

	public void updateRow(T object) {
		synchronized (mLock) {
			// Looks the row up with equals; an absent row gives index -1 and a negative child, so
			// it is skipped. Example: first visible position 10, no headers, index 12 → child 2.
			// Rows that are off screen are not touched.
			final int index = adapter.rows.indexOf(object);
			int firstPosition = list.getFirstVisiblePosition() - list.getHeaderViewsCount(); 
			final int wantedChild = index - firstPosition;

			if ((wantedChild >= 0) && (wantedChild < list.getChildCount())) {
				final View view = list.getChildAt(wantedChild);

				if (view != null) {
					animateView(view, index);
				}
			}
		}
	}

	/**
	 * Slides the row right by the full width for 35 ms, then after 50 ms writes the new cell text
	 * into the same view, so the text changes once the slide has ended.
	 */
	private void animateView(final View view, final int index) {
		Animation a = createRowAnimation();
		view.startAnimation(a);
		list.postDelayed(new Runnable() {
			@Override
			public void run() {
				adapter.updateSingleRow(view, index);
				view.invalidate();
			}
		}, DEFAULT_ANIMATION_DELAY);
	}

	private Animation createRowAnimation() {
		TranslateAnimation animation = new TranslateAnimation(0, adapter.displayWidth, 0, 0);
		animation.setDuration(DEFAULT_ANIMATION_DURATION);
		return animation;
	}

	public void removeRows() {
		synchronized (mLock) {
			// Clearing the filter first matters: it restores the full row set into adapter.rows,
			// which the next line then empties. In the reverse order the restore would bring the
			// rows back.
			mFilterManager.clearFilter();
			adapter.rows.clear();
			postChanged();
		}
	}

	/**
	 * Requires adapter.rows to exist, set by addRows or changeRowsContent. While filtered, the row
	 * joins only the shown list, not the saved full set.
	 */
	public void addRow(T object) {
		synchronized (mLock) {
			adapter.rows.add(object);
			postChanged();
		}
	}

	/**
	 * Stores a copy, so later changes to the caller's list don't show. This is the only place the
	 * adapter is attached to the ListView.
	 */
	public void addRows(List<T> objects) {
		synchronized (mLock) {
			Vector<T> cloned = new Vector<T>(objects);
			adapter.setRows(cloned, columns);
			list.setAdapter(adapter);
		}
	}

	/**
	 * While filtered, the new rows become the saved full set and the last filter is applied again
	 * to the shown rows.
	 */
	public void changeRowsContent(List<T> objects) {
		synchronized (mLock) {
			Vector<T> cloned = new Vector<T>(objects);

			if (!mFilterManager.isFiltered()) {
				adapter.setRows(cloned, columns);
			} else {
				mFilterManager.setRows(cloned);
			}

			postChanged();
		}
	}

	/**
	 * The refresh runs later on the list's thread, so callers on any thread can use this.
	 */
	public void postChanged() {
		list.post(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();				
			}
		});
	}

	/**
	 * rows.get throws for a position out of range; the null check covers only null elements.
	 */
	public void selectItem(int position) {
		synchronized (mLock) {
			T listObject = adapter.rows.get(position);

			if (listObject != null) {
				adapter.selectedId = getUniqueId(listObject);
				list.smoothScrollToPosition(position);
				adapter.selectSingleRow(position, list, listObject.getClass().getName());
			}
		}
	}

	/**
	 * Unlike the positional version, this one doesn't lock, scroll or check that the object is in
	 * the list.
	 */
	public void selectItem(Object listObject) {
		if (listObject != null) {
			adapter.selectedId = getUniqueId(listObject);
			adapter.notifyDataSetChanged();
		}
	}

	public void selectFirstItem() {
		synchronized (mLock) {
			T listObject = adapter.rows.isEmpty() ? null : adapter.rows.get(0);

			if (listObject != null) {
				adapter.selectedId = getUniqueId(listObject);
				adapter.notifyDataSetChanged();
				// setSelection jumps straight to the top. The flag makes the next scroll-state
				// change repeat the jump, which overrides a scroll that was still pending.
				list.setSelection(0);
				stopSmoothScroll = true;
			}
		}
	}

	/**
	 * Rows whose toString values are equal count as the same row for selection.
	 */
	private String getUniqueId(Object listObject) {
		return listObject.toString();
	}

	public void filter(Class<?> column, String text) {
		synchronized (mLock) {
			mFilterManager.filter(column, text);
		}
	}

	public void deSelectItems() {
		adapter.selectedId = null;
		postChanged();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mItemClickListener = listener;
	}

	/**
	 * A double tap needs the row already selected, a listener, and less than 300 ms since the last
	 * single tap. Example: a tap at 1000 selects the row, and a tap at 1200 gives 200 < 300, a
	 * double tap. mOnItemClickTime is not updated then, so a tap at 1250 is also a double tap.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		synchronized (mLock) {
			long tempClickTime = System.currentTimeMillis();
			T listObject = adapter.rows.get(position);
			String uniqueId = getUniqueId(listObject);

			if (adapter.isSelectedRow(listObject) && mDoubleTapListener != null &&
					(System.currentTimeMillis() - mOnItemClickTime) < DOUBLE_CLICK_TIME_DIFF) {
				mDoubleTapListener.onDoubleTapped(listObject);
			} else {
				// A tap on the already selected row skips reselection but still reaches the click
				// listener.
				if (!adapter.isSelectedRow(listObject)) {
					adapter.selectedId = uniqueId;
					adapter.selectSingleRow(position, list, listObject.getClass().getName());
				}

				mOnItemClickTime = tempClickTime;

				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(parent, view, position, id);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Header cells carry their SortableColumn as a tag; other views are ignored.
		if (mSortEnabled && v.getTag() != null && v.getTag() instanceof SortableColumn) {
			adapter.sortBySelection((SortableColumn) v.getTag());
		}
	}

	public void setColumns(Vector<SortableColumn> columns) {
		// Needs at least two columns: the fixed one and one that scrolls. Passing the same Vector
		// again does nothing, even if its contents changed.
		if (columns != null && this.columns != columns && columns.size() >= 2) {
			this.columns = columns;
			setColumnStartIdAndCalculateBounds(1);
		}
	}

	private void decideColumnStartId(int bid) {
		// Clamps to 1..size-1, so column 0 never enters the scrolling run. With 5 columns, 0 → 1
		// and 7 → 4.
		if (bid < 1) {
			adapter.columnStartId = 1;
		} else if (bid > (columns.size() - 1)) {
			adapter.columnStartId = columns.size() - 1;
		} else {
			adapter.columnStartId = bid;
		}
	}

	private void decideColumnEndId(int eid) {
		if (eid < 1) {
			adapter.columnEndId = 1;
		} else if (eid > (columns.size() - 1)) {
			adapter.columnEndId = columns.size() - 1;
		} else {
			adapter.columnEndId = eid;
		}
	}

	/**
	 * Fills forward from the start column, and back toward column 1 as well if the run reaches the
	 * last column. Example, density 1: fixed 100, separator 2, width 300, columns 1-3 at 80 each.
	 * From 1: w=182, column 2 gives 264, column 3 gives 346 > 300, so the run is 1-2. From 3:
	 * nothing follows, and filling back adds column 2, so the run is 2-3.
	 */
	private void setColumnStartIdAndCalculateBounds(int bid) {
		decideColumnStartId(bid);
		adapter.columnEndId = adapter.columnStartId;

		float w = columns.get(0).widthHint * getResources().getDisplayMetrics().density;
		w += columns.get(adapter.columnStartId).widthHint * getResources().getDisplayMetrics().density;
		w += mCellSeparatorWidth;

		w = calculateColumnWidthsByEndId(w, mCellSeparatorWidth);
		adapter.columnEndId--;

		if(isLastColumn()) {
			calculateColumnWidthsByStartId(w, mCellSeparatorWidth);
			adapter.columnStartId++;
		}

		generateColumns();
	}

	/**
	 * The mirror of the forward fill: it fills back from the end column, then forward if the run
	 * reaches column 1. With the widths above, ending at 1 gives start 1, and the forward fill
	 * then makes the run 1-2.
	 */
	private void setColumnEndIdAndCalculateBounds(int eid) {
		decideColumnEndId(eid);
		adapter.columnStartId = adapter.columnEndId;

		float w = columns.get(0).widthHint * getResources().getDisplayMetrics().density;
		w += columns.get(adapter.columnEndId).widthHint * getResources().getDisplayMetrics().density;
		w += mCellSeparatorWidth;

		w = calculateColumnWidthsByStartId(w, mCellSeparatorWidth);
		adapter.columnStartId++;

		if (adapter.columnStartId == 1) {
			calculateColumnWidthsByEndId((int) w, mCellSeparatorWidth);
			adapter.columnEndId--;
		}

		generateColumns();
	}

	/**
	 * Leaves columnStartId on the first column that did not fit, or on 0; callers add one back.
	 * Returns w with the columns added.
	 */
	private float calculateColumnWidthsByStartId(float w, float offset) {
		float newLength;
		for (adapter.columnStartId = adapter.columnStartId - 1;
				adapter.columnStartId > 0;
				adapter.columnStartId--) {

			Column column = columns.get(adapter.columnStartId);
			newLength = (column.widthHint * getResources().getDisplayMetrics().density) + w + offset;

			if (newLength > parentWidth)
				break;
			else {
				w += (column.widthHint * getResources().getDisplayMetrics().density + offset);
			}
		}
		return w;
	}

	private float calculateColumnWidthsByEndId(float w, float offset) {
		float newLength;
		// Leaves columnEndId on the first column that did not fit, or on size; callers subtract
		// one.
		for (adapter.columnEndId = adapter.columnEndId + 1;
				adapter.columnEndId < columns.size();
				adapter.columnEndId++) {

			Column column = columns.get(adapter.columnEndId);
			newLength = (column.widthHint * getResources().getDisplayMetrics().density) + w + offset;

			if (newLength > parentWidth)
				break;
			else
				w += (column.widthHint * getResources().getDisplayMetrics().density + offset);
		}
		return w;
	}


	/**
	 * True when the run reaches the final column.
	 */
	private boolean isLastColumn() {
		return adapter.columnEndId == columns.size() - 1;
	}

	/**
	 * Cell 0 is the fixed column. A separator follows each cell but the last. The remaining width
	 * is shared in proportion to the hints, and the last visible cell takes the rest so the cells
	 * and separators add up to the full width. Example: width 300, fixed 100, separator 2, columns
	 * 1-2 with hints 80 each: n=300-2*2-100=196 and ratio=1.225. Column 1 gets 98, and the last
	 * cell gets the remaining 98.
	 */
	private void generateColumns() {
		adapter.cellWidths.removeAllElements();
		adapter.cellWidths.add(columns.get(0).widthHint * getResources().getDisplayMetrics().density);
		float n = (parentWidth - (adapter.columnEndId - adapter.columnStartId + 1) * mCellSeparatorWidth);
		n -= columns.get(0).widthHint * getResources().getDisplayMetrics().density;

		float sumw = 0;
		for(int i = adapter.columnStartId; i <= adapter.columnEndId; i++){
			float width = columns.get(i).widthHint * getResources().getDisplayMetrics().density;
			sumw += width;
		}

		float ratio = n / sumw;
		for (int i = adapter.columnStartId; i < adapter.columnEndId; i++) {
			float w;

			w = (int) (columns.get(i).widthHint * ratio * getResources().getDisplayMetrics().density);

			adapter.cellWidths.add(w);

			n -= w;
		}

		adapter.cellWidths.add(n);
		// The header gets the same width vector as the rows, so header cells line up with row
		// cells.
		header.createColumns(adapter.columnStartId, adapter.cellWidths, columns, getResources().getDisplayMetrics().density);

		adapter.notifyDataSetChanged();
	}

	private void nextColumns() {
		// Moves by a whole page: the new run starts right after the current end. Does nothing at
		// the last column.
		if (adapter.columnEndId + 1 < columns.size()) {
			setColumnStartIdAndCalculateBounds(adapter.columnEndId + 1);
		}
	}

	private void prevColumns() {
		// Does nothing when the run already starts at column 1; otherwise the new run ends just
		// before the current start.
		if (adapter.columnStartId - 1 > 0) {
			setColumnEndIdAndCalculateBounds(adapter.columnStartId - 1);
		}
	}

	public void setDoubleTapListener(OnListItemDoubleTapListener owner) {
		mDoubleTapListener = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { }

	@Override
	public void onNothingSelected(AdapterView<?> parent) { }

	@Override
	public void rightToLeftSwipe() {
		nextColumns();
	}

	@Override
	public void leftToRightSwipe() {
		prevColumns();
	}

	@Override
	public void onGlobalLayout() {
		onSizeChanged();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) { }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The flag is used up by the first scroll-state change after selectFirstItem.
		if (stopSmoothScroll) {
			list.setSelection(0);
			stopSmoothScroll = false;
		}
	}
}
