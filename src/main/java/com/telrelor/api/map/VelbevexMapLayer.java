/*
 * Builds tile URLs for a map layer from a URL template. The placeholder in the template sets the
 * layer type, and composeTileUrl picks the matching builder for each tile. The bbox and quad-key
 * builders first shift and wrap the incoming tile coordinates into the range 0 to 2^z−1.
 */
package com.telrelor.api.map;

import com.zennonix.map.MapLayer;
import com.zennonix.util.XYZ;

import java.util.Locale;

public class VelbevexMapLayer extends MapLayer {
    public static final String KEY_QUAD = "<<quad>>";
    public static final String KEY_BBOX = "<<bbox>>";
    public static final String KEY_BING = "<<bing>>";

    /*
     * Properties
     */
    private String mUrlTemplate = null;
    private String mFriendlyName = null;
    private int mRefreshInterval = 0;
    private boolean mIsLargePpi = false;
    private LayerType mLayerType = LayerType.xyz;

    public VelbevexMapLayer(String name, String friendlyName, float tileImgSize) {
        // The internal name keeps only ASCII letters and digits, so "My Layer-1" becomes
        // "MyLayer1"; the friendly name keeps its original form.
        super(name.replaceAll("[^A-Za-z0-9]", ""), tileImgSize);
        this.mFriendlyName = friendlyName;
    }

    public void setLargePpi(boolean value) {
        this.mIsLargePpi = value;
    }

    public boolean isLargePpi() {
        return this.mIsLargePpi;
    }

    public void setLayerType(LayerType layerType) {
        this.mLayerType = layerType;
    }

    public LayerType getLayerType() {
        return this.mLayerType;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.mRefreshInterval = refreshInterval;
        if (this.mRefreshInterval > 0) {
            // Any positive interval turns caching off, and setting the interval back to zero does
            // not turn it on again.
            this.doCache = false;
        }
    }

    public int getRefreshInterval() {
        return this.mRefreshInterval;
    }

    public String getFriendlyName() {
        return this.mFriendlyName;
    }

    public void setUrlTemplate(String urlTemplate) {
        this.mUrlTemplate = urlTemplate;

        // This replaces any type set earlier by setLayerType; call setLayerType afterwards to
        // force a different type.
        this.mLayerType = this.findLayerType();
    }

    @Override
    public String composeTileUrl(XYZ tileXYZ) {
        String url = null;
        switch (this.mLayerType) {
            case bbox:
                url = this.composeBbox(tileXYZ);
                break;
            case quadKey:
                url = this.composeQuadKey(tileXYZ);
                break;
            case xyz:
            default:
                url = this.composeUrl(tileXYZ, this.mUrlTemplate);
                break;
        }
        return url;
    }

    private LayerType findLayerType() {
        LayerType layerType = LayerType.xyz;
        // The quad and bing placeholders are checked first, so a template that also holds a bbox
        // placeholder is still a quad-key layer.
        if (this.mUrlTemplate.contains(KEY_QUAD) || this.mUrlTemplate.contains(KEY_BING)) {
            layerType = LayerType.quadKey;
        } else if (this.mUrlTemplate.contains(KEY_BBOX)) {
            layerType = LayerType.bbox;
        }
        return layerType;
    }

    private String composeBbox(XYZ tileXYZ) {
        int n = 1 << tileXYZ.z;
        // X is shifted by n/2 and Y flipped, then each is wrapped into 0..n−1. Example z=1, n=2,
        // x=0, y=0: tileX=(0+1)%2=1, tileY=((−1+1)%2+2)%2=0.
        int tileY = ((-(tileXYZ.y + 1) + n / 2) % n + n) % n;
        int tileX = ((tileXYZ.x + n / 2) % n + n) % n;

        double maxTileCount = Math.pow(2.0, tileXYZ.z);

        /* Web Mercator tile bounds in meters */
        double minX = -2.0037508342789E07 + 4.0075016685578E07 / maxTileCount * tileX;
        // Each of the n columns and rows is 4.0075016685578E07/n meters wide, measured from the
        // left edge and the top edge. With z=1, tileX=1, tileY=0 this gives 0, 0,
        // 2.0037508342789E07, 2.0037508342789E07 for minX, minY, maxX, maxY.
        double maxX = -2.0037508342789E07 + 4.0075016685578E07 / maxTileCount * (tileX + 1);
        double maxY = 2.0037508342789E07 - 4.0075016685578E07 / maxTileCount * tileY;
        double minY = 2.0037508342789E07 - 4.0075016685578E07 / maxTileCount * (tileY + 1);
        // Locale.US keeps the decimal point as a dot whatever the device locale.
        String bbox = String.format(Locale.US, "%.8f,%.8f,%.8f,%.8f", minX, minY, maxX, maxY); // Left-Bottom-Right-Top

        return this.mUrlTemplate.replace(KEY_BBOX, bbox);
    }

    private String composeQuadKey(XYZ tileXYZ) {
        int n = 1 << tileXYZ.z;
        int tileY = ((-(tileXYZ.y + 1) + n / 2) % n + n) % n;
        int tileX = ((tileXYZ.x + n / 2) % n + n) % n;

        String quadKey = tileXYToQuadKey(tileX, tileY, tileXYZ.z);

        return this.mUrlTemplate.replace(KEY_QUAD, quadKey).replace(KEY_BING, quadKey);
    }

    private String tileXYToQuadKey(int nTileX, int nTileY, int nZoom) {
        StringBuilder strQuad = new StringBuilder();
        // One digit per zoom level, from the highest bit down, with digit = x bit + 2 × y bit.
        // Example z=3, x=3, y=5 gives 2, 1, 3, so "213". For zoom 0 the key is empty.
        for (int i = nZoom; i > 0; i--) {
            int digit = 0;
            int mask = 1 << (i - 1);
            if ((nTileX & mask) != 0) {
                digit++;
            }
            if ((nTileY & mask) != 0) {
                digit++;
                digit++;
            }
            strQuad.append(digit);
        }
        return strQuad.toString();
    }

    @Override
    public String toString() {
        // Returns the friendly name, not the stripped layer name.
        return this.mFriendlyName;
    }

}
