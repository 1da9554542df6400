/*
 * Sends one HTTP GET or POST over a TCPSocket as soon as it is built, then parses the reply byte
 * by byte on the receive thread. A state machine gathers each head line in a ByteBuffer, reads the
 * status code from the first line and stores the other lines in headers. At the blank line it
 * calls responseReceived, and after that each body byte, including a final -1, goes to
 * byteReceived. A head that can't be parsed or that the stream cuts short sets the code to -1,
 * calls responseReceived and closes the socket.
 */
package com.telrelor.common.network;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public abstract class HttpSocket 
{
	/**
	 * Two CRLFs. send() ends each message with it.
	 */
	private static final String DOUBLE_CRLF ="\r\n\r\n";

	protected final Hashtable<String, String> headers = new Hashtable<String, String>();
	
	private final TCPSocket socket;
	/**
	 * Stays -1 until a status line is parsed, and is reset to -1 on a head failure. checkHeaders
	 * treats -1 as failure.
	 */
	private int responseCode = -1;

	public HttpSocket(final String host, int port,String req, String body) throws IOException 
	{

		headers.clear();

		String requestStr = createHeaderString(req,host,body);
		
		socket = new TCPSocket(host, port, "WindowsHttpSocket") {
			// Line state: 0 inside a line, 1 after CR, 2 after CRLF, 3 after CRLF then CR, 4 in
			// the body. The byte's kind is ORed in as a high bit (CR 8, LF 16, end of stream 24),
			// and the second switch dispatches on the pair.
			int state = 0;
			ByteBuffer buffer = new ByteBuffer();

			private static final int DATA = 0;
			private static final int CR = 8;
			private static final int NL = 16;
			private static final int EOP = 24;
					
			protected void receive(int b)
			{
				// the new state is only stored for the transitions that need it
				int newState;
				switch(b)
				{
				case -1:
					newState = state | EOP;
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
				switch (newState)
				{
				// A normal byte or an LF that starts a new line returns to DATA and falls through
				// so the byte is stored.
				case 2:
				case NL | 2:
					state = DATA;
				case DATA:
				case CR | 1:
				case NL:
					buffer.append((byte) b);
					break;
				// The CR held back in state 1 or 3 did not end a line, so it is stored before the
				// byte.
				case 1:
				case 3:
					buffer.append((byte) 0x0d);
					buffer.append((byte) b);
					state = DATA;
					break;
				// End of stream in the body closes the socket and then, by falling through, still
				// passes -1 to byteReceived.
				case EOP | 4:
					close();
				case 4:
				case 4 | CR:
				case 4 | NL:
					try 
					{
						byteReceived(b);
					}
					catch (Exception e)
					{
						if(e!=null && e.getMessage()!=null)
						{
							Log.e("Velbevex",e.getMessage());
						}
					}
					break;
				case CR:
					state = 1;
					break;
				case CR | 2:
					state = 3;
					break;
				case CR | 3:
					buffer.append((byte) 0x0d);
					state = 1;
					break;
				// CRLF ends a head line. With no colon, the first such line is the status line:
				// for "HTTP/1.1 200 OK" the first space is at 8, and substring(8, 12) trims to
				// 200. A line with no second space throws and counts as failure. A later line
				// without a colon also fails the response.
				case NL | 1:	
					state = 2;
					String response = new String(buffer.getBytes(), 0,buffer.getSize());
					int pos = response.indexOf(':');
					if (pos == -1)
					{
						if(responseCode == -1)
						{
							pos = response.indexOf(' ');
							try
							{
								responseCode = Integer.parseInt(
										response.substring(pos, response.indexOf(' ',pos+1)).trim());
							} 
							catch (Exception e) 
							{
								responseCode = -1;
								try
								{
									responseReceived();
								} catch (Exception e1) 
								{
									if(e1!=null)
									{
										Log.e("Velbevex",e1.getMessage());
									}
								}
								close();
							}
						}
						else
						{
							responseCode = -1;
							try 
							{
								responseReceived();
							}
							catch(Exception e)
							{
								if(e!=null && e.getMessage()!=null)
								{
									Log.e("Velbevex",e.getMessage());
								}
							}
							close();
						}
						
					}
					else
					{
						headers.put(response.substring(0, pos).trim(),response.substring(pos + 1).trim());
					}
					
					buffer.clear();
					
					break;
				// A CRLF right after a CRLF ends the head. The buffer is dropped because body
				// bytes go straight to byteReceived.
				case NL | 3:
					state = 4;
					buffer = null;
					if (checkHeaders() == false)
						close();
					else
					{
						try 
						{
							responseReceived();
						} 
						catch (Exception e)
						{
							if(e!=null && e.getMessage()!=null)
							{
								Log.e("Velbevex",e.getMessage());
							}
						}
					}
					break;
				// The stream ended before the head did.
				case EOP:
				case EOP | 1:
				case EOP | 2:
				case EOP | 3:
					responseCode = -1;
					try
					{
						responseReceived();
					} 
					catch (Exception e) 
					{
						if(e!=null && e.getMessage()!=null)
						{
							Log.e("Velbevex",e.getMessage());
						}
					}
					close();
					break;
				}
			}

		};
		
		socket.send(requestStr.getBytes());
			
	}

	public boolean isBound() 
	{
		return socket.isBound();
	}


	public void send(String str) 
	{
		socket.send((str + DOUBLE_CRLF).getBytes());
	}

	protected abstract void responseReceived() throws Exception;

	protected abstract void byteReceived(final int b)  throws Exception;

	public int getResponseCode() 
	{
		return responseCode;
	}
	public void close()
	{
		socket.close();
	}

	private String createHeaderString(String req, String host,String body) throws UnsupportedEncodingException
	{
		StringBuilder builder = new StringBuilder();
		
		if(body==null)
		{
			builder.append("GET ");
			builder.append(req);
			builder.append(" HTTP/1.1\r\nHost: ");
			builder.append(host);
			builder.append("\r\nUser-Agent: Mozilla/5.0\r\nConnection: keep-alive\r\n\r\n");
		}
		else
		{
			builder.append("POST ");
			builder.append(req);
			builder.append(" HTTP/1.1\r\nHost: ");
			builder.append(host);
			builder.append("\r\nUser-Agent: Mozilla/5.0\r\nConnection: keep-alive\r\nContent-Length: ");
			// Content-Length counts the body's UTF-8 bytes, not its characters.
			builder.append(body.getBytes("utf8").length);
			builder.append("\r\n\r\n");
			builder.append(body);
		}
		
		return builder.toString();
	}
	
	private boolean checkHeaders()
	{
		return !(responseCode == -1);
	}
}
