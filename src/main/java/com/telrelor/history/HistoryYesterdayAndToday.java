/*
 * Gives a start date of 00:00 on the day before the current one, covering yesterday and today so
 * far. Called on the first of a month, it returns midnight of the previous month's last day, since
 * Calendar.add rolls the month back.
 */
package com.telrelor.history;

import java.util.Calendar;
import java.util.Date;

public class HistoryYesterdayAndToday extends HistoryDateProcessor
{
    private static final long serialVersionUID = -5427719023166410938L;

    public HistoryYesterdayAndToday(String newTitle)
    {
        super(newTitle);
    }

    @Override
    public Date getStartDate()
    {
        Calendar lCalendar = Calendar.getInstance();
        // Midnight at the start of yesterday, in the default time zone.
        lCalendar.add(Calendar.DAY_OF_MONTH, -1);
        lCalendar.set(Calendar.HOUR_OF_DAY, 0);
        lCalendar.set(Calendar.MINUTE, 0);
        lCalendar.set(Calendar.SECOND, 0);
        lCalendar.set(Calendar.MILLISECOND, 0);
        return lCalendar.getTime();
    }

}
