package com.telrelor.gui.slidingmenu;

import android.graphics.drawable.Drawable;

/**
 * Arventro Xtreme uygulamasında uygulama içi menü için oluşturulan liste item modeli
 * 
 *
 */
public class SlidingMenuItem {
	
	public String tag 		= null;
	/**
	 * icon stays null when only the tag constructor is used; tag holds the shown title.
	 */
	public Drawable icon 	= null;
	
	/**
	 * Constructor
	 * @param tag Menü elemanı başlığı
	 */
	public SlidingMenuItem(String tag) {
		this.tag = tag;
	}
	
	/**
	 * Constructor
	 * @param tag Menü elemanı başlığı
	 * @param icon Menü elemanı ikonu
	 */
	public SlidingMenuItem(String tag, Drawable icon) {
		this.tag = tag;
		this.icon = icon;
	}
}
