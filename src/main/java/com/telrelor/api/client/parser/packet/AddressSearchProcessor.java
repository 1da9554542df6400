/*
 * Relays an address search result to the app as a broadcast intent. The intent carries the address
 * text from field 10 under address_info and the reference from field 3 under reference.
 */
package com.telrelor.api.client.parser.packet;

import android.content.Intent;
import android.util.Log;

import com.telrelor.api.ApiData;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;

public class AddressSearchProcessor extends PacketProcessor
{	
		
	
	private static final String ADDRESS_SEARCH_BROADCAST = "com.velbevex.api.ADDRESS_SEARCH_BROADCAST";
	private static final String ADDRESS_INFO = "address_info";
	
	private static final String REFERENCE = "reference";
	
	private static final int INDEX_ADDRESS = 10;						
	private static final int INDEX_REFERENCE = 3; 


	public AddressSearchProcessor(VelbevexClient client)
	{
		super(client);
	
	}

	@Override
	public boolean isValid(String[] parsed) 
	{
	
		// Every packet passes, so process needs at least 11 fields or indexing throws
		// ArrayIndexOutOfBoundsException.
		return true;
	}

	@Override
	public void process(String[] parsed) throws Exception 
	{
		Log.d("Address Search", parsed[INDEX_ADDRESS]);
				
		Intent intent = new Intent(ADDRESS_SEARCH_BROADCAST);
	    intent.putExtra(ADDRESS_INFO, parsed[INDEX_ADDRESS]);
	    intent.putExtra(REFERENCE, parsed[INDEX_REFERENCE]);    
	    // Sent through the application context held in ApiData, which must be set before packets
	    // arrive.
	    ApiData.applicationContext.sendBroadcast(intent);
	}
	
	
	
}
