/*
 * A map view that centres itself on the configured initial area, creates a device overlay on that
 * map and, unless told not to, fills it from the selected device group. The public device calls
 * (focus, show, hide, select, change group) all pass straight to that one overlay. A touch on the
 * map clears the current selection. Observed MapObject updates are handed to the overlay and the
 * map recentres on a selected object. Detaching the view closes the overlay so its broadcast
 * receiver is unregistered.
 */
package com.telrelor.api.map;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;

import com.zennonix.event.EventSource;
import com.zennonix.exception.APIException;
import com.zennonix.location.Position;
import com.telrelor.api.ApiData;
import com.telrelor.api.R;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.map.listener.BaseMapListener;
import com.telrelor.api.map.util.ClosestZoom;
import com.telrelor.api.model.DeviceGroup;

import java.util.Observable;

public class VelbevexMap extends VelbevexBaseMap {
    protected static final int INITIAL_SCREEN_ZOOM = 6;
    protected static final boolean DEFAULT_INITDEVICES = true;
    protected VelbevexDevicesOverlay mVelbevexDevicesOverlay = null;

    public VelbevexMap(Context context) {
        super(context);
        // With no XML attributes there is nothing to read, so devices are always loaded here
        // because DEFAULT_INITDEVICES is true.
        init(DEFAULT_INITDEVICES);
    }

    public VelbevexMap(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The showDevices attribute decides whether devices are loaded; a missing attribute falls
        // back to true.
        init(attrs);
    }

    public VelbevexMap(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * The map is centred before the overlay is created. If a step throws, the exception is
     * printed; a failed centring still leaves the overlay created.
     */
    protected void init(boolean initDevices) {
        try {
            /* Init center point */
            setCenter();
        } catch (APIException e) {
            e.printStackTrace();
        }

        try {
            this.mVelbevexDevicesOverlay = new VelbevexDevicesOverlay(getContext(), this);

            // initDevices clears the overlay, then adds an item for each device of the selected
            // group that has a position.
            if (initDevices) {
                this.mVelbevexDevicesOverlay.initDevices();
            }
        } catch (APIException e) {
            e.printStackTrace();
        }
    }

    protected void init(AttributeSet attrs) {
        // The boolean is read before init runs and before recycle, so releasing the TypedArray
        // afterwards cannot affect the value passed on.
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.Device);
        boolean showDevicesOverlay = a.getBoolean(R.styleable.Device_showDevices, DEFAULT_INITDEVICES);

        init(showDevicesOverlay);

        a.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The field stays null if creating the overlay threw in init.
        if (this.mVelbevexDevicesOverlay != null) {
            // close unregisters the broadcast receiver that the overlay's constructor registered
            // on this context; without it the receiver would stay registered after the view is
            // gone.
            this.mVelbevexDevicesOverlay.close();
        }

        super.onDetachedFromWindow();
    }

    /* Centers on the initial position with the zoom closest to the initial width in meters */
    private void setCenter() throws APIException {
        // The width is the display size in pixels, and the zoom comes from ClosestZoom, given the
        // configured width in meters, the initial latitude and that pixel width.
        int iMapSizeX = this.getMapView().getDisplaySize().x;
        double avgLat = ApiData.getInitialMapScreen().getLat();
        int mapSizeInMeters = (int) ApiData.getInitialMapScreenZoomMeters();
        int iClosestZoom = ClosestZoom.getClosestZoom(mapSizeInMeters, avgLat, iMapSizeX);
        this.getMapView().centerOnPosition(ApiData.getInitialMapScreen(), iClosestZoom);
    }

    @Override
    public void setListener(BaseMapListener baseMapListener) {
        super.setListener(baseMapListener);
        // The overlay raises the selection and device-update callbacks itself, so it must get the
        // same listener as the base map.
        this.mVelbevexDevicesOverlay.setMapListener(baseMapListener);
    }

    public void focusDevice(String uniqueId) throws APIException {
        /* Make focus method */
        this.mVelbevexDevicesOverlay.focusDevice(uniqueId);
    }

    public void focusSelectedDevice() {
        this.mVelbevexDevicesOverlay.focusSelectedDevice();
    }

    public void focusDevices() {
        this.mVelbevexDevicesOverlay.focusDevices();
    }

    /* Change selected group and show its devices */
    public void changeSelectedGroup(DeviceGroup selectedGroup) {
        if (selectedGroup != null) {
            // The old selection is cleared by hand because initDevices rebuilds every item and
            // would not reset the device's selected flag.
            if (ApiData.selectedDevice != null) {
                ApiData.selectedDevice.setSelected(false);
                ApiData.selectedDevice = null;
            }

            GroupFactory.setSelectedGroup(selectedGroup);

            this.mVelbevexDevicesOverlay.initDevices();
            // focusDevices fits the view to the items just rebuilt for the new group.
            this.focusDevices();
        }
    }

    /* Shows device if already hided */
    public void showDevice(String uniqueId) throws APIException {
        this.mVelbevexDevicesOverlay.showDevice(uniqueId);
    }

    /* Hide device overlay */
    public void hideDevice(String uniqueId) {
        this.mVelbevexDevicesOverlay.hideDevice(uniqueId);
    }

    /* Hide or remove all devices at overlay */
    public void hideAllDevices() {
        this.mVelbevexDevicesOverlay.hideAllDevices();
    }

    public void setDeviceSelected(String uniqueId) {
        this.mVelbevexDevicesOverlay.setDeviceSelected(uniqueId);
    }

    /*********************************
     * Listeners
     *********************************/
    @Override
    public void onTouchEvent(EventSource source, Position point) {
        // Through the overlay this resets the selected device's icon, notifies the listener with
        // false and refreshes the map, even when nothing was selected.
        this.mVelbevexDevicesOverlay.unselectOverlayItem();
    }

    @Override
    protected void mapUpdate(Observable observable, Object data) {
        try {
            // Only MapObject payloads matter; any other update data is ignored.
            if (data instanceof MapObject) {
                MapObject mapObject = (MapObject) data;
                this.mVelbevexDevicesOverlay.updateMapObject(mapObject);

                // The map recentres only after the overlay has redrawn the item, so a selected
                // object stays in view as it moves.
                if (mapObject.isSelected()) {
                    getMapView().centerOnPosition(mapObject.getPosition());
                }
            }
        } catch (APIException e) {
            /* Just log, no action */
            Log.d("mapUpdate", e.getMessage());
        }
    }
}
