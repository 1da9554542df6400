/*
 * Holds a column's name, width hint and Context; the name can be given directly or resolved from a
 * string resource.
 */
package com.telrelor.common.controls.extendedlist;

import android.content.Context;

public class Column
{
	public final Context context;
	public final String name;
	/**
	 * ExtendedList treats this as dp and multiplies it by the display density.
	 */
	public final int widthHint;
	
	public Column(Context context, String name, int widthHint) {
		this.name = name;
		this.widthHint = widthHint;
		this.context = context;
	}
	
	public Column(Context context, int resId, int widthHint) {
		this.widthHint = widthHint;
		this.context = context;
		this.name = getString(resId);
	}

	public String getString(int resId) {
		return context.getString(resId);
	}
}
