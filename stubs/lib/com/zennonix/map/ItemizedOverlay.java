// Stand-in for the map SDK's named group of overlay items; clustering settings are only kept.
package com.zennonix.map;

import java.util.ArrayList;

public class ItemizedOverlay {
	public enum OffsetReference { TOP_RIGHT, BOTTOM_LEFT }

	String name;
	final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
	boolean clustering;
	int clusterBackgroundColor;
	OffsetReference clusterTextOffsetReference;

	public ItemizedOverlay(String name) {
		this.name = name;
	}

	public void addOverlayItem(OverlayItem item) {
		items.add(item);
	}

	public int size() {
		return items.size();
	}

	public OverlayItem get(int index) {
		return items.get(index);
	}

	/** The first item with the given key, or null. */
	public OverlayItem getViaKey(String key) {
		for (OverlayItem item : items)
			if (key.equals(item.key))
				return item;
		return null;
	}

	public void remove(OverlayItem item) {
		items.remove(item);
	}

	public void clear() {
		items.clear();
	}

	public void setClustering(boolean clustering) {
		this.clustering = clustering;
	}

	public void setClusterBackgroundColor(int color) {
		clusterBackgroundColor = color;
	}

	public void setClusterTextOffsetRelativeTo(OffsetReference reference) {
		clusterTextOffsetReference = reference;
	}
}
