/*
 * A LinearLayout that wraps either a vertical ScrollView or a HorizontalScrollView, picked from
 * the direction XML attribute. Inside the scroll view sits an inner LinearLayout that holds the
 * item buttons. The constructor builds this tree, so the container exists before setAdapter adds
 * to it.
 */
package com.telrelor.common.controls.carouselview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.telrelor.common.R;

import java.util.List;

public class CarouselView extends LinearLayout {

	private static final int HORIZONTAL = LinearLayout.HORIZONTAL;
	private static final int VERTICAL = LinearLayout.VERTICAL;

	public CarouselView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	private LinearLayout mContainer = null;

	/**
	 * Appends each item's button to the inner container in list order; buttons from earlier calls
	 * are kept.
	 */
	public void setAdapter(List<CarouselViewItem> items,
			OnClickListener onClickListener) {
		for (CarouselViewItem viewItem : items) {
			mContainer.addView(viewItem.getButton());
		}
	}

	private void init(AttributeSet attrs) {
		// Parse the custom attributes for this view
		TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs,
				R.styleable.CarouselView);
		// A missing attribute defaults to horizontal. The value is read before recycle, after
		// which the TypedArray must not be used.
		int direction = typedArray.getInt(R.styleable.CarouselView_direction,
				HORIZONTAL);
		FrameLayout scrollView = getScrollView(direction);
		typedArray.recycle();

		// setting proper layout
		setLayout(direction, scrollView);
	}

	private FrameLayout getScrollView(int direction) {
		FrameLayout scrollView = null;
		// Any value other than VERTICAL yields a horizontal scroll view.
		if (direction == VERTICAL)
			scrollView = new ScrollView(getContext());
		else
			scrollView = new HorizontalScrollView(getContext());
		return scrollView;
	}

	private void setLayout(int direction, FrameLayout scrollView) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = 14;

		mContainer = new LinearLayout(getContext());

		scrollView.setLayoutParams(lp);
		// The container takes the same orientation, so its buttons line up along the scroll axis.
		mContainer.setOrientation(direction);
		mContainer.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Leaves 10 pixels below the buttons.
		mContainer.setPadding(0, 0, 0, 10);
		scrollView.addView(mContainer);
		this.addView(scrollView);
	}
}
