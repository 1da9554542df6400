package velbevex.xtreme;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.telrelor.activity.LoginActivity;
import com.telrelor.api.map.VelbevexBaseMap;

import io.fabric.sdk.android.Fabric;

/**
 * Sends map errors to the login screen. A screen-on repeats an error only until the login screen
 * has been opened for it.
 */
public class GlobalApplication extends Application {

	private boolean isMapErrorOccurred = false;
	private String mMapError = null;
	
	@Override
	public void onCreate() {
		// Both receivers stay registered for the application's lifetime until onTerminate. Map errors
		// come through the app's own LocalBroadcastManager, so no other app can send one.
		LocalBroadcastManager.getInstance(this).registerReceiver(velbevexApiErrorReceiver, new IntentFilter(VelbevexBaseMap.MAP_ERROR_FILTER));
		registerReceiver(screenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
		Log.i("GlobalApplication", "onCreate");
		super.onCreate();
		
		Fabric.with(this, new Crashlytics());
	}
	
	@Override
	public void onTerminate() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(velbevexApiErrorReceiver);
		unregisterReceiver(screenOnReceiver);
		Log.i("GlobalApplication", "onTerminate");
		super.onTerminate();
	}
	
	private BroadcastReceiver screenOnReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("GlobalApplication", "screenOnReceiver onReceive");
			if (isMapErrorOccurred)
				openLoginActivityWithError(mMapError);
		}
	};

	private BroadcastReceiver velbevexApiErrorReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("GlobalApplication", "velbevexApiErrorReceiver onReceive");
			isMapErrorOccurred = true;
			mMapError = intent.getStringExtra(VelbevexBaseMap.KEY_ERROR_TEXT);
			openLoginActivityWithError(mMapError);

		}

	};

	private void openLoginActivityWithError(String mapError)
	{
		isMapErrorOccurred = false;
		Intent intent = new Intent(this, LoginActivity.class);
		// NEW_TASK is needed because this starts an activity from the Application context.
		// CLEAR_TOP drops activities above an existing login instance.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ErrorText", mapError);
		startActivity(intent);
	}
}
