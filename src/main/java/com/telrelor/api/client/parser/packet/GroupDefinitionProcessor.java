package com.telrelor.api.client.parser.packet;

import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;

public class GroupDefinitionProcessor extends PacketProcessor 
{
	public GroupDefinitionProcessor(VelbevexClient client) 
	{
		super(client);
	}

	@Override
	public void process(String[] parsed) throws Exception 
	{
		// Needs groupParser to be set. GroupsEndProcessor sets it to null once the group list
		// ends.
		mClient.groupParser.addGroup(parsed);
	}

	@Override
	public boolean isValid(String[] parsed) 
	{
		return true;
	}
	
}
