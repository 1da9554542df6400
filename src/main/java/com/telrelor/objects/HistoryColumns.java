/*
 * Defines sortable table columns for HistoryData rows: packet type, date, speed, odometer,
 * address, temperature, scDriver, ignition, standstill and idling durations, and fuel level in
 * litres and percent. Each nested column passes a string resource and a number to SortableColumn,
 * renders one HistoryData field as cell text, and returns through getLesser a comparator created
 * once per instance. Comparators check isAscendingOrdered on every call and reverse by swapping
 * operands. Text fields sort by the inherited collator, float fields by Float.compareTo, durations
 * by integer subtraction and dates by the text of their millisecond values; NaN floats and -1
 * durations show as empty cells.
 */
package com.telrelor.objects;

import android.content.Context;

import velbevex.xtreme.R;
import velbevex.xtreme.UserData;

import com.telrelor.api.data.HistoryData;
import com.telrelor.common.controls.extendedlist.SortableColumn;

import java.util.Comparator;
import java.util.Date;

/**
 * Sortable column classes for history data
 *
 */
public class HistoryColumns
{
    /**
     * Packet type column; the type string is shown as is and ordered with the collator inherited
     * from SortableColumn.
     */
    public static class HistoryPacketTypeColumn extends SortableColumn
    {
        public HistoryPacketTypeColumn(Context newContext)
        {
            super(newContext, R.string.TUR, 120);
        }

        @Override
        public String getCellContent(Object rowContent)
        {
            HistoryData lHistoryData = (HistoryData) rowContent;
            return lHistoryData.type;
        }

        public final Comparator<Object> lesser = new Comparator<Object>()
        {
            @Override
            public int compare(Object object1, Object object2)
            {
                HistoryData lHistoryData1 = (HistoryData) object1;
                HistoryData lHistoryData2 = (HistoryData) object2;
                // Ascending compares row 1 to row 2; descending swaps the operands, so one
                // comparator instance serves both directions.
                return isAscendingOrdered() ? collator.compare(lHistoryData1.type, lHistoryData2.type) : collator.compare(lHistoryData2.type,
                        lHistoryData1.type);
            }
        };

        @Override
        public Comparator<Object> getLesser()
        {
            return lesser;
        }
    }

    /**
     * Date column: shows the short format for rows stamped today and the full format otherwise,
     * while sorting uses the millisecond value.
     */
    public static class HistoryDateColumn extends SortableColumn
    {
        public HistoryDateColumn(Context newContext)
        {
            super(newContext, R.string.TARIH, 140);
        }

        @Override
        public String getCellContent(Object rowContent)
        {
            String lReturnValue;
            HistoryData lHistoryData = (HistoryData) rowContent;
            // Taken fresh on each call, so a row from 23:50 switches to the full format once a
            // later call happens after midnight.
            Date currDate = new Date();
            // The same-day test compares day of month, month and year separately through the
            // deprecated Date getters, which use the default time zone; a row at 09:15 today
            // passes, one at 09:15 yesterday fails on the day.
            if((lHistoryData.date.getDate() == currDate.getDate()) && (lHistoryData.date.getMonth() == currDate.getMonth())
                    && (lHistoryData.date.getYear() == currDate.getYear()))
                lReturnValue = UserData.shortDateFormat.dateToString(lHistoryData.date);
            else
                lReturnValue = UserData.fullDateFormat.dateToString(lHistoryData.date);
            // Both formats come from static UserData fields, so the cell text follows whatever
            // patterns those hold.
            return lReturnValue;
        }

        public final Comparator<Object> lesser = new Comparator<Object>()
        {
            @Override
            public int compare(Object object1, Object object2)
            {
                HistoryData lHistoryData1 = (HistoryData) object1;
                HistoryData lHistoryData2 = (HistoryData) object2;
                // Orders by the decimal text of getTime(); for 1000 and 1500 ms the strings
                // compare like the numbers, so ascending puts the earlier row first.
                return isAscendingOrdered() ? String.valueOf(lHistoryData1.date.getTime()).compareToIgnoreCase(String.valueOf(lHistoryData2.date.getTime())) : String
                        .valueOf(lHistoryData2.date.getTime()).compareToIgnoreCase(String.valueOf(lHistoryData1.date.getTime()));
            }
        };

