package com.telrelor.api.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.zennonix.event.EventSource;
import com.zennonix.exception.APIException;
import com.zennonix.map.Icon;
import com.zennonix.map.ItemizedOverlay;
import com.zennonix.map.MapView;
import com.zennonix.map.OverlayItem;
import com.zennonix.map.RotationTilt;
import com.zennonix.util.XYInteger;
import com.telrelor.api.ApiData;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.map.listener.BaseMapListener;
import com.telrelor.api.model.Device;

import java.util.Enumeration;

/**
 * This class have devices operations.
 */
public class VelbevexDevicesOverlay extends ItemizedOverlay implements OverlayItem.TouchEventListener {
    /* Constants */
	protected static final String NAME_DEVICESOVERLAY = "Devices";
	/**
	 * Action string the receiver below listens for. Any broadcast carrying it reports "nothing
	 * selected" to the listener.
	 */
	public static final String KEY_MAPOBJECTFILTER = "com.velbevex.api.MAP_OBJECT_FILTER";
	/**
	 * Zoom level used whenever the map is centered on a single device.
	 */
	public static final int SELECTED_MAP_OBJECT_ZOOM = 16;

	protected static final int CLUSTER_BGCOLOR = Color.GRAY;

	/* Fields */
	private Context mContext = null;
	private VelbevexIconManager mIconManager = null;
	private VelbevexBaseMap mVelbevexMap = null;
	private BaseMapListener mMapListener = null;

	/* Gets */
	public VelbevexIconManager getIconManager() {
		return mIconManager;
	}

	/* Sets */
	public void setMapListener(BaseMapListener baseMapListener) {
		this.mMapListener = baseMapListener;
	}

	/**
	 * Only passes the overlay name to ItemizedOverlay. The public constructor chains through it
	 * before setting the fields.
	 */
	private VelbevexDevicesOverlay(String name) throws APIException {
		super(name);
	}

	/**
	 * Constructor
	 *
	 * @param context
	 * @param velbevexMap
	 * @throws APIException
	 */
	public VelbevexDevicesOverlay(Context context, VelbevexBaseMap velbevexMap) throws APIException {
		this(NAME_DEVICESOVERLAY);

		/* Set field */
		this.mContext = context;
		this.mIconManager = new VelbevexIconManager(context);
		this.mVelbevexMap = velbevexMap;

		/* Add and refresh overlays */
		this.addOverlays();

		/* set receiver */
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(KEY_MAPOBJECTFILTER);
		// The receiver stays registered for the overlay's lifetime, so close() has to run once for
		// every constructed overlay.
		context.registerReceiver(this.mapObjectSelectedReceiver, intentFilter);
	}

	/**
	 * When adding a map to layout should be close
	 */
	public void close() {
		if (this.mContext != null) {
			this.mContext.unregisterReceiver(this.mapObjectSelectedReceiver);
		}
	}

	/**
	 * Clustering is off, so each device keeps its own icon. This also attaches the overlay to the
	 * map view, which means constructing the overlay shows it.
	 */
	protected void addOverlays() throws APIException {
		/* Show devices */
		this.setClusterTextOffsetRelativeTo(OffsetReference.BOTTOM_LEFT);
		this.setClusterBackgroundColor(CLUSTER_BGCOLOR);
		this.setClustering(false);
		this.mVelbevexMap.getMapView().addOverlay(this);
		this.mVelbevexMap.refresh();
	}

	/* Hide device overlay */
	public void hideDevice(String uniqueId) {
		// The hidden flag is set even when the device has no item, so setOverlayItem will not add
		// one for it later. An unknown id does nothing.
		Device device = GroupFactory.getAllDevicesGroup().getDevice(uniqueId);
		if (device == null) {
			return;
		}
		OverlayItem overlayItem = getViaKey(device.getUniqueId());
		device.setHidden(true);

		if (overlayItem != null) {
			this.remove(overlayItem);

			this.mVelbevexMap.refresh();
		}
	}

	/* Hide or remove all devices at overlay */
	public void hideAllDevices() {
		// Removes every item from the overlay, then marks the all-devices group hidden.
		this.clear();
		GroupFactory.getAllDevicesGroup().setHidden(true);
	}

	/**
	 * Selects only devices that already have an item. A device without a position never gets one.
	 * An unknown id does nothing.
	 */
	public void setDeviceSelected(String uniqueId) {
		Device device = GroupFactory.getAllDevicesGroup().getDevice(uniqueId);
		if (device == null) {
			return;
		}
		OverlayItem overlayItem = getViaKey(device.getUniqueId());

		if (overlayItem != null) {
			/* Select device. */
			selectOverlayItem(overlayItem);
		}

	}

