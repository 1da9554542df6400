/*
 * Holds one name/value pair for a detail row, plus a random UUID string fixed at construction.
 */
package velbevex.xtreme;

import java.util.UUID;

public class DetailListDeviceColumns {
	
	//******************************************************************
	// Member Variables
	//******************************************************************	
	private String mColumnName = null;
	private String mColumnValue = null;
	private String mUniqueName = null;
	
	
	public DetailListDeviceColumns(
			String ColumnName,
			String ColumnValue
			)
	{
		this.setColumnName(ColumnName);
		this.setColumnValue(ColumnValue);
		// Changing the name or value later never changes this id, and DetailsListAdapter compares
		// it with selectedItem to find the highlighted row.
		mUniqueName = UUID.randomUUID().toString();
	}

	public String getUniqueName()
	{
		return mUniqueName;
	}
	public String getColumnName() {
		return mColumnName;
	}
	public void setColumnName(String columnName) {
		this.mColumnName = columnName;
	}
	public String getColumnValue() {
		return mColumnValue;
	}
	public void setColumnValue(String columnValue) {
		this.mColumnValue = columnValue;
	}
}
