/*
 * A TextView that shows the current time and updates itself about once per second while attached
 * to a window. Attaching starts a self-rescheduling Runnable on a new Handler. Detaching raises
 * mTickerStopped, so the next queued tick returns without reposting and the chain ends.
 */
package com.tortador.amoled.on.screen.always;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.Calendar;

public class NumberClockView extends TextView {

    private Calendar mCalendar;
    /**
     * Pattern for android.text.format.DateFormat; the default "hh:mm" gives a 12-hour time with
     * leading zeros.
     */
    private String mFormat = "hh:mm";
    private Handler mHandler;
    private Runnable mTicker;
    /**
     * Cleared on each attach, which also creates a fresh Handler and Runnable, so reattaching
     * restarts ticking.
     */
    private boolean mTickerStopped = false;

    public NumberClockView(Context context) {
        super(context);
        initClock(context);
    }

    public NumberClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClock(context);
    }

    private void initClock(Context context) {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
    }

    @Override
    public void onAttachedToWindow() {
        mTickerStopped = false;
        super.onAttachedToWindow();
        mHandler = new Handler();
        mTicker = new Runnable() {
            public void run() {
                if (mTickerStopped) {
                    return;
                }
                mCalendar.setTimeInMillis(System.currentTimeMillis());
                setText(DateFormat.format(mFormat, mCalendar));
                invalidate();
                long now = SystemClock.uptimeMillis();
                // schedule the next tick at the start of the next second
                long next = now + (1000 - System.currentTimeMillis() % 1000);
                Log.d(TAG, "" + now);
                Log.d(TAG, "" + next);
                Log.d(TAG, "" + mCalendar.getTimeInMillis());
                mHandler.postAtTime(mTicker, next);
            }
        };
        // The first tick runs synchronously, so the text is correct as soon as the view is
        // attached.
        mTicker.run();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTickerStopped = true;
    }

    /**
     * A new format takes effect on the next tick, within about a second, not immediately.
     */
    public void setFormat(String format) {
        mFormat = format;
    }

    private static final String TAG = "DigitalClock";
}
