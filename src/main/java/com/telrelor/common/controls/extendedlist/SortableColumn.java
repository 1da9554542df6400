/*
 * Column base that supplies cell text and a comparator for sorting, with an optional linked
 * history column; subclasses implement both abstract methods.
 */
package com.telrelor.common.controls.extendedlist;

import android.content.Context;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public abstract class SortableColumn extends Column {

	public static final int ORDERED_DESC = 0;
	public static final int ORDERED_ASC = 1;
	public static final String DEFAULT_CULTURE = "tr";
	/**
	 * Turkish-locale collator shared by subclasses for text comparisons.
	 */
	protected static Collator collator = Collator
			.getInstance(new Locale(DEFAULT_CULTURE));
	/**
	 * Static, so one sort direction is shared by every column, and sorting one column flips it for
	 * all.
	 */
	private static int orderBy = ORDERED_DESC;
	private SortableColumn equivalentHistoryColumn = null;

	 public SortableColumn(Context context, int nameID, int size) {
		super(context, nameID, size);
		this.equivalentHistoryColumn = null;
		
	}
	 
	 public SortableColumn(Context context, int nameID, int size,SortableColumn column) {
			super(context, nameID, size);
			this.equivalentHistoryColumn = column;
			
		}

	public SortableColumn(Context context, String name, int size) {
		super(context, name, size);
		this.equivalentHistoryColumn = null;
		
	}
	
	
	public SortableColumn(Context context, String name, int size,
			SortableColumn backColumn) {
		super(context, name, size);
		this.equivalentHistoryColumn = backColumn;
	}
	
	public SortableColumn getHistoryColumn(){
		return this.equivalentHistoryColumn;
	}

	public Comparator<Object> getCompareFunction() {

		// Each call flips the direction before returning the comparator: starting from descending,
		// the first call makes isAscendingOrdered true and the second makes it false.
		orderBy = (orderBy == ORDERED_ASC) ? ORDERED_DESC : ORDERED_ASC;
		return getLesser();
	}

	public boolean isAscendingOrdered() {
		return orderBy == ORDERED_ASC;
	}

	public abstract Comparator<Object> getLesser();
	
	public abstract String getCellContent(Object obj);

	@Override
	public String toString() {
		return name;
	}
	
}
