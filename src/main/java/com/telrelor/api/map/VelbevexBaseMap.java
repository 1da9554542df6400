package com.telrelor.api.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.zennonix.event.EventRegistry;
import com.zennonix.event.EventSource;
import com.zennonix.exception.APIException;
import com.zennonix.location.Position;
import com.zennonix.map.MapView;
import com.telrelor.api.ApiCache;
import com.telrelor.api.ApiData;
import com.telrelor.api.R;
import com.telrelor.api.client.ObserverData;
import com.telrelor.api.map.listener.BaseMapListener;
import com.telrelor.api.map.listener.CurrentLocationListener;
import com.telrelor.api.map.location.CurrentLocationManager;
import com.telrelor.api.model.ApiRoute;
import com.telrelor.api.model.ApplicationFail;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Base map view. It wraps MapView with an error text, a transparent layer and auto-hiding zoom
 * controls. It listens to velbevexClient for connection status and leaves data drawing to
 * mapUpdate.
 */
public abstract class VelbevexBaseMap extends RelativeLayout implements MapView.TouchEventListener, Observer {

	public final static String MAP_ERROR_FILTER = "VelbevexApiMapError";
	public final static String KEY_ERROR_TEXT = "ErrorText";
	public final static String ON_TOUCH_EVENT = "com.velbevex.api.onTouch";
	public final static String LONG_CLICK = "com.velbevex.api.longClick";
	/**
	 * Extra keys for the lat/lon values in the touch and long-click broadcasts.
	 */
	public final String POSITION_LAT = "positionLat";
	public final String POSITION_LON = "positionLon";
	
	private static final int DEFAULT_ZOOM_DURATION = -1;
	protected static final int ZOOM_NEED_HIDE = 2;
	private static final int ERROR_TEXTSIZESP = 20;
	protected static final int ZOOM_HIDE_DELAY = 2000;
	
	protected BaseMapListener mListener = null;
	
	private Handler viewHandler = null;  	
	private TextView mErrorText = null;
	private MapView mMapView = null;
	private LinearLayout mZoomView = null;
	private long zoomClickTime = 0;
	private CurrentLocationManager mCurrentLocationManager = null;
	private Hashtable<ApplicationFail, String> appCauses = null;
	protected static final int ZOOM_CLICKED = 1;
	private RouteRequester mRouteRequester = null;

	
	/**
	 * Every constructor goes through init().
	 */
	public VelbevexBaseMap(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		init();
	}

