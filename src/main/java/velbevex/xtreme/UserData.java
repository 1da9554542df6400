/*
 * Holds process-wide statics: two shared date formats and the application Context.
 */
package velbevex.xtreme;

import android.content.Context;

import com.telrelor.api.util.DateFormat;

public class UserData {

	public static final DateFormat shortDateFormat = new DateFormat("HH:mm:ss");
	
	public static final DateFormat fullDateFormat = new DateFormat("dd.MM.yyyy HH:mm:ss");
	
	/**
	 * Must be set before UserPreference is first used, because its static initializer reads it.
	 */
	public static Context applicationContext = null;

}
