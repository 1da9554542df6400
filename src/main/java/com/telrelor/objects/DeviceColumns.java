/*
 * Defines the columns of a sortable device list. Each nested class extends SortableColumn, turns
 * one value of a Device into cell text in getCellContent, and returns from getLesser a comparator
 * built once in its constructor. Every comparator casts both arguments to Device and calls
 * isAscendingOrdered() on each comparison, so changing the direction reverses the order without
 * replacing the comparator. Text goes through the inherited collator, float readings through
 * Float.compareTo, durations through int subtraction and dates through their millisecond times.
 * The formatters use UserData's shared date formats and application context, and show an empty
 * cell for values marked as missing: NaN, -1, a zero time or null.
 */
package com.telrelor.objects;

import android.content.Context;

import velbevex.xtreme.R;
import velbevex.xtreme.UserData;

import com.telrelor.api.model.Device;
import com.telrelor.common.controls.extendedlist.SortableColumn;

import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Holds only static nested column types and three private constants, so it keeps no state of its
 * own.
 */
public class DeviceColumns
{
	/**
	 * The three codes are compared for equality with getSCDriver() in
	 * ScDriverColumn.getCellContent, and a match is shown as a localized message instead of the
	 * raw code.
	 */
	private static final String READER_ERROR = "Error 00000001";
	/**
	 * Tested first in the ScDriverColumn chain and shown as R.string.OKUYUCU_CALISMIYOR.
	 */
	private static final String READER_NOTWORKING = "Error FFFFFFFF";
	/**
	 * Tested last and shown as R.string.HATALI_KART_HATA_NO_2, so a code matching none of the
	 * three appears unchanged.
	 */
	private static final String READER_ERROR2 = "Error 00000002";

	/**
	 * Shows and sorts the driver field of a Device as collated text.
	 */
	public static class DriverColumn extends SortableColumn
	{
		/**
		 * Created once in the constructor and returned by getLesser. The same instance serves
		 * every sort because the direction is read at compare time, not captured here.
		 */
		public final Comparator<Object> lesser;

