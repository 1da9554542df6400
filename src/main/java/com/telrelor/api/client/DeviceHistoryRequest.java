/*
 * Fetches one device's recorded history for a date range over HTTP and turns the reply into
 * HistoryData records for an OnHistoryDataListener. The HttpClient takes the address from getUrl
 * and later passes the response to dataReceived. dataReceived checks a header line, parses each
 * later CRLF-separated record and calls onHistoryDataReceived once with the whole list. A non-zero
 * result code, an empty reply or a mismatched header goes through fail, which pauses for a second
 * and then calls onError. Apart from the fuel values carried between records, all parsing state is
 * local to one dataReceived call.
 */
package com.telrelor.api.client;

import android.util.Log;

import com.zennonix.location.Position;
import com.telrelor.api.ApiData;
import com.telrelor.api.data.HistoryData;
import com.telrelor.api.data.HistoryDataGroup;
import com.telrelor.api.model.Device;
import com.telrelor.api.network.HttpClient;
import com.telrelor.api.util.StringWork;
import com.telrelor.common.network.ByteBuffer;

import java.util.Date;

public class DeviceHistoryRequest implements HttpClient.HttpRequest {
	private final VelbevexClient mClient;
	private final Device mDevice;
	private final OnHistoryDataListener mListener;
	private final Date mStartDate;
	private final Date mEndDate;
	
	public DeviceHistoryRequest(VelbevexClient client, Device device, OnHistoryDataListener listener, Date startDate, Date endDate) {
		mClient = client;
		mDevice = device;
		mListener = listener;
		mStartDate = startDate;
		mEndDate = endDate;
	}
	
	@Override
	public boolean isValid() {
		// No precondition is checked, so every request built by the constructor reports itself as
		// valid.
		return true;
	}

	@Override
	public String getUrl() {
		// The packet parameter holds SEND_DEVICE_HISTORY, the device node, the start and end dates
		// formatted by ApiData.yyDateFormat, an empty field and a 1, all comma-separated; for node
		// 17 it reads pkt=PLD4,17,<start>,<end>,,1.
		return mClient.defaults.getServerAddress() + ":" + mClient.defaults.getServerPort() +
			"/velbevex?sid=" + ApiData.sessionId + "&lid=" + mClient.localId +
			"&enc=utf8&app=android&pkt=" +
			NetworkPackets.SEND_DEVICE_HISTORY + "," + mDevice.node + "," + ApiData.yyDateFormat.dateToString(mStartDate) + "," + ApiData.yyDateFormat.dateToString(mEndDate) + ",,1" ;
	}
	
