/*
 * Shows the device's own position as a single marker on a map. showCurrentLocation asks the system
 * for the best enabled provider and registers this object for updates; if there is none, it can
 * show a settings dialog and reports the services as off. Each fix goes through onLocationChanged
 * to updateLocation: the first one builds the overlay and centres the map on it, and later ones
 * move the same marker. hideCurrentLocation stops the updates and removes the overlay. The
 * listener, the system location manager and the overlay are the shared state these paths read and
 * reset.
 */
package com.telrelor.api.map.location;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import com.zennonix.exception.APIException;
import com.zennonix.location.Position;
import com.zennonix.map.Icon;
import com.zennonix.map.ItemizedOverlay;
import com.zennonix.map.OverlayItem;
import com.zennonix.map.RotationTilt;
import com.zennonix.util.XYInteger;
import com.telrelor.api.ApiData;
import com.telrelor.api.R;
import com.telrelor.api.map.VelbevexBaseMap;
import com.telrelor.api.map.listener.CurrentLocationListener;

public class CurrentLocationManager implements LocationListener, DialogInterface.OnClickListener
{
	/**
	 * The same name creates the overlay and is checked by hasOverlay, so both uses must stay
	 * equal.
	 */
	private static final String OVERLAY_NAME = "CURRENT_LOCATION";
	
	/**
	 * Applied only when the overlay is first created.
	 */
	private static final int DEFAULT_ZOOM = 17;
	
	/**
	 * A zero minimum time and a zero minimum distance let the provider deliver every fix it
	 * produces.
	 */
	private static final int MIN_LOCATION_UPDATE_TIME = 0;
	
	private static final int MIN_LOCATION_UPDATE_DISTANCE = 0;
	
	/**
	 * Assigned on every showCurrentLocation call, even when no updates end up requested.
	 * hideCurrentLocation clears it, and a null value means there is nothing to unregister.
	 */
	private LocationManager mLocationManager = null;
	
	private VelbevexBaseMap mMap = null;
	
	private CurrentLocationListener mListener = null;
	
	/**
	 * Created on the first fix and holding one item at index 0, which later fixes move.
	 */
	private ItemizedOverlay currentLocationOverlay = null;

	/**
	 * Zero means no custom icon, so the default drawable is used.
	 */
	private int mCurrentLocationIconDrawable = 0;
	
	public CurrentLocationManager (VelbevexBaseMap map)
	{
		this.mMap = map;
	}
	
	public void setListener(CurrentLocationListener listener)
	{
		this.mListener = listener;
	}
	
	public void showCurrentLocation(boolean showDialogAboutLocationSettings)
	{
		createLocationManager(showDialogAboutLocationSettings);
	}
	
	/**
	 * Returns the drawable id to use. For example, 0 gives the default and leaves the stored id
	 * alone, while a non-zero id is stored and returned. getCurrentLocationIcon passes the stored
	 * value back in. The icon is read only when the overlay is built, so a change shows after hide
	 * and show.
	 */
	public int setCurrentLocationIcon(int iconDrawable)
	{
		// zero selects the default icon without storing it
		if (iconDrawable == 0)
		{
			return R.drawable.mylocation_man;
		}
		else
		{
			mCurrentLocationIconDrawable = iconDrawable;
		}

		return mCurrentLocationIconDrawable;
	}
	
	public void hideCurrentLocation()
	{
		disposeLocationManager();
	}
	
	/**
	 * Becomes true only once the first fix has created the overlay, not right after
	 * showCurrentLocation.
	 */
	public boolean isShowingCurrentLocation()
	{
		return mMap.hasOverlay(OVERLAY_NAME);
	}
	
