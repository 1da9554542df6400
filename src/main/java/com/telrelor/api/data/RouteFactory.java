/*
 * Builds ApiRoute objects from split server lines and keeps them in a shared table keyed by route
 * id. addRoute reads id, name and an RGB color, and addRouteGeometry later finds that route by id
 * and sets its points. routes is not assigned in this class, so it must hold a table before either
 * method runs; getRouteCount alone treats null as zero.
 */
package com.telrelor.api.data;

import android.graphics.Color;

import com.zennonix.location.Position;
import com.telrelor.api.ApiData;
import com.telrelor.api.client.VelbevexHttpRequestListener;
import com.telrelor.api.model.ApiRoute;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;

public class RouteFactory {

  public static Hashtable<String, ApiRoute> routes = null;
	
	
  /**
   * For example, a parsed array of length 9 yields two points, from indices 5–6 and 7–8.
   */
  private static final int POINTS_START_INDEX = 5;
	
	public static void addRoute(String[] parsed) {
		ApiRoute route = new ApiRoute();
		
		route.setRouteId(parsed[2]);
		route.setRouteName(parsed[3]);
		
		// Indices 4–6 hold the red, green and blue parts; Integer.valueOf throws
		// NumberFormatException on text that is not a number.
		int r = Integer.valueOf(parsed[4]);
		int g = Integer.valueOf(parsed[5]);
		int b = Integer.valueOf(parsed[6]);
		route.setRouteColor(Color.rgb(r, g, b));
		
		routes.put(parsed[2], route);
	}
	
	public static void getRoute(ApiRoute route, VelbevexHttpRequestListener listener) {
		try {
			ApiData.velbevexClient.requestRoute(route.getRouteName(), listener);
		} catch (UnsupportedEncodingException e) {
			// Reports the encoding failure as code 1 with the exception; with a null listener it
			// is dropped.
			if(listener != null)
				listener.onFinished(1, e);
		}
	}

	public static int getRouteCount() {
		return routes == null ? 0 : routes.size(); 
	}

	public static void addRouteGeometry(String[] parsed) {
	  // parsed[1] is the route id. An id not added before gives a null route and a
	  // NullPointerException.
	  ApiRoute route = routes.get(parsed[1]);
	  route.setPoints(createRouteGeometry(parsed));
	}

  /**
   * Reads the route points as lon/lat pairs, starting at POINTS_START_INDEX.
   */
  private static ArrayList<Position> createRouteGeometry(String[] parsed) {
    ArrayList<Position> points = new ArrayList<Position>();

    // i advances twice inside the body, reading longitude before latitude, while Position takes
    // latitude first; an odd count of trailing values makes the last read go past the array.
    for(int i=POINTS_START_INDEX;i<parsed.length;){
      double lon = Double.valueOf(parsed[i++]);
      double lat = Double.valueOf(parsed[i++]);
      points.add(new Position(lat, lon));
    }
    
    return points;
  }
}
