/*
 * Requests a route through RouteFactory with itself as the callback. The route passed to
 * requestRoute is kept in mRoute and drawn as a polyline named ROUTE, fitted to its bounding box,
 * when onFinished reports success. Start and finish are forwarded to an optional BaseMapListener.
 */
package com.telrelor.api.map;

import com.zennonix.exception.APIException;
import com.zennonix.map.MapView;
import com.zennonix.map.Polyline;
import com.telrelor.api.client.VelbevexHttpRequestListener;
import com.telrelor.api.data.RouteFactory;
import com.telrelor.api.map.listener.BaseMapListener;
import com.telrelor.api.model.ApiRoute;

public class RouteRequester implements VelbevexHttpRequestListener {

	protected static final String ROUTE_LAYER_NAME = "ROUTE";

	private MapView mMapView = null;
	private BaseMapListener mListener = null;
	private ApiRoute mRoute = null;

	public RouteRequester(MapView mapView) {
		mMapView = mapView;
	}

	public void setListener(BaseMapListener listener) {
		mListener = listener;
	}

	public void requestRoute(ApiRoute route) {
		mRoute = route;
		// Results come back through onStarted and onFinished; onDataReceived is left empty.
		RouteFactory.getRoute(route, this);
	}

	@Override
	public void onStarted() {
		if (mListener != null) {
			mListener.onRouteRequested();
		}
	}

	@Override
	public void onDataReceived(Object data) {
	}

	@Override
	public void onFinished(int statusCode, Exception e) {
		// status 0 means the request succeeded
		if (statusCode == STATUS_CODE_SUCCESS) {
			// A drawing failure is logged and goes to the listener as the exception.
			try {
				drawRoute(mRoute);
			} catch (APIException e1) {
				e1.printStackTrace();
				e = e1;
			}
		}

		if (mListener != null) {
			mListener.onRouteRequestFinished(statusCode, e);
		}
	}

	public void drawRoute(ApiRoute route) throws APIException {
		// Removing earlier ROUTE shapes first means repeated draws replace the previous route
		// instead of stacking; clearRoutes uses the same name.
		mMapView.removeShapesByName(ROUTE_LAYER_NAME);
		mMapView.getMapPreference().setRouteId(route.getRouteId());

		Polyline routeLine = new Polyline(route.getPoints(), ROUTE_LAYER_NAME);
		routeLine.fillColor = route.getRouteColor();
		mMapView.addShape(routeLine);
		mMapView.focusBoundingBox(route.getBoundingBox());
	}

	public void clearRoutes() {
		mMapView.removeShapesByName(ROUTE_LAYER_NAME);
	}
}
