/*
 * Builds three lookup tables that the client uses for codes received from the server: one from
 * packet code to the processor object that handles it, one from packet or event code to a
 * localized label for history entries, and one from alarm code to a factory that turns a device
 * and time into an Alarm. Each method fills a Hashtable that the caller supplies and returns
 * nothing, so the caller owns the tables and decides when to fill them. Processors are built
 * around the client, and alarm factories keep the Android Context to resolve strings later.
 * History labels, by contrast, are resolved once, while the table is being filled. Since
 * Hashtable.put replaces any earlier value, calling a method again rebuilds the same keys with
 * fresh objects.
 */
package com.telrelor.api.client;

import android.content.Context;

import com.telrelor.api.R;
import com.telrelor.api.client.parser.device.ContactTurnedOffProcessor;
import com.telrelor.api.client.parser.device.ContactTurnedOnProcessor;
import com.telrelor.api.client.parser.device.CrashGProcessor;
import com.telrelor.api.client.parser.device.DeviceBootProcessor;
import com.telrelor.api.client.parser.device.DeviceSleepProcessor;
import com.telrelor.api.client.parser.device.DeviceTurnedOffProcessor;
import com.telrelor.api.client.parser.device.DeviceWakeupProcessor;
import com.telrelor.api.client.parser.device.EmergencyEndProcessor;
import com.telrelor.api.client.parser.device.EmergencyProcessor;
import com.telrelor.api.client.parser.device.GprsConnectionSetupProcessor;
import com.telrelor.api.client.parser.device.IdlingEndProcessor;
import com.telrelor.api.client.parser.device.SwitchedToAccumulatorProcessor;
import com.telrelor.api.client.parser.device.SwitchedToBatteryProcessor;
import com.telrelor.api.client.parser.device.TurnOffButtonPressedProcessor;
import com.telrelor.api.client.parser.device.canbus.CanbusAccPedalPositionProcessor;
import com.telrelor.api.client.parser.device.canbus.CanbusEngineCoolantTemperatureProcessor;
import com.telrelor.api.client.parser.device.canbus.CanbusEngineSpeedProcessor;
import com.telrelor.api.client.parser.device.canbus.CanbusFuelLevelPercentProcessor;
import com.telrelor.api.client.parser.device.canbus.CanbusInstantFuelRateProcessor;
import com.telrelor.api.client.parser.device.canbus.CanbusOdometerProcessor;
import com.telrelor.api.client.parser.device.canbus.CanbusSpeedProcessor;
import com.telrelor.api.client.parser.device.canbus.CanbusTotalEngineHoursProcessor;
import com.telrelor.api.client.parser.device.canbus.CanbusTotalFuelUsedProcessor;
import com.telrelor.api.client.parser.door.DoorClosed1Processor;
import com.telrelor.api.client.parser.door.DoorClosed2Processor;
import com.telrelor.api.client.parser.door.DoorClosed3Processor;
import com.telrelor.api.client.parser.door.DoorClosed4Processor;
import com.telrelor.api.client.parser.door.DoorLeftOpen1Processor;
import com.telrelor.api.client.parser.door.DoorLeftOpen2Processor;
import com.telrelor.api.client.parser.door.DoorLeftOpen3Processor;
import com.telrelor.api.client.parser.door.DoorLeftOpen4Processor;
import com.telrelor.api.client.parser.door.DoorOpened1Processor;
import com.telrelor.api.client.parser.door.DoorOpened2Processor;
import com.telrelor.api.client.parser.door.DoorOpened3Processor;
import com.telrelor.api.client.parser.door.DoorOpened4Processor;
import com.telrelor.api.client.parser.map.InitialMapObsProcessor;
import com.telrelor.api.client.parser.map.MapDefinitionProcessor;
import com.telrelor.api.client.parser.map.RouteCountProcessor;
import com.telrelor.api.client.parser.map.RouteDefItemProcessor;
import com.telrelor.api.client.parser.map.RouteItemProcessor;
import com.telrelor.api.client.parser.packet.AddressSearchProcessor;
import com.telrelor.api.client.parser.packet.DefinitionTimeStampObsProcessor;
import com.telrelor.api.client.parser.packet.DefinitionTimeStampProcessor;
import com.telrelor.api.client.parser.packet.DeviceAddressUpdateProcessor;
import com.telrelor.api.client.parser.packet.DeviceDefinitionProcessor;
import com.telrelor.api.client.parser.packet.DeviceUpdateProcessor;
import com.telrelor.api.client.parser.packet.GroupDefinitionProcessor;
import com.telrelor.api.client.parser.packet.GroupsEndProcessor;
import com.telrelor.api.client.parser.packet.HijackEndProcessor;
import com.telrelor.api.client.parser.packet.LoginResponseProcessor;
import com.telrelor.api.client.parser.packet.OnlineResponseProcessor;
import com.telrelor.api.client.parser.packet.PingProcessor;
import com.telrelor.api.client.parser.packet.ServerIpChangeProcessor;
import com.telrelor.api.client.parser.packet.SessionIdProcessor;
import com.telrelor.api.client.parser.packet.UserOptionsProcessor;
import com.telrelor.api.client.parser.packet.UserRightsPacketProcessor;
import com.telrelor.api.client.parser.poi.AddPoiPacketProcessor;
import com.telrelor.api.client.parser.poi.PoiListPacketProcessor;
import com.telrelor.api.client.parser.temperature.TemperatureSensor1Processor;
import com.telrelor.api.client.parser.temperature.TemperatureSensor2Processor;
import com.telrelor.api.client.parser.temperature.TemperatureSensor3Processor;
import com.telrelor.api.client.parser.temperature.TemperatureSensor4Processor;
import com.telrelor.api.client.parser.temperature.TemperatureAlarm1Processor;
import com.telrelor.api.client.parser.temperature.TemperatureAlarm2Processor;
import com.telrelor.api.client.parser.temperature.TemperatureAlarm3Processor;
import com.telrelor.api.client.parser.temperature.TemperatureAlarm4Processor;
import com.telrelor.api.client.parser.temperature.TemperatureError1Processor;
import com.telrelor.api.client.parser.temperature.TemperatureError2Processor;
import com.telrelor.api.client.parser.temperature.TemperatureError3Processor;
import com.telrelor.api.client.parser.temperature.TemperatureError4Processor;
import com.telrelor.api.model.Alarm;
import com.telrelor.api.model.Device;