	@Override
	public void dataReceived(HttpClient client, int rc, ByteBuffer bb) {
		// Only result code 0 is parsed; every other code goes straight to fail.
		switch (rc) {
		case 0:
			String packets;
			// If decoding or CRLF splitting throws, the method returns without calling the
			// listener at all, unlike the fail paths below.
			try {
				packets = bb.getString("UTF-8");
			} catch(Exception e) {
				Log.d("Velbevex", e.getMessage());
				return;
			}

			String[] packetArray;
			try {
				packetArray = StringWork.parseCRLF(packets);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			
			if (packetArray.length == 0) {
				fail();
				return;
			}
			
			// The first line is a header. The limit -1 keeps trailing empty fields, so
			// "PLDA,17,a," counts as four fields. The header must have exactly four fields, start
			// with RECV_DEVICE_HISTORY and name this request's device node.
			String[] dataItems = packetArray[0].split(",", -1);
			
			if (dataItems.length != 4 || !dataItems[0].equals(NetworkPackets.RECV_DEVICE_HISTORY) || !dataItems[1].equals(mDevice.node)) {
				fail();
				return;
			}

			{
				HistoryDataGroup hdg = new HistoryDataGroup();
				
				// fuel levels carry over from the previous record when a record has none
				float fuelPct = Float.NaN;
				float fuelLiters = Float.NaN;
				
				int i, j, jMax;
				// Starts at index 1 because index 0 is the header; a reply with only the header
				// still reaches the listener, with an empty list.
				for (i = 0; ++i < packetArray.length;) {
					dataItems = packetArray[i].split(",", -1);
					
					// "\v" stands for an escaped comma inside a field
					for (j = -1; ++j < dataItems.length;) {
						// Unescaping after the split keeps field positions fixed, because a comma
						// restored here can no longer split a field.
						dataItems[j] = dataItems[j].replace("\\v", ",");
					}
					
					// Field 0 is looked up in the client's historyDataTypes table; records with an
					// unknown id are logged and skipped.
					String type = mClient.historyDataTypes.get(dataItems[0]);
					if (type == null) {
						Log.d("Velbevex","History packet not found: " + dataItems[0]);
						continue;
					}
					
					Date recordTimeUTC;
					try {
						// Field 3 holds the record time; a record whose time fails to parse is
						// dropped.
						recordTimeUTC = ApiData.yyDateFormat.stringToDate(dataItems[3]);
					}
					catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					
					// address parts are in fields 17 to 26
					StringBuffer address = new StringBuffer();
					// j starts at 16 so the pre-increment tests field 17 first, and jMax stops the
					// scan after field 26 or at the record's end. The first non-empty part goes in
					// without a separator; for fields 17 to 20 of "", "Main St", "", "Town" the
					// result is "Main St, Town".
					for (j = 16, jMax = dataItems.length > 26 ? 27 : dataItems.length; ++j < jMax;) {
						if (dataItems[j].length() != 0) {
							address.append(dataItems[j]);
							break;
						}
					}
					// Resumes after the part just appended; if no part was found, j already equals
					// jMax and this loop does nothing.
					for (; ++j < jMax;) {
						if (dataItems[j].length() != 0) {
							address.append(", ").append(dataItems[j]);
						}
					}

					// Fields 12, 13 and 14 fall back to -1 when empty, unparsable or missing.
					int spd = -1;
					try { spd = Integer.parseInt(dataItems[12]); } catch (Exception e) {}

					int hdop = -1;
					try { hdop = Integer.parseInt(dataItems[13]); } catch (Exception e) {}
					
					int ig = -1;
					try { ig = Integer.parseInt(dataItems[14]); } catch (Exception e) {}
					
					// Stays null if field 5 or 6 is missing or unparsable; field 6 is the first
					// Position argument and field 5 the second.
					Position gp = null;
					try {
						gp = new Position(Double.parseDouble(dataItems[6]), Double.parseDouble(dataItems[5]));
					} catch (Exception e) {
					}
					
					// Fuel fields are read only when the record has at least 32 fields. An
					// unparsable value resets to NaN, and that NaN then carries forward like any
					// other value.
					if (dataItems.length > 31) {
						try {
							if (dataItems[30].length() > 0) {
								fuelPct = Float.parseFloat(dataItems[30]);
							}
						}
						catch (Exception e) {
							fuelPct = Float.NaN;
						}
						
						try {
							if (dataItems[31].length() > 0) {
								fuelLiters = Float.parseFloat(dataItems[31]);
							}
						}
						catch (Exception e) {
							fuelLiters = Float.NaN;
						}
					}
					
					try {
						// An exception here drops only this record. Fields 15 and 30 are read
						// directly, so any record with fewer than 31 fields is dropped. A
						// non-empty but unparsable field 7, 8, 9 or 30 is dropped too. The first
						// argument is hdg.getCount() + 1, taken before this record is added.
						HistoryData hd = new HistoryData(
							hdg.getCount() + 1,
							type,
							recordTimeUTC,
							gp,
							dataItems[7].length() > 0 ? Float.parseFloat(dataItems[7]) : Float.NaN,
							dataItems[8].length() > 0 ? Float.parseFloat(dataItems[8]) : Float.NaN,
							dataItems[9].length() > 0 ? Float.parseFloat(dataItems[9]) : Float.NaN,
							address.toString(), dataItems[30].length() > 0 ? Float.parseFloat(dataItems[30]) : Float.NaN,
							dataItems[15], spd, ig, hdop, fuelPct, fuelLiters
						);
						
						hdg.addHistoryData(hd);
					} catch (Exception e) {
						e.printStackTrace();
					}						
				}
				
				if (mListener != null) {
					// Called once with the whole list, even when every record was skipped.
					mListener.onHistoryDataReceived(hdg.historyDataList);
				}
				
				// Leaves the switch; without this break control would fall into default and also
				// call fail.
				break;
			}
									
		default:
			fail();
			break;
		}
	}
	
	private void fail() {
		// wait needs this object's monitor, hence the synchronized block. It blocks the calling
		// thread for up to one second, unless another thread calls notify on this request.
		synchronized (this) {
			try { this.wait(1000); } catch (Exception e) { e.printStackTrace(); }
		}
		if (mListener != null) {
			// The error text is this fixed string whatever caused the failure.
			mListener.onError("ConnectionFailedError");
		}
	}
}