	/* Shows device if already hided */
	public void showDevice(String uniqueId) throws APIException {
		Device device = GroupFactory.getAllDevicesGroup().getDevice(uniqueId);
		if (device != null) {
			device.setHidden(false);
			// The device is unhidden first. Only devices with a position get an item here.
			addOverlayItemIfHasLonLat(device);

			/* Focus device on screen */
			focusDevice(uniqueId);
		}
	}

	/**
	 * Does nothing for an unknown id or for a device without a position.
	 */
	public void focusDevice(String uniqueId) throws APIException {
		Device device = GroupFactory.getAllDevicesGroup().getDevice(uniqueId);
		if (device != null) {
			if (device.getPosition() != null) {
				mVelbevexMap.focusTo(SELECTED_MAP_OBJECT_ZOOM, device.getPosition());
			}
		}
	}

	public void initDevices() {
		/* Get the devices and add overlays of devices to map */
		Enumeration<MapObject> enums = GroupFactory.getSelectedGroup().enumerate();
		this.clear();
		while (enums.hasMoreElements()) {
			Device device = (Device) enums.nextElement();
			addOverlayItemIfHasLonLat(device);
		}
	}

	/**
	 * Does nothing when no device is selected or it has no position. Focus errors are ignored.
	 */
	public void focusSelectedDevice() {
		if (ApiData.selectedDevice != null) {
			if (ApiData.selectedDevice.getPosition() != null) {
				try {
					mVelbevexMap.focusTo(SELECTED_MAP_OBJECT_ZOOM, ApiData.selectedDevice.getPosition());
				} catch (APIException e) {
				}
			}
		}
	}


	public void focusDevices() {
		try {
			// Fits the map to this overlay's items. Failures are ignored.
			this.mVelbevexMap.getMapView().focusItemizedOverlay(this);
		} catch (APIException e) {
		}
	}

	/**
	 * Objects without a position are skipped, and APIException is swallowed.
	 */
	protected void addOverlayItemIfHasLonLat(MapObject device) {
		try {
			/* Check the device has location informations or not */
			if (device.getPosition() != null) {

				/* Add overlay to device */
				this.addOverlayItem(device);
			}
		} catch (APIException e) {
		}
	}

	/**
	 * Objects with icon id -99999 never get an item. setOverlayItem removes an existing item in
	 * that case.
	 */
	public void addOverlayItem(MapObject device) throws APIException {
		/* Check the device has operator or not */
		if (device.getIconId() != MapObject.DISAPPEAR_ICON_ID) {
			// The icon rotates with the map and tilts with the screen.
			RotationTilt rotationTilt = new RotationTilt(RotationTilt.RotateReference.MAP,
					RotationTilt.TiltReference.SCREEN);

			/* Create icon image */
			Bitmap iconImage = this.mIconManager.createIconImage(device);

			/* Set icon */
			Icon icon = new Icon(iconImage);

			/* Set overlay item */
			OverlayItem overlayItem = new OverlayItem(null, icon, device.getUniqueId(), device.getLabelText(), rotationTilt);
			// Handlers read the object back from the item. selectOverlayItem casts it to Device.
			overlayItem.setAssociatedObject(device);
			// Touches on a device's item arrive at onTouchEvent below.
			if (device instanceof Device) {
				overlayItem.addEventListener(MapView.EventType.TOUCH, this);
			}

			/* Update overlay item */
			this.updateOverlayItem(iconImage, overlayItem, device);

			/* Add overlay to map */
			this.addOverlayItem(overlayItem);
		}
	}

	private void updateOverlayItem(Bitmap iconImage, OverlayItem overlayItem, MapObject device) throws APIException {
		/* Update overlay item position, icon image */
		/* Update position */
		overlayItem.setPosition(device.getPosition());

		/* Update image, size and offset */
		overlayItem.getIcon().setImage(iconImage);
		overlayItem.getIcon().setSize(new XYInteger(iconImage.getWidth(), iconImage.getHeight()));
		// A half-size offset centres the bitmap on the position. For example, a 60x60 icon gets
		// offset (30,30).
		overlayItem.getIcon().setOffset(new XYInteger(iconImage.getWidth() / 2, iconImage.getHeight() / 2));
	}

	/**
	 * The bitmap is rebuilt from the object's current selection, course and state. Call this after
	 * any of those change.
	 */
	private void updateOverlayItem(OverlayItem overlayItem, MapObject device) throws APIException {

		/* Check item and map object are available */
		if (overlayItem != null && device != null) {

			/* Update icon image */
			Bitmap iconImage = this.mIconManager.createIconImage(device);

			/* Update overlay item position, icon image */
			this.updateOverlayItem(iconImage, overlayItem, device);
		} else {
			Log.e("updateOverlayItem", "item or mapObject is null");
		}
	}

