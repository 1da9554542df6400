/*
 * Start-date choice one hour back, recomputed from the current time on each getStartDate call.
 */
package com.telrelor.history;

import java.util.Calendar;
import java.util.Date;

public class HistoryLast1Hour extends HistoryDateProcessor
{
    private static final long serialVersionUID = 6295923169260292025L;

    public HistoryLast1Hour(String newTitle)
    {
        super(newTitle);
    }

    @Override
    public Date getStartDate()
    {
        Calendar lCalendar = Calendar.getInstance();
        // Subtraction crosses midnight, so 00:30 yields 23:30 of the previous day.
        lCalendar.add(Calendar.HOUR_OF_DAY, -1);
        return lCalendar.getTime();
    }

}
