/*
 * Start-date choice three hours back, recomputed from the current time whenever getStartDate runs.
 */
package com.telrelor.history;

import java.util.Calendar;
import java.util.Date;

public class HistoryLast3Hours extends HistoryDateProcessor
{
    private static final long serialVersionUID = 7726482902144511555L;

    public HistoryLast3Hours(String newTitle)
    {
        super(newTitle);
    }

    @Override
    public Date getStartDate()
    {
        Calendar lCalendar = Calendar.getInstance();
        // Borrowing crosses day boundaries: 02:00 minus three hours gives 23:00 the day before.
        lCalendar.add(Calendar.HOUR_OF_DAY, -3);
        return lCalendar.getTime();
    }

}
