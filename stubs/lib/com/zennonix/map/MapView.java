// Stand-in for the map SDK's map view: keeps the state the app sets, ends zooms with ZOOMEND and
// turns taps, double taps and long presses into Web-Mercator positions; it draws no map.
package com.zennonix.map;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zennonix.CONFIG;
import com.zennonix.event.EventListener;
import com.zennonix.event.EventSource;
import com.zennonix.exception.APIException;
import com.zennonix.location.BoundingBox;
import com.zennonix.location.Position;
import com.zennonix.util.Util;
import com.zennonix.util.XYInteger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapView extends View implements EventSource {
	/** TOUCH comes from the shared event ids. */
	public static class EventType extends com.zennonix.event.EventType {
		public static final int LONGCLICK = 1;
		public static final int ZOOMEND = 2;
		public static final int DOUBLECLICK = 3;
	}

	public interface TouchEventListener extends EventListener {
		void onTouchEvent(EventSource source, Position position);
	}

	public interface LongClickEventListener extends EventListener {
		void onLongClickEvent(MapView mapView, Position position);
	}

	public interface ZoomEndEventListener extends EventListener {
		void onZoomEndEvent(MapView mapView, int zoomLevel);
	}

	public interface DoubleClickEventListener extends EventListener {
		void onDoubleClickEvent(MapView mapView, Position position);
	}

	/** Route settings of the map; only the route id is kept. */
	public static class MapPreference {
		String routeId;

		public void setRouteId(String routeId) {
			this.routeId = routeId;
		}
	}

	static final int MAX_ZOOM = 20;

	ArrayList<MapLayer> layers;
	List<?> selectedLayers;
	Position center = new Position(0, 0);
	int zoomLevel;
	boolean mapMoveEnabled = true;
	final ArrayList<ItemizedOverlay> overlays = new ArrayList<ItemizedOverlay>();
	final ArrayList<Polyline> shapes = new ArrayList<Polyline>();
	final MapPreference mapPreference = new MapPreference();
	private final HashMap<Integer, ArrayList<EventListener>> listeners = new HashMap<Integer, ArrayList<EventListener>>();
	private final GestureDetector gestureDetector;

	public MapView(Context context, ArrayList<MapLayer> layers) {
		super(context);
		this.layers = layers;
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			public boolean onDown(MotionEvent e) {
				return true;
			}

			public boolean onSingleTapConfirmed(MotionEvent e) {
				onTap(e.getX(), e.getY());
				return true;
			}

			public boolean onDoubleTap(MotionEvent e) {
				Position position = toPosition(e.getX(), e.getY());
				for (EventListener listener : listeners(EventType.DOUBLECLICK))
					((DoubleClickEventListener) listener).onDoubleClickEvent(MapView.this, position);
				return true;
			}

			public void onLongPress(MotionEvent e) {
				Position position = toPosition(e.getX(), e.getY());
				for (EventListener listener : listeners(EventType.LONGCLICK))
					((LongClickEventListener) listener).onLongClickEvent(MapView.this, position);
			}
		});
	}

	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	public <T> void selectMapLayers(List<T> layers) {
		selectedLayers = layers;
	}

	public void centerOnPosition(Position position, int zoom) throws APIException {
		zoomLevel = clampZoom(zoom);
		center = position;
	}

	public void centerOnPosition(Position position) {
		center = position;
	}

	public void panToPosition(Position position) throws APIException {
		center = position;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public Position getCenter() {
		return center;
	}

	/** Zooms at once (duration is ignored) keeping position, if given, on the same screen point. */
	public void zoomTo(int zoom, Position position, int duration, ZoomEndEventListener listener) {
		zoom = clampZoom(zoom);
		if (position != null) {
			double size = worldSize(), scale = Math.pow(2, zoom - zoomLevel);
			double ax = lonToX(position.getLon(), size), ay = latToY(position.getLat(), size);
			center = fromWorld(ax + (lonToX(center.getLon(), size) - ax) / scale, ay + (latToY(center.getLat(), size) - ay) / scale, size);
		}
		zoomLevel = zoom;
		if (listener != null)
			listener.onZoomEndEvent(this, zoomLevel);
		for (EventListener registered : listeners(EventType.ZOOMEND))
			((ZoomEndEventListener) registered).onZoomEndEvent(this, zoomLevel);
	}

	public void zoomIn() {
		zoomTo(zoomLevel + 1, null, -1, null);
	}

	public void zoomOut() {
		zoomTo(zoomLevel - 1, null, -1, null);
	}

	public void zoomIn(Position position) throws APIException {
		zoomTo(zoomLevel + 1, position, -1, null);
	}

	/** Centres the box and zooms to the highest level at which it fits the view. */
	public void focusBoundingBox(BoundingBox box) throws APIException {
		Position sw = box.getSouthWest(), ne = box.getNorthEast();
		if (sw == null || ne == null)
			throw new APIException("Empty bounding box");
		double size = CONFIG.TILE_SIZE;
		double x1 = lonToX(sw.getLon(), size), x2 = lonToX(ne.getLon(), size);
		double y1 = latToY(ne.getLat(), size), y2 = latToY(sw.getLat(), size);
		center = fromWorld((x1 + x2) / 2, (y1 + y2) / 2, size);
		double fit = Math.min(getWidth() / (x2 - x1), getHeight() / (y2 - y1));
		zoomTo((int) Math.floor(Math.log(fit) / Math.log(2)), null, -1, null);
	}

	public void focusItemizedOverlay(ItemizedOverlay overlay) throws APIException {
		ArrayList<Position> positions = new ArrayList<Position>();
		for (OverlayItem item : overlay.items)
			if (item.position != null)
				positions.add(item.position);
		focusBoundingBox(Util.getBoundingBoxToFitPositions(positions));
	}

	public XYInteger getDisplaySize() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return new XYInteger(metrics.widthPixels, metrics.heightPixels);
	}

	public void addOverlay(ItemizedOverlay overlay) {
		overlays.add(overlay);
	}

	public void deleteOverlay(ItemizedOverlay overlay) {
		overlays.remove(overlay);
	}

	/** The first overlay with the given name, or null. */
	public ItemizedOverlay getOverlaysByName(String name) {
		for (ItemizedOverlay overlay : overlays)
			if (name.equals(overlay.name))
				return overlay;
		return null;
	}

	public void addShape(Polyline shape) {
		shapes.add(shape);
	}

	public void removeShapesByName(String name) {
		for (int i = shapes.size() - 1; i >= 0; i--)
			if (name.equals(shapes.get(i).name))
				shapes.remove(i);
	}

	public MapPreference getMapPreference() {
		return mapPreference;
	}

	public void setMapMoveEnabled(boolean enabled) {
		mapMoveEnabled = enabled;
	}

	public void refreshMap() {
		invalidate();
	}

	/** No tiles are loaded, so there is nothing to clear. */
	public void clearCachedTiles() {
	}

	public void addEventListener(int id, EventListener listener) throws APIException {
		if (!isSupportedEventListener(id, listener))
			throw new APIException("Unsupported listener for event " + id);
		ArrayList<EventListener> list = listeners.get(id);
		if (list == null)
			listeners.put(id, list = new ArrayList<EventListener>());
		list.add(listener);
	}

	public void removeAllEventListeners(int id) {
		listeners.remove(id);
	}

	public void removeEventListener(int id, EventListener listener) {
		ArrayList<EventListener> list = listeners.get(id);
		if (list != null)
			list.remove(listener);
	}

	public boolean isSupportedEventListener(int id, EventListener listener) {
		if (id == EventType.TOUCH)
			return listener instanceof TouchEventListener;
		return id == EventType.LONGCLICK ? listener instanceof LongClickEventListener
			: id == EventType.ZOOMEND ? listener instanceof ZoomEndEventListener
			: id == EventType.DOUBLECLICK && listener instanceof DoubleClickEventListener;
	}

	private ArrayList<EventListener> listeners(int id) {
		ArrayList<EventListener> list = listeners.get(id);
		return list == null ? new ArrayList<EventListener>() : new ArrayList<EventListener>(list);
	}

	/** A tap on an item's icon goes to that item's TOUCH listeners, any other tap to the map's. */
	private void onTap(float x, float y) {
		OverlayItem item = itemAt(x, y);
		if (item != null) {
			item.fireTouch();
			return;
		}
		Position position = toPosition(x, y);
		for (EventListener listener : listeners(EventType.TOUCH))
			((TouchEventListener) listener).onTouchEvent(this, position);
	}

	/** The topmost item with TOUCH listeners whose icon covers view point (x, y), or null. */
	private OverlayItem itemAt(float x, float y) {
		double size = worldSize();
		double left = lonToX(center.getLon(), size) - getWidth() / 2.0;
		double top = latToY(center.getLat(), size) - getHeight() / 2.0;
		for (int i = overlays.size() - 1; i >= 0; i--) {
			ArrayList<OverlayItem> items = overlays.get(i).items;
			for (int j = items.size() - 1; j >= 0; j--) {
				OverlayItem item = items.get(j);
				if (item.position == null || !item.hasTouchListeners())
					continue;
				Icon icon = item.icon;
				int w = icon.size != null ? icon.size.x : icon.image.getWidth();
				int h = icon.size != null ? icon.size.y : icon.image.getHeight();
				double ix = lonToX(item.position.getLon(), size) - left - (icon.offset != null ? icon.offset.x : w / 2);
				double iy = latToY(item.position.getLat(), size) - top - (icon.offset != null ? icon.offset.y : h / 2);
				if (x >= ix && x < ix + w && y >= iy && y < iy + h)
					return item;
			}
		}
		return null;
	}

	/** Position under view point (x, y), the centre being in the middle of the view. */
	Position toPosition(float x, float y) {
		double size = worldSize();
		return fromWorld(lonToX(center.getLon(), size) + x - getWidth() / 2.0, latToY(center.getLat(), size) + y - getHeight() / 2.0, size);
	}

	/** Width of the whole world in pixels at the current zoom. */
	private double worldSize() {
		return CONFIG.TILE_SIZE * Math.pow(2, zoomLevel);
	}

	private static int clampZoom(int zoom) {
		return Math.max(0, Math.min(MAX_ZOOM, zoom));
	}

	private static double lonToX(double lon, double size) {
		return (lon + 180) / 360 * size;
	}

	private static double latToY(double lat, double size) {
		double r = Math.toRadians(lat);
		return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * size;
	}

	private static Position fromWorld(double x, double y, double size) {
		return new Position(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size)))), x / size * 360 - 180);
	}
}
