/*
 * Applies live device update packets. The duration variant carries two extra leading fields, so
 * every device field is read two positions later. The device is found by id in the all-devices
 * group, and updates for unknown ids are dropped. With a position, the device gets its GPS fields,
 * address, optional inner packet and any alarm; without one, only its date is updated. Its state
 * is then recomputed, the device moves group when the state changed, and listeners are notified.
 */
package com.telrelor.api.client.parser.packet;

import com.zennonix.location.Position;
import com.telrelor.api.ApiData;
import com.telrelor.api.R;
import com.telrelor.api.client.AlarmProcessor;
import com.telrelor.api.client.NetworkPackets;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.Alarm;
import com.telrelor.api.model.Device;

public class DeviceUpdateProcessor extends PacketProcessor
{
	private static final int INDEX_PACKET = 0;// MARK ya da STANDART PACKET
	
	/**
	 * These two are read at fixed positions; every index below is added to startIndex.
	 */
	private static final int INDEX_TIMEDIFF = 1;
	private static final int INDEX_PACKETTYPE = 2;
	
	private static final int INDEX_LON = 4;
	private static final int INDEX_LAT = 5;

	private static final int INDEX_SPEED = 6;
	private static final int INDEX_COURSE = 7;
	private static final int INDEX_ODOMETER = 8;

	private static final int INDEX_STANDSTILL = 11;
	private static final int INDEX_IDLING = 12;
	private static final int INDEX_IGNITION = 13;

	private static final int INDEX_DIU = 15;// DRIVER INFO UNIT
													// YADA RFID OKUYUCULAR
	private static final int INDEX_ROUTE = 27;
	private static final int INDEX_FUELPERCENT = 30;
	private static final int INDEX_FUELLITER = 31;
	private static final int INDEX_DRIVERGSM = 53;


	public DeviceUpdateProcessor(VelbevexClient client)
	{
		super(client);
	}

	@Override
	public void process(String[] parsed) throws Exception
	{
		int startIndex = 0;
		if (parsed[INDEX_PACKET].equals(NetworkPackets.RECV_DEVICE_UPDATE_WITH_DURATION))
			startIndex+=2;
			
		// The device id is at startIndex+1 and the timestamp at startIndex+3.
		Device device = GroupFactory.getAllDevicesGroup().getDevice(parsed[startIndex + 1]);

		if (device != null)
			setProperties(device, parsed, startIndex);
	}

	private void findCanbusPackets(String[] parsed) 
	{
	}

	private void setProperties(Device device, String[] parsed, int startIndex) throws Exception
	{
		if(parsed[INDEX_PACKET].equals(NetworkPackets.RECV_DEVICE_UPDATE_WITH_DURATION))
			device.timeDiffInSeconds = extractLong(parsed, INDEX_TIMEDIFF);
		
		
		device.date = ApiData.formatDate(parsed[startIndex + 3]);
		// Without a position the device keeps its GPS fields and only the date is passed to
		// updateNull.
		if (!containsPosition(parsed, startIndex))
			device.updateNull(device.date);
		else 
		{
			extractGpsPackets(parsed,device,startIndex);
			device.lastGpsDate = ApiData.formatDate(parsed[startIndex + 3]);
		}
		device.setState();
		// Group moves happen only on a state change, compared after setState recomputes it.
		if (device.previousState != device.state)
			GroupFactory.moveDeviceGroup(device);
        
		mClient.notifyListeners(device);
	}

	@Override
	public boolean isValid(String[] parsed) 
	{
		// Only four fields are required here, while the duration variant reads its timestamp at
		// field 5.
		return parsed.length >= 4;
	}
	
	private boolean containsPosition(String[] parsed, int startIndex)
	{
		// A position needs a packet type other than the null type plus non-empty latitude and
		// longitude text; the numeric form is checked later in extractPosition.
		return !parsed[startIndex + INDEX_PACKETTYPE].equals(NetworkPackets.PACKET_NULL)
				&& parsed[startIndex + INDEX_LAT] != null
				&& parsed[startIndex + INDEX_LAT].length() > 0
				&& parsed[startIndex + INDEX_LON] != null
				&& parsed[startIndex + INDEX_LON].length() > 0;
	}

