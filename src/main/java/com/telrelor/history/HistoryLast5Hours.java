/*
 * Start-date choice five hours back, computed fresh from the current time at each getStartDate
 * call.
 */
package com.telrelor.history;

import java.util.Calendar;
import java.util.Date;

public class HistoryLast5Hours extends HistoryDateProcessor
{
    private static final long serialVersionUID = -5650986723989334678L;

    public HistoryLast5Hours(String newTitle)
    {
        super(newTitle);
    }

    @Override
    public Date getStartDate()
    {
        Calendar lCalendar = Calendar.getInstance();
        // Example: at 04:00 this yields 23:00 on the previous day.
        lCalendar.add(Calendar.HOUR_OF_DAY, -5);
        return lCalendar.getTime();
    }

}
