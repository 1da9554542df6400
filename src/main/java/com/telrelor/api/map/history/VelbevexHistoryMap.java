/*
 * Map view that replays a device's recorded history point by point. requestDeviceHistory asks the
 * client for data, and onHistoryDataReceived stores it, informs the listener and centers on the
 * first point. play posts a delayed message for the next index through HistoryViewHandler; each
 * handled message pans the map under a marker image fixed at the view's center, reports the point
 * and schedules the next, until the index runs past the data. The delay comes from mSpeedSet at
 * mSpeedIndex, and the window stays awake during playback when mKeepScreenOn is set.
 */
package com.telrelor.api.map.history;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennonix.event.EventSource;
import com.zennonix.exception.APIException;
import com.zennonix.location.Position;
import com.telrelor.api.ApiData;
import com.telrelor.api.R;
import com.telrelor.api.client.OnHistoryDataListener;
import com.telrelor.api.data.HistoryData;
import com.telrelor.api.map.VelbevexDevicesOverlay;
import com.telrelor.api.map.VelbevexMap;
import com.telrelor.api.map.MapObject;
import com.telrelor.api.model.Device;

import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Vector;

public class VelbevexHistoryMap extends VelbevexMap implements OnHistoryDataListener {

	private static final String KEY_DATA = "historyData";
	private static final String KEY_INDEX = "objectIndex";
	private static final boolean SHOW_MARKER_ON_NEWLAYER = true;

	private OnHistoryDataListener mHistoryDataListener = null;

	private Vector<HistoryData> mHistoryData = null;

	private boolean mIsPlaying = false;
	/**
	 * Index of the last point shown; play resumes from the next one. The first play after data
	 * arrives therefore starts at index 1, since focusFirstDevicePosition already showed index 0.
	 */
	private int mCounter = 0;
	private Handler mHistoryViewHandler = null;

	/**
	 * Delays in milliseconds between steps, ascending in the default set, so a lower index plays
	 * faster.
	 */
	private List<Long> mSpeedSet = null;

	private int mSpeedIndex = 0;

	private ImageView mImageView = null;
	private boolean mKeepScreenOn = true;

	public VelbevexHistoryMap(Context context) {
		super(context);
		createHandler();
	}

	public VelbevexHistoryMap(Context context, AttributeSet attrs) {
		super(context, attrs);
		createHandler();
	}

	public VelbevexHistoryMap(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		createHandler();
	}

	public void setHistoryDataListener(OnHistoryDataListener listener) {
		mHistoryDataListener = listener;
	}

	public void requestDeviceHistory(Device device, Date beginTime, Date endTime) {
		ApiData.velbevexClient.requestDeviceHistory(device, beginTime, endTime, this);
	}

	@Override
	public void onTouchEvent(EventSource source, Position position) {
	}

	@Override
	public void onHistoryDataReceived(Vector<HistoryData> data) {
		// The data is stored even when null or empty, replacing any earlier history.
		mHistoryData = data;
		if (mHistoryDataListener != null) {
			if (data == null || data.size() == 0) {
				mHistoryDataListener.onError(getContext().getString(
						R.string.BU_ARACIN_BELIRTILEN_TARIH_ARALIGINDA_GECMIS_BILGISI_BULUNMAMAKTADIR));
			} else {
				mHistoryDataListener.onHistoryDataReceived(data);
			}
		}
		// Does nothing when there are no points. The data may arrive off the UI thread, so the
		// views are touched on it.
		post(new Runnable() {
			public void run() {
				focusFirstDevicePosition(true);
			}
		});
	}

	@Override
	public void onError(String message) {
		if (mHistoryDataListener != null) {
			mHistoryDataListener.onError(message);
		}
	}