import java.util.Date;
import java.util.Hashtable;

/**
 * Holds only static registration methods and keeps no fields, so it carries no state between
 * calls. Each table it fills is keyed by the same family of NetworkPackets string constants.
 */
public class VelbevexClientDefinitions {
  /**
   * Registers one PacketProcessor per incoming packet code, each built with the given client so
   * the handler can act on it. The map must be non-null. Hashtable throws NullPointerException on
   * a null key or value, so every constant used here must be non-null. If two constants ever share
   * the same string, the later put silently wins and the earlier processor is lost from the table.
   */
  public static void addPacketDefinitions(Hashtable<String, PacketProcessor> packetDefinitions,
                                          VelbevexClient client) {
    // Built once and stored under six keys, so every device-update variant is handled by this
    // single object. Any state it keeps is shared across all six codes. Replacing one of those
    // entries with a new instance would split that state.
    PacketProcessor deviceUpdateProc = new DeviceUpdateProcessor(client);

    // Ping and session-id handlers come first. Order does not affect lookup, though, since each
    // put is independent.
    packetDefinitions.put(NetworkPackets.RECV_PING, new PingProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_SESSION_ID, new SessionIdProcessor(client));
    // The six keys below all point at deviceUpdateProc. A packet arriving under any of these codes
    // reaches the same handler, which must itself tell the variants apart if it needs to.
    packetDefinitions.put(NetworkPackets.RECV_DEVICE_UPDATE_PLOG, deviceUpdateProc);
    packetDefinitions.put(NetworkPackets.RECV_DEVICE_UPDATE_PLO3, deviceUpdateProc);
    packetDefinitions.put(NetworkPackets.RECV_DEVICE_UPDATE_PLO2, deviceUpdateProc);
    packetDefinitions.put(NetworkPackets.RECV_DEVICE_UPDATE_PLO1, deviceUpdateProc);
    packetDefinitions.put(NetworkPackets.RECV_DEVICE_UPDATE_C550, deviceUpdateProc);
    packetDefinitions.put(NetworkPackets.RECV_DEVICE_UPDATE_WITH_DURATION, deviceUpdateProc);

    // Address updates get a processor of their own rather than the shared device-update one.
    packetDefinitions.put(NetworkPackets.RECV_DEVICE_ADDRESS_UPDATE, new DeviceAddressUpdateProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_DEVICE_DEFINITIONS, new DeviceDefinitionProcessor(client));
    // These two keys are written as string literals instead of NetworkPackets constants. Changing
    // either wire code means editing it here, and a constant elsewhere with the same value would
    // collide with this entry.
    packetDefinitions.put("ONLN", new OnlineResponseProcessor(client));
    packetDefinitions.put("LOGN", new LoginResponseProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_GROUPS_END, new GroupsEndProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_GROUP_DEFINITIONS, new GroupDefinitionProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_USER_OPTIONS, new UserOptionsProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_SERVER_IP_CHANGE, new ServerIpChangeProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_DEFINITION_TIMESTAMPS, new DefinitionTimeStampProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_DEFINITION_TIMESTAMPS_OBS, new DefinitionTimeStampObsProcessor(client));
    // Temperature readings, alarms and errors each come in four numbered variants. Every variant
    // has its own processor class and instance, so sensor 1 through 4 are dispatched separately.
    packetDefinitions.put(NetworkPackets.RECV_TEMPERATURE_SENSOR_1, new TemperatureSensor1Processor(client));
    packetDefinitions.put(NetworkPackets.RECV_TEMPERATURE_SENSOR_2, new TemperatureSensor2Processor(client));
    packetDefinitions.put(NetworkPackets.RECV_TEMPERATURE_SENSOR_3, new TemperatureSensor3Processor(client));
    packetDefinitions.put(NetworkPackets.RECV_TEMPERATURE_SENSOR_4, new TemperatureSensor4Processor(client));
    packetDefinitions.put(NetworkPackets.RECV_TEMPERATURE_ALARM_1, new TemperatureAlarm1Processor(client));
    packetDefinitions.put(NetworkPackets.RECV_TEMPERATURE_ALARM_2, new TemperatureAlarm2Processor(client));
    packetDefinitions.put(NetworkPackets.RECV_TEMPERATURE_ALARM_3, new TemperatureAlarm3Processor(client));
    packetDefinitions.put(NetworkPackets.RECV_TEMPERATURE_ALARM_4, new TemperatureAlarm4Processor(client));
    packetDefinitions.put(NetworkPackets.RECV_TEMPERATURE_ERROR_1, new TemperatureError1Processor(client));
    packetDefinitions.put(NetworkPackets.RECV_TEMPERATURE_ERROR_2, new TemperatureError2Processor(client));
    packetDefinitions.put(NetworkPackets.RECV_TEMPERATURE_ERROR_3, new TemperatureError3Processor(client));
    packetDefinitions.put(NetworkPackets.RECV_TEMPERATURE_ERROR_4, new TemperatureError4Processor(client));
    // Door opened, closed and left-open events follow the same four-sensor pattern as temperature:
    // one processor class per sensor number.
    packetDefinitions.put(NetworkPackets.RECV_DOOR_OPENED_1, new DoorOpened1Processor(client));
    packetDefinitions.put(NetworkPackets.RECV_DOOR_OPENED_2, new DoorOpened2Processor(client));
    packetDefinitions.put(NetworkPackets.RECV_DOOR_OPENED_3, new DoorOpened3Processor(client));
    packetDefinitions.put(NetworkPackets.RECV_DOOR_OPENED_4, new DoorOpened4Processor(client));
    packetDefinitions.put(NetworkPackets.RECV_DOOR_CLOSED_1, new DoorClosed1Processor(client));
    packetDefinitions.put(NetworkPackets.RECV_DOOR_CLOSED_2, new DoorClosed2Processor(client));
    packetDefinitions.put(NetworkPackets.RECV_DOOR_CLOSED_3, new DoorClosed3Processor(client));
    packetDefinitions.put(NetworkPackets.RECV_DOOR_CLOSED_4, new DoorClosed4Processor(client));
    packetDefinitions.put(NetworkPackets.RECV_DOOR_LEFT_OPEN_1, new DoorLeftOpen1Processor(client));
    packetDefinitions.put(NetworkPackets.RECV_DOOR_LEFT_OPEN_2, new DoorLeftOpen2Processor(client));
    packetDefinitions.put(NetworkPackets.RECV_DOOR_LEFT_OPEN_3, new DoorLeftOpen3Processor(client));
    packetDefinitions.put(NetworkPackets.RECV_DOOR_LEFT_OPEN_4, new DoorLeftOpen4Processor(client));
    // Device-level events, such as emergency, contact, power source, sleep/wake and boot, each get
    // a dedicated processor instance.
    packetDefinitions.put(NetworkPackets.RECV_EMERGENCY, new EmergencyProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_EMERGENCY_END, new EmergencyEndProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_HIJACK_END, new HijackEndProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_IDLING_END, new IdlingEndProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_CRASH_G, new CrashGProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_CONTACT_TURNED_ON, new ContactTurnedOnProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_CONTACT_TURNED_OFF, new ContactTurnedOffProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_SWITCHED_TO_BATTERY, new SwitchedToBatteryProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_SWITCHED_TO_ACCUMULATOR, new SwitchedToAccumulatorProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_DEVICE_SLEEP, new DeviceSleepProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_DEVICE_WAKEUP, new DeviceWakeupProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_DEVICE_TURNED_OFF, new DeviceTurnedOffProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_TURN_OFF_BUTTON_PRESSED, new TurnOffButtonPressedProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_INITIAL_MAP_SCREEN_OBSOLETE, new InitialMapObsProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_DEVICE_BOOT, new DeviceBootProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_GPRS_CONNECTION_SETUP, new GprsConnectionSetupProcessor(client));

    // Route and map packets are grouped here. Route count, route definition item and route item
    // are separate codes with separate handlers.
    packetDefinitions.put(NetworkPackets.RECV_USER_ROUTE_COUNT, new RouteCountProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_USER_ROUTE_DEF_ITEM, new RouteDefItemProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_USER_ROUTE_ITEM, new RouteItemProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_MAP_DEFINITION, new MapDefinitionProcessor(client));

    // Each CAN bus value code, for example speed, fuel level or odometer, is mapped to its own
    // processor, so one packet code carries one kind of reading.
    packetDefinitions.put(NetworkPackets.RECV_CANBUS_ACCPEDALPOSITION, new CanbusAccPedalPositionProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_CANBUS_SPEED, new CanbusSpeedProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_CANBUS_FUELLEVELPERCENT, new CanbusFuelLevelPercentProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_CANBUS_ENGINESPEED, new CanbusEngineSpeedProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_CANBUS_TOTAL_ENGINE_HOURS, new CanbusTotalEngineHoursProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_CANBUS_ODOMETER, new CanbusOdometerProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_CANBUS_ENGINE_COOLANT_TEMPERATURE, new CanbusEngineCoolantTemperatureProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_CANBUS_INSTANT_FUEL_RATE, new CanbusInstantFuelRateProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_CANBUS_TOTAL_FUEL_USED, new CanbusTotalFuelUsedProcessor(client));

    // Point-of-interest, user rights and address search replies complete the table. Any code not
    // registered here yields null from a get on this map.
    packetDefinitions.put(NetworkPackets.RECV_ADD_POI, new AddPoiPacketProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_USER_RIGHTS, new UserRightsPacketProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_POI_LIST, new PoiListPacketProcessor(client));
    packetDefinitions.put(NetworkPackets.RECV_ADDRESS_SEARCH_REPLY, new AddressSearchProcessor(client));
  }

