/*
 * Takes raw touch events and reports recognised gestures to one registered listener.
 */
package com.norsaza.client.view.photoView.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	public boolean onTouchEvent(MotionEvent ev);

	public boolean isScaling();

	public void setOnGestureListener(OnGestureListener listener);

}
