/*
 * Defines sortable table columns for Alarm rows, showing an alarm's description, type, date and
 * device vehicle. Each nested column passes a string resource and a number to SortableColumn,
 * turns one Alarm field into cell text in getCellContent, and returns through getLesser a
 * comparator built once per column instance. Every comparator reads isAscendingOrdered at compare
 * time, so flipping the order needs no new comparator. Rows must be Alarm objects; any other type
 * fails with ClassCastException in the casts.
 */
package com.telrelor.objects;

import android.content.Context;

import velbevex.xtreme.R;
import velbevex.xtreme.UserData;

import com.telrelor.api.model.Alarm;
import com.telrelor.common.controls.extendedlist.SortableColumn;

import java.util.Comparator;

public class AlarmColumns
{
    /**
     * Description column; text fields are ordered with the collator inherited from SortableColumn
     * rather than String.compareTo.
     */
    public static class AlarmValueColumn extends SortableColumn
    {
        public AlarmValueColumn(Context newContext)
        {
            super(newContext, R.string.DEGER, 240);
        }

        @Override
        public String getCellContent(Object rowContent)
        {
            Alarm d = (Alarm) rowContent;
            return d.description;
        }

        /**
         * Created once per column instance and returned by getLesser, so every caller shares one
         * comparator.
         */
        public final Comparator<Object> lesser = new Comparator<Object>()
        {
            @Override
            public int compare(Object object1, Object object2)
            {
                Alarm d1 = (Alarm) object1;
                Alarm d2 = (Alarm) object2;
                // Descending swaps the two operands, giving the reverse of the ascending result.
                return isAscendingOrdered() ? collator.compare(d1.description, d2.description) : collator.compare(d2.description, d1.description);
            }
        };
        
        @Override
        public Comparator<Object> getLesser()
        {
            return lesser;
        }
    }
    
    /**
     * Type column, ordered by the same collator rule as the description column.
     */
    public static class AlarmTypeColumn extends SortableColumn
    {
        public AlarmTypeColumn(Context newContext)
        {
            super(newContext, R.string.TUR, 120);
        }

        @Override
        public String getCellContent(Object rowContent)
        {
            Alarm d = (Alarm) rowContent;
            return d.type;
        }

        public final Comparator<Object> lesser = new Comparator<Object>()
        {
            @Override
            public int compare(Object object1, Object object2)
            {
                Alarm d1 = (Alarm) object1;
                Alarm d2 = (Alarm) object2;
                return isAscendingOrdered() ? collator.compare(d1.type, d2.type) : collator.compare(d2.type, d1.type);
            }
        };
        
        @Override
        public Comparator<Object> getLesser()
        {
            return lesser;
        }
    }
    
    /**
     * Date column: cells show the date through UserData.shortDateFormat, but sorting uses the raw
     * millisecond value.
     */
    public static class AlarmDateColumn extends SortableColumn
    {
        public AlarmDateColumn(Context newContext)
        {
            super(newContext, R.string.TARIH, 120);
        }

        @Override
        public String getCellContent(Object rowContent)
        {
            Alarm d = (Alarm) rowContent;
            return UserData.shortDateFormat.dateToString(d.date);
        }
        
        public final Comparator<Object> lesser = new Comparator<Object>()
        {
            @Override
            public int compare(Object object1, Object object2)
            {
                Alarm d1 = (Alarm) object1;
                Alarm d2 = (Alarm) object2;
                
                // Compares the decimal text of each getTime() value; with 1000 and 1500 ms, "1000"
                // precedes "1500", so ascending puts the earlier alarm first. Ignoring case has no
                // effect on digit strings.
                return isAscendingOrdered() ? String.valueOf(d1.date.getTime()).compareToIgnoreCase(String.valueOf(d2.date.getTime())) : String
                        .valueOf(d2.date.getTime()).compareToIgnoreCase(String.valueOf(d1.date.getTime()));
            }
        };

        @Override
        public Comparator<Object> getLesser()
        {
            return lesser;
        }
    }
    
    /**
     * Vehicle column: reads the label through d.device, so every Alarm listed here needs a
     * non-null device.
     */
    public static class AlarmDeviceLabelColumn extends SortableColumn
    {
        public AlarmDeviceLabelColumn(Context newContext)
        {
            super(newContext, R.string.ARAC, 100);
        }

        @Override
        public String getCellContent(Object rowContent)
        {
            Alarm d = (Alarm) rowContent;
            return d.device.vehicle;
        }

        public final Comparator<Object> lesser = new Comparator<Object>()
        {
            @Override
            public int compare(Object object1, Object object2)
            {
                Alarm d1 = (Alarm) object1;
                Alarm d2 = (Alarm) object2;
                //isimleri sıralanıyor
                return isAscendingOrdered() ? collator.compare(d1.device.vehicle, d2.device.vehicle) : collator.compare(d2.device.vehicle,
                        d1.device.vehicle);
            }
        };
        
        @Override
        public Comparator<Object> getLesser()
        {
            return lesser;
        }
    }

}