	public VelbevexBaseMap(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VelbevexBaseMap(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Also stored in ApiCache, so init() selects the same layers on the next map view.
	 */
	public <T> void selectMapLayers(List<T> layerIds){
		getMapView().selectMapLayers(layerIds);
		ApiCache.instance.setMapLayers(layerIds);
	}
	
	
	public void setMapCenter(Position pos) throws APIException {
		// Moves the center and keeps the current zoom level.
		getMapView().centerOnPosition(pos, getMapView().getZoomLevel());
	}
	
	/**
	 * Map View'a eklenmesine gerek yok, constructor'da initialize ediliyor.
	 * @param listener
	 */
	public void setListener(BaseMapListener listener){
		// mRouteRequester is null if init() failed before creating it.
		mListener = listener;
		mRouteRequester.setListener(listener);
	}
	
	public void setCurrentLocationListener(CurrentLocationListener listener){
		mCurrentLocationManager.setListener(listener);
	}
	
	/**
	 * Kullanılması gerekli değil, haritada kendiliğinden ekleniyor.
	 * @param b
	 * @throws NoSuchMethodException 
	 */
	public void enableZoomControls(boolean b) throws NoSuchMethodException {
		// Enabling twice adds only one control. Disabling when none exist does nothing.
		if(b)
			createZoomControls();
		else
			removeZoomControls();
		
	}

	/**
	 * Cihazin bulundugu konumu harita uzerinde gösterir.
	 * 
	 * @param needSettings
	 *            true ise cihazda lokasyon ayarları açık değilse ayarlar açiliyor
	 */
	public void showCurrentLocation(boolean needSettings) {
		mCurrentLocationManager.showCurrentLocation(needSettings);
	}
	
	
	public void hideCurrentLocation() {
		mCurrentLocationManager.hideCurrentLocation();
	}
	
	/**
	 * Cihazin bulundugu konumu harita uzerinde gostermek icin, ikonun drawable id'sini alir.
	 * 
	 * @param drawableId
	 *            gosterilecek ikonun drawable id'si
	 */
	public void setCurrentLocationIcon(int drawableId) {
		mCurrentLocationManager.setCurrentLocationIcon(drawableId);
	}

	public boolean isShowingCurrentLocation() {
		return mCurrentLocationManager.isShowingCurrentLocation();
	}

	
    /**
     * Every click stores its time, and every hide message is delayed by ZOOM_HIDE_DELAY. A hide
     * takes effect only if no later click came in. Example: a click at 1000 queues a hide for
     * 3000. A second click at 2500 makes that hide fail (3000 < 4500), and the hide at 4500 hides
     * the controls.
     */
    public void handleMessage(Message msg) {
    	if (msg.what == ZOOM_CLICKED) {
    		zoomClickTime = msg.getWhen();
    	} else if (msg.what == ZOOM_NEED_HIDE) {
    		if (msg.getWhen() >= zoomClickTime + ZOOM_HIDE_DELAY) {
    			mZoomView.setVisibility(View.INVISIBLE);
    		}
    	}
    }

	
	public MapView getMapView() {
		return mMapView;
	}

	
	/**
	 * Verilen zoom seviyesine geçiliyor, zoom bitince haritayı verilen konuma kaydırıyoruz.
	 * @param zoomLevel
	 * @param position
	 * @throws APIException
	 */
	public void focusTo(final int zoomLevel, final Position position) throws APIException {
		// The pan runs only after the zoom ends, and a failed pan is ignored.
		mMapView.zoomTo(zoomLevel, position, DEFAULT_ZOOM_DURATION, new MapView.ZoomEndEventListener() {
			
			@Override
			public void onZoomEndEvent(MapView mapView, int zoomLevel) {
				try {
					mMapView.panToPosition(position);
				} catch (APIException e) {}
			}
		});
	}

	/**
	 * Verilen isimde overlay olup olmadığını döner.
	 * 
	 * @param overlayName
	 * @return
	 */
	public boolean hasOverlay(String overlayName) {
		// Any non-null result counts as present.
		return mMapView.getOverlaysByName(overlayName) != null;
	}


	/**
	 * Haritayı yeniden çizer.
	 */
	public void refresh(){
	    mMapView.refreshMap();
	}
	
	public void requestRoute(ApiRoute route) {
      mRouteRequester.requestRoute(route);
  }
	
	/**
	 * Constructor sonrası yapılması gereken initialize metodları yapılıyor.
	 */
	private void init() {
		// The order matters. appCauses must exist before any disconnect. mMapView must exist
		// before the zoom controls (reflection on its class) and before the listeners. Views added
		// later draw on top. An exception stops the remaining steps and is only printed, so later
		// fields stay null.
		try{
			createCauses();
			MapConfig.configure();
			viewHandler = new MapViewHandler(this);
			createMapView();
			createErrorText();
			createFrameLayoutForTransparentBackground();
			createZoomControls();
			addEventListeners();
			mCurrentLocationManager = new CurrentLocationManager(this);
			// default selected map layer
			mMapView.selectMapLayers(ApiCache.instance.getMapLayers());
			ApiData.velbevexClient.addObserver(this);
			// Created after the observer is registered, so an early update can arrive before it
			// exists.
			mRouteRequester = new RouteRequester(getMapView());
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Ana MapView objesi yaratılıp ekleniyor.
	 */
	private void createMapView() {
		mMapView = new MapView(getContext(), ApiData.mapLayers);
		mMapView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mMapView);
	}	
	
	/**
	 * Haritada gösterilemeyen durumlarda Error textin görüntülenebilmesi için TextView hazırlanıyor.
	 */
	private void createErrorText() {
		mErrorText = new TextView(getContext());
		LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		textParams.addRule(CENTER_IN_PARENT);
		mErrorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, ERROR_TEXTSIZESP);	
		mErrorText.setLayoutParams(textParams);
		// Hidden until disappearMap shows it.
		mErrorText.setVisibility(View.GONE);
		addView(mErrorText);
	}
		
	/**
	 * Zoom controllerlar için Mapview objesi ile aynı boyutta transparan bir arka plan framelayout ekleniyor
	 */
	private void createFrameLayoutForTransparentBackground() {
		// A full-size transparent layer added between the error text and the zoom controls.
		FrameLayout flContainer = new FrameLayout(getContext());
		flContainer.setBackgroundColor(Color.TRANSPARENT);
		flContainer.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(flContainer);
	}
	
	/**
	 * Zoom controllerlar gösteriliyor.
	 * @throws NoSuchMethodException 
	 */
	private void createZoomControls() throws NoSuchMethodException {
		// The null check keeps repeated calls from adding a second container.
		if(mZoomView == null){
			RelativeLayout rlContainer = new RelativeLayout(getContext());
			rlContainer.setId(R.id.zoomViewContainer);
			LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			containerParams.addRule(ALIGN_PARENT_BOTTOM);
			rlContainer.setLayoutParams(containerParams);
			this.addZoomView(rlContainer);
			addView(rlContainer);
		}
	}
	
	private void removeZoomControls() {
		if(mZoomView != null){
			// Takes apart the control, its layout and the container, and drops a pending hide.
			// Nulling mZoomView lets createZoomControls build them again.
			viewHandler.removeMessages(ZOOM_NEED_HIDE);
			ViewGroup rl = (ViewGroup) findViewById(R.id.zoomViewContainer);
			mZoomView.removeView(findViewById(R.id.zoomControl));
			rl.removeView(mZoomView);
			removeView(rl);

			mZoomView = null;
		}
	}
	
	/**
	 * Zoom controller mekanizmasindan sorumlu bilgileri yayınlanıyor.
	 * zoom controllerlar belirli aralıklarla gösteriliyor, bir süre sonrada gizleniyor.
	 * @param rlContainer
	 * @throws NoSuchMethodException 
	 */
	private void addZoomView(ViewGroup rlContainer) throws NoSuchMethodException {
		mZoomView = new LinearLayout(getContext());
		// Starts invisible. A touch or a zoom click shows it.
		mZoomView.setVisibility(View.INVISIBLE);
		LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		containerParams.addRule(ALIGN_PARENT_RIGHT);
		mZoomView.setLayoutParams(containerParams);
		addZoomControl(mZoomView);
		rlContainer.addView(mZoomView);
	}
	
	/**
	 * Gerçek zoom controler gösteriliyor.
	 * @param linearLayout
	 * @throws NoSuchMethodException 
	 */
	private void addZoomControl(ViewGroup linearLayout) throws NoSuchMethodException {
		ZoomControls zoomControl = new ZoomControls(getContext());
		zoomControl.setId(R.id.zoomControl);
		// Looks up public no-argument zoomIn and zoomOut methods on the runtime class of mMapView.
		// If one is missing, NoSuchMethodException is thrown here.
		zoomControl.setOnZoomInClickListener(zoomControlListener(mMapView.getClass().getMethod("zoomIn")));
		zoomControl.setOnZoomOutClickListener(zoomControlListener(mMapView.getClass().getMethod("zoomOut")));
		linearLayout.addView(zoomControl);
	}

	/**
	 * MapViewda gerçekleşen olaylara listener ekleniyor.
	 * @throws APIException
	 */
	private void addEventListeners() throws APIException{
		registerTouchEvent();
		registerDoubleClickEvent();
		registerLongClickEvent();
		registerZoomEndListener();
	}

	/**
	 * Haritaya uzun basılması durumunda meydana gelen event
	 * @throws APIException
	 */
	private void registerLongClickEvent() throws APIException {
		EventRegistry.addEventListener(mMapView, MapView.EventType.LONGCLICK, new MapView.LongClickEventListener() {
		    public void onLongClickEvent(MapView mapView, Position position) {
		    	Intent intent = new Intent(LONG_CLICK);
		    	intent.putExtra(POSITION_LAT, position.getLat());
				intent.putExtra(POSITION_LON, position.getLon());
				getContext().sendBroadcast(intent);
		    }
		});
	}
	/**
	 * Harita zoom seviyesinin değiştiği zaman meydana gelen event.
	 * @throws APIException
	 */
	private void registerZoomEndListener() throws APIException {
		EventRegistry.addEventListener(mMapView, MapView.EventType.ZOOMEND, new MapView.ZoomEndEventListener() {
			@Override
			public void onZoomEndEvent(MapView mapView, int zoomLevel) {
				if (mListener != null) {
					mListener.onZoomEnd(mapView, zoomLevel);
				}
			}
		});
	}

	/**
	 * Haritaya dokunuldugudaki event
	 * @throws APIException
	 */
	private void registerTouchEvent() throws APIException {
		EventRegistry.addEventListener(mMapView, MapView.EventType.TOUCH, new MapView.TouchEventListener() {		    
			@Override
			public void onTouchEvent(EventSource eventSource, Position position) {
				// Every touch shows the zoom controls and restarts the hide timer. It then passes
				// the event to this view's own onTouchEvent and broadcasts ON_TOUCH_EVENT.
				sendZoomControlShowMessage();
				VelbevexBaseMap.this.onTouchEvent(eventSource, position);
			
				Intent intent = new Intent(ON_TOUCH_EVENT);
				intent.putExtra(POSITION_LAT, position.getLat());
				intent.putExtra(POSITION_LON, position.getLon());
				getContext().sendBroadcast(intent);
			}
		});
	}

	private void sendZoomControlShowMessage() {
		if (mZoomView != null) {
			mZoomView.setVisibility(View.VISIBLE);
			viewHandler.sendEmptyMessage(VelbevexBaseMap.ZOOM_CLICKED);
			// Without this delayed message the controls would stay visible.
			viewHandler.sendEmptyMessageDelayed(VelbevexBaseMap.ZOOM_NEED_HIDE, VelbevexBaseMap.ZOOM_HIDE_DELAY);
		}
	}

	/**
	 * Haritaya iki kere tiklandiginda meydana gelen event.
	 * Haritayı tiklanilan bolgede büyütüyoruz.
	 * @throws APIException
	 */
	private void registerDoubleClickEvent() throws APIException {
		EventRegistry.addEventListener(mMapView, MapView.EventType.DOUBLECLICK, new MapView.DoubleClickEventListener() {		    
			@Override
			public void onDoubleClickEvent(MapView mapView, Position position) {				
				try {
					// Zooms in around the tapped point. A failure is ignored.
					mapView.zoomIn(position);
				} catch (APIException e) {}				
			}
		});
	}
	
	/**
	 * Verilen methodu çalıştiran onclicklistenerı üretiyoruz.
	 * @param method
	 * @return
	 */
	private OnClickListener zoomControlListener(final Method method) {
		return new OnClickListener() {
			public void onClick(View v) {
				viewHandler.sendEmptyMessage(ZOOM_CLICKED);
				viewHandler.sendEmptyMessageDelayed(ZOOM_NEED_HIDE, ZOOM_HIDE_DELAY);
				try {
					// Errors from the reflective call are swallowed, so a failed zoom is silent.
					method.invoke(mMapView);
				} catch (Exception e) {}
			}
		};
	}
	
	/**
	 * The shared client lets go of the view when its screen is destroyed. A view detached from a
	 * living screen keeps its updates. Before API 17, which has no isDestroyed(), a screen that
	 * finishes or is made again for a configuration change counts as destroyed.
	 */
	@Override
	protected void onDetachedFromWindow() {
		Activity activity = (Activity) getContext();
		boolean destroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? activity.isDestroyed()
				: activity.isFinishing() || activity.getChangingConfigurations() != 0;
		if (ApiData.velbevexClient != null && destroyed)
			ApiData.velbevexClient.deleteObserver(this);
		super.onDetachedFromWindow();
	}

	/**
	 * Inherit sınıflarda işletim sistemleri bazında haritada çizimleri implemente edebilmek için mapUpdate abstract metodu var.
	 * @param o
	 * @param arg
	 */
	@Override
	public void update(final Observable o, final Object arg) {
		// Type 0 carries connection status, with data[0] as an Integer code. Everything else goes
		// to mapUpdate on the UI thread, which builds the map's overlays, so an update never races
		// that building. Errors in status handling are only printed.
		if (arg instanceof ObserverData && ((ObserverData)arg).getType() == ObserverData.LOGIN_RESPONSE) {
			Object[] data = (Object[]) ((ObserverData)arg).getData();
			try {
				onConnectionStatusChanged((Integer)data[0], data);				
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			((Activity) getContext()).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mapUpdate(o, arg);
				}
			});
		}
	}
	
