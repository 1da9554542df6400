/*
 * Rebuilds the shared static poiList from a POI list packet. Field 1 gives the number of header
 * fields and field 2 the number of fields per item. Items start right after the header, are read
 * at fixed offsets 0 to 12 from each item's start, and advance by the declared item size. Reading
 * stops at END_OF_POI_LIST or at the end of the array. An item whose point list has more than one
 * entry gets a polygon centroid before Poi.createPoi builds it.
 */
package com.telrelor.api.client.parser.poi;

import com.telrelor.api.ApiData;
import com.telrelor.api.client.NetworkPackets;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.model.GeoPoint;
import com.telrelor.api.model.Poi;

import java.util.Date;
import java.util.Vector;

public class PoiListPacketProcessor extends PacketProcessor {
    /**
     * Static, so every instance and every reader shares this one list, which each accepted packet
     * replaces.
     */
    public static Vector<Poi> poiList = new Vector<Poi>();
    private static final int INDEX_NUMBER_OF_HEADER_FIELDS = 1;
    private static final int INDEX_NUMBER_OF_ITEM_FIELDS = 2;

    public PoiListPacketProcessor(VelbevexClient client) {
        super(client);
    }

    @Override
    public void process(String[] parsed) throws Exception {
        // A two-field packet passes isValid but leaves poiList unchanged.
        if (parsed.length >= 3) {

            // The list is cleared before the counts are checked, so a packet that declares too few
            // fields still empties it.
            poiList.removeAllElements();

            int nNumberOfHeaderFields = extractInt(parsed, INDEX_NUMBER_OF_HEADER_FIELDS);
            int nNumberOfItemFields = extractInt(parsed, INDEX_NUMBER_OF_ITEM_FIELDS);

            // Fewer than 3 header fields or 10 item fields leaves the list empty.
            if (nNumberOfHeaderFields < 3 || nNumberOfItemFields < 10) { // veri yoksa return
                return;
            }

            int nID = 0;
            String poiName;
            int poiCode = -1;
            String imageUrl;
            double dCenterX = 0;
            double dCenterY = 0;
            int nRadius = 0;
            String[] xyPointList;
            GeoPoint centroid;
            String username;
            Date dateCreated;
            int imageWidth = 0;
            int imageHeight = 0;
            String address;

            // The declared counts set the stride. For example, 3 header and 13 item fields put
            // items at indexes 3, 16 and 29, each read through offsets i to i+12.
            for (int i = nNumberOfHeaderFields; i < parsed.length; i = i + nNumberOfItemFields) {
                // "C609" ends the item list
                if (NetworkPackets.END_OF_POI_LIST.equals(parsed[i])) {
                    break;
                }
                nID = extractInt(parsed, i);
                poiName = extractString(parsed, i + 1);
                poiCode = extractInt(parsed, i + 2);
                imageUrl = extractString(parsed, i + 3);
                dCenterX = extractFloat(parsed, i + 4);
                dCenterY = extractFloat(parsed, i + 5);
                nRadius = extractInt(parsed, i + 6);

                // Field 7 holds semicolon-separated point values. With one entry or fewer, the
                // centroid stays a default GeoPoint.
                xyPointList = parsed[i + 7].split(";");

                centroid = new GeoPoint();
                if (xyPointList.length > 1) {
                    double[] polyX = Poi.stringToDoubleArrayX(xyPointList);
                    double[] polyY = Poi.stringToDoubleArrayY(xyPointList);

                    // The point count passed is half the number of entries, so 8 entries give 4.
                    centroid = Poi.calculatePolygonCentroid(dCenterX, dCenterY, xyPointList.length / 2, polyX, polyY);
                }
                username = extractString(parsed, i + 8);
                dateCreated = ApiData.formatDate(parsed[i + 9]);
                imageWidth = extractInt(parsed, i + 10);
                imageHeight = extractInt(parsed, i + 11);
                address = extractString(parsed, i + 12);

                poiList.add(Poi.createPoi(nID, poiName, poiCode, imageUrl, dCenterX, dCenterY, nRadius, centroid,
                        username, dateCreated, imageWidth, imageHeight, address));
            }

        }


    }

    @Override
    public boolean isValid(String[] parsed) {
        return parsed.length >= 2;
    }


}