	public void handleHistoryMessage(Message message) {
		// The counter is taken from the message before drawing, so a failing point is skipped and
		// playback still moves on; for example, index 4 leads to index 5 being scheduled.
		mCounter = message.getData().getInt(KEY_INDEX);
		try {
			HistoryData deviceHistory = (HistoryData) message.getData().getSerializable(KEY_DATA);
			moveMapObject(deviceHistory);
			onMapObjectMoved(deviceHistory, mCounter);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		addHistoryMessage(mCounter + 1);
	}

	public void moveMapObject(MapObject mapObject) throws APIException {
		// The map pans to the point while the image stays centered, so the marker appears at the
		// point; the image then shows the icon built for that point.
		if (SHOW_MARKER_ON_NEWLAYER) {
			getMapView().panToPosition(mapObject.getPosition());
			mImageView.setImageBitmap(mVelbevexDevicesOverlay.getIconManager().createIconImage(mapObject));
		}
	}

	public void toggle() {
		if (mIsPlaying) {
			pause();
		} else {
			play();
		}
	}

	public void play() {
		// Example: with mCounter 0 and 10 points, index 1 is scheduled; when mCounter is already
		// the last index, nothing is scheduled and playing stays false.
		int pointIndex = mCounter + 1;
		if (mHistoryData.size() > pointIndex) {
			addHistoryMessage(pointIndex);
			mIsPlaying = true;
			if (mKeepScreenOn) {
				((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		}
	}

	public void pause() {
		// Messages built in addHistoryMessage have what 0, so this drops every pending step;
		// mCounter is kept, so play continues from there.
		mHistoryViewHandler.removeMessages(0);
		mIsPlaying = false;
		((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void accelerate() {
		// Index 0 holds the shortest delay, so stepping toward it plays faster; the new delay
		// applies from the next queued step, because the delay is read when a step is queued.
		if (mSpeedIndex > 0) {
			mSpeedIndex--;
		}
	}

	public void decelerate() {
		if (mSpeedIndex + 1 < mSpeedSet.size()) {
			mSpeedIndex++;
		}
	}

	public boolean isMinSpeed() {
		// True at the last index, which holds the longest delay; isMaxSpeed is true at index 0.
		return mSpeedIndex + 1 >= mSpeedSet.size();
	}

	public boolean isMaxSpeed() {
		return mSpeedIndex <= 0;
	}

	public boolean isPlaying() {
		return mIsPlaying;
	}

	public void setSpeedSet(Vector<Long> speedSet) {
		this.mSpeedSet = speedSet;
		// Starts in the middle: ten entries give index 5, a 300 ms delay in the default set. The
		// list must not be empty, as each step reads the entry at this index.
		mSpeedIndex = mSpeedSet.size() / 2;
	}

	@Override
	public void setKeepScreenOn(boolean keepScreenOn) {
		mKeepScreenOn = keepScreenOn;
		// Only two cases change the window flag here; in the others, the setting takes effect at
		// the next play, pause or end of playback. The View's own keep-screen-on state is not set.
		if (mIsPlaying == false && keepScreenOn == false) {
			((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else if (mIsPlaying && keepScreenOn) {
			((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	public void reset() {
		// Recenters on the first point without notifying the listener; playing state and pending
		// steps are not touched.
		mCounter = 0;
		focusFirstDevicePosition(false);
	}

	@Override
	protected void init(boolean showDevices) {
		try {
			mVelbevexDevicesOverlay = new VelbevexDevicesOverlay(getContext(), this);
		} catch (APIException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void mapUpdate(Observable notifier, Object data) {
	}

	private void createHandler() {
		if (SHOW_MARKER_ON_NEWLAYER) {
			createImageLayer();
		}
		// Stops the user from dragging the map, so it stays aligned with the centered marker.
		getMapView().setMapMoveEnabled(false);
		// Removes this view from the client's observers, so the client's updates no longer arrive
		// here.
		ApiData.velbevexClient.deleteObserver(this);
		mHistoryViewHandler = new HistoryViewHandler(this);
		setSpeedSet(createDefaultSpeedSet());
	}

	private void createImageLayer() {
		mImageView = new ImageView(getContext());
		mImageView.setImageResource(R.drawable.device__blue);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centered in this layout, matching the map center that moveMapObject pans to.
		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		mImageView.setLayoutParams(params);
		addView(mImageView);
	}

	private Vector<Long> createDefaultSpeedSet() {
		// Ten delays from 50 to 500 ms in steps of 50.
		Vector<Long> speedSet = new Vector<Long>();
		speedSet.add(50l);
		speedSet.add(100l);
		speedSet.add(150l);
		speedSet.add(200l);
		speedSet.add(250l);
		speedSet.add(300l);
		speedSet.add(350l);
		speedSet.add(400l);
		speedSet.add(450l);
		speedSet.add(500l);

		return speedSet;
	}

	private void addHistoryMessage(int index) {
		// Each step carries the point and its index in a Bundle, and its delay is read now from
		// the current speed.
		if (mHistoryData != null && index < mHistoryData.size()) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putSerializable(KEY_DATA, mHistoryData.get(index));
			bundle.putInt(KEY_INDEX, index);
			message.setData(bundle);
			mHistoryViewHandler.sendMessageDelayed(message, mSpeedSet.get(mSpeedIndex));
		} else {
			// No point is left, so playback has ended.
			mIsPlaying = false;
			((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	private void focusFirstDevicePosition(boolean notify) {
		try {
			// Does nothing when there is no data; otherwise centers at the selected-object zoom
			// and shows the first point's icon, reporting index 0 only when notify is set.
			if (mHistoryData != null && mHistoryData.size() > 0) {
				HistoryData firstPoint = mHistoryData.get(0);
				getMapView().centerOnPosition(firstPoint.getPosition(), VelbevexDevicesOverlay.SELECTED_MAP_OBJECT_ZOOM);
				if (SHOW_MARKER_ON_NEWLAYER) {
					mImageView.setImageBitmap(mVelbevexDevicesOverlay.getIconManager().createIconImage(firstPoint));
				}
				if (notify) {
					onMapObjectMoved(firstPoint, 0);
				}
			}
		} catch (APIException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMapObjectMoved(HistoryData mapObject, int index) {
		// Forwards to the outer listener only when one is set.
		if (mHistoryDataListener != null) {
			mHistoryDataListener.onMapObjectMoved(mapObject, index);
		}
	}
}
