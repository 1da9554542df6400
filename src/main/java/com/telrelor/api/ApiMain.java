/*
 * Runs one login attempt against shared ApiData state. Login validates its input only while the
 * status is started or reconnecting; authenticate then sets the status to initing and creates a
 * client that this object observes. The client's first notification detaches the observer. A
 * type-0 result with code 1 moves the status to running and calls onSuccess, while code 2 closes
 * the client, resets the status to started and calls onError.
 */
package com.telrelor.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.ObserverData;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.AppStatus;
import com.telrelor.api.model.ApplicationFail;

import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

public class ApiMain implements Observer {
	private Hashtable<ApplicationFail, String> appCauses = null;
	private LoginListener mListener = null;
	private Context mContext = null;
	private String[] mRequiredPermissions = null;

	public ApiMain(Context context) {
		ApiData.dispose();

		mContext = context;
		ApiData.applicationContext = context.getApplicationContext();
		ApiData.appStatus = AppStatus.APP_STARTED;
		createCauses();
		createRequiredPermissions();
	}

	public void Login(ApiDefaults aDefaults, LoginListener listener) throws Exception {
		// The cache is replaced for this username before the status check, so it changes even when
		// the call does nothing else.
		ApiCache.instance = new ApiCache(aDefaults.getUsername());

		// In any other status, such as initing or running, the call returns silently and the
		// listener is not stored.
		if (ApiData.appStatus == AppStatus.APP_STARTED || ApiData.appStatus == AppStatus.APP_RECONNECTING) {
			if (aDefaults.isSessionIdEmpty() && aDefaults.isUserInfoEmpty()) {
				throw new Exception("Please provide UserInfo OR SessionId");
			}

			if (hasRequiredPermissions() == false) {
				throw new Exception(getRequiredPermissionsError());
			}

			ApiData.defaults = aDefaults;
			mListener = listener;
			authenticate(aDefaults);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		if (ApiData.velbevexClient != null) {
			ApiData.velbevexClient.deleteObserver(this);
		}

		super.finalize();
	}

	private boolean hasRequiredPermissions() {
		for (String permission : mRequiredPermissions) {
			// Returns at the first denied permission, so any single missing one fails the whole
			// check.
			if (mContext.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}

		return true;
	}

	private String getRequiredPermissionsError() {
		StringBuilder errorText = new StringBuilder("Please provide ");

		for (String permission : mRequiredPermissions) {
			errorText.append(permission);
			errorText.append(", ");
		}

		// Removes the trailing ", " left by the loop, giving "Please provide A, B, C, D, E
		// permission" for the five entries.
		errorText.delete(errorText.length() - 2, errorText.length());
		errorText.append(" permission");

		return errorText.toString();
	}
	
	private void createRequiredPermissions() {
		mRequiredPermissions = new String[] {
				"android.permission.INTERNET",
				"android.permission.ACCESS_COARSE_LOCATION",
				"android.permission.ACCESS_FINE_LOCATION",
				"android.permission.ACCESS_NETWORK_STATE",
				"android.permission.WRITE_EXTERNAL_STORAGE"
		};
	}

	private void createCauses() {
		appCauses = new Hashtable<ApplicationFail, String>() {
			private static final long serialVersionUID = 651602800948374194L;

			{
				put(ApplicationFail.APP_FAIL_CONN_FAILED, mContext.getString(R.string.BILINMEYEN_SUNUCU_HATASI));
				put(ApplicationFail.APP_FAIL_USER_INVALID, mContext.getString(R.string.KULLANICI_ADI_VEYA_SIFRE_HATALI));
				put(ApplicationFail.APP_FAIL_MULTIPLE_SESSIONS_ONE_ACCOUNT, mContext.getString(R.string.HESABINIZLA_BIRDEN_FAZLA_OTURUM_ACILDI));
				put(ApplicationFail.APP_FAIL_NO_AUTH_FOR_ACCOUNT, mContext.getString(R.string.YETKI_HATASI));
				put(ApplicationFail.APP_FAIL_UNKNOWN_SERVER_ERROR, mContext.getString(R.string.BILINMEYEN_SUNUCU_HATASI));
				put(ApplicationFail.APP_FAIL_EXPIRED, mContext.getString(R.string.KULLANIM_SURESI_BITMISTIR));
				put(ApplicationFail.APP_FAIL_NO_AUTH_FOR_DEMO, mContext.getString(R.string.DEMO_KULLANIM_HAKKI_YOKTUR));
			}
		};
	}

	private void authenticate(ApiDefaults aDefaults) throws Exception {
		// Set before the client exists so that a success notification finds initing and
		// initialized() accepts it.
		ApiData.appStatus = AppStatus.APP_INITING;

		GroupFactory.initSystemDefinedGroups(mContext);

		ApiData.velbevexClient = new VelbevexClient(aDefaults, mContext.getApplicationContext());
		ApiData.velbevexClient.addObserver(this);
	}

	private void initialized() {
		if (ApiData.appStatus == AppStatus.APP_INITING) {
			ApiData.appStatus = AppStatus.APP_RUNNING;
			if (mListener != null) {
				mListener.onSuccess();
			}
		}
	}

	private void failed(ApplicationFail aCause) {
		// Once the status is back to started, a repeated failure neither closes the client again
		// nor reports twice.
		if (ApiData.appStatus != AppStatus.APP_STARTED) {
			ApiData.velbevexClient.close();

			ApiData.appStatus = AppStatus.APP_STARTED;
			if (mListener != null) {
				// The error code is the enum ordinal, so reordering the ApplicationFail constants
				// changes the codes listeners see.
				mListener.onError(aCause.ordinal(), appCauses.get(aCause));
			}
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Detached on any notification, including ones not of type 0 or not ObserverData, so only
		// the first notification is ever handled.
		ApiData.velbevexClient.deleteObserver(this);

		if ((data instanceof ObserverData) && ((ObserverData)data).getType() == 0) {
			enforceLoginResponse((ObserverData)data);
		}
	}
	
	private void enforceLoginResponse(ObserverData data) {
		// Any code other than 1 or 2 leaves the status at initing and calls no listener method.
		Object[] objects = (Object[])data.getData();
		
		// objects[0]: 1 = session initialised, 2 = session failed (objects[1] holds the cause)
		switch ((Integer)objects[0]) {
			case 1: {
				initialized();
				break;
			}
			case 2: {
				failed((ApplicationFail)objects[1]);
				break;
			}
		}
	}
}