        @Override
        public Comparator<Object> getLesser()
        {
            return lesser;
        }
    }

    /**
     * Speed column holding a float; the cell is empty for NaN.
     */
    public static class HistorySpeedColumn extends SortableColumn
    {
        public HistorySpeedColumn(Context newContext)
        {
            super(newContext, R.string.HIZ_KM_S, 80);
        }

        @Override
        public String getCellContent(Object rowContent)
        {
            String lReturnValue;
            HistoryData lHistoryData = (HistoryData) rowContent;
            // NaN renders as an empty cell; any other value uses Float's default text, so 42 shows
            // as "42.0" and ten million as "1.0E7".
            if(Float.isNaN(lHistoryData.speed))
                lReturnValue = "";
            else
                lReturnValue = String.valueOf(lHistoryData.speed);
            return lReturnValue;
        }

        public final Comparator<Object> lesser = new Comparator<Object>()
        {
            @Override
            public int compare(Object object1, Object object2)
            {
                HistoryData lHistoryData1 = (HistoryData) object1;
                HistoryData lHistoryData2 = (HistoryData) object2;
                // Float.compareTo ranks NaN above every number and equal to itself, so empty cells
                // come last ascending and first descending; it also puts -0.0 before 0.0.
                return isAscendingOrdered() ? new Float(lHistoryData1.speed).compareTo(new Float(lHistoryData2.speed)) : new Float(lHistoryData2.speed)
                        .compareTo(new Float(lHistoryData1.speed));
            }
        };

        @Override
        public Comparator<Object> getLesser()
        {
            return lesser;
        }
    }

    /**
     * Odometer column: same NaN-to-empty rendering and Float.compareTo ordering as the speed
     * column.
     */
    public static class HistoryOdometerColumn extends SortableColumn
    {
        public HistoryOdometerColumn(Context newContext)
        {
            super(newContext, R.string.MESAFE_SAYACI_KM, 80);
        }

        @Override
        public String getCellContent(Object rowContent)
        {
            String lReturnValue;
            HistoryData lHistoryData = (HistoryData) rowContent;
            // Same NaN test as speed; 12345.6 shows as "12345.6".
            if(Float.isNaN(lHistoryData.odometer))
                lReturnValue = "";
            else
                lReturnValue = String.valueOf(lHistoryData.odometer);
            return lReturnValue;
        }

        public final Comparator<Object> lesser = new Comparator<Object>()
        {
            @Override
            public int compare(Object object1, Object object2)
            {
                HistoryData lHistoryData1 = (HistoryData) object1;
                HistoryData lHistoryData2 = (HistoryData) object2;
                // Boxed Float comparison, so NaN odometer rows gather at the end ascending and at
                // the start descending.
                return isAscendingOrdered() ? new Float(lHistoryData1.odometer).compareTo(new Float(lHistoryData2.odometer)) : new Float(
                        lHistoryData2.odometer).compareTo(new Float(lHistoryData1.odometer));
            }
        };

        @Override
        public Comparator<Object> getLesser()
        {
            return lesser;
        }
    }

    /**
     * Address column; the string is shown unchanged and ordered with the inherited collator.
     */
    public static class HistoryAddressColumn extends SortableColumn
    {
        public HistoryAddressColumn(Context newContext)
        {
            super(newContext, R.string.ADRES__Adres, 240);
        }

        @Override
        public String getCellContent(Object rowContent)
        {
            HistoryData lHistoryData = (HistoryData) rowContent;
            // Returned unchanged, so a null address gives a null cell text.
            return lHistoryData.address;
        }

        public final Comparator<Object> lesser = new Comparator<Object>()
        {
            @Override
            public int compare(Object object1, Object object2)
            {
                HistoryData lHistoryData1 = (HistoryData) object1;
                HistoryData lHistoryData2 = (HistoryData) object2;
                // Descending passes row 2 first, reversing the collator's verdict.
                return isAscendingOrdered() ? collator.compare(lHistoryData1.address, lHistoryData2.address) : collator.compare(lHistoryData2.address,
                        lHistoryData1.address);
            }
        };

        @Override
        public Comparator<Object> getLesser()
        {
            return lesser;
        }
    }

