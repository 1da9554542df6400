package com.zennonix.xml;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zennonix.Globals;
import com.zennonix.exception.APIException;
import com.zennonix.location.Position;
import com.zennonix.map.Tile;
import com.zennonix.scale.Length;
import com.zennonix.util.LogWrapper;
import com.zennonix.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The Class WebServices. */
public class WebServices {

	/** The Constant DEFAULT_CONNECT_TIMEOUT. */
	public static final int DEFAULT_CONNECT_TIMEOUT = 10 * 1000;

	/** The Constant DEFAULT_READ_TIMEOUT. */
	public static final int DEFAULT_READ_TIMEOUT = 2 * 60 * 1000;
	
	public static final int TILE_IMAGE_READ_TIMEOUT = 20 * 1000;
	
	public static final int PORTRAYMAP_REQUEST_READ_TIMEOUT = 1 * 60 * 1000;

	/**
	 * Do http connection.
	 * 
	 * @param requestToSend
	 *            the request to send
	 * @param urlStr
	 *            the url str
	 * @param method
	 *            POST or GET
	 * @param connectTimeout
	 *            the connect timeout
	 * @param readTimeout
	 *            the read timeout
	 * @return the byte[]
	 * @throws APIException
	 *             the aPI exception
	 */
	public static byte[] doHttpConnection(byte[] requestToSend, String urlStr,
			String method, int connectTimeout, int readTimeout)
			throws APIException {
		// Any Exception raised in this block, including the APIException thrown below for a
		// non-200 status, is caught and passed through wrapToAPIException. OutOfMemoryError is
		// also converted, since the whole body is buffered in memory.
		try {
			if ("POST".equals(method))
				LogWrapper.dws("WebServices",
						"doViaHttpConnection post request:\n", requestToSend);
			else if ("GET".equals(method))
				LogWrapper.dws("WebServices",
						"doViaHttpConnection get url:\n", urlStr);

			URL url = new URL(urlStr);
			HttpURLConnection c = (HttpURLConnection) url.openConnection();
			c.setConnectTimeout(connectTimeout);
			c.setReadTimeout(readTimeout);
			c.setDoInput(true);
			c.setUseCaches(false);
			c.setDoOutput("POST".equals(method));
			c.setRequestMethod(method);
			if ("POST".equals(method)) {
				OutputStream os = c.getOutputStream();
				os.write(requestToSend);
				os.flush();
				os.close();
			}

			// Only 200 returns a body. 302 is followed by calling this method again with the same
			// method, body and timeouts. Every other status, 301 and 307 included, ends in an
			// APIException.
			int status = c.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {

				InputStream is = c.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int realRead = 0;

				// The response is copied in 1024-byte chunks into an unbounded buffer, so its size
				// is limited only by available memory.
				byte[] buffer = new byte[1024]; // used to read the response

				while ((realRead = is.read(buffer)) != -1) {
					baos.write(buffer, 0, realRead);
				}
				byte[] bs = baos.toByteArray();
				baos.close();
				is.close();
				c.disconnect();

				LogWrapper.dws("WebServices",
						"postViaHttpConnection response:\n", bs);
				return bs;

			} else if (status == HttpURLConnection.HTTP_MOVED_TEMP) {
				String urlStrRedirect = c.getHeaderField("Location");

				LogWrapper.i("WebServices",
						"postViaHttpConnection redirect url," + "redirectUrl,"
								+ "request:" + urlStr + "," + urlStrRedirect
								+ "," + (requestToSend == null ? "" : new String(requestToSend)));

				c.disconnect();
				return doHttpConnection(requestToSend, urlStrRedirect, method,
						connectTimeout, readTimeout);
			} else {
				c.disconnect();

				throw new APIException("Http Response status not OK [" + status
						+ "]");
			}

		} catch (Exception e) {
			LogWrapper.e("WebServices",
					"postViaHttpConnection url:" + urlStr);
			throw APIException.wrapToAPIException(e);
		} catch (OutOfMemoryError e) {
			throw APIException.wrapToAPIException(e);
		}
	}

	/**
	 * Get via http connection.
	 * 
	 * @param url
	 *            the url
	 * @return the response bytes
	 * @throws APIException
	 *             the aPI exception
	 */
	public static byte[] getViaHttpConnection(String url) throws APIException {
		// GET sends no body because the request bytes are written only when the method is "POST".
		return doHttpConnection(null, url, "GET", DEFAULT_CONNECT_TIMEOUT,
				DEFAULT_READ_TIMEOUT);
	}

