package com.telrelor.api.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.telrelor.api.R;
import com.telrelor.api.data.HistoryData;
import com.telrelor.api.model.Device;
import com.telrelor.api.model.DeviceStates;

import java.util.List;
import java.util.Vector;

/**
 * Builds device icons by stacking the selection image, an optional course arrow and the device
 * image, all centred.
 */
public class VelbevexIconManager {
    private Context mContext = null;
    private int mMinWidth = 0;
    private int mMinHeight = 0;

    /**
     * The minimum icon size is taken from the selected device image.
     *
     * @param context
     */
    public VelbevexIconManager(Context context) {
        this.mContext = context;

        Bitmap srcBitmap = BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.device__selected,
                new BitmapFactory.Options());
        // The selection image sets the minimum canvas size. An icon therefore has the same size
        // and centre offset whether it is selected or not.
        this.mMinWidth = srcBitmap.getWidth();
        this.mMinHeight = srcBitmap.getHeight();
    }

    /**
     * Device and HistoryData get composed icons. Any other object gets its icon resource decoded
     * as is.
     */
    public Bitmap createIconImage(MapObject mapObject) {
        Bitmap iconImage = null;

        if (mapObject instanceof Device) {
            Device device = (Device) mapObject;
            boolean directedIcon = isDeviceDirectedIcon(device);
            iconImage = createDeviceIconImage(mapObject.getCourse(), mapObject.getIconId(), directedIcon,
                    mapObject.isSelected());
        } else if (mapObject instanceof HistoryData) {
            HistoryData historyData = (HistoryData) mapObject;
            boolean directedIcon = isHistoryDataDirectedIcon(historyData);
            // History points never draw the selection image.
            iconImage = createDeviceIconImage(mapObject.getCourse(), mapObject.getIconId(), directedIcon, false);
        } else {
            iconImage = BitmapFactory.decodeResource(this.mContext.getResources(), mapObject.getIconId(),
                    new BitmapFactory.Options());
        }

        return iconImage;
    }

    private boolean isDeviceDirectedIcon(Device device) {
        return device.state == DeviceStates.Moving;
    }

    private boolean isHistoryDataDirectedIcon(HistoryData historyData) {
        return historyData.state == DeviceStates.Moving;
    }

    /**
     * This method creates an icon image with the image objects and
     * course information of the device
     *
     * @param course
     *            icon course
     * @param iconId
     *            icon image resId
     * @param directedIcon
     * @param isSelected
     * @return the bitmap of the created icon
     */
    private Bitmap createDeviceIconImage(float course, int iconId, boolean directedIcon, boolean isSelected) {
        // List order is drawing order: the selection image at the bottom, then the arrow, then the
        // device image on top.
        List<Bitmap> iconImageList = new Vector<Bitmap>();

        Bitmap srcBitmap = BitmapFactory.decodeResource(this.mContext.getResources(), iconId, new BitmapFactory.Options());

        /* Add selected icon */
        if (isSelected) {
            Bitmap selectedBitmap = BitmapFactory.decodeResource(this.mContext.getResources(),
                    R.drawable.device__selected, new BitmapFactory.Options());
            iconImageList.add(selectedBitmap);
        }

        if (directedIcon) {
            // A NaN course draws no arrow, even when the device is moving.
            if (!Float.isNaN(course)) {
                Bitmap arrowBitmap = BitmapFactory.decodeResource(this.mContext.getResources(),
                        R.drawable.device__blue_arrow, new BitmapFactory.Options());
                Bitmap courseBitmap = rotateImage(course, arrowBitmap);
                iconImageList.add(courseBitmap);
            }
        }

        iconImageList.add(srcBitmap);

        return mergeBitmaps(iconImageList);
    }

    /**
     * This method merges the object in a list of the icon image
     *
     * @param bitmapList
     * @return the bitmap of the merged icon
     */
    private Bitmap mergeBitmaps(List<Bitmap> bitmapList) {
        /* Find and set btm size */
        int[] resultBtm = findSize(bitmapList);

        // Example: selection image 60x60, arrow 40x40, device 32x32. The canvas is 60x60 and the
        // device is drawn at (14,14).
        Bitmap combinedBtm = Bitmap.createBitmap(resultBtm[0], resultBtm[1], Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combinedBtm);

        /* Foreach list the bitmap draw offset position */
        for (Bitmap btm : bitmapList) {
            // An odd size difference rounds down, so that layer sits one pixel up or left of the
            // exact centre.
            int dx = (resultBtm[0] - btm.getWidth()) / 2;
            int dy = (resultBtm[1] - btm.getHeight()) / 2;
            canvas.drawBitmap(btm, dx, dy, null);
        }

        return combinedBtm;
    }

    /**
     * This method finds the biggest width and height of the bitmaps in the list
     *
     * @param bitmapList
     * @return size of bitmap
     */
    private int[] findSize(List<Bitmap> bitmapList) {
        int maxWidth = this.mMinWidth;
        int maxHeight = this.mMinHeight;

        for (Bitmap btm : bitmapList) {
            maxWidth = findBigger(btm.getWidth(), maxWidth);
            maxHeight = findBigger(btm.getHeight(), maxHeight);
        }

        return new int[] { maxWidth, maxHeight };
    }

    /**
     * Returns the larger value.
     */
    private int findBigger(int value, int max) {
        return (max > value) ? max : value;
    }

    private Bitmap rotateImage(float course, Bitmap bitmap) {
        Matrix rotate = new Matrix();
        // Rotation is about the centre. createBitmap with a rotation matrix returns the rotated
        // bounds: a 40x40 arrow at 45 degrees becomes about 57x57, which can enlarge the canvas.
        rotate.postRotate(course, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true);
    }
}