    /**
     * Temperature column: NaN shows as an empty cell and sorts after every number when ascending,
     * as in the speed column.
     */
    public static class HistoryTemperatureColumn extends SortableColumn
    {
        public HistoryTemperatureColumn(Context newContext)
        {
            super(newContext, R.string.SICAKLIK, 100);
        }

        @Override
        public String getCellContent(Object rowContent)
        {
            String lReturnValue;
            HistoryData lHistoryData = (HistoryData) rowContent;
            // Same NaN rule: a NaN temperature yields "", -3.5 yields "-3.5".
            if(Float.isNaN(lHistoryData.temperature))
                lReturnValue = "";
            else
                lReturnValue = String.valueOf(lHistoryData.temperature);
            return lReturnValue;
        }

        public final Comparator<Object> lesser = new Comparator<Object>()
        {
            @Override
            public int compare(Object object1, Object object2)
            {
                HistoryData lHistoryData1 = (HistoryData) object1;
                HistoryData lHistoryData2 = (HistoryData) object2;
                // Float.compareTo separates -0.0 and 0.0, so a -0.0 reading sorts just before 0.0.
                return isAscendingOrdered() ? new Float(lHistoryData1.temperature).compareTo(new Float(lHistoryData2.temperature)) : new Float(
                        lHistoryData2.temperature).compareTo(new Float(lHistoryData1.temperature));
            }
        };

        @Override
        public Comparator<Object> getLesser()
        {
            return lesser;
        }
    }

    /**
     * scDriver column; shows the field unchanged and sorts it with the inherited collator.
     */
    public static class HistoryScDriverColumn extends SortableColumn
    {
        public HistoryScDriverColumn(Context newContext)
        {
            super(newContext, R.string.SURUCU_TANIMA_BIRIMI, 120);
        }

        @Override
        public String getCellContent(Object rowContent)
        {
            HistoryData lHistoryData = (HistoryData) rowContent;
            // Returned unchanged; no empty-value substitution is done for this column.
            return lHistoryData.scDriver;
        }

        public final Comparator<Object> lesser = new Comparator<Object>()
        {
            @Override
            public int compare(Object object1, Object object2)
            {
                HistoryData lHistoryData1 = (HistoryData) object1;
                HistoryData lHistoryData2 = (HistoryData) object2;
                // Collator order, reversed by operand swap when isAscendingOrdered is false.
                return isAscendingOrdered() ? collator.compare(lHistoryData1.scDriver, lHistoryData2.scDriver) : collator.compare(lHistoryData2.scDriver,
                        lHistoryData1.scDriver);
            }
        };

        @Override
        public Comparator<Object> getLesser()
        {
            return lesser;
        }
    }

    /**
     * Ignition duration column: the field is treated as a count of seconds and rendered as its two
     * largest units with localized unit words.
     */
    public static class HistoryIgnitionColumn extends SortableColumn
    {
        public HistoryIgnitionColumn(Context newContext)
        {
            super(newContext, R.string.KONTAK_ACIK_SURESI, 120);
        }

        @Override
        public String getCellContent(Object rowContent)
        {
            String lReturnValue;
            HistoryData lHistoryData = (HistoryData) rowContent;

            // A value of -1 yields an empty cell.
            if(lHistoryData.ignition == -1)
                lReturnValue = "";
            else
            {
                int sec = lHistoryData.ignition;
                // Integer division truncates at each step: 90061 s gives min 1501, hr 25, day 1.
                int min = sec / 60;
                int hr = min / 60;
                int day = hr / 24;
                // Only the largest non-zero unit and the one below it appear, remainders taken
                // with %: 90061 s shows as 1 day 1 hr, 3725 s as 1 hr 2 min, 45 s as 0 min 45 s,
                // and 0 s as an empty cell.
                if(day != 0)
                    lReturnValue = String.valueOf(day) + " " + UserData.applicationContext.getString(R.string.GUN__gun) + " " + hr % 24 + " "
                            + UserData.applicationContext.getString(R.string.saat_hr);
                else if(hr != 0)
                    lReturnValue = String.valueOf(hr) + " " + UserData.applicationContext.getString(R.string.saat_hr) + " " + min % 60 + " "
                            + UserData.applicationContext.getString(R.string.dk_DAKIKA);
                else if((min != 0) || (sec != 0))
                    lReturnValue = String.valueOf(min) + " " + UserData.applicationContext.getString(R.string.dk_DAKIKA) + " " + sec % 60 + " "
                            + UserData.applicationContext.getString(R.string.saniye_sn);
                else
                    lReturnValue = "";
            }
            return lReturnValue;
        }

