/*
 * Wraps a java.net.Socket: the constructor connects at once and starts a named thread that reads
 * one byte at a time and passes each to the abstract receive. End of stream arrives as -1 from
 * read, and a failed read is also reported as -1. close() stops the loop and closes the streams
 * and the socket.
 */
package com.telrelor.common.network;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public abstract class TCPSocket
{
	public final String host;
	public final int port;
	public final String threadName;
	
	private volatile boolean terminated = false;
	private Thread thread = null;
	private Socket socket = null;
	
	protected InputStream in = null;
	protected OutputStream out = null;
	
	public TCPSocket(final String host,final int port,final String threadName) throws IOException
	{
		this.host = host;
		this.port = port;
		this.threadName = threadName;
		
		connect();
	}
	public TCPSocket(String host,int port) throws IOException
	{
		this(host,port,"TCPSocket");
	}
	public boolean isTerminated()
	{
		return terminated;
	}
	public void close()
	{
		terminated = true;
		// Closing the socket makes a read that is blocked on the thread fail, so receive(-1) can
		// still be called once after close().
		thread.interrupt();
		try
		{
			in.close();			
		}
		catch(Exception e){}
		
		try
		{
			out.close();
		}
		catch(Exception e){}
		
		try
		{
			socket.close();
		}
		catch(Exception e){}
	}
	public void send(byte[] data)
	{
		try
		{
			out.write(data);
			out.flush();
		}
		catch (IOException e) 
		{
			if(e!=null && e.getMessage()!=null)
			{
				Log.e("Velbevex",e.getMessage());
			}
		}
	}
	public boolean isBound() 
	{
		return socket.isBound();
	}
	private void connect() throws UnknownHostException, IOException
	{		
		socket = new Socket(host, port);
		in = socket.getInputStream();
		out = socket.getOutputStream();
		terminated = false;
		thread = createReceiveThread(threadName);
		thread.start();
	}
	
	private Thread createReceiveThread(String receiverName) 
	{
		return new Thread(new Runnable() 
		{
			public void run() 
			{
				// The loop ends only once terminated is set. A stream at its end keeps returning
				// -1, so receive keeps getting -1 until close() runs.
				while (!terminated)
					try 
					{
						receive(in.read());
					} 
					catch (Exception e) 
					{
						receive(-1);
					}
			}
		},receiverName);
	}
	protected abstract void receive(final int b);
}
