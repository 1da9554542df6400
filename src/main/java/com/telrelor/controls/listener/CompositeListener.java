/*
 * Fans one item click out to every registered listener, calling them in registration order with
 * the same arguments. Listeners are never removed, and a listener registered twice runs twice.
 */
package com.telrelor.controls.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CompositeListener implements OnItemClickListener {

	private List<OnItemClickListener> registeredListeners = new ArrayList<OnItemClickListener>();

	/**
	 * Olay dinleyicisini kaydeder.
	 * 
	 * @param listener
	 */
	public void registerListener(OnItemClickListener listener) {
		this.registeredListeners.add(listener);
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		for (OnItemClickListener listener : this.registeredListeners) {
			// An exception from one listener stops the ones after it.
			listener.onItemClick(parent, view, position, id);
		}
	}
}