	/**
	 * Gets the specific host.
	 * 
	 * @param generalHost
	 *            the general host
	 * @return the specific host
	 * @throws APIException
	 *             the aPI exception
	 */
	public static String getSpecificHostViaRUOK(String generalHost)
			throws APIException {
		byte[] ruokRequest = XMLProcessor.ruokRequest();
		byte[] bytes = doHttpConnection(ruokRequest, generalHost, "POST",
				DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT);
		String fromRUOK = XMLProcessor.processRUOK(new ByteArrayInputStream(
				bytes));
		String hostl = "http://" + fromRUOK;
		// append port
		Matcher matcher = Pattern.compile("\\:\\d+").matcher(generalHost);
		if (matcher.find()) {
			hostl += matcher.group();
		}
		hostl += "/openls/openls";

		LogWrapper.i("WebServices",
				"getSpecificHostViaRUOK generalHost:" + generalHost + ", hostL:" + hostl);
		return hostl;
	}

	/**
	 * A read or connect timeout returns null instead of throwing. Other failures, including a
	 * non-success status raised by getInputStream, become APIException. An empty body is only
	 * logged and returned as a zero-length array.
	 */
	private static byte[] getMapData(String url) throws APIException {
		byte[] data = null;
		try {
			URL mUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
			conn.setRequestMethod("GET");
			conn.setUseCaches(true);
			conn.setDoInput(true);
			conn.setConnectTimeout(DEFAULT_CONNECT_TIMEOUT);
			conn.setReadTimeout(TILE_IMAGE_READ_TIMEOUT);
			conn.connect();
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int realRead = 0;

			byte[] buffer = new byte[1024 * 4]; // used to read the response

			while ((realRead = is.read(buffer)) != -1) {
				baos.write(buffer, 0, realRead);
			}
			data = baos.toByteArray();
			baos.close();
			is.close();
			conn.disconnect();

			if (data.length <= 0)
				LogWrapper.e("WebServices",
						"getMapData data length is zero url:" + url);
		} catch (SocketTimeoutException e) {
			data = null;
			LogWrapper.e("WebServices.getTileBitmap", "SocketTimeoutException:" + e.getMessage());
		} catch (Exception e) {
			throw APIException.wrapToAPIException(e);
		}
		return data;
	}

	/**
	 * Returns null on any failure or timeout, so callers must check for null.
	 */
	public static byte[] getTileData(Tile requestTile) {
		byte[] data = null;
		try {
			String url = Util.composeUrl(requestTile);
			data = getMapData(url);
		} catch (APIException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Post via http connection.
	 * 
	 * @param requestToSend
	 *            the request to send
	 * @return the input stream
	 * @throws APIException
	 *             the aPI exception
	 */
	public static InputStream postViaHttpConnection(byte[] requestToSend,
			int connectTimeout, int readTimeout) throws APIException {
		// This does not resolve the host itself. With no host set, the POST is attempted against
		// "", which is not a valid URL, so the call fails with an APIException.
		if (Globals.g_specificHost == null || Globals.g_specificHost.equals("")) {
			LogWrapper.i("WebServices",
					"postViaHttpConnection host is null/empty, call getSpecificHostViaRUOK");
			Globals.g_specificHost = "";
		}
		byte[] bytes = doHttpConnection(requestToSend, Globals.g_specificHost,
				"POST", connectTimeout, readTimeout);
		return new ByteArrayInputStream(bytes);
	}

	/**
	 * Post via http connection.
	 * 
	 * @param requestToSend
	 *            the request to send
	 * @return the input stream
	 * @throws APIException
	 *             the aPI exception
	 */
	public static InputStream postViaHttpConnection(byte[] requestToSend)
			throws APIException {
		return postViaHttpConnection(requestToSend, DEFAULT_CONNECT_TIMEOUT,
				DEFAULT_READ_TIMEOUT);
	}

	/**
	 * Uses two round trips: the request is POSTed to get an image URL, and the image is then
	 * fetched with the tile read timeout. Returns null when that fetch times out or its bytes do
	 * not decode to a bitmap.
	 */
	public static Bitmap getStaticMap(Position center, Length radius,
			int dimensionX, int dimensionY) throws APIException {
		byte[] request = XMLProcessor.staticMapRequest(center, radius,
				dimensionX, dimensionY);
		InputStream is = WebServices.postViaHttpConnection(request);
		String url = XMLProcessor.processStaticMap(is);
		byte[] data = getMapData(url);
		Bitmap bm = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bm == null) {
			LogWrapper.w("WebServices", "getStaticMap bm null");
			bm = null;
		}
		return bm;
	}

}
