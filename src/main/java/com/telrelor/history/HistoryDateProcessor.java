/*
 * Abstract, serializable start-date choice: the title passed to the constructor is what toString
 * returns, while each subclass computes getStartDate on demand.
 */
package com.telrelor.history;

import java.io.Serializable;
import java.util.Date;

public abstract class HistoryDateProcessor implements Serializable
{
    private static final long serialVersionUID = -2338609879493740584L;
    
    private String mTitle = null;
    
    public HistoryDateProcessor(String newTitle)
    {
        mTitle = newTitle;
    }
    
    @Override
    public String toString()
    {
        return mTitle;
    }
    
    /**
     * Bildirmek istenen tarih.
     */
    public abstract Date getStartDate();
    
}
