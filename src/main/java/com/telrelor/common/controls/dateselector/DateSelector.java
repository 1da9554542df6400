/*
 * A button that shows a date in the locale's default date style and opens a date picker dialog
 * when tapped. It starts on today, or on yesterday when the dateSelection attribute asks for it.
 * The selected date is held in one Calendar. setToday and setYesterday replace that Calendar,
 * while a date picked in the dialog changes only its year, month and day. getSelectedDate reads
 * from that same Calendar.
 */
package com.telrelor.common.controls.dateselector;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.telrelor.common.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateSelector extends Button implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
	private static final int TODAY = 0;
	private static final int YESTERDAY = 1;

	private Calendar mCalendar = null;
	private DateFormat mFormatter = null;

	public DateSelector(Context context) {
		super(context);
		init();
	}

	public DateSelector(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
		// Must run after init, which creates mFormatter and sets today; the attribute can then
		// override that default.
		setAttributes(context, attrs);
	}

	private void setAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DateSelector);
		int daySelection = a.getInt(R.styleable.DateSelector_dateSelection, TODAY);

		// A value other than TODAY or YESTERDAY leaves the date that init already set.
		switch (daySelection) {
		case TODAY:
			setToday();
			break;
		case YESTERDAY:
			setYesterday();
			break;
		}

		a.recycle();
	}

	private void init() {
		mCalendar = Calendar.getInstance();
		mFormatter = DateFormat.getDateInstance();
		setToday();

		setOnClickListener(this);
	}

	public void setToday() {
		// A fresh Calendar carries the current time of day and discards any earlier pick.
		mCalendar = Calendar.getInstance();
		setText(mFormatter.format(mCalendar.getTime()));
	}

	public void setYesterday() {
		// Steps back one day from today, whatever the current selection.
		mCalendar = Calendar.getInstance();
		mCalendar.add(Calendar.DAY_OF_MONTH, -1);
		setText(mFormatter.format(mCalendar.getTime()));
	}

	public Date getSelectedDate() {
		return mCalendar.getTime();
	}

	@Override
	public void onClick(View v) {
		// The dialog opens on the held date; Calendar.MONTH is zero-based, as DatePickerDialog
		// expects.
		DatePickerDialog dpd = new DatePickerDialog(getContext(),
				this,
				mCalendar.get(Calendar.YEAR),
				mCalendar.get(Calendar.MONTH),
				mCalendar.get(Calendar.DAY_OF_MONTH));

		// Labels the positive button with the platform OK string and keeps the dialog as its
		// handler, so pressing it reports the date to onDateSet.
		dpd.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getString(android.R.string.ok), dpd);
		dpd.show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Only the date fields change, so the time of day stays as it was when the Calendar was
		// created.
		mCalendar.set(Calendar.YEAR, year);
		mCalendar.set(Calendar.MONTH, monthOfYear);
		mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		setText(mFormatter.format(mCalendar.getTime()));
	}
}
