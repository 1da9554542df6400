/*
 * One CAN bus reading: a value with its date.
 */
package com.telrelor.api.model;

import java.util.Date;

public class CanbusInfo
{
	private Date canbusDate = null;

	/**
	 * NaN, like a null date, marks a reading that was never set.
	 */
	private float canbusValue = Float.NaN;

	public Date getCanbusDate()
	{
		return canbusDate;
	}

	public void setCanbusDate(Date canbusDate)
	{
		this.canbusDate = canbusDate;
	}

	public float getCanbusValue()
	{
		return canbusValue;
	}

	public void setCanbusValue(float canbusValue)
	{
		this.canbusValue = canbusValue;
	}
}
