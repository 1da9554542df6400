package com.telrelor.api.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A SimpleDateFormat pattern in the default time zone. The instances are shared statics used from
 * the network and UI threads, so access is synchronized.
 */
public class DateFormat {

	private final SimpleDateFormat mFormat;

	public DateFormat(String pattern) {
		mFormat = new SimpleDateFormat(pattern);
	}

	public synchronized Date stringToDate(String date) throws ParseException {
		return mFormat.parse(date);
	}

	public synchronized String dateToString(Date date) {
		return mFormat.format(date);
	}
}
