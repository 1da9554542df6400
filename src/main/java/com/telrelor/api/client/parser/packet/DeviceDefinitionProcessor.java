/*
 * Builds devices from a definition packet. Field 1 is the number of fields per device, and the
 * rest of the packet is split into equal blocks, each passed to Device with its start index. When
 * the cached definitions are stale, the packet text replaces the cached device definitions.
 */
package com.telrelor.api.client.parser.packet;

import com.telrelor.api.ApiCache;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.Device;
import com.telrelor.api.model.DeviceGroup;

public class DeviceDefinitionProcessor extends PacketProcessor 
{
	/**
	 * Post-incremented for each device and kept across packets, so the first device built gets -1.
	 */
	private int deviceIndex = -1;
	
	public DeviceDefinitionProcessor(VelbevexClient client) 
	{
		super(client);
	}

	@Override
	public void process(String[] parsed) throws Exception 
	{
		DeviceGroup mainDeviceGroup = GroupFactory.getAllDevicesGroup();
		
		int fieldCount;
		try
		{
			fieldCount = Integer.parseInt(parsed[1]);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return;
		}
		// A packet whose remaining fields do not form whole blocks is ignored; e.g. a count of 3
		// with eight fields gives devices at indices 2 and 5.
		if((parsed.length - 2) % fieldCount == 0)
		{
			for(int iDevice = 2; iDevice < parsed.length; iDevice += fieldCount)
				mainDeviceGroup.addDevice(new Device(parsed, iDevice, deviceIndex++));
			if(!mClient.deviceDefinitionsValid)
			{
				// Uses the same comma escaping as route caching, but the text is set rather than
				// appended to earlier definitions.
				StringBuffer buffer = new StringBuffer();
				buffer.append(parsed[0]);
				for(int iParsed = 0; ++iParsed < parsed.length;)
				{
					buffer.append(',');
					buffer.append(parsed[iParsed].replace(",", "\\v"));
				}
				ApiCache.instance.setDeviceDefinitions(buffer.toString());
			}
		}
	}
	
	@Override
	public boolean isValid(String[] parsed)
	{
		return parsed.length >= 2;
	}
}
