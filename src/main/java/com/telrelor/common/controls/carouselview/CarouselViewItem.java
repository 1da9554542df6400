/*
 * Holds the settings for one carousel button and builds that Button lazily on the first getButton
 * call. All setters must run before that call, because later changes do not reach a button that
 * already exists.
 */
package com.telrelor.common.controls.carouselview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class CarouselViewItem {

	/**
	 * Marks a resource as not set, so createButton leaves that property at the Button's default.
	 */
	public static final int INVALID_RESOURCE_ID = -9999;
	private int mBackgroundResId = INVALID_RESOURCE_ID;
	private int mTextResId = INVALID_RESOURCE_ID;
	private int mTextColorResId = INVALID_RESOURCE_ID;
	private int mViewId = 0;
	private Button mButton;
	private View.OnClickListener mOnClickListener = null;
	private Context mContext;

	public CarouselViewItem(Context context) {
		this.mContext = context;
	}

	private void createButton() {
		mButton = new Button(mContext);
		mButton.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Whatever listener is set at this moment is attached, possibly null.
		mButton.setOnClickListener(getOnClickListener());
		if (getBackgroundResId() != INVALID_RESOURCE_ID)
			mButton.setBackgroundResource(getBackgroundResId());
		if (getTextResId() != INVALID_RESOURCE_ID)
			mButton.setText(getTextResId());
		if (getTextColorResId() != INVALID_RESOURCE_ID)
			mButton.setTextColor(mContext.getResources().getColor(getTextColorResId()));
		// mViewId defaults to 0, which is used as the id when setViewId was never called.
		mButton.setId(getViewId());
	}

	public Button getButton() {
		if (mButton == null)
			createButton();
		return mButton;
	}

	public void setButtonSelected(boolean value) {
		// getButton must have run first, since mButton is null until then.
		mButton.setSelected(value);
	}

	public void setBackgroundResId(int value) {
		mBackgroundResId = value;
	}

	public int getBackgroundResId() {
		return mBackgroundResId;
	}

	public void setTextResId(int value) {
		mTextResId = value;
	}

	public int getTextResId() {
		return mTextResId;
	}

	public void setTextColorResId(int value) {
		mTextColorResId = value;
	}

	public int getTextColorResId() {
		return mTextColorResId;
	}

	public void setViewId(int value) {
		mViewId = value;
	}

	public int getViewId() {
		return mViewId;
	}

	public void setOnClickListener(View.OnClickListener value) {
		mOnClickListener = value;
	}

	public View.OnClickListener getOnClickListener() {
		return mOnClickListener;
	}
}