        /**
         * Built once and shared through getLesser; direction is read per compare.
         */
        public final Comparator<Object> lesser = new Comparator<Object>()
        {
            @Override
            public int compare(Object object1, Object object2)
            {
                HistoryData lHistoryData1 = (HistoryData) object1;
                HistoryData lHistoryData2 = (HistoryData) object2;
                // Subtraction orders by seconds; -1 rows sort before 0 when ascending, although
                // both show as empty cells.
                return isAscendingOrdered() ? lHistoryData1.ignition - lHistoryData2.ignition : lHistoryData2.ignition - lHistoryData1.ignition;
            }
        };

        @Override
        public Comparator<Object> getLesser()
        {
            return lesser;
        }
    }

    /**
     * Standstill duration column, formatted and sorted like the ignition column.
     */
    public static class HistoryStandStillColumn extends SortableColumn
    {
        public HistoryStandStillColumn(Context newContext)
        {
            super(newContext, R.string.DURAKLAMA_SURESI, 100);
        }

        @Override
        public String getCellContent(Object rowContent)
        {
            String lReturnValue;
            HistoryData lHistoryData = (HistoryData) rowContent;

            // A value of -1 yields an empty cell, as does 0 through the final else branch.
            if(lHistoryData.standStill == -1)
                lReturnValue = "";
            else
            {
                // The value is read as seconds, like the ignition column.
                int sec = lHistoryData.standStill;
                int min = sec / 60;
                int hr = min / 60;
                int day = hr / 24;
                // Example: 7260 s gives min 121, hr 2, day 0, and shows as 2 hr 1 min.
                if(day != 0)
                    lReturnValue = String.valueOf(day) + " " + UserData.applicationContext.getString(R.string.GUN__gun) + " " + hr % 24 + " "
                            + UserData.applicationContext.getString(R.string.saat_hr);
                else if(hr != 0)
                    lReturnValue = String.valueOf(hr) + " " + UserData.applicationContext.getString(R.string.saat_hr) + " " + min % 60 + " "
                            + UserData.applicationContext.getString(R.string.dk_DAKIKA);
                else if((min != 0) || (sec != 0))
                    lReturnValue = String.valueOf(min) + " " + UserData.applicationContext.getString(R.string.dk_DAKIKA) + " " + sec % 60 + " "
                            + UserData.applicationContext.getString(R.string.saniye_sn);
                else
                    lReturnValue = "";
            }
            return lReturnValue;
        }

        public final Comparator<Object> lesser = new Comparator<Object>()
        {
            @Override
            public int compare(Object object1, Object object2)
            {
                HistoryData lHistoryData1 = (HistoryData) object1;
                HistoryData lHistoryData2 = (HistoryData) object2;
                // Descending swaps the subtraction operands, so larger durations come first.
                return isAscendingOrdered() ? lHistoryData1.standStill - lHistoryData2.standStill : lHistoryData2.standStill - lHistoryData1.standStill;
            }
        };

        @Override
        public Comparator<Object> getLesser()
        {
            return lesser;
        }
    }

    /**
     * Idling duration column; same arithmetic as ignition, but unit words come from the column's
     * own getString instead of UserData.applicationContext.
     */
    public static class HistoryIdlingColumn extends SortableColumn
    {
        public HistoryIdlingColumn(Context newContext)
        {
            super(newContext, R.string.ROLANTI_SURESI, 100);
        }

        @Override
        public String getCellContent(Object rowContent)
        {
            String lReturnValue;
            HistoryData lHistoryData = (HistoryData) rowContent;

            // -1 gives an empty cell before any division runs.
            if(lHistoryData.idling == -1)
                lReturnValue = "";
            else
            {
                int sec = lHistoryData.idling;
                int min = sec / 60;
                int hr = min / 60;
                int day = hr / 24;
                // For 59 s: min 0, hr 0, day 0, and sec non-zero, so the cell shows 0 minutes 59
                // seconds.
                if(day != 0)
                    lReturnValue = String.valueOf(day) + " " + getString(R.string.GUN__gun) + " " + hr % 24 + " " + getString(R.string.saat_hr);
                else if(hr != 0)
                    lReturnValue = String.valueOf(hr) + " " + getString(R.string.saat_hr) + " " + min % 60 + " " + getString(R.string.dk_DAKIKA);
                else if((min != 0) || (sec != 0))
                    lReturnValue = String.valueOf(min) + " " + getString(R.string.dk_DAKIKA) + " " + sec % 60 + " " + getString(R.string.saniye_sn);
                else
                    lReturnValue = "";
            }

            return lReturnValue;
        }

