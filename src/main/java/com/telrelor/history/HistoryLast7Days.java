package com.telrelor.history;

import java.util.Calendar;
import java.util.Date;

public class HistoryLast7Days extends HistoryDateProcessor
{
    private static final long serialVersionUID = 51742757264456447L;

    public HistoryLast7Days(String newTitle)
    {
        super(newTitle);
    }

    @Override
    public Date getStartDate()
    {
        Calendar lCalendar = Calendar.getInstance();
        // Each call measures from the current time, like the hour windows.
        lCalendar.add(Calendar.DAY_OF_MONTH, -7);
        return lCalendar.getTime();
    }

}
