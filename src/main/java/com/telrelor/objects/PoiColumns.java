/*
 * Supplies the table columns for a list of Poi records, one SortableColumn subclass per field,
 * each built with a header string resource and a width (100, or 200 for the address). Each column
 * gives the list a comparator through getLesser and the display text through getCellContent. Each
 * comparator reads the inherited ascending flag on every call, so one comparator instance serves
 * both sort directions by swapping its arguments. Text fields are ordered with the inherited
 * collator and numeric fields with Double.compare or Integer.compare. Every method casts its
 * Object argument to Poi, so the rows must be Poi instances.
 */
package com.telrelor.objects;

import android.content.Context;

import velbevex.xtreme.R;

import com.telrelor.api.model.Poi;
import com.telrelor.common.controls.extendedlist.SortableColumn;

import java.util.Comparator;

/**
 * Sıralanabilir sütun sınıfları.
 */
public class PoiColumns {

	/**
	 * PoI kodu sütunu.
	 */
	public static class PoiCodeLabelColumn extends SortableColumn
	{
		public PoiCodeLabelColumn(final Context context)
		{
			// Header string resource and a column width of 100 go to SortableColumn.
			super(context, R.string.BINA_BOLGE_KODU, 100);
		}

		@Override
		public Comparator<Object> getLesser()
		{
			// The same comparator instance is returned each time, so changing the sort direction
			// needs no new comparator.
			return lesser;
		}

		public final Comparator<Object> lesser = new Comparator<Object>() {
			@Override
			public int compare(Object object1, Object object2) {
				// Codes go through String.valueOf and the collator, so they are ordered as text,
				// not as numbers: "10" can come before "9".
				return isAscendingOrdered() ?
						collator.compare(String.valueOf(((Poi)object1).code), String.valueOf(((Poi)object2).code)) :
						collator.compare(String.valueOf(((Poi)object2).code), String.valueOf(((Poi)object1).code));
			}
		};

		@Override
		public String getCellContent(Object content) {
			// Shows the same text form that the comparator sorts on.
			return String.valueOf(((Poi)content).code);
		}
	}

	/**
	 * PoI adı sütunu.
	 */
	public static class PoiNameLabelColumn extends SortableColumn
	{
		public PoiNameLabelColumn(final Context context)
		{
			super(context, R.string.BINA_BOLGE_ADI, 100);
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}

		public final Comparator<Object> lesser = new Comparator<Object>() {
			@Override
			public int compare(Object object1, Object object2) {
				// Descending order swaps the two arguments instead of negating the result, so the
				// collator's own order is kept, just reversed.
				return isAscendingOrdered() ? collator.compare(((Poi)object1).name, ((Poi)object2).name) :
					collator.compare(((Poi)object2).name, ((Poi)object1).name); 
			}
		};

		@Override
		public String getCellContent(Object content) {
			return ((Poi)content).name;
		}
	}

	/**
	 * Boylam sütunu.
	 */
	public static class PoiCenterXLabelColumn extends SortableColumn {
		public PoiCenterXLabelColumn(final Context context) {
			super(context, R.string.BOYLAM, 100);
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}

		public final Comparator<Object> lesser = new Comparator<Object>() {
			@Override
			public int compare(Object object1, Object object2) {
				// Double.compare gives a total order that also covers NaN and -0.0, unlike
				// comparing with < and >.
				return isAscendingOrdered() ?
						Double.compare(((Poi)object1).centerX, ((Poi)object2).centerX) :
                    Double.compare(((Poi)object2).centerX, ((Poi)object1).centerX);
			}
		};

		@Override
		public String getCellContent(Object content) {
			// Six decimals in the default locale, e.g. 29.5 becomes "29.500000"; the decimal
			// separator follows the device locale.
			return String.format("%.6f", ((Poi)content).centerX);
		}
	}

	/**
	 * Enlem sütunu.
	 */
	public static class PoiCenterYLabelColumn extends SortableColumn {
		public PoiCenterYLabelColumn(final Context context) {
			super(context, R.string.ENLEM, 100);
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}

		public final Comparator<Object> lesser = new Comparator<Object>() {
			@Override
			public int compare(Object object1, Object object2) {
				return isAscendingOrdered() ?
						Double.compare(((Poi)object1).centerY, ((Poi)object2).centerY) :
					Double.compare(((Poi)object2).centerY, ((Poi)object1).centerY);
			}
		};

		@Override
		public String getCellContent(Object content) {
			// Same format as the longitude column, so both coordinates line up with six decimals.
			return String.format("%.6f", ((Poi)content).centerY);
		}
	}

	/**
	 * Yarıçap sütunu.
	 */
	public static class PoiRadiusLabelColumn extends SortableColumn {
		public PoiRadiusLabelColumn(final Context context) {
			super(context, R.string.YARICAP, 100);
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}

		public final Comparator<Object> lesser = new Comparator<Object>() {
			@Override
			public int compare(Object object1, Object object2) {
				// Integer.compare avoids the overflow that subtracting two radii could cause.
				return isAscendingOrdered() ? Integer.compare(((Poi)object1).radius, ((Poi)object2).radius) :
					Integer.compare(((Poi)object2).radius, ((Poi)object1).radius);
			}
		};

		@Override
		public String getCellContent(Object content) {
			return String.valueOf(((Poi)content).radius);
		}
	}
	
	/**
	 * Adres sütunu.
	 */
	public static class PoiAddressLabelColumn extends SortableColumn {
		public PoiAddressLabelColumn(final Context context) {
			// The address column gets twice the width of the others.
			super(context, R.string.ADRES__Adres, 200);
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}

		public final Comparator<Object> lesser = new Comparator<Object>() {
			@Override
			public int compare(Object object1, Object object2) {
				// Addresses are ordered with the locale-aware collator, like names.
				return isAscendingOrdered() ? collator.compare(((Poi)object1).address, ((Poi)object2).address) :
					collator.compare(((Poi)object2).address, ((Poi)object1).address);
			}
		};

		@Override
		public String getCellContent(Object content) {
			return ((Poi)content).address;
		}
	}
}