  /**
   * Maps each alarm or event code to its display label. Each label is resolved with
   * context.getString at the time of this call, so the stored text stays in the language active
   * then; refilling the table is the only way to pick up a later locale change. Keys mix PACKET_
   * codes, which also key the alarm table, with RECV_ event codes, which also key the packet
   * table. This lets one lookup serve both kinds of history entry.
   */
  public static void addHistoryDataTypes(Hashtable<String, String> historyDataTypes, final Context context) {
    // PACKET_MARK gets a label here but has no entry in addAlarmDefinitions. A history row for it
    // is therefore labelled without an alarm ever being built for it.
    historyDataTypes.put(NetworkPackets.PACKET_MARK, context.getString(R.string.KONUM_BILGISI));
    historyDataTypes.put(NetworkPackets.PACKET_SPD_MAX, context.getString(R.string.HIZ_ALARMI));
    historyDataTypes.put(NetworkPackets.PACKET_MOTION_ALARM, context.getString(R.string.HAREKET_ALARMI));
    historyDataTypes.put(NetworkPackets.PACKET_PAUSE_ALARM, context.getString(R.string.DURAKLAMA_ALARMI));
    historyDataTypes.put(NetworkPackets.PACKET_ACC_UP, context.getString(R.string.ANI_HIZLANMA_ALARMI));
    historyDataTypes.put(NetworkPackets.PACKET_ACC_DOWN, context.getString(R.string.ANI_YAVASLAMA));
    historyDataTypes.put(NetworkPackets.PACKET_COV_ON, context.getString(R.string.GPS_KAPSAMINA_GIRILDI));
    historyDataTypes.put(NetworkPackets.PACKET_COV_OFF, context.getString(R.string.GPS_KAPSAMINDAN_CIKILDI));
    historyDataTypes.put(NetworkPackets.PACKET_ENTER_REGION, context.getString(R.string.BOLGEYE_GIRIS));
    historyDataTypes.put(NetworkPackets.PACKET_EXIT_REGION, context.getString(R.string.BOLGEDEN_CIKIS));
    historyDataTypes.put(NetworkPackets.PACKET_IDLE, context.getString(R.string.ROLANTI_ALARMI));
    historyDataTypes.put(NetworkPackets.PACKET_SLALOM, context.getString(R.string.SAVRULMA));
    historyDataTypes.put(NetworkPackets.PACKET_HIJACK, context.getString(R.string.CEKILME));
    historyDataTypes.put(NetworkPackets.PACKET_CRASH_GPS, context.getString(R.string.OLASI_KAZA));
    historyDataTypes.put(NetworkPackets.PACKET_CITY_ROAD_SPD, context.getString(R.string.SEHIR_ICI_HIZ_ALARMI));
    // PACKET_RURAL_ROAD_SPD and PACKET_INTERCITY_ROAD_SPD both resolve to the
    // SEHIR_DISI_HIZ_ALARMI resource, so history shows identical text for the two codes. Only the
    // key tells them apart.
    historyDataTypes.put(NetworkPackets.PACKET_RURAL_ROAD_SPD, context.getString(R.string.SEHIR_DISI_HIZ_ALARMI));
    historyDataTypes.put(NetworkPackets.PACKET_INTERCITY_ROAD_SPD, context.getString(R.string.SEHIR_DISI_HIZ_ALARMI));
    historyDataTypes.put(NetworkPackets.PACKET_HIGHWAY_SPD, context.getString(R.string.OTOYOL_HIZ_ALARMI));
    historyDataTypes.put(NetworkPackets.PACKET_ROUTE_OFF, context.getString(R.string.ROTADAN_CIKILDI));
    historyDataTypes.put(NetworkPackets.PACKET_ROUTE_ON, context.getString(R.string.ROTAYA_GIRILDI));
    historyDataTypes.put(NetworkPackets.PACKET_ROUTE_AND_DATE_EXCEEDED, context.getString(R.string.ROTA_ZAMANI_ASILDI));
    // PACKET_NULL is given the GPS_SINYALI_ALINAMIYOR label and, like PACKET_MARK, has no alarm
    // factory.
    historyDataTypes.put(NetworkPackets.PACKET_NULL, context.getString(R.string.GPS_SINYALI_ALINAMIYOR));
    // From here the keys are RECV_ codes that also appear in addPacketDefinitions. The two tables
    // are separate, so the same code can have both a processor and a label without conflict.
    historyDataTypes.put(NetworkPackets.RECV_DEVICE_BOOT, context.getString(R.string.CIHAZA_ELEKTRIK_GELDI_VE_CALISMAYA_BASLADI));
    historyDataTypes.put(NetworkPackets.RECV_EMERGENCY, context.getString(R.string.ACIL_DURUM_ALARMI));
    historyDataTypes.put(NetworkPackets.RECV_EMERGENCY_END, context.getString(R.string.ACIL_DURUM_SONA_ERDI));

    // Contact on/off events share their codes with ContactTurnedOnProcessor and
    // ContactTurnedOffProcessor in the packet table.
    historyDataTypes.put(NetworkPackets.RECV_CONTACT_TURNED_ON, context.getString(R.string.KONTAK_ACILDI));
    historyDataTypes.put(NetworkPackets.RECV_CONTACT_TURNED_OFF, context.getString(R.string.KONTAK_KAPANDI));

    // Each of the four door sensors has a distinct resource per event type. For example,
    // RECV_DOOR_OPENED_3 maps to KAPI_ACILDI_SENSOR_3, so the sensor number is kept in the label.
    historyDataTypes.put(NetworkPackets.RECV_DOOR_OPENED_1, context.getString(R.string.KAPI_ACILDI_SENSOR_1));
    historyDataTypes.put(NetworkPackets.RECV_DOOR_OPENED_2, context.getString(R.string.KAPI_ACILDI_SENSOR_2));
    historyDataTypes.put(NetworkPackets.RECV_DOOR_OPENED_3, context.getString(R.string.KAPI_ACILDI_SENSOR_3));
    historyDataTypes.put(NetworkPackets.RECV_DOOR_OPENED_4, context.getString(R.string.KAPI_ACILDI_SENSOR_4));

    historyDataTypes.put(NetworkPackets.RECV_DOOR_CLOSED_1, context.getString(R.string.KAPI_KAPANDI_SENSOR_1));
    historyDataTypes.put(NetworkPackets.RECV_DOOR_CLOSED_2, context.getString(R.string.KAPI_KAPANDI_SENSOR_2));
    historyDataTypes.put(NetworkPackets.RECV_DOOR_CLOSED_3, context.getString(R.string.KAPI_KAPANDI_SENSOR_3));
    historyDataTypes.put(NetworkPackets.RECV_DOOR_CLOSED_4, context.getString(R.string.KAPI_KAPANDI_SENSOR_4));

    historyDataTypes.put(NetworkPackets.RECV_DOOR_LEFT_OPEN_1, context.getString(R.string.KAPI_ACIK_KALDI_SENSOR_1));
    historyDataTypes.put(NetworkPackets.RECV_DOOR_LEFT_OPEN_2, context.getString(R.string.KAPI_ACIK_KALDI_SENSOR_2));
    historyDataTypes.put(NetworkPackets.RECV_DOOR_LEFT_OPEN_3, context.getString(R.string.KAPI_ACIK_KALDI_SENSOR_3));
    historyDataTypes.put(NetworkPackets.RECV_DOOR_LEFT_OPEN_4, context.getString(R.string.KAPI_ACIK_KALDI_SENSOR_4));

    // Power and shutdown events are labelled here. Sleep, wake, GPRS setup, idling end, hijack end
    // and crash-G codes have processors but no history label, so a get for them returns null.
    historyDataTypes.put(NetworkPackets.RECV_TURN_OFF_BUTTON_PRESSED, context.getString(R.string.CIHAZ_KAPATMA_BUTONUNA_BASILDI));
    historyDataTypes.put(NetworkPackets.RECV_DEVICE_TURNED_OFF, context.getString(R.string.CIHAZ_KAPANDI));
    historyDataTypes.put(NetworkPackets.RECV_SWITCHED_TO_BATTERY, context.getString(R.string.CIHAZ_PILLE_CALISMAYA_BASLADI));
    historyDataTypes.put(NetworkPackets.RECV_SWITCHED_TO_ACCUMULATOR, context.getString(R.string.CIHAZ_AKUYLE_CALISMAYA_BASLADI));

    // Temperature alarms, readings and errors each map sensor numbers 1 to 4 to their own
    // resources, mirroring the twelve temperature processors registered in addPacketDefinitions.
    historyDataTypes.put(NetworkPackets.RECV_TEMPERATURE_ALARM_1, context.getString(R.string.SICAKLIK_ALARMI_SENSOR_1));
    historyDataTypes.put(NetworkPackets.RECV_TEMPERATURE_ALARM_2, context.getString(R.string.SICAKLIK_ALARMI_SENSOR_2));
    historyDataTypes.put(NetworkPackets.RECV_TEMPERATURE_ALARM_3, context.getString(R.string.SICAKLIK_ALARMI_SENSOR_3));
    historyDataTypes.put(NetworkPackets.RECV_TEMPERATURE_ALARM_4, context.getString(R.string.SICAKLIK_ALARMI_SENSOR_4));

    historyDataTypes.put(NetworkPackets.RECV_TEMPERATURE_SENSOR_1, context.getString(R.string.SICAKLIK_SENSOR_1));
    historyDataTypes.put(NetworkPackets.RECV_TEMPERATURE_SENSOR_2, context.getString(R.string.SICAKLIK_SENSOR_2));
    historyDataTypes.put(NetworkPackets.RECV_TEMPERATURE_SENSOR_3, context.getString(R.string.SICAKLIK_SENSOR_3));
    historyDataTypes.put(NetworkPackets.RECV_TEMPERATURE_SENSOR_4, context.getString(R.string.SICAKLIK_SENSOR_4));

    historyDataTypes.put(NetworkPackets.RECV_TEMPERATURE_ERROR_1, context.getString(R.string.HATALI_SICAKLIK_SENSOR_1));
    historyDataTypes.put(NetworkPackets.RECV_TEMPERATURE_ERROR_2, context.getString(R.string.HATALI_SICAKLIK_SENSOR_2));
    historyDataTypes.put(NetworkPackets.RECV_TEMPERATURE_ERROR_3, context.getString(R.string.HATALI_SICAKLIK_SENSOR_3));
    historyDataTypes.put(NetworkPackets.RECV_TEMPERATURE_ERROR_4, context.getString(R.string.HATALI_SICAKLIK_SENSOR_4));
  }

