package com.tortador.amoled.on.screen.always;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener of the always-on faces. Each gesture closes the always-on screen only while
 * its setting is on.
 */
public class GestureOnScreenDetect extends GestureDetector.SimpleOnGestureListener {

    CustomizeSharedPreference sharedPreference_obj;

    public GestureOnScreenDetect(Context context) {
        sharedPreference_obj = new CustomizeSharedPreference(context);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    /**
     * Confirmed only once no second tap follows, so a double tap never counts as a single one.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (sharedPreference_obj.getSingle_tap()) {
            DisplayWatchesActivity.getDisplayWatchesActivity_obj().finish_layout();
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (sharedPreference_obj.getDoubble_tap()) {
            DisplayWatchesActivity.getDisplayWatchesActivity_obj().finish_layout();
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (sharedPreference_obj.getFiling_tap()) {
            DisplayWatchesActivity.getDisplayWatchesActivity_obj().finish_layout();
        }
        return true;
    }
}
