package com.norsaza.client.wheelview;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions is changed
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * @param wheel previously added wheel
     * @param oldValue old value
     * @param newValue new value
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
