/*
 * Builds the two static column lists shared by the device and history tables. init chooses the
 * source of the device columns. A null or empty preference string gives the built-in default set.
 * Otherwise each comma-separated entry is taken as a fully qualified class name and instantiated
 * by reflection with the Context. The history list is then derived from whichever device list was
 * built, so init must run before either list is read, and both lists stay null until then.
 */
package velbevex.xtreme;

import android.content.Context;

import com.telrelor.common.controls.extendedlist.SortableColumn;
import com.telrelor.objects.DeviceColumns;

import java.util.Vector;

public class ColumnPreference {
	/**
	 * The preference string is split on this; split treats it as a regular expression, and a comma
	 * matches literally.
	 */
	public final static String COLUMN_SEPARATOR = ",";

	public static Vector<SortableColumn> deviceColumns = null;
	public static Vector<SortableColumn> historyColumns = null;

	public static void init(String columnPreferences, Context context) throws Exception
	{
		// Null and empty both mean that no preference is stored, so the defaults are used.
		if (columnPreferences == null || columnPreferences.equals("")) {
			createDefaultColumnPreferences(context);
		} else {
			createColumnPreferencesViaCache(context, columnPreferences);
		}
		// Runs after either branch because it iterates deviceColumns, which must already be
		// assigned.
		createHistoryColumns();
	}

	private static void createHistoryColumns() {
		historyColumns = new Vector<SortableColumn>();
		// Keeps the device order but skips columns whose getHistoryColumn returns null, so the
		// history list can be shorter than the device list.
		for (SortableColumn column : deviceColumns) {
			SortableColumn hColumn = column.getHistoryColumn();
			if (hColumn != null) {
				historyColumns.add(hColumn);
			}

		}
	}

	private static void createColumnPreferencesViaCache(Context context, String cols) throws Exception {
		deviceColumns = new Vector<SortableColumn>();
		// For example "a.B,c.D" gives two entries, and each must name a SortableColumn with a
		// public constructor taking only a Context, or forName, getConstructor or the cast throws.
		// Entries are not trimmed, so " c.D" fails. A failure part way through leaves
		// deviceColumns holding the columns built so far and historyColumns unchanged.
		String[] columns = cols.split(COLUMN_SEPARATOR);
		for (String sortableColumnClassName : columns) {
			deviceColumns.add(
					(SortableColumn)Class.forName(sortableColumnClassName)
							.getConstructor(Context.class)
							.newInstance(context)
			);
		}
	}

	/**
	 * The order of the adds below is the default column order.
	 */
	private static void createDefaultColumnPreferences(Context context) {
		deviceColumns = new Vector<SortableColumn>();
		deviceColumns.add(new DeviceColumns.NodeColumn(context));
		deviceColumns.add(new DeviceColumns.DateColumn(context));
		deviceColumns.add(new DeviceColumns.LastGpsDateColumn(context));
		deviceColumns.add(new DeviceColumns.SpeedColumn(context));
		deviceColumns.add(new DeviceColumns.AddressColumn(context));
		deviceColumns.add(new DeviceColumns.VehicleModelColumn(context));
		deviceColumns.add(new DeviceColumns.PacketTypeColumn(context));
		deviceColumns.add(new DeviceColumns.ScDriverColumn(context));
		deviceColumns.add(new DeviceColumns.PlateColumn(context));
		deviceColumns.add(new DeviceColumns.DriverColumn(context));
		deviceColumns.add(new DeviceColumns.DriverGSMColumn(context));
		deviceColumns.add(new DeviceColumns.VehicleGSMColumn(context));
		deviceColumns.add(new DeviceColumns.OdometerColumn(context));
		deviceColumns.add(new DeviceColumns.IgnitionColumn(context));
		deviceColumns.add(new DeviceColumns.IdlingColumn(context));
		deviceColumns.add(new DeviceColumns.StandStillColumn(context));
		deviceColumns.add(new DeviceColumns.VehicleTypeColumn(context));
		deviceColumns.add(new DeviceColumns.VehicleClassColumn(context));
		deviceColumns.add(new DeviceColumns.VehicleBrandColumn(context));
		deviceColumns.add(new DeviceColumns.LoadColumn(context));
		deviceColumns.add(new DeviceColumns.RegionColumn(context));
		deviceColumns.add(new DeviceColumns.Temperature1Column(context));
		deviceColumns.add(new DeviceColumns.Temperature1DateColumn(context));
		deviceColumns.add(new DeviceColumns.Temperature2Column(context));
		deviceColumns.add(new DeviceColumns.Temperature2DateColumn(context));
		deviceColumns.add(new DeviceColumns.Temperature3Column(context));
		deviceColumns.add(new DeviceColumns.Temperature3DateColumn(context));
		deviceColumns.add(new DeviceColumns.Temperature4Column(context));
		deviceColumns.add(new DeviceColumns.Temperature4DateColumn(context));
		deviceColumns.add(new DeviceColumns.LatitudeColumn(context));
		deviceColumns.add(new DeviceColumns.LongitudeColumn(context));
		deviceColumns.add(new DeviceColumns.FuelLevelPercentColumn(context));
		deviceColumns.add(new DeviceColumns.FuelLevelLitreColumn(context));
		deviceColumns.add(new DeviceColumns.CrewColumn(context));
		deviceColumns.add(new DeviceColumns.RouteColumn(context));
	}
}
