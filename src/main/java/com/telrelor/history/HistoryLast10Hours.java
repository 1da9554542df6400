/*
 * Start-date choice ten hours back: every getStartDate call reads the current time and subtracts
 * ten hours, so the result moves with the clock.
 */
package com.telrelor.history;

import java.util.Calendar;
import java.util.Date;

public class HistoryLast10Hours extends HistoryDateProcessor
{

    private static final long serialVersionUID = 2071660086683327698L;

    public HistoryLast10Hours(String newTitle)
    {
        super(newTitle);
    }

    @Override
    public Date getStartDate()
    {
        Calendar lCalendar = Calendar.getInstance();
        lCalendar.add(Calendar.HOUR_OF_DAY, -10);
        return lCalendar.getTime();
    }

}