        public final Comparator<Object> lesser = new Comparator<Object>()
        {
            @Override
            public int compare(Object object1, Object object2)
            {
                HistoryData lHistoryData1 = (HistoryData) object1;
                HistoryData lHistoryData2 = (HistoryData) object2;
                // Integer subtraction; -1 rows sort ahead of zero ascending.
                return isAscendingOrdered() ? lHistoryData1.idling - lHistoryData2.idling : lHistoryData2.idling - lHistoryData1.idling;
            }
        };

        @Override
        public Comparator<Object> getLesser()
        {
            return lesser;
        }
    }

    /**
     * Fuel level column in litres: NaN becomes an empty cell, other values use Float's default
     * text, and sorting uses Float.compareTo so NaN rows go last ascending.
     */
    public static class HistoryFuelLevelLitreColumn extends SortableColumn
    {
        public HistoryFuelLevelLitreColumn(Context newContext)
        {
            super(newContext, R.string.YAKIT_LITRE, 100);
        }

        @Override
        public String getCellContent(Object rowContent)
        {
            String lReturnValue;
            HistoryData lHistoryData = (HistoryData) rowContent;
            // A NaN litre value yields ""; 37.25 yields "37.25".
            if(Float.isNaN(lHistoryData.fuelLevelLiter))
                lReturnValue = "";
            else
                lReturnValue = String.valueOf(lHistoryData.fuelLevelLiter);
            return lReturnValue;
        }

        public final Comparator<Object> lesser = new Comparator<Object>()
        {
            @Override
            public int compare(Object object1, Object object2)
            {
                HistoryData lHistoryData1 = (HistoryData) object1;
                HistoryData lHistoryData2 = (HistoryData) object2;
                // NaN compares equal to NaN here, so two empty rows tie instead of each ranking
                // above the other.
                return isAscendingOrdered() ? new Float(lHistoryData1.fuelLevelLiter).compareTo(new Float(lHistoryData2.fuelLevelLiter)) : new Float(
                        lHistoryData2.fuelLevelLiter).compareTo(new Float(lHistoryData1.fuelLevelLiter));
            }
        };

        @Override
        public Comparator<Object> getLesser()
        {
            return lesser;
        }
    }

    /**
     * Fuel percentage column, rendered and sorted like the litre column; a value of 55.5 shows as
     * "55.5".
     */
    public static class HistoryFuelLevelPercentColumn extends SortableColumn
    {
        public HistoryFuelLevelPercentColumn(Context newContext)
        {
            super(newContext, R.string.YAKIT_YUZDE, 100);
        }

        @Override
        public String getCellContent(Object rowContent)
        {
            String lReturnValue;
            HistoryData lHistoryData = (HistoryData) rowContent;
            // NaN gives ""; a value of 100.0 shows as "100.0".
            if(Float.isNaN(lHistoryData.fuelLevelPercent))
                lReturnValue = "";
            else
                lReturnValue = String.valueOf(lHistoryData.fuelLevelPercent);
            return lReturnValue;
        }

        public final Comparator<Object> lesser = new Comparator<Object>()
        {
            @Override
            public int compare(Object object1, Object object2)
            {
                HistoryData lHistoryData1 = (HistoryData) object1;
                HistoryData lHistoryData2 = (HistoryData) object2;
                // Boxing into Float reaches compareTo's total order, where NaN ranks highest.
                return isAscendingOrdered() ? new Float(lHistoryData1.fuelLevelPercent).compareTo(new Float(lHistoryData2.fuelLevelPercent))
                        : new Float(lHistoryData2.fuelLevelPercent).compareTo(new Float(lHistoryData1.fuelLevelPercent));
            }
        };

        @Override
        public Comparator<Object> getLesser()
        {
            return lesser;
        }
    }

}
