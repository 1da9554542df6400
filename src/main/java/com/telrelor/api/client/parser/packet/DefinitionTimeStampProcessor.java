/*
 * Decides at login whether cached definitions can be reused. The first timestamp packet is
 * compared with the device, group and route definition dates kept in ApiCache. If all three match,
 * devices, routes and groups are rebuilt by replaying cached text through the registered packet
 * processors, and positions are requested. Otherwise fresh definitions are requested and the new
 * dates are saved. The packet needs five fields, with the route date in field 4.
 */
package com.telrelor.api.client.parser.packet;

import com.telrelor.api.ApiCache;
import com.telrelor.api.client.NetworkPackets;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.RouteFactory;

import java.util.Hashtable;

public class DefinitionTimeStampProcessor extends PacketProcessor
{
	private static final int VALID_PACKETCOUNT = 5;

	private static final int INDEX_VEHICLEDEF_TIME = 1;
	private static final int INDEX_VEHICLEGROUPDEF_TIME = 2;
	private static final int INDEX_ROUTEDEF_TIME = 4;

	private static final String LINE_SEPARATOR = "[\r\n]";

	public DefinitionTimeStampProcessor(VelbevexClient client) 
	{
		super(client);
	}

	@Override
	public void process(String[] parsed) throws Exception 
	{
		// Set first so isValid turns away every later timestamp packet, even when process fails
		// partway.
		mClient.definitionTimeStampsParsed = true;

		if (parsed[INDEX_VEHICLEDEF_TIME].equals(ApiCache.instance.getDeviceDefinitionDate())
				&& parsed[INDEX_VEHICLEGROUPDEF_TIME].equals(ApiCache.instance.getGroupDefinitionDate())
				&& parsed[INDEX_ROUTEDEF_TIME].equals(ApiCache.instance.getRouteDefinitionDate()))
		{
			// Set before the replay, so the device and route processors treat definitions as valid
			// and do not write back into the cache being read.
			mClient.deviceDefinitionsValid = true;
			
			PacketProcessor processor = mClient.packetDefinitions.get(NetworkPackets.RECV_DEVICE_DEFINITIONS);
			if (processor.isValid(parsed))
				processor.process(ApiCache.instance.getDeviceDefinitions().split(",", -1));
			
			createRoutesFromCache();
			
			createGroupsFromCache();
			
			// Groups are already rebuilt from cache at this point; groupParser is then dropped,
			// matching what GroupsEndProcessor does after network group packets.
			mClient.requestPositionsAndOnlineConn();
			mClient.groupParser = null;
		}
		else
		{
			mClient.requestDefinitions();
			// The dates are saved immediately; deviceDefinitionsValid is not set on this path, so
			// the incoming definition packets store their text in the cache again.
			ApiCache.instance.setDeviceDefinitionDate(parsed[INDEX_VEHICLEDEF_TIME]);
			ApiCache.instance.setGroupDefinitionDate(parsed[INDEX_VEHICLEGROUPDEF_TIME]);
			ApiCache.instance.setRouteDefinitionDate(parsed[INDEX_ROUTEDEF_TIME]);
		}
	}

	@Override
	public boolean isValid(String[] parsed)
	{
		return parsed.length >= VALID_PACKETCOUNT && !mClient.definitionTimeStampsParsed;
	}
	
	private void createGroupsFromCache()
	{
		String[] groups = ApiCache.instance.getGroupDefinitions().split(LINE_SEPARATOR);
		// Each cached line becomes one group packet, with trailing empty fields kept by the -1
		// limit; initEnd receives true on this cache path.
		for(int iGroup = -1; ++iGroup < groups.length; )
			mClient.groupParser.addGroup(groups[iGroup].split(",", -1));
		mClient.groupParser.initEnd(true);
	}
	
	private void createRoutesFromCache() throws Exception
	{
		// A new table is required because RouteDefItemProcessor only adds routes when routes is
		// not null.
		RouteFactory.routes = new Hashtable<>();
		String packets = ApiCache.instance.getRouteDefinitions();
		if (packets != null && packets.length() > 0)
		{
			// The CR-or-LF pattern produces an empty piece between each CRLF pair; every piece is
			// dispatched by its first field and skipped if no processor is registered for it.
			for (String packet : packets.split(LINE_SEPARATOR))
			{
				String[] eachRoutePacket = packet.split(",", -1);
				PacketProcessor processor = mClient.packetDefinitions.get(eachRoutePacket[0]);
				if (processor != null && processor.isValid(eachRoutePacket))
					processor.process(eachRoutePacket);
			}
		}
	}
}
