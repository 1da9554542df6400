/*
 * Ends the network group list: it finalizes groupParser with false, requests positions and online
 * connections, then clears groupParser, so group packets must arrive before this one.
 */
package com.telrelor.api.client.parser.packet;

import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;

public class GroupsEndProcessor extends PacketProcessor 
{
	public GroupsEndProcessor(VelbevexClient client) 
	{
		super(client);
	}

	@Override
	public void process(String[] parsed) throws Exception 
	{
		mClient.groupParser.initEnd(false);
		mClient.requestPositionsAndOnlineConn();
		mClient.groupParser = null;
	}

	@Override
	public boolean isValid(String[] parsed) 
	{
		return true;
	}
}
