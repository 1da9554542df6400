package com.telrelor.history;

import java.util.Calendar;
import java.util.Date;

public class HistoryLast3Days extends HistoryDateProcessor
{
    private static final long serialVersionUID = 22175467399052763L;

    public HistoryLast3Days(String newTitle)
    {
        super(newTitle);
    }

    @Override
    public Date getStartDate()
    {
        Calendar lCalendar = Calendar.getInstance();
        // Each call measures from the current time, like the hour windows.
        lCalendar.add(Calendar.DAY_OF_MONTH, -3);
        return lCalendar.getTime();
    }

}
