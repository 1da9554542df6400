/*
 * An alarm raised for a Device, holding its date, type text, description and enum type. It gets a
 * random id when it is built. Every field except alarmType is final.
 */
package com.telrelor.api.model;

import java.util.Date;
import java.util.UUID;

public class Alarm
{
	public final Device device;
	
	public final Date date;
	
	public final String type;
	
	public final String description;
	
	/**
	 * A fresh random UUID each time, so two alarms with the same fields still get different ids.
	 */
	public final String UId;
	
	/**
	 * Each constant carries an explicit code from 0 to 54, which getIntValue returns. Reordering
	 * the constants keeps each one's code.
	 */
	public enum AlarmType
	{
		TemperatureAlarm1(0),
		TemperatureAlarm2(1),
		TemperatureAlarm3(2),
		TemperatureAlarm4(3),
		
		TemperatureError1(4),
		TemperatureError2(5),
		TemperatureError3(6),
		TemperatureError4(7),
		
		DoorOpened1(8),
		DoorOpened2(9),
		DoorOpened3(10),
		DoorOpened4(11),
		
		DoorClosed1(12),
		DoorClosed2(13),
		DoorClosed3(14),
		DoorClosed4(15),
		
		DoorLeftOpen1(16),
		DoorLeftOpen2(17),
		DoorLeftOpen3(18),
		DoorLeftOpen4(19),
		
		Emergency(20),
		EmergencyEnd(21),
		HijackEnd(22),
		IdlingEnd(23),
		CrashG(24),
		ContactTurnedOn(25),
		ContactTurnedOff(26),
		SwitchedToBattery(27),
		SwitchedToAccumulator(28),
		DeviceSleep(29),
		DeviceWakep(30),
		DeviceTurnedOff(31),
		TurnOffButtonPressed(32),
		
		DeviceBoot(33),
		GprsConnectionSetup(34),
		
		SpeedMax(35),
		MotionAlarm(36),
		PauseAlarm(37),
		AccUp(38),
		AccDown(39),
		CoverageOn(40),
		CoverageOff(41),
		EnterRegion(42),
		ExitRegion(43),
		Idle(44),
		Slalom(45),
		HiJack(46),
		CrashGps(47),
		CityRoadSpeed(48),
		RuralRoadSpeed(49),
		IntercityRoadSpeed(50),
		HighwaySpeed(51),
		RouteOff(52),
		RouteOn(53),
		RouteAndDateExceeded(54);
		
		private final int intValue;

		AlarmType(int value)
		{
			this.intValue = value;
		}

		public int getIntValue()
		{
			return intValue;
		}
	}
	
	/**
	 * The only field that can be reassigned after construction.
	 */
	public AlarmType alarmType;

	public Alarm(Device device, Date date, String type, String description, AlarmType alarmType)
	{
		super();
		this.device = device;
		this.date = date;
		this.type = type;
		this.description = description;
		this.alarmType = alarmType;
		
		UId = UUID.randomUUID().toString();
	}
}