	/**
	 * Rest servise bağlantı durumuna göre çalıştınlaca metodlar.
	 * @param status
	 * @param data
	 * @throws Exception
	 */
	private void onConnectionStatusChanged(int status, Object[] data) throws Exception{
		// 2 means disconnected, with the ApplicationFail in data[1]. 1 means connected. Other
		// codes are ignored.
		if (status == ObserverData.LOGIN_FAILED) {
			onConnectionDisconnected((ApplicationFail)data[1]);
		} else if (status == ObserverData.LOGIN_SUCCESS) {
			onConnectionConnected();
		}
	}

	/**
	 * Bağlantı sağlanamadığı takdirde, MAP_ERROR_FILTER mesajını fırlatıyoruz.
	 * @param cause
	 * @throws Exception
	 */
	private void onConnectionDisconnected(ApplicationFail cause) throws Exception {
		Intent intent = new Intent(MAP_ERROR_FILTER);
		// A cause missing from appCauses puts a null error text in the broadcast.
		String errorText = appCauses.get(cause);
		intent.putExtra(KEY_ERROR_TEXT, errorText);
		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
		onMapError(cause);		
	}
	
	/**
	 * Bağlantı sağlandıktan sonra haritayı görünür kılıyoruz.
	 */
	private void onConnectionConnected() {
		((Activity) getContext()).runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				// Posted to the UI thread because it changes view visibility. The context must be
				// an Activity, or the cast throws ClassCastException.
				VelbevexBaseMap.this.onConnected();				
			}
		});		
	}
	
	/**
	 * Bağlantı başarısız oldugunda ortaya çıkan hatalar ve ekranda gösterilecek metinler belirleniyor.
	 */
	private void createCauses() {
		// An anonymous Hashtable subclass, which is why it declares its own serialVersionUID.
		// CONN_FAILED and UNKNOWN_SERVER_ERROR show the same text.
		appCauses = new Hashtable<ApplicationFail, String>() {
      private static final long serialVersionUID = 651602800948374194L;

			{
				put(ApplicationFail.APP_FAIL_CONN_FAILED, getContext().getString(R.string.BILINMEYEN_SUNUCU_HATASI));
				put(ApplicationFail.APP_FAIL_USER_INVALID, getContext().getString(R.string.KULLANICI_ADI_VEYA_SIFRE_HATALI));
				put(ApplicationFail.APP_FAIL_MULTIPLE_SESSIONS_ONE_ACCOUNT, getContext().getString(R.string.HESABINIZLA_BIRDEN_FAZLA_OTURUM_ACILDI));
				put(ApplicationFail.APP_FAIL_NO_AUTH_FOR_ACCOUNT, getContext().getString(R.string.YETKI_HATASI));
				put(ApplicationFail.APP_FAIL_UNKNOWN_SERVER_ERROR, getContext().getString(R.string.BILINMEYEN_SUNUCU_HATASI));
				put(ApplicationFail.APP_FAIL_EXPIRED, getContext().getString(R.string.KULLANIM_SURESI_BITMISTIR));
				put(ApplicationFail.APP_FAIL_NO_AUTH_FOR_DEMO, getContext().getString(R.string.DEMO_KULLANIM_HAKKI_YOKTUR));
			}
		};
	}

	/**
	 * Harita görünür yapılıyor, hata metni gizleniyor.
	 */
	private void onConnected(){
		// Null checks allow for an init() that stopped early.
		if(mMapView != null)
	    	mMapView.setVisibility(View.VISIBLE);
		if(mErrorText != null)
			mErrorText.setVisibility(View.GONE);
	}

	/**
	 * Hata durumunda listener bilgilendiriliyor ve harita gizleniyor.
	 * @param cause
	 * @throws Exception
	 */
	private void onMapError(final ApplicationFail cause) throws Exception {
		// The listener gets cause.ordinal(), so reordering ApplicationFail changes the codes
		// listeners see.
		final String error = appCauses.get(cause);
		((Activity) getContext()).runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onMapError(cause.ordinal(), error);
				}
				try {
					disappearMap(error);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}
		});
	}

	/**
	 * Error durumunda haritanın kaybolması
	 * @param error
	 * @throws Exception
	 */
	private void disappearMap(String error) throws Exception {
		mErrorText.setVisibility(View.VISIBLE);
		// With keepAlive the map stays visible and a loading text is shown. Otherwise the map is
		// hidden and the cause text is shown.
		if (ApiData.defaults.getKeepAlive()) {
			mErrorText.setText(R.string.YUKLENIYOR);
		} else {
			mMapView.setVisibility(View.GONE);
			mErrorText.setText(error);
		}
	}

	/**
	 * Device verilerinin güncellenmesi durumunda yapilmasi gerekenler yazilacak.
	 * @param o
	 * @param arg
	 */
	protected abstract void  mapUpdate(Observable o, Object arg);
	
}