	private void createLocationManager(boolean showDialogAboutLocationSettings)
	{
		mLocationManager = (LocationManager)mMap.getContext().getSystemService(Context.LOCATION_SERVICE);
    	
		Criteria criteria = new Criteria();
		// An empty Criteria with enabledOnly set to true returns null when no provider is enabled.
		String bestProvider = mLocationManager.getBestProvider(criteria, true);
		
		// Updates are requested from an enabled provider: one other than passive, or passive too
		// when no dialog is wanted.
		if (bestProvider != null && (!bestProvider.equals(LocationManager.PASSIVE_PROVIDER) || !showDialogAboutLocationSettings))
		{
			if (mListener != null)
			{
				// The listener hears about the request before it is registered.
				mListener.onLocationRequested();
			}
			
			// Updates run on the application's main looper, so onLocationChanged touches the map
			// on that thread.
			mLocationManager.requestLocationUpdates(bestProvider, MIN_LOCATION_UPDATE_TIME, MIN_LOCATION_UPDATE_DISTANCE, this, ApiData.applicationContext.getMainLooper());
		}
		else
		{
			// Nothing is requested on this path, so no location callbacks follow until
			// showCurrentLocation is called again. The dialog shows only when it is wanted.
			if (showDialogAboutLocationSettings)
			{
				showSettingsDialog();
			}
			
			if (mListener != null)
			{
				// Reported whether or not the dialog was shown.
				mListener.onLocationServicesStatusChanged(false);
			}
		}
	}
	
	private void disposeLocationManager()
	{
		if (mLocationManager != null)
		{
			// Updates stop before the overlay goes, so no later fix can rebuild the marker during
			// removal.
			mLocationManager.removeUpdates(this);
			mLocationManager = null;
			
			// If hide is called before any fix, only the updates are removed.
			if (mMap.hasOverlay(OVERLAY_NAME))
			{
				mMap.getMapView().deleteOverlay(currentLocationOverlay);
				currentLocationOverlay = null;
				
				mMap.refresh();
			}
		}
	}
	
	@Override
	public void onLocationChanged(Location location)
	{
		// Null locations are ignored.
		if (location != null)
		{
			// An APIException while placing the marker skips onLocationResponse, and the exception
			// is swallowed.
			try
			{
				// Only latitude and longitude are used.
				updateLocation(new Position(location.getLatitude(), location.getLongitude()));
				
				if (mListener != null)
				{
					mListener.onLocationResponse();
				}
			}
			catch (APIException ex)
			{
				//do nothing
			}
		}
	}

	/**
	 * Provider changes after the request are not reported; services status is sent only when a
	 * request is attempted.
	 */
	@Override
	public void onProviderDisabled(String provider)
	{}

	@Override
	public void onProviderEnabled(String provider)
	{}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{}

	/**
	 * The first fix builds the overlay, and later fixes move item 0 and redraw.
	 */
	private void updateLocation(Position loc) throws APIException
	{
		if (currentLocationOverlay == null)
		{
			createOverlay(loc);
		}
		else
		{
			OverlayItem overlayItem = currentLocationOverlay.get(0);
			overlayItem.setPosition(loc);
			mMap.refresh();
		}
	}

	private void createOverlay(Position loc) throws APIException
	{
		currentLocationOverlay = new ItemizedOverlay(OVERLAY_NAME);
		mMap.getMapView().addOverlay(currentLocationOverlay);
		// A marker with an empty title, with its rotation and tilt referenced to the screen.
		OverlayItem overlayItem = new OverlayItem(loc, getCurrentLocationIcon(), "", new RotationTilt(RotationTilt.RotateReference.SCREEN, RotationTilt.TiltReference.SCREEN));
		currentLocationOverlay.addOverlayItem(overlayItem);
		
		// The map is re-centred at zoom 17 only on the first fix, and later fixes don't follow the
		// user.
		mMap.focusTo(DEFAULT_ZOOM, loc);
	}
	
	private Icon getCurrentLocationIcon()
	{
		Bitmap image = BitmapFactory.decodeResource(mMap.getContext().getResources(), setCurrentLocationIcon(mCurrentLocationIconDrawable), new BitmapFactory.Options());
		// The second pair is half the width and the full height, so a 40x60 bitmap gives (20, 60).
		return new Icon(image, new XYInteger(image.getWidth(), image.getHeight()), new XYInteger(image.getWidth() / 2, image.getHeight()));
	}

	/**
	 * This object handles both buttons, and the dialog can be cancelled.
	 */
	private void showSettingsDialog()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mMap.getContext());
 
		alertDialogBuilder.setTitle(R.string.UYARI);
		alertDialogBuilder.
			setMessage(R.string.KONUM_SERVISI_KAPALI)
			.setCancelable(true)
			.setNegativeButton(R.string.IPTAL, this)
			.setPositiveButton(R.string.AYARLAR,this);
 
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Only the positive button opens the system location settings. Coming back from settings
		// does not retry; showCurrentLocation must be called again.
		if (which == DialogInterface.BUTTON_POSITIVE)
        {
			mMap.getContext().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
	}
}