		public DriverColumn(Context context)
		{
			// Passes the header resource and the number 120 to SortableColumn unchanged, with no
			// HistoryColumns counterpart.
			super(context, R.string.SURUCU, 120);

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					// Descending order swaps the two arguments instead of negating the result, so
					// equal drivers still compare as 0 in both directions.
					return isAscendingOrdered()
							? collator.compare(((Device) object1).driver, ((Device) object2).driver)
							: collator.compare(((Device) object2).driver, ((Device) object1).driver);
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// Returns the stored driver with no conversion, so a null field reaches the caller as
			// null.
			return ((Device) content).driver;
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the vehicle field, not a node value, as collated text.
	 */
	public static class NodeColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public NodeColumn(Context context)
		{
			super(context, R.string.ARAC, 80);

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					// isAscendingOrdered() is called on each comparison, so a sort that runs after
					// the direction changes uses the new direction.
					return isAscendingOrdered()
							? collator.compare(((Device) object1).vehicle, ((Device) object2).vehicle)
							: collator.compare(((Device) object2).vehicle, ((Device) object1).vehicle);
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// Returns the stored vehicle unchanged, null included.
			return ((Device) content).vehicle;
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the plate field as collated text, with descending order done by swapping the
	 * arguments.
	 */
	public static class PlateColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public PlateColumn(Context context)
		{
			super(context, R.string.PLAKA, 100);

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					return isAscendingOrdered()
							? collator.compare(((Device) object1).plate, ((Device) object2).plate)
							: collator.compare(((Device) object2).plate, ((Device) object1).plate);
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// Returns the stored plate unchanged, null included.
			return ((Device) content).plate;
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the crew field as collated text.
	 */
	public static class CrewColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public CrewColumn(Context context)
		{
			super(context, R.string.EKIP, 80);

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					return isAscendingOrdered()
							? collator.compare(((Device) object1).crew, ((Device) object2).crew)
							: collator.compare(((Device) object2).crew, ((Device) object1).crew);
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// Returns the stored crew unchanged, null included.
			return ((Device) content).crew;
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the driverGSM field.
	 */
	public static class DriverGSMColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public DriverGSMColumn(Context context)
		{
			super(context, R.string.SURUCU_GSM_NO, 100);

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					// Numbers are compared as collated text, not as numeric values, so their order
					// follows the collator's rules for strings of digits.
					return isAscendingOrdered()
							? collator.compare(((Device) object1).driverGSM, ((Device) object2).driverGSM)
							: collator.compare(((Device) object2).driverGSM, ((Device) object1).driverGSM);
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// Returns the stored driverGSM unchanged, null included.
			return ((Device) content).driverGSM;
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the vehicleGSM field as collated text, in the same way as DriverGSMColumn.
	 */
	public static class VehicleGSMColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public VehicleGSMColumn(Context context)
		{
			super(context, R.string.ARAC_GSM_NO, 100);

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					return isAscendingOrdered()
							? collator.compare(((Device) object1).vehicleGSM, ((Device) object2).vehicleGSM)
							: collator.compare(((Device) object2).vehicleGSM, ((Device) object1).vehicleGSM);
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// Returns the stored vehicleGSM unchanged, null included.
			return ((Device) content).vehicleGSM;
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the vehicleType field as collated text.
	 */
	public static class VehicleTypeColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public VehicleTypeColumn(Context context)
		{
			super(context, R.string.ARAC_TIPI, 80);

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					return isAscendingOrdered()
							? collator.compare(((Device) object1).vehicleType, ((Device) object2).vehicleType)
							: collator.compare(((Device) object2).vehicleType, ((Device) object1).vehicleType);
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// Returns the stored vehicleType unchanged, null included.
			return ((Device) content).vehicleType;
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the vehicleClass field as collated text.
	 */
	public static class VehicleClassColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public VehicleClassColumn(Context context)
		{
			super(context, R.string.ARAC_CINSI, 80);

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					return isAscendingOrdered()
							? collator.compare(((Device) object1).vehicleClass, ((Device) object2).vehicleClass)
							: collator.compare(((Device) object2).vehicleClass, ((Device) object1).vehicleClass);
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// Returns the stored vehicleClass unchanged, null included.
			return ((Device) content).vehicleClass;
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the vehicleBrand field as collated text.
	 */
	public static class VehicleBrandColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public VehicleBrandColumn(Context context)
		{
			super(context, R.string.ARAC_MARKASI, 100);

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					return isAscendingOrdered()
							? collator.compare(((Device) object1).vehicleBrand, ((Device) object2).vehicleBrand)
							: collator.compare(((Device) object2).vehicleBrand, ((Device) object1).vehicleBrand);
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// Returns the stored vehicleBrand unchanged, null included.
			return ((Device) content).vehicleBrand;
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the vehicleModel field as collated text.
	 */
	public static class VehicleModelColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public VehicleModelColumn(Context context)
		{
			super(context, R.string.ARAC_MODELI, 100);

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					return isAscendingOrdered()
							? collator.compare(((Device) object1).vehicleModel, ((Device) object2).vehicleModel)
							: collator.compare(((Device) object2).vehicleModel, ((Device) object1).vehicleModel);
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// Returns the stored vehicleModel unchanged, null included.
			return ((Device) content).vehicleModel;
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the load field. It is a string passed to the collator, so it orders as text.
	 */
	public static class LoadColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public LoadColumn(Context context)
		{
			super(context, R.string.YUK, 80);

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					return isAscendingOrdered()
							? collator.compare(((Device) object1).load, ((Device) object2).load)
							: collator.compare(((Device) object2).load, ((Device) object1).load);
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// Returns the stored load unchanged, null included.
			return ((Device) content).load;
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows the Device date as short text for today and full text for other days, and sorts by
	 * that date's time.
	 */
	public static class DateColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public DateColumn(Context context)
		{
			// Also gives the superclass constructor a HistoryColumns.HistoryDateColumn built from
			// the same context.
			super(context, R.string.TARIH, 140, new HistoryColumns.HistoryDateColumn(context));

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					// Calls getTime() on both getDate() results, so each Device must return a
					// non-null Date for sorting to work.
					return isAscendingOrdered()
							? String.valueOf(((Device) object1).getDate().getTime()).compareToIgnoreCase(
									String.valueOf(((Device) object2).getDate().getTime()))
							: String.valueOf(((Device) object2).getDate().getTime()).compareToIgnoreCase(
									String.valueOf(((Device) object1).getDate().getTime()));
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// The date is used without a null check, so getDate() must not return null. A missing
			// date is marked by a zero time instead.
			Date date = ((Device) content).getDate();
			Date current = new Date();

			// A time of exactly 0 milliseconds means no date and gives an empty cell.
			if (date.getTime() == 0)
				return "";
			// The deprecated Date getters compare day of month, month and year in the default time
			// zone. A match with now picks the short format. For example, a date with today's day
			// of month but last month fails the month test and is formatted in full.
			if (date.getDate() == current.getDate() && date.getMonth() == current.getMonth() && date.getYear() == current.getYear())
				return UserData.shortDateFormat.dateToString(((Device) content).getDate());
			return UserData.fullDateFormat.dateToString(date);
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the date of the last GPS position, with the same rules as DateColumn but
	 * without a HistoryColumns counterpart.
	 */
	public static class LastGpsDateColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public LastGpsDateColumn(Context context)
		{
			super(context, R.string.SON_KONUM_TARIH, 170);

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					// Like DateColumn, this calls getTime() on each getLastGpsDate(), so a null
					// date cannot be sorted.
					return isAscendingOrdered()
							? String.valueOf(((Device) object1).getLastGpsDate().getTime()).compareToIgnoreCase(
									String.valueOf(((Device) object2).getLastGpsDate().getTime()))
							: String.valueOf(((Device) object2).getLastGpsDate().getTime()).compareToIgnoreCase(
									String.valueOf(((Device) object1).getLastGpsDate().getTime()));
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// As in DateColumn, a missing value is marked by a zero time, not null.
			Date date = ((Device) content).getLastGpsDate();
			Date current = new Date();

			// A zero time gives an empty cell.
			if (date.getTime() == 0)
				return "";
			// A date on the same calendar day as now uses the short format, and any other day uses
			// the full format.
			if (date.getDate() == current.getDate() && date.getMonth() == current.getMonth() && date.getYear() == current.getYear())
				return UserData.shortDateFormat.dateToString(((Device) content).getLastGpsDate());
			return UserData.fullDateFormat.dateToString(date);
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the speed reading, with NaN marking a missing value.
	 */
	public static class SpeedColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public SpeedColumn(Context context)
		{
			// Also gives the superclass constructor a HistoryColumns.HistorySpeedColumn built from
			// the same context.
			super(context, R.string.HIZ_KM_S, 80, new HistoryColumns.HistorySpeedColumn(context));

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					// Float.compareTo puts NaN above every number, so devices with no speed sort
					// last when ascending and first when descending. It also ranks -0.0 below 0.0.
					return isAscendingOrdered()
							? new Float(((Device) object1).getSpeed()).compareTo(new Float(((Device) object2).getSpeed()))
							: new Float(((Device) object2).getSpeed()).compareTo(new Float(((Device) object1).getSpeed()));
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// A NaN speed gives an empty cell. Any other value uses Float's text form, so 12.5f
			// becomes "12.5" and 80f becomes "80.0".
			return Float.isNaN(((Device) content).getSpeed()) ? "" : String.valueOf(((Device) content).getSpeed());
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the odometer reading, with NaN marking a missing value.
	 */
	public static class OdometerColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public OdometerColumn(Context context)
		{
			// Also gives the superclass constructor a HistoryColumns.HistoryOdometerColumn built
			// from the same context.
			super(context, R.string.MESAFE_SAYACI_KM, 80, new HistoryColumns.HistoryOdometerColumn(context));

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					// As with speed, Float.compareTo puts NaN odometer values last when ascending.
					return isAscendingOrdered()
							? new Float(((Device) object1).getOdometer()).compareTo(new Float(((Device) object2).getOdometer()))
							: new Float(((Device) object2).getOdometer()).compareTo(new Float(((Device) object1).getOdometer()));
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// NaN gives an empty cell. Otherwise Float's text form is used, so 1234.5f becomes
			// "1234.5".
			return Float.isNaN(((Device) content).getOdometer()) ? "" : String.valueOf(((Device) content).getOdometer());
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the address returned by getAddress() as collated text.
	 */
	public static class AddressColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public AddressColumn(Context context)
		{
			// Also gives the superclass constructor a HistoryColumns.HistoryAddressColumn built
			// from the same context.
			super(context, R.string.ADRES__Adres, 240, new HistoryColumns.HistoryAddressColumn(context));

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					return isAscendingOrdered()
							? collator.compare(((Device) object1).getAddress(), ((Device) object2).getAddress())
							: collator.compare(((Device) object2).getAddress(), ((Device) object1).getAddress());
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// Returns getAddress() unchanged, null included.
			return ((Device) content).getAddress();
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the latitude of the device position, treating a null position as missing.
	 */
	public static class LatitudeColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public LatitudeColumn(Context context)
		{
			super(context, R.string.ENLEM, 100);

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					// The casts come first because the null checks below read the position more
					// than once from each device.
					Device device1 = (Device) object1;
					Device device2 = (Device) object2;
					// For descending order the two devices are swapped up front, so the checks
					// below are written only for the ascending case.
					if (!isAscendingOrdered())
					{
						Device n = device1;
						device1 = device2;
						device2 = n;
					}

					// Two devices without a position compare as equal.
					if (device1.getPosition() == null && device2.getPosition() == null)
						return 0;
					// A missing position counts as the smallest value: first when ascending and,
					// because of the swap above, last when descending.
					if (device1.getPosition() == null)
						return -1;
					if (device2.getPosition() == null)
						return 1;
					else if (device1.getPosition().getLat() > device2.getPosition().getLat())
						return 1;
					else if (device1.getPosition().getLat() < device2.getPosition().getLat())
						return -1;
					// Equal latitudes reach this line and return 0. A NaN latitude also ends here,
					// because both comparisons above are false for NaN.
					return 0;
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			Device device = (Device) content;
			// Locale.US keeps a dot as the decimal separator whatever the default locale, with six
			// decimals, so 41.0082 becomes "41.008200". A null position gives an empty cell.
			return device.getPosition() == null ? "" : String.format(Locale.US, "%.6f", device.getPosition().getLat());
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the longitude of the device position, with the same null and direction
	 * handling as LatitudeColumn.
	 */
	public static class LongitudeColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public LongitudeColumn(Context context)
		{
			super(context, R.string.BOYLAM, 100);

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					Device device1 = (Device) object1;
					Device device2 = (Device) object2;
					// Descending order swaps the two devices, so a missing position sorts first
					// when ascending and last when descending.
					if (!isAscendingOrdered())
					{
						Device n = device1;
						device1 = device2;
						device2 = n;
					}

					// Two missing positions are equal, and a single missing one counts as smaller
					// than any longitude.
					if (device1.getPosition() == null && device2.getPosition() == null)
						return 0;
					if (device1.getPosition() == null)
						return -1;
					if (device2.getPosition() == null)
						return 1;
					else if (device1.getPosition().getLon() > device2.getPosition().getLon())
						return 1;
					else if (device1.getPosition().getLon() < device2.getPosition().getLon())
						return -1;
					// Reached when the longitudes are equal or when the comparisons are false, as
					// they are for NaN.
					return 0;
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			Device device = (Device) content;
			// Same Locale.US, six-decimal format as latitude: 28.9784 becomes "28.978400", and a
			// null position gives an empty cell.
			return device.getPosition() == null ? "" : String.format(Locale.US, "%.6f", device.getPosition().getLon());
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows the value returned by getSCDriver(), replacing the three known codes with localized
	 * messages, and sorts by the raw value.
	 */
	public static class ScDriverColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public ScDriverColumn(Context context)
		{
			// Also gives the superclass constructor a HistoryColumns.HistoryScDriverColumn built
			// from the same context.
			super(context, R.string.SURUCU_TANIMA_BIRIMI, 120, new HistoryColumns.HistoryScDriverColumn(context));

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					// Sorting uses the raw getSCDriver() text, not the message shown, so rows with
					// a code order by the code string.
					return isAscendingOrdered()
							? collator.compare(((Device) object1).getSCDriver(), ((Device) object2).getSCDriver())
							: collator.compare(((Device) object2).getSCDriver(), ((Device) object1).getSCDriver());
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			Device device = (Device) content;
			// Each test checks for null before calling equals, so a null reading skips all three
			// and the last branch returns null. The messages come from
			// UserData.applicationContext, not from the column's constructor context. Any other
			// value is shown as read.
			return device.getSCDriver() != null && device.getSCDriver().equals(READER_NOTWORKING) ? UserData.applicationContext
					.getString(R.string.OKUYUCU_CALISMIYOR) : device.getSCDriver() != null && device.getSCDriver().equals(READER_ERROR) ? UserData.applicationContext
					.getString(R.string.HATALI_KART) : device.getSCDriver() != null && device.getSCDriver().equals(READER_ERROR2) ? UserData.applicationContext
					.getString(R.string.HATALI_KART_HATA_NO_2) : device.getSCDriver();
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows a standstill duration in seconds as text with at most two units, where -1 marks a
	 * missing value.
	 */
	public static class StandStillColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public StandStillColumn(Context context)
		{
			// Also gives the superclass constructor a HistoryColumns.HistoryStandStillColumn built
			// from the same context.
			super(context, R.string.DURAKLAMA_SURESI, 100, new HistoryColumns.HistoryStandStillColumn(context));

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					// This is a plain int difference. A missing value of -1 is below any real
					// duration, so those rows sort first when ascending.
					return isAscendingOrdered()
							? ((Device) object1).getStandStill() - ((Device) object2).getStandStill()
							: ((Device) object2).getStandStill() - ((Device) object1).getStandStill();
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			int totalSeconds = ((Device) content).getStandStill();
			// -1 means no value and gives an empty cell.
			if (totalSeconds == -1)
				return "";

			int seconds, minutes, hours, days;
			// Repeated remainder and division split the total into units. For example, 90061 gives
			// seconds 1, then 1501 minutes with minutes 1, then 25 hours with hours 1, and finally
			// days 1.
			seconds = totalSeconds % 60;
			totalSeconds /= 60;
			minutes = totalSeconds % 60;
			totalSeconds /= 60;
			hours = totalSeconds % 24;
			totalSeconds /= 24;
			days = totalSeconds;

			// Only the largest non-zero unit and the one below it are shown. 90061 becomes "1
			// GUN__gun 1 saat_hr", dropping the minute and second, while 3725 becomes "1 saat_hr 2
			// dk_DAKIKA". Exactly 0 seconds gives an empty cell.
			if (days != 0)
				return String.valueOf(days) + ' ' + getString(R.string.GUN__gun) + ' ' + hours + ' ' + getString(R.string.saat_hr);
			else if (hours != 0)
				return String.valueOf(hours) + ' ' + getString(R.string.saat_hr) + ' ' + minutes + ' ' + getString(R.string.dk_DAKIKA);
			else if (minutes != 0 || seconds != 0)
				return String.valueOf(minutes) + ' ' + getString(R.string.dk_DAKIKA) + ' ' + seconds + ' ' + getString(R.string.saniye_sn);
			else
				return "";
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows the ignition-on duration in seconds as text with at most two units, where -1 marks a
	 * missing value.
	 */
	public static class IgnitionColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public IgnitionColumn(Context context)
		{
			// Also gives the superclass constructor a HistoryColumns.HistoryIgnitionColumn built
			// from the same context.
			super(context, R.string.KONTAK_ACIK_SURESI, 120, new HistoryColumns.HistoryIgnitionColumn(context));

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					// As in StandStillColumn, the int difference puts the -1 missing value before
					// real durations when ascending.
					return isAscendingOrdered()
							? ((Device) object1).getIgnition() - ((Device) object2).getIgnition()
							: ((Device) object2).getIgnition() - ((Device) object1).getIgnition();
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			int totalSeconds = ((Device) content).getIgnition();
			// -1 gives an empty cell.
			if (totalSeconds == -1)
				return "";

			int seconds, minutes, hours, days;
			// Splits seconds into days, hours, minutes and seconds in the same way as
			// StandStillColumn.
			seconds = totalSeconds % 60;
			totalSeconds /= 60;
			minutes = totalSeconds % 60;
			totalSeconds /= 60;
			hours = totalSeconds % 24;
			totalSeconds /= 24;
			days = totalSeconds;

			// A value under a minute still shows the zero minutes, so 59 becomes "0 dk_DAKIKA 59
			// saniye_sn".
			if (days != 0)
				return String.valueOf(days) + ' ' + getString(R.string.GUN__gun) + ' ' + hours + ' ' + getString(R.string.saat_hr);
			else if (hours != 0)
				return String.valueOf(hours) + ' ' + getString(R.string.saat_hr) + ' ' + minutes + ' ' + getString(R.string.dk_DAKIKA);
			else if (minutes != 0 || seconds != 0)
				return String.valueOf(minutes) + ' ' + getString(R.string.dk_DAKIKA) + ' ' + seconds + ' ' + getString(R.string.saniye_sn);
			else
				return "";
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows the idling duration in seconds as text with at most two units, where -1 marks a
	 * missing value.
	 */
	public static class IdlingColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public IdlingColumn(Context context)
		{
			// Also gives the superclass constructor a HistoryColumns.HistoryIdlingColumn built
			// from the same context.
			super(context, R.string.ROLANTI_SURESI, 100, new HistoryColumns.HistoryIdlingColumn(context));

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					// The int difference sorts the -1 missing value before any real idling time
					// when ascending.
					return isAscendingOrdered()
							? ((Device) object1).getIdling() - ((Device) object2).getIdling()
							: ((Device) object2).getIdling() - ((Device) object1).getIdling();
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			int totalSeconds = ((Device) content).getIdling();
			// -1 gives an empty cell.
			if (totalSeconds == -1)
				return "";

			int seconds, minutes, hours, days;
			// Splits seconds into units. For example, 86400 gives seconds 0, minutes 0, hours 0
			// and days 1.
			seconds = totalSeconds % 60;
			totalSeconds /= 60;
			minutes = totalSeconds % 60;
			totalSeconds /= 60;
			hours = totalSeconds % 24;
			totalSeconds /= 24;
			days = totalSeconds;

			// A whole number of days still names the zero hours, so 86400 becomes "1 GUN__gun 0
			// saat_hr".
			if (days != 0)
				return String.valueOf(days) + ' ' + getString(R.string.GUN__gun) + ' ' + hours + ' ' + getString(R.string.saat_hr);
			else if (hours != 0)
				return String.valueOf(hours) + ' ' + getString(R.string.saat_hr) + ' ' + minutes + ' ' + getString(R.string.dk_DAKIKA);
			else if (minutes != 0 || seconds != 0)
				return String.valueOf(minutes) + ' ' + getString(R.string.dk_DAKIKA) + ' ' + seconds + ' ' + getString(R.string.saniye_sn);
			else
				return "";
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows the region text and sorts it with the collator, treating a null region as empty text.
	 */
	public static class RegionColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public RegionColumn(Context context)
		{
			super(context, R.string.BOLGE, 100);

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					// A missing region compares as the empty string, as in PacketTypeColumn.
					String region1 = ((Device) object1).getRegion() == null ? "" : ((Device) object1).getRegion();
					String region2 = ((Device) object2).getRegion() == null ? "" : ((Device) object2).getRegion();
					// Because of the null-to-empty step above, the collator never receives null
					// here. The direction comes from swapping the arguments.
					return isAscendingOrdered() ? collator.compare(region1, region2) : collator.compare(region2, region1);
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// The cell shows the raw region, so a null region is returned as null even though
			// sorting treats it as empty.
			return ((Device) content).getRegion();
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the route name as collated text.
	 */
	public static class RouteColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public RouteColumn(Context context)
		{
			super(context, R.string.ROTA, 120);

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					// Unlike RegionColumn, route names go to the collator as returned, with no
					// substitution for null.
					return isAscendingOrdered()
							? collator.compare(((Device) object1).getRouteName(), ((Device) object2).getRouteName())
							: collator.compare(((Device) object2).getRouteName(), ((Device) object1).getRouteName());
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// Returns getRouteName() unchanged, null included.
			return ((Device) content).getRouteName();
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the packet type returned by getType().
	 */
	public static class PacketTypeColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public PacketTypeColumn(Context context)
		{
			// Also gives the superclass constructor a HistoryColumns.HistoryPacketTypeColumn built
			// from the same context.
			super(context, R.string.TUR, 120, new HistoryColumns.HistoryPacketTypeColumn(context));

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					// A missing type compares as empty text, so the collator is never given null.
					String type1 = ((Device) object1).getType() == null ? "" : ((Device) object1).getType();
					String type2 = ((Device) object2).getType() == null ? "" : ((Device) object2).getType();
					return isAscendingOrdered() ? collator.compare(type1, type2) : collator.compare(type2, type1);
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// The cell shows the raw type, so null is returned as null even though sorting treats
			// it as empty.
			return ((Device) content).getType();
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the reading of the first temperature sensor, with NaN marking a missing
	 * value.
	 */
	public static class Temperature1Column extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public Temperature1Column(Context context)
		{
			// Only the first sensor's column gives the superclass constructor a
			// HistoryColumns.HistoryTemperatureColumn. The other three sensor columns pass none.
			super(context, R.string.SICAKLIK_SENSOR_1, 100, new HistoryColumns.HistoryTemperatureColumn(context));

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					// Float.compareTo puts NaN readings after all numbers when ascending.
					return isAscendingOrdered()
							? new Float(((Device) object1).getTemperature1()).compareTo(new Float(((Device) object2).getTemperature1()))
							: new Float(((Device) object2).getTemperature1()).compareTo(new Float(((Device) object1).getTemperature1()));
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// NaN gives an empty cell. Otherwise Float's text form is used, so -4.5f becomes
			// "-4.5".
			return Float.isNaN(((Device) content).getTemperature1()) ? "" : String.valueOf(((Device) content).getTemperature1());
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the second sensor's reading in the same way as Temperature1Column.
	 */
	public static class Temperature2Column extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public Temperature2Column(Context context)
		{
			super(context, R.string.SICAKLIK_SENSOR_2, 100);

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					// NaN sorts last when ascending, by Float.compareTo.
					return isAscendingOrdered()
							? new Float(((Device) object1).getTemperature2()).compareTo(new Float(((Device) object2).getTemperature2()))
							: new Float(((Device) object2).getTemperature2()).compareTo(new Float(((Device) object1).getTemperature2()));
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// NaN gives an empty cell, and any other value uses Float's text form.
			return Float.isNaN(((Device) content).getTemperature2()) ? "" : String.valueOf(((Device) content).getTemperature2());
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the third sensor's reading in the same way as Temperature1Column.
	 */
	public static class Temperature3Column extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public Temperature3Column(Context context)
		{
			super(context, R.string.SICAKLIK_SENSOR_3, 100);

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					return isAscendingOrdered()
							? new Float(((Device) object1).getTemperature3()).compareTo(new Float(((Device) object2).getTemperature3()))
							: new Float(((Device) object2).getTemperature3()).compareTo(new Float(((Device) object1).getTemperature3()));
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// NaN gives an empty cell, and any other value uses Float's text form.
			return Float.isNaN(((Device) content).getTemperature3()) ? "" : String.valueOf(((Device) content).getTemperature3());
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the fourth sensor's reading in the same way as Temperature1Column.
	 */
	public static class Temperature4Column extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public Temperature4Column(Context context)
		{
			super(context, R.string.SICAKLIK_SENSOR_4, 100);

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					return isAscendingOrdered()
							? new Float(((Device) object1).getTemperature4()).compareTo(new Float(((Device) object2).getTemperature4()))
							: new Float(((Device) object2).getTemperature4()).compareTo(new Float(((Device) object1).getTemperature4()));
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// NaN gives an empty cell, and any other value uses Float's text form.
			return Float.isNaN(((Device) content).getTemperature4()) ? "" : String.valueOf(((Device) content).getTemperature4());
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the date of the first sensor's reading, with null marking a missing date.
	 */
	public static class Temperature1DateColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public Temperature1DateColumn(Context context)
		{
			super(context, R.string.SICAKLIK_TARIHI_SENSOR_1, 120);

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					// A missing sensor date compares as a zero time, so it sorts first when ascending.
					Date date1 = ((Device) object1).getTemperature1Date() == null ? new Date(0) : ((Device) object1).getTemperature1Date();
					Date date2 = ((Device) object2).getTemperature1Date() == null ? new Date(0) : ((Device) object2).getTemperature1Date();
					// Date.compareTo orders by millisecond time, and descending order swaps the
					// operands.
					return isAscendingOrdered() ? date1.compareTo(date2) : date2.compareTo(date1);
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// Unlike DateColumn, a missing date here is null, so it is checked before any getter
			// is called.
			Date date = ((Device) content).getTemperature1Date();
			// Built from System.currentTimeMillis(), which gives the same instant as new Date().
			Date current = new Date(System.currentTimeMillis());

			if (date == null)
				return "";
			// Matching day of month, month and year with now picks the short format. Any other day
			// uses the full format.
			if (date.getDate() == current.getDate() && date.getMonth() == current.getMonth() && date.getYear() == current.getYear())
				return UserData.shortDateFormat.dateToString(date);
			return UserData.fullDateFormat.dateToString(date);
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the date of the second sensor's reading, with null marking a missing date.
	 */
	public static class Temperature2DateColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public Temperature2DateColumn(Context context)
		{
			super(context, R.string.SICAKLIK_TARIHI_SENSOR_2, 120);

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					// A missing sensor date compares as a zero time, so it sorts first when ascending.
					Date date1 = ((Device) object1).getTemperature2Date() == null ? new Date(0) : ((Device) object1).getTemperature2Date();
					Date date2 = ((Device) object2).getTemperature2Date() == null ? new Date(0) : ((Device) object2).getTemperature2Date();
					// The direction is chosen by swapping operands to Date.compareTo, as for
					// sensor 1.
					return isAscendingOrdered() ? date1.compareTo(date2) : date2.compareTo(date1);
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			Date date = ((Device) content).getTemperature2Date();
			Date current = new Date(System.currentTimeMillis());

			// A null date gives an empty cell before the same-day test reads its fields.
			if (date == null)
				return "";
			if (date.getDate() == current.getDate() && date.getMonth() == current.getMonth() && date.getYear() == current.getYear())
				return UserData.shortDateFormat.dateToString(date);
			return UserData.fullDateFormat.dateToString(date);
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the date of the third sensor's reading, with null marking a missing date.
	 */
	public static class Temperature3DateColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public Temperature3DateColumn(Context context)
		{
			super(context, R.string.SICAKLIK_TARIHI_SENSOR_3, 120);

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					// A missing sensor date compares as a zero time, so it sorts first when ascending.
					Date date1 = ((Device) object1).getTemperature3Date() == null ? new Date(0) : ((Device) object1).getTemperature3Date();
					Date date2 = ((Device) object2).getTemperature3Date() == null ? new Date(0) : ((Device) object2).getTemperature3Date();
					// Orders by millisecond time through Date.compareTo, with descending order
					// done by swapping the operands.
					return isAscendingOrdered() ? date1.compareTo(date2) : date2.compareTo(date1);
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			Date date = ((Device) content).getTemperature3Date();
			Date current = new Date(System.currentTimeMillis());

			// A null date gives an empty cell.
			if (date == null)
				return "";
			if (date.getDate() == current.getDate() && date.getMonth() == current.getMonth() && date.getYear() == current.getYear())
				return UserData.shortDateFormat.dateToString(date);
			return UserData.fullDateFormat.dateToString(date);
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the date of the fourth sensor's reading, with null marking a missing date.
	 */
	public static class Temperature4DateColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public Temperature4DateColumn(Context context)
		{
			super(context, R.string.SICAKLIK_TARIHI_SENSOR_4, 120);

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					// A missing sensor date compares as a zero time, so it sorts first when ascending.
					Date date1 = ((Device) object1).getTemperature4Date() == null ? new Date(0) : ((Device) object1).getTemperature4Date();
					Date date2 = ((Device) object2).getTemperature4Date() == null ? new Date(0) : ((Device) object2).getTemperature4Date();
					// Orders by millisecond time through Date.compareTo, with descending order
					// done by swapping the operands.
					return isAscendingOrdered() ? date1.compareTo(date2) : date2.compareTo(date1);
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			Date date = ((Device) content).getTemperature4Date();
			Date current = new Date(System.currentTimeMillis());

			// A null date gives an empty cell. Otherwise the same-day test below picks the short
			// or full format.
			if (date == null)
				return "";
			if (date.getDate() == current.getDate() && date.getMonth() == current.getMonth() && date.getYear() == current.getYear())
				return UserData.shortDateFormat.dateToString(date);
			return UserData.fullDateFormat.dateToString(date);
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the fuel level percentage, with NaN marking a missing value.
	 */
	public static class FuelLevelPercentColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public FuelLevelPercentColumn(Context context)
		{
			// Also gives the superclass constructor a HistoryColumns.HistoryFuelLevelPercentColumn
			// built from the same context.
			super(context, R.string.YAKIT_YUZDE, 100, new HistoryColumns.HistoryFuelLevelPercentColumn(context));

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					// Float.compareTo puts NaN after every number, so devices without a fuel
					// reading sort last when ascending.
					return isAscendingOrdered()
							? new Float(((Device) object1).getFuelLevelPercent()).compareTo(new Float(((Device) object2).getFuelLevelPercent()))
							: new Float(((Device) object2).getFuelLevelPercent()).compareTo(new Float(((Device) object1).getFuelLevelPercent()));
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// NaN gives an empty cell. Otherwise Float's text form is used, so 75f becomes "75.0".
			return Float.isNaN(((Device) content).getFuelLevelPercent()) ? "" : String.valueOf(((Device) content).getFuelLevelPercent());
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}

	/**
	 * Shows and sorts the fuel level read through getFuelLevelLiter(), with NaN marking a missing
	 * value.
	 */
	public static class FuelLevelLitreColumn extends SortableColumn
	{
		public final Comparator<Object> lesser;

		public FuelLevelLitreColumn(Context context)
		{
			// Also gives the superclass constructor a HistoryColumns.HistoryFuelLevelLitreColumn
			// built from the same context.
			super(context, R.string.YAKIT_LITRE, 100, new HistoryColumns.HistoryFuelLevelLitreColumn(context));

			lesser = new Comparator<Object>()
			{
				@Override
				public int compare(Object object1, Object object2)
				{
					// As with the percentage, NaN sorts last when ascending and first when
					// descending.
					return isAscendingOrdered()
							? new Float(((Device) object1).getFuelLevelLiter()).compareTo(new Float(((Device) object2).getFuelLevelLiter()))
							: new Float(((Device) object2).getFuelLevelLiter()).compareTo(new Float(((Device) object1).getFuelLevelLiter()));
				}
			};
		}

		@Override
		public String getCellContent(Object content)
		{
			// NaN gives an empty cell. Otherwise Float's text form is used, so 42.25f becomes
			// "42.25".
			return Float.isNaN(((Device) content).getFuelLevelLiter()) ? "" : String.valueOf(((Device) content).getFuelLevelLiter());
		}

		@Override
		public Comparator<Object> getLesser()
		{
			return lesser;
		}
	}
}
