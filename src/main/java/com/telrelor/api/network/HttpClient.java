package com.telrelor.api.network;

import android.util.Log;

import com.telrelor.api.util.Synchronizer;
import com.telrelor.common.network.ByteBuffer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpParams;
import org.apache.http.util.ByteArrayBuffer;

public class HttpClient extends Synchronizer {
  public final static int MAX_HTTP_CONNECTION = 30;
  public static final String TAG = "FleetTrack";
  private static DefaultHttpClient client = getThreadSafeClient();

  /*
   * A general IO exception message id when an exception happens.
   */
  public static final int IO_EXCEPTION = -1;

  /*
   * Inputstream for getting the result
   */
  protected InputStream input = null;

  /*
   * Reader for parsing the data from the server
   */
  protected BufferedReader bfrReader = null;

  /*
   * Default HttpClient Constructot
   */
  public HttpClient() {
    super( "HttpClient" );
    start();
  }

  /*
   * Constructor with extended name
   */
  public HttpClient( String name ) {

    super( name );
    start();

  }
  
  /**
   * Interface for the HttpClient Class.
   */
  public static interface HttpRequest {

    /**
     * The http request url.
     */
    public String getUrl();

    /**
     * The data received for this http request.
     * 
     * @param The id of the message.
     * @param The data respond from server.
     * @throws Exception
     */
    public void dataReceived( HttpClient responder, int id, ByteBuffer message )
        throws Exception;

    /**
     * Is this http request currently valid? i.e. not closed or completed.
     * 
     * @return true if valid, false if the request can be discarded.
     */
    public boolean isValid();

  }

  /*
   * Adds a request to the HttpClient queue.
   * 
   * @param request is the url that is requested.
   */
  public void addHttpRequest( HttpRequest request ) {
    addRequest( request );
  }

  /*
   * Closes the client by stopping its request processing.
   */
  public void close() {
    stop();
  }

  protected void forceStop( org.apache.http.client.HttpClient client ) {
   
    try {
    	if( client != null )
   	      client.getConnectionManager().shutdown();
    } catch( Exception e ) {
    }
    
    try {
      if( input != null )
        input.close();
    } catch( Exception e ) {
    }

  }
  
  @Override
  protected void forceStop()
  {
    
  }

  /**
   * Reads the input stream and returns it as a byte array.
   * 
   * @param istream The stream to be read.
   * @return The byte array equivalence of the stream.
   * @throws IOException
   */
  public byte[] read( InputStream istream ) throws IOException {

    ByteArrayBuffer bBuffer = new ByteArrayBuffer( 15 );

    int bytesRead = 0;

    while( ( bytesRead = istream.read() ) != -1 )
      bBuffer.append( bytesRead );

    return bBuffer.toByteArray();

  }

  /*
   * Gets the shared client instance.
   */
  protected DefaultHttpClient GetHttpClient() {
    return client;
  }

  /*
   * Extended HttpClient request process.
   */
  @Override
  protected void processRequest( Object request ) throws Exception {

    HttpRequest httpRequest = (HttpRequest) request;

    if( !httpRequest.isValid() )
      return;

    org.apache.http.client.HttpClient client = null;

    try {

      int responseCode = 0;

      client = getThreadSafeClient();
      client.getParams().setParameter( "http.protocol.cookie-policy", 
          org.apache.http.client.params.CookiePolicy.BROWSER_COMPATIBILITY);
      List<Header> headers = new ArrayList<Header>();
      headers.add(new BasicHeader("User-Agent", "Mozilla/5.0 (Windows; U; Android 1.0;Windows NT 5.1; nl; rv:1.8.1.13) Gecko/20080311 Firefox/2.0.0.13" ));
      client.getParams().setParameter( "http.default-headers", headers );
      
      HttpGet rqst = new HttpGet();
      rqst.setURI( new URI( "http://" + httpRequest.getUrl() ) );

      HttpResponse expectedResponse = client.execute( rqst );
      if( expectedResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK )
        responseCode = expectedResponse.getStatusLine().getStatusCode();
      
      byteArray = read(input = expectedResponse.getEntity().getContent());

      if( byteArray.length > 0 ) {

        try {

          ByteBuffer buffer = new ByteBuffer( byteArray );

          httpRequest.dataReceived( this, responseCode, buffer );
        }

        catch( Exception e ) {

          Log.e( TAG, "Httpclient processrequest IO_EXCEPTION" );

          httpRequest.dataReceived( this, IO_EXCEPTION, null );

        }

      } else {

        ByteBuffer buffer = new ByteBuffer();

        try {

          int temp;

          while( ( temp = input.read() ) != -1 )
            buffer.append( (byte) temp );

          httpRequest.dataReceived( this, responseCode, buffer );

        } catch( Exception e ) {

          Log.e( TAG, "Httpclient processrequest IO_EXCEPTION" );

          httpRequest.dataReceived( this, IO_EXCEPTION, null );

        }

      }

    } catch( Exception e ) {

      Log.e( TAG, "Httpclient processrequest IO_EXCEPTION" );

      httpRequest.dataReceived( this, IO_EXCEPTION, null );

      forceStop( client );
      return;

    }

    forceStop( client );

  }

  private byte byteArray[] = null;
  
  /**
   * Retrieves an http client which makes thread-safe request over
   * a pool of connections.
   * 
   * @return The DefaultHttpClient object.
   */
  public static DefaultHttpClient getThreadSafeClient() {

    DefaultHttpClient client = new DefaultHttpClient();
    ClientConnectionManager mgr = client.getConnectionManager();
    HttpParams params = client.getParams();

    // Set the maximum concurrent connection to 30.
    ConnManagerParams.setMaxTotalConnections(params, MAX_HTTP_CONNECTION);
    
    ClientConnectionManager connMan = new ThreadSafeClientConnManager(
        params, mgr.getSchemeRegistry());
    
    return new DefaultHttpClient(connMan, params);
    
  }

}
