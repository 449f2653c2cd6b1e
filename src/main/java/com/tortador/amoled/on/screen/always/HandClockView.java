package com.tortador.amoled.on.screen.always;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

/**
 * Analog clock: a dial and three hands, each drawable the size of the dial with its hand pointing
 * at twelve. The hands are turned to the current time and move every second while attached.
 */
public class HandClockView extends View {

    /**
     * Set once a dial tint has been picked; the clocks are tinted only after that.
     */
    public static boolean isAnalogClockColor = false;

    public Drawable mDial;
    private Drawable mHourHand, mMinuteHand, mSecondHand;
    private final Calendar mCalendar = Calendar.getInstance();
    private final Handler mHandler = new Handler();
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            invalidate();
            mHandler.postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
        }
    };

    public HandClockView(Context context) {
        super(context);
    }

    public HandClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each drawable is mutated, so a tint on one clock's dial leaves the other clocks as they are.
     */
    public void setClock_drawables(int dial, int hour, int minute, int second) {
        mDial = getResources().getDrawable(dial).mutate();
        mHourHand = getResources().getDrawable(hour).mutate();
        mMinuteHand = getResources().getDrawable(minute).mutate();
        mSecondHand = getResources().getDrawable(second).mutate();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = mDial == null ? 0 : mDial.getIntrinsicWidth();
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mTicker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mTicker);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDial == null) {
            return;
        }
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        int second = mCalendar.get(Calendar.SECOND);
        float minute = mCalendar.get(Calendar.MINUTE) + second / 60f;
        float hour = mCalendar.get(Calendar.HOUR) + minute / 60f;
        draw_part(canvas, mDial, 0);
        draw_part(canvas, mHourHand, hour * 30);
        draw_part(canvas, mMinuteHand, minute * 6);
        draw_part(canvas, mSecondHand, second * 6);
    }

    /**
     * Draws one part in the largest centred square, turned clockwise by the given degrees.
     */
    private void draw_part(Canvas canvas, Drawable part, float degrees) {
        int size = Math.min(getWidth(), getHeight());
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        canvas.save();
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        part.setBounds(left, top, left + size, top + size);
        part.draw(canvas);
        canvas.restore();
    }
}
