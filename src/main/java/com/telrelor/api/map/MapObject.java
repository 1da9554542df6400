/*
 * Serializable base for items on the map, holding an id, a label, a position, an icon id, a course
 * and selected, hidden and dirty flags. Setting a position marks the map coordinates dirty, and no
 * method in this class clears that flag. Valid content needs only a position.
 */
package com.telrelor.api.map;

import com.zennonix.location.Position;

import java.io.Serializable;

public abstract class MapObject implements Serializable {

	private static final long serialVersionUID = -1513536655331549291L;

	public static final int DISAPPEAR_ICON_ID = -99999;

	private String mUniqueId = null;
	private String mLabelText = null;
	private Position mPosition = null;
	private boolean mSelected = false;
	private boolean mMapDirty = false;
	private boolean mHidden = false;
	private int mIconId = 0;
	/**
	 * NaN until setCourse is called; it can also be written directly, since the field is public.
	 */
	public float mCourse = Float.NaN;

	public Position getPosition() {
		// Returns a fresh Position built from lat and lon, so changes to it don't reach the stored
		// one; setPosition, by contrast, keeps the caller's reference.
		return mPosition == null ? null : new Position(mPosition.getLat(), mPosition.getLon());
	}

	public void setPosition(Position position) {
		mPosition = position;
		mMapDirty = true;
	}

	public void setMapCoordDirty() {
		mMapDirty = true;
	}

	public boolean isMapCoordDirty() {
		return mMapDirty;
	}

	public void setSelected(boolean selected) {
		mSelected = selected;
	}

	public boolean isSelected() {
		return mSelected;
	}

	public void setHidden(boolean hidden) {
		mHidden = hidden;
	}

	public boolean isHidden() {
		return mHidden;
	}

	public void setIconId(int iconId) {
		mIconId = iconId;
	}

	public int getIconId() {
		return mIconId;
	}

	public void setUniqueId(String uniqueId) {
		mUniqueId = uniqueId;
	}

	public String getUniqueId() {
		return mUniqueId;
	}

	public void setLabelText(String labelText) {
		mLabelText = labelText;
	}

	public String getLabelText() {
		return mLabelText;
	}
	
	public void setCourse(float course){
		mCourse = course;
	}
	
	public float getCourse(){
		return mCourse;
	}

	public boolean isContentValid() {
		return mPosition != null;
	}
}
