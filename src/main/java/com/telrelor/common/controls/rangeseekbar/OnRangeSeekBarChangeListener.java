/*
 * Generic callback that receives a bar with its new minimum and maximum values.
 */
package com.telrelor.common.controls.rangeseekbar;

public interface OnRangeSeekBarChangeListener<T> {
    void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
}
