/*
 * Pairs an action bar menu item with a default-visibility flag and sets visibility either directly
 * or relative to that default.
 */
package velbevex.xtreme;

import com.actionbarsherlock.view.MenuItem;

public class MenuItemObject {
	private MenuItem mItemInstance = null;
	private boolean mDefaultVisibility = false;
	
	//***********************
	// Constructor
	//***********************
	public MenuItemObject(MenuItem item, boolean defaultState)
	{
		this.mItemInstance = item;
		this.mDefaultVisibility = defaultState;
	}
	
	public void setVisibility(boolean state)
	{
		mItemInstance.setVisible(state);
		return;
	}
	
	public void setItemInstanceVisibility(boolean state)
	{
		// With default visibility true, passing true hides the item and passing false shows it.
		// With default false, the state is applied unchanged.
		mItemInstance.setVisible(getSelectedState(state));
	}
	
	public boolean getDefaultVisibility()
	{
		return mDefaultVisibility;
	}
	
	// Inverts the given state when the item is visible by default
	private boolean getSelectedState(boolean state)
	{
		boolean result = state;
		if (this.mDefaultVisibility)
			result = (!state) ? true : false;
		return result;
	}

}
