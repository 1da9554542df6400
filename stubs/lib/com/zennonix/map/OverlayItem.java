// Stand-in for the map SDK's overlay item: a keyed marker whose TOUCH listeners the MapView calls
// when a tap lands on its icon.
package com.zennonix.map;

import com.zennonix.event.EventListener;
import com.zennonix.event.EventSource;
import com.zennonix.event.EventType;
import com.zennonix.exception.APIException;
import com.zennonix.location.Position;

import java.util.ArrayList;

public class OverlayItem implements EventSource {
	public interface TouchEventListener extends EventListener {
		void onTouchEvent(EventSource source);
	}

	Position position;
	Icon icon;
	String key;
	String label;
	RotationTilt rotationTilt;
	private Object associatedObject;
	private final ArrayList<EventListener> touchListeners = new ArrayList<EventListener>();

	public OverlayItem(Position position, Icon icon, String key, RotationTilt rotationTilt) {
		this(position, icon, key, null, rotationTilt);
	}

	public OverlayItem(Position position, Icon icon, String key, String label, RotationTilt rotationTilt) {
		this.position = position;
		this.icon = icon;
		this.key = key;
		this.label = label;
		this.rotationTilt = rotationTilt;
	}

	public void setAssociatedObject(Object associatedObject) {
		this.associatedObject = associatedObject;
	}

	public Object getAssociatedObject() {
		return associatedObject;
	}

	public Position getPosition() {
		return position;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

	public Icon getIcon() {
		return icon;
	}

	public void addEventListener(int id, EventListener listener) throws APIException {
		if (!isSupportedEventListener(id, listener))
			throw new APIException("Unsupported listener for event " + id);
		touchListeners.add(listener);
	}

	public void removeAllEventListeners(int id) {
		if (id == EventType.TOUCH)
			touchListeners.clear();
	}

	public void removeEventListener(int id, EventListener listener) {
		if (id == EventType.TOUCH)
			touchListeners.remove(listener);
	}

	public boolean isSupportedEventListener(int id, EventListener listener) {
		return id == EventType.TOUCH && listener instanceof TouchEventListener;
	}

	boolean hasTouchListeners() {
		return !touchListeners.isEmpty();
	}

	void fireTouch() {
		for (EventListener listener : new ArrayList<EventListener>(touchListeners))
			((TouchEventListener) listener).onTouchEvent(this);
	}
}
