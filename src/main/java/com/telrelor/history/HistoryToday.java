/*
 * Gives a start date of 00:00 on the current day: called at 15:40, getStartDate returns the same
 * day at 00:00:00.000.
 */
package com.telrelor.history;

import java.util.Calendar;
import java.util.Date;

public class HistoryToday extends HistoryDateProcessor
{
    private static final long serialVersionUID = 3172604958213376011L;

    public HistoryToday(String newTitle)
    {
        super(newTitle);
    }

    @Override
    public Date getStartDate()
    {
        Calendar lCalendar = Calendar.getInstance();
        // Midnight at the start of today, in the default time zone.
        lCalendar.set(Calendar.HOUR_OF_DAY, 0);
        lCalendar.set(Calendar.MINUTE, 0);
        lCalendar.set(Calendar.SECOND, 0);
        // Left out, the start would keep up to 999 ms from the current time.
        lCalendar.set(Calendar.MILLISECOND, 0);
        return lCalendar.getTime();
    }

}
