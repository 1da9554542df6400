/*
 * Wraps a FragmentManager so that each add, remove or replace is its own transaction, committed as
 * soon as it is built.
 */
package velbevex.xtreme;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.actionbarsherlock.app.SherlockFragment;

public class FragmentUtils {
	private FragmentManager mFragmentManager = null;

	//*********************************************************
	// Constructor
	//*********************************************************
	public FragmentUtils(FragmentManager fm)
	{
		mFragmentManager = fm;
	}

	public void addFragmentByContainerIdAndTag(SherlockFragment fragment, int containerId, String fragmentTag)
	{
		mFragmentManager.beginTransaction().add(containerId, fragment, fragmentTag).commit();
	}

	public void removeFragmentByTag(String tag)
	{
		// The fragment is looked up by tag at call time. commit only schedules the transaction, so
		// the removal happens after this method returns.
		mFragmentManager.beginTransaction().remove(mFragmentManager.findFragmentByTag(tag)).commit();
	}
	
	
	public void replaceFragment(int fragmentLayoutId, Fragment fg)
	{
		mFragmentManager.beginTransaction().replace(fragmentLayoutId, fg).commit();
	}
}