	/**
	 * Devices are checked against the selected group and reported to the listener. Other objects
	 * are updated by key in any group. The map is always refreshed.
	 */
	public void updateMapObject(MapObject mapObject) throws APIException {
		if (mapObject instanceof Device) {
			Device device = (Device) mapObject;
			checkDeviceState(device);

			if (this.mMapListener != null) {
				this.mMapListener.onDeviceUpdated(device);
			}
		} else {
			OverlayItem overlay = this.getViaKey(mapObject.getUniqueId());
			this.setOverlayItem(overlay, mapObject);
		}

		/* Refresh the map screen */
		this.mVelbevexMap.refresh();
	}

	/**
	 * A device that is no longer in the selected group loses its item, even if it is not hidden.
	 */
	private void checkDeviceState(Device device) throws APIException {
		OverlayItem overlay = this.getViaKey(device.getUniqueId());

		if (GroupFactory.getSelectedGroup().contains(device)) {
			/* Set overlay item */
			this.setOverlayItem(overlay, device);

		} else {
			/*
			 * Device does not exist in selected group(changed) then remove the
			 * overlay
			 */
			if (overlay != null) {
				this.remove(overlay);
			}
		}

		/* Refresh the map screen */
		this.mVelbevexMap.refresh();
	}

	/**
	 * Three cases: icon id -99999 with an item removes the item, an existing item is redrawn, and
	 * no item adds one unless the object is hidden.
	 */
	private void setOverlayItem(OverlayItem overlay, MapObject device) throws APIException {
		if (device.getIconId() == MapObject.DISAPPEAR_ICON_ID && overlay != null) {
			this.remove(overlay);
		} else if (overlay != null) {
			/* Update device overlay */
			updateOverlayItem(overlay, device);
		} else {
			if (!device.isHidden()) {
				/* Add device overlay */
				addOverlayItem(device);
			}
		}
	}

	/******************************************************************************
	 * BroadcastReceiver : mapObjectSelectedReceiver
	 * *****************************************************************************
	 */
	private BroadcastReceiver mapObjectSelectedReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Passes a null item and leaves ApiData.selectedDevice unchanged.
			if (mMapListener != null) {
				mMapListener.onMapObjectSelected(false, null);
			}
		}
	};

	/** Event On Item Touch (Overlays) */
	@Override
	public void onTouchEvent(EventSource source) {
		// Only OverlayItems register this listener, so the cast holds.
		OverlayItem overlayItem = (OverlayItem) source;
		/* call select overlay item method function */
		selectOverlayItem(overlayItem);
	}

	/**
	 * The old selection is cleared first, so the listener sees false and then true. Touching the
	 * selected item again unselects it and then reselects it.
	 */
	private void selectOverlayItem(OverlayItem overlayItem) {
		/* Unselect previous selected overlay */
		unselectOverlayItem();

		/* Select new and update icon and refresh screen */
		ApiData.selectedDevice = (Device) overlayItem.getAssociatedObject();
		// The associated object must be a Device.
		ApiData.selectedDevice.setSelected(true);

		try {
			updateOverlayItem(overlayItem, (MapObject) overlayItem.getAssociatedObject());
			this.mVelbevexMap.refresh();
		} catch (APIException e) {
			/* Just log, no action */
			Log.e("selectOverlayItem", e.getMessage());
		}

		if (this.mMapListener != null) {
			this.mMapListener.onMapObjectSelected(true, overlayItem);
		}
	}

	/**
	 * The map is refreshed even when nothing was selected. selectedDevice is nulled before the
	 * listener is told.
	 */
	public void unselectOverlayItem() {
		/* Unselect previous selected overlay item and update icon and refresh screen */
		if (ApiData.selectedDevice != null) {
			ApiData.selectedDevice.setSelected(false);
			OverlayItem prevOverlayItem = this.getViaKey(ApiData.selectedDevice.getUniqueId());
			if (prevOverlayItem != null) {
				try {
					updateOverlayItem(prevOverlayItem, (MapObject) prevOverlayItem.getAssociatedObject());
				} catch (APIException e) {
					e.printStackTrace();
				}
			}

			ApiData.selectedDevice = null;

			if (this.mMapListener != null) {
				this.mMapListener.onMapObjectSelected(false, prevOverlayItem);
			}
		}

		this.mVelbevexMap.refresh();
	}
}
