/*
 * Keeps a connection to a server through an HttpSocket whose GET response is a stream of lines. A
 * 200 status leads to onBound, while another status, a connect error or an end of stream leads to
 * onFailed. Each CRLF-ended body line is passed to onReceive as a UTF-8 string. With
 * keepAliveConnection set, a timer checks every 5 seconds and reconnects after a failure until
 * close() is called.
 */
package com.telrelor.common.network;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Timer;
import java.util.TimerTask;

public abstract class VelbevexClientOnlineConnection
{
	public static final String TAG = "VelbevexClientConnection"; 
	private static final String ENCODING = "UTF-8";
	private static final int HEARTBEATDELAY = 5000;
	
	/**
	 * Set by close() and by every failure, cleared by openHttpSocket. While the heartbeat timer
	 * runs, it reconnects whenever it finds this true; close() cancels the timer.
	 */
	public boolean isConnectionClosed = false;
	
	private boolean keepAliveConnection = false;
	private HttpSocket onlineClient = null;
	private Timer heartBeatTimer = null;
	
	//connection variables
	private String mServerAddress = null;
	private int mServerPort = 0;
	private String mRequestUrl = null;
	
	
	protected VelbevexClientOnlineConnection(boolean onlineConnection)
	{
		keepAliveConnection = onlineConnection;
	}
	
	/**
	 * Stores the target so that the heartbeat can reconnect with the same values.
	 */
	public void openHttpSocket(String serverAddress,int port, String requestUrl)
	{
		mServerAddress = serverAddress;
		mServerPort = port;
		mRequestUrl = requestUrl;
		isConnectionClosed = false;
		connect();
		
		
	}
	/**
	 * Uses whichever socket was created last, since a failed reconnect leaves the previous one in
	 * onlineClient.
	 */
	public void send(String message)
	{
		onlineClient.send(message);
	}
	
	private void connect()
	{
		try
		{
			onlineClient = createHttpSocket();
		}
		catch (IOException e) 
		{
			Log.e("VelbevexClientOnlineConnection",e.getMessage());
			notifyLoginFailed();
		}
	}
	
	private HttpSocket createHttpSocket() throws IOException
	{
		 return new HttpSocket(mServerAddress,mServerPort,mRequestUrl,null)
		{
			final ByteBuffer buffer = new ByteBuffer();
			
			// Body state: 0 inside a line, 1 after CR. CR (2) and LF (4) are ORed in, as in
			// HttpSocket.
			int state = 0;
			private static final int DATA = 0;
			private static final int CR = 2;
			private static final int NL = 4;
			

			@Override
			protected void responseReceived() throws Exception
			{
				if(getResponseCode() != HttpURLConnection.HTTP_OK)
				{
					notifyLoginFailed();
				}
				else
				{
					onSocketBound();
				}
			}

			@Override
			protected void byteReceived(int b) throws Exception 
			{	
				// the new state is only stored for the transitions that need it
				int newState;
				switch(b)
				{
				case -1:
					newState = -1;
					break;
				case 0x0d:
					newState = state | CR;
					break;
				case 0x0a:
					newState = state | NL;
					break;
				default:
					newState = state;
				}	
				switch(newState)
				{
				case -1:
					// -1 comes from end of stream. After close() it is expected and not reported.
					if(!isConnectionClosed)
						notifyLoginFailed();
					break;
				case DATA:
				case CR+1:
				case NL:
					buffer.append((byte)b);
					break;
				case CR:
					state = 1;
					break;
				case 1:
					state = DATA;
					break;
				// CRLF ends a message. The buffer is decoded and cleared even if onReceive throws,
				// so "ab\r\n\r\n" delivers "ab" and then an empty string.
				case NL + 1:
					state = DATA;
					try
					{
						onReceive(buffer.getString(ENCODING));
					}
					catch (Exception e)
					{
						Log.e(TAG,e.getMessage());
					}
					finally
					{
						buffer.clear();
					}
					break;
				default:
				}
			}
		};
	}
	
	public void close()
	{
		isConnectionClosed = true;
		if(heartBeatTimer != null)
		{
			heartBeatTimer.cancel();
			heartBeatTimer = null;
		}
		if(onlineClient != null)
		{
			onlineClient.close();
		}
	}
	
	private void onSocketBound()
	{
		// The timer is created on the first good response after an open, and later reconnects reuse
		// it until close() cancels it.
		if(keepAliveConnection && heartBeatTimer==null) createHeartBeatTimer();
		onBound();
	}

	private void createHeartBeatTimer()
	{
		heartBeatTimer = new Timer();
		// Runs at once and then every 5000 ms on the timer's own thread.
		heartBeatTimer.schedule(new TimerTask() 
		{
			public void run() 
			{
				if(isConnectionClosed)
				{
					isConnectionClosed = false;
					connect();
				}
			}
		}, 0, HEARTBEATDELAY);
	}
	
	/**
	 * Marks the connection closed so that a running heartbeat reconnects on its next tick.
	 */
	private void notifyLoginFailed()
	{
		isConnectionClosed = true;
		onFailed();
	}
	
	public abstract void onReceive(String message) throws Exception;
	public abstract void onBound();
	public abstract void onFailed();
}
