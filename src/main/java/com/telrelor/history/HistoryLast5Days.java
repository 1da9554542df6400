package com.telrelor.history;

import java.util.Calendar;
import java.util.Date;

public class HistoryLast5Days extends HistoryDateProcessor
{
    private static final long serialVersionUID = 36959112331754605L;

    public HistoryLast5Days(String newTitle)
    {
        super(newTitle);
    }

    @Override
    public Date getStartDate()
    {
        Calendar lCalendar = Calendar.getInstance();
        // Each call measures from the current time, like the hour windows.
        lCalendar.add(Calendar.DAY_OF_MONTH, -5);
        return lCalendar.getTime();
    }

}