	private void extractGpsPackets(String[] parsed, Device device, int startIndex) throws Exception 
	{		
		setDeviceProperties(parsed, device, startIndex);
		parseInnerPacket(parsed,startIndex);
			// Mark packets only set the last packet text to the location string, while other types
			// may raise an alarm.
			if(!parsed[startIndex + INDEX_PACKETTYPE].equals(NetworkPackets.PACKET_MARK))
				createAlarmPacket(device, parsed, startIndex);
			else
				device.lastPacket = ApiData.applicationContext.getString(R.string.KONUM_BILGISI);
		
	}

	private void parseInnerPacket(String[] parsed, int startIndex) 
			throws Exception 
	{
		/*
		 * If the packet is long enough and carries a value at the inner packet field,
		 * that value is handed to the processor registered for the packet type.
		 */
		if(parsed.length > startIndex + 32 && parsed[startIndex + 32].length() > 0)
		{
			// The processor is looked up by packet type and validated against the full packet, but
			// it receives a four-field packet: type, device id, timestamp and the field at
			// startIndex+32.
			PacketProcessor processor = mClient.packetDefinitions.get(parsed[startIndex + INDEX_PACKETTYPE]);
			if(processor != null && processor.isValid(parsed))
				processor.process(new String[]{parsed[startIndex + INDEX_PACKETTYPE], parsed[startIndex + 1], parsed[startIndex + 3], parsed[startIndex + 32]});
		}
	}

	private void setDeviceProperties(String[] parsed, Device device, int startIndex)
	{
		device.address = extractAddress(parsed, startIndex);
		device.standStill = extractInt(parsed, startIndex + INDEX_STANDSTILL);
		device.idling = extractInt(parsed, startIndex + INDEX_IDLING);
		device.ignition = extractInt(parsed, startIndex + INDEX_IGNITION);
		device.fuelLevelPercent = extractFloat(parsed, startIndex + INDEX_FUELPERCENT);
		device.fuelLevelLiter = extractFloat(parsed, startIndex + INDEX_FUELLITER);
		device.speed = extractFloat(parsed, startIndex + INDEX_SPEED);
		device.setCourse(extractFloat(parsed, startIndex + INDEX_COURSE));
		device.odometer = extractFloat(parsed, startIndex + INDEX_ODOMETER);
		device.driverGSM = extractString(parsed, startIndex + INDEX_DRIVERGSM);
		device.routeName = extractString(parsed, startIndex + INDEX_ROUTE);
		device.scDriver = extractString(parsed, startIndex + INDEX_DIU);
		device.setPosition(extractPosition(parsed, startIndex));		
	}
	
	private void createAlarmPacket(Device device, String[] parsed, int index) 
	{
		AlarmProcessor  factory = mClient.alarmDefinitions.get(parsed[index + INDEX_PACKETTYPE]);
		if(factory != null)
		{
			// Types without an alarm processor raise nothing and leave lastPacket unchanged; alarm
			// listeners are notified before the device listeners in setProperties.
			Alarm alarm = factory.createAlarm(device, device.getDate(), parsed);
			ApiData.addAlarm(alarm);
			device.lastPacket = alarm.type;
			mClient.notifyListeners(alarm);
		}
	}
	
	private Position extractPosition(String[] parsed, int index)
	{
		// Non-numeric coordinates leave the position null instead of throwing.
		Position position = null;
		try
		{
			position = new Position(
					Double.parseDouble(parsed[index + INDEX_LAT]), 
					Double.parseDouble(parsed[index + INDEX_LON]));
		}
		catch(Exception e)
		{
		}
		return position;
	}
	
	private String extractAddress(String[] parsed, int index)
	{
		StringBuffer address = new StringBuffer();
		int maxAddress;
		// Address parts are fields startIndex+17 to startIndex+25, cut short by the end of the
		// packet; e.g. at startIndex 0 a 20-field packet reads fields 17 to 19, skips empty ones
		// and joins the rest with ", ".
		if( parsed.length > index + 25 )
			maxAddress = index + 26;
		else
			maxAddress = parsed.length;
		int iAddressTag = index + 16;
		while(++iAddressTag < maxAddress)
			if(parsed[iAddressTag].length() != 0)
			{
				address.append(parsed[iAddressTag]);
				break;
			}
		while(++iAddressTag < maxAddress)
			if(parsed[iAddressTag].length() != 0)
			{
				address.append(", ");
				address.append(parsed[iAddressTag]);
			}
		return address.toString();
	}
}
