/*
 * Updates a known device's address from a packet. Field 1 names the device, and fields 2 onward
 * hold address parts, which are joined with ", " while empty ones are skipped, before listeners
 * are notified. Updates for unknown devices are ignored.
 */
package com.telrelor.api.client.parser.packet;

import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.Device;

public class DeviceAddressUpdateProcessor extends PacketProcessor 
{
	public DeviceAddressUpdateProcessor(VelbevexClient client)
	{
		super(client);
	}

	@Override
	public void process(String[] parsed) throws Exception 
	{
		Device device = GroupFactory.getAllDevicesGroup().getDevice(parsed[1]);
		if(device != null)
		{
			StringBuffer address = new StringBuffer();
			int iAddressTag = 1;
			// The first loop stops at the first non-empty part so that only later parts get a
			// separator; e.g. "", "Main St", "", "City" gives "Main St, City", and all-empty parts
			// give an empty address.
			while(++iAddressTag < parsed.length)
				if(parsed[iAddressTag].length() != 0)
				{
					address.append(parsed[iAddressTag]);
					break;
				}
			while(++iAddressTag < parsed.length)
				if(parsed[iAddressTag].length() != 0)
				{
					address.append(", ");
					address.append(parsed[iAddressTag]);
				}
			device.updateAddress(address.toString());
			mClient.notifyListeners(device);
		}
	}

	@Override
	public boolean isValid(String[] parsed) 
	{
		return parsed.length >= 2;
	}
}