  /**
   * Registers one anonymous AlarmProcessor per alarm code. Each one captures the final context and
   * builds an Alarm from the device, the time, a title resource, a detail line and an AlarmType.
   * None of these factories reads the pieces argument; the detail text comes from the Device's
   * current getters. The alarm therefore reflects whatever speed, region or address the device
   * holds when createAlarm runs. Codes such as PACKET_MARK and PACKET_NULL have no entry, and a
   * get on this table returns null for them.
   */
  public static void addAlarmDefinitions(Hashtable<String, AlarmProcessor> alarmDefinitions,
                                         final Context context) {
    // The speed detail guards against NaN. With a speed of 87.5 the detail reads the HIZ_KM_S text
    // plus ": 87.5". A whole value such as 90 prints as "90.0" via String.valueOf(float), and NaN
    // prints as "0" instead of "NaN".
    alarmDefinitions.put(NetworkPackets.PACKET_SPD_MAX, new AlarmProcessor() {
      public Alarm createAlarm(Device device, Date time, String[] pieces) {
        return new Alarm(device, time, context.getString(R.string.HIZ_ALARMI),
            context.getString(R.string.HIZ_KM_S) + ": " + (Float.isNaN(device.getSpeed()) ? "0" : String.valueOf(device.getSpeed())),
           Alarm.AlarmType.SpeedMax);
      }
    });

    // Motion, pause and sudden acceleration/deceleration alarms reuse the same NaN-guarded speed
    // detail as the speed alarm and differ only in title and AlarmType.
    alarmDefinitions.put(NetworkPackets.PACKET_MOTION_ALARM, new AlarmProcessor() {
      public Alarm createAlarm(Device device, Date time, String[] pieces) {
        return new Alarm(device, time, context.getString(R.string.HAREKET_ALARMI),
            context.getString(R.string.HIZ_KM_S) + ": " + (Float.isNaN(device.getSpeed()) ? "0" : String.valueOf(device.getSpeed())),
            Alarm.AlarmType.MotionAlarm);
      }
    });

    alarmDefinitions.put(NetworkPackets.PACKET_PAUSE_ALARM, new AlarmProcessor() {
      public Alarm createAlarm(Device device, Date time, String[] pieces) {
        return new Alarm(device, time, context.getString(R.string.DURAKLAMA_ALARMI),
            context.getString(R.string.HIZ_KM_S) + ": " + (Float.isNaN(device.getSpeed()) ? "0" : String.valueOf(device.getSpeed())),
            Alarm.AlarmType.PauseAlarm);
      }
    });

    alarmDefinitions.put(NetworkPackets.PACKET_ACC_UP, new AlarmProcessor() {
      public Alarm createAlarm(Device device, Date time, String[] pieces) {
        return new Alarm(device, time, context.getString(R.string.ANI_HIZLANMA_ALARMI),
            context.getString(R.string.HIZ_KM_S) + ": " + (Float.isNaN(device.getSpeed()) ? "0" : String.valueOf(device.getSpeed())),
            Alarm.AlarmType.AccUp);
      }
    });

    alarmDefinitions.put(NetworkPackets.PACKET_ACC_DOWN, new AlarmProcessor() {
      public Alarm createAlarm(Device device, Date time, String[] pieces) {
        return new Alarm(device, time, context.getString(R.string.ANI_YAVASLAMA),
            context.getString(R.string.HIZ_KM_S) + ": " + (Float.isNaN(device.getSpeed()) ? "0" : String.valueOf(device.getSpeed())),
            Alarm.AlarmType.AccDown);
      }
    });

    // Coverage on and off alarms carry an empty detail string, since no device field is shown for
    // them.
    alarmDefinitions.put(NetworkPackets.PACKET_COV_ON, new AlarmProcessor() {
      public Alarm createAlarm(Device device, Date time, String[] pieces) {
        return new Alarm(device, time, context.getString(R.string.GPS_KAPSAMINA_GIRILDI), "",
            Alarm.AlarmType.CoverageOn);
      }
    });

    alarmDefinitions.put(NetworkPackets.PACKET_COV_OFF, new AlarmProcessor() {
      public Alarm createAlarm(Device device, Date time, String[] pieces) {
        return new Alarm(device, time, context.getString(R.string.GPS_KAPSAMINDAN_CIKILDI), "",
            Alarm.AlarmType.CoverageOff);
      }
    });

    // Region alarms append device.getRegion() through string concatenation. If that returns null,
    // the detail ends with the text "null" rather than throwing.
    alarmDefinitions.put(NetworkPackets.PACKET_ENTER_REGION, new AlarmProcessor() {
      public Alarm createAlarm(Device device, Date time, String[] pieces) {
        return new Alarm(device, time, context.getString(R.string.BOLGEYE_GIRIS),
            context.getString(R.string.BOLGE) + ": " + device.getRegion(), Alarm.AlarmType.EnterRegion);
      }
    });

    alarmDefinitions.put(NetworkPackets.PACKET_EXIT_REGION, new AlarmProcessor() {
      public Alarm createAlarm(Device device, Date time, String[] pieces) {
        return new Alarm(device, time, context.getString(R.string.BOLGEDEN_CIKIS),
            context.getString(R.string.BOLGE) + ": " + device.getRegion(), Alarm.AlarmType.ExitRegion);
      }
    });

    // Idle, slalom, hijack, crash and route alarms use an address detail built from ADRES__Adres
    // and device.getAddress(). The same string-concatenation rule applies: a null address appears
    // as "null".
    alarmDefinitions.put(NetworkPackets.PACKET_IDLE, new AlarmProcessor() {
      public Alarm createAlarm(Device device, Date time, String[] pieces) {
        return new Alarm(device, time, context.getString(R.string.ROLANTI_ALARMI),
            context.getString(R.string.ADRES__Adres) + ": " + device.getAddress(), Alarm.AlarmType.Idle);
      }
    });

    alarmDefinitions.put(NetworkPackets.PACKET_SLALOM, new AlarmProcessor() {
      public Alarm createAlarm(Device device, Date time, String[] pieces) {
        return new Alarm(device, time, context.getString(R.string.SAVRULMA),
            context.getString(R.string.ADRES__Adres) + ": " + device.getAddress(), Alarm.AlarmType.Slalom);
      }
    });

    alarmDefinitions.put(NetworkPackets.PACKET_HIJACK, new AlarmProcessor() {
      public Alarm createAlarm(Device device, Date time, String[] pieces) {
        return new Alarm(device, time, context.getString(R.string.CEKILME),
            context.getString(R.string.ADRES__Adres) + ": " + device.getAddress(), Alarm.AlarmType.HiJack);
      }
    });


    // The title resource here is OLASI_KAZA_GPS, while the history table labels the same code with
    // OLASI_KAZA. Alarm and history text can therefore differ for one code.
    alarmDefinitions.put(NetworkPackets.PACKET_CRASH_GPS, new AlarmProcessor() {
      public Alarm createAlarm(Device device, Date time, String[] pieces) {
        return new Alarm(device, time, context.getString(R.string.OLASI_KAZA_GPS),
            context.getString(R.string.ADRES__Adres) + ": " + device.getAddress(), Alarm.AlarmType.CrashGps);
      }
    });

    // City road speed uses its own title SEHIR_ICI_HIZ_ALARMI together with the shared NaN-guarded
    // speed detail.
    alarmDefinitions.put(NetworkPackets.PACKET_CITY_ROAD_SPD, new AlarmProcessor() {
      public Alarm createAlarm(Device device, Date time, String[] pieces) {
        return new Alarm(device, time, context.getString(R.string.SEHIR_ICI_HIZ_ALARMI),
            context.getString(R.string.HIZ_KM_S) + ": " + (Float.isNaN(device.getSpeed()) ? "0" : String.valueOf(device.getSpeed())),
             Alarm.AlarmType.CityRoadSpeed);
      }
    });

    // This alarm's title comes from HIZ_ALARMI, the same resource as PACKET_SPD_MAX, whereas its
    // history label is SEHIR_DISI_HIZ_ALARMI. Only AlarmType.RuralRoadSpeed distinguishes it from
    // the plain speed alarm.
    alarmDefinitions.put(NetworkPackets.PACKET_RURAL_ROAD_SPD, new AlarmProcessor() {
      public Alarm createAlarm(Device device, Date time, String[] pieces) {
        return new Alarm(device, time, context.getString(R.string.HIZ_ALARMI),
            context.getString(R.string.HIZ_KM_S) + ": " + (Float.isNaN(device.getSpeed()) ? "0" : String.valueOf(device.getSpeed())),
             Alarm.AlarmType.RuralRoadSpeed);
      }
    });

    // Intercity speed takes SEHIR_DISI_HIZ_ALARMI as its title, matching its history label, and
    // AlarmType.IntercityRoadSpeed.
    alarmDefinitions.put(NetworkPackets.PACKET_INTERCITY_ROAD_SPD, new AlarmProcessor() {
      public Alarm createAlarm(Device device, Date time, String[] pieces) {
        return new Alarm(device, time, context.getString(R.string.SEHIR_DISI_HIZ_ALARMI),
            context.getString(R.string.HIZ_KM_S) + ": " + (Float.isNaN(device.getSpeed()) ? "0" : String.valueOf(device.getSpeed())),
            Alarm.AlarmType.IntercityRoadSpeed);
      }
    });

    // Highway speed follows the same speed-detail pattern with OTOYOL_HIZ_ALARMI as its title.
    alarmDefinitions.put(NetworkPackets.PACKET_HIGHWAY_SPD, new AlarmProcessor() {
      public Alarm createAlarm(Device device, Date time, String[] pieces) {
        return new Alarm(device, time, context.getString(R.string.OTOYOL_HIZ_ALARMI),
            context.getString(R.string.HIZ_KM_S) + ": " + (Float.isNaN(device.getSpeed()) ? "0" : String.valueOf(device.getSpeed())),
             Alarm.AlarmType.HighwaySpeed);
      }
    });

    // Route leave and enter alarms report the device address rather than speed, so the detail
    // shows where the vehicle was when the route state changed.
    alarmDefinitions.put(NetworkPackets.PACKET_ROUTE_OFF, new AlarmProcessor() {
      public Alarm createAlarm(Device device, Date time, String[] pieces) {
        return new Alarm(device, time, context.getString(R.string.ROTADAN_CIKILDI),
            context.getString(R.string.ADRES__Adres) + ": " + device.getAddress(),
             Alarm.AlarmType.RouteOff);
      }
    });

    alarmDefinitions.put(NetworkPackets.PACKET_ROUTE_ON, new AlarmProcessor() {
      public Alarm createAlarm(Device device, Date time, String[] pieces) {
        return new Alarm(device, time, context.getString(R.string.ROTAYA_GIRILDI),
            context.getString(R.string.ADRES__Adres) + ": " + device.getAddress(), Alarm.AlarmType.RouteOn);
      }
    });

    // The last registered factory covers the route-and-date-exceeded code, again with an address
    // detail and its own AlarmType.
    alarmDefinitions.put(NetworkPackets.PACKET_ROUTE_AND_DATE_EXCEEDED, new AlarmProcessor() {
      public Alarm createAlarm(Device device, Date time, String[] pieces) {
        return new Alarm(device, time, context.getString(R.string.ROTA_ZAMANI_ASILDI),
            context.getString(R.string.ADRES__Adres) + ": " + device.getAddress(), Alarm.AlarmType.RouteAndDateExceeded);
      }
    });
  }
}
