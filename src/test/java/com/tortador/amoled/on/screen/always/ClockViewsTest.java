/*
 * Checks the three clock views on their own in a bare Robolectric activity. NumberClockView keeps
 * an hh:mm time while attached and stops once detached. NumberClockNoteEight splits the hour,
 * minute, AM/PM marker and date, with the colour on hour and minute only. HandClockView sizes
 * itself to its dial and redraws each second, only while attached. Time moves forward by idling
 * the paused main looper, and showsNow also accepts the previous minute, so a check that straddles
 * a minute change still passes.
 */
package com.tortador.amoled.on.screen.always;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ClockViewsTest {

    /**
     * A set-up activity gives the views a window to attach to, which starts their timers.
     */
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void idle(long millis) {
        // Advances the looper clock by the given time and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Now, or a minute ago if it turned meanwhile. */
    private void showsNow(String pattern, int id) {
        String shown = ((TextView) activity.findViewById(id)).getText().toString();
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        long now = System.currentTimeMillis();
        // For example, a clock drawn at 09:59:59 and checked at 10:00:00 still shows 09:59, which
        // the minute-earlier format accepts.
        assertTrue(shown, shown.equals(f.format(new Date(now))) || shown.equals(f.format(new Date(now - 60000))));
    }

    @Test
    public void numberClockShowsTheTimeEachSecondWhileAttached() {
        NumberClockView clock = new NumberClockView(activity);
        clock.setId(1);
        activity.setContentView(clock);
        showsNow("hh:mm", 1);
        // Blanked so that only the clock's next tick can refill it.
        clock.setText("");
        idle(1000);
        showsNow("hh:mm", 1);
        // Replacing the content detaches the clock.
        activity.setContentView(new FrameLayout(activity));
        clock.setText("");
        idle(3000);
        // Still blank after three seconds, so no tick runs once the clock is detached.
        assertEquals("", clock.getText().toString());
    }

    @Test
    public void noteEightClockShowsTimeAndDateAndColoursOnlyHourAndMinute() {
        // With the 24-hour setting the hour reads as HH, yet the AM/PM field is still filled, as
        // the "aa" check shows.
        Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, "24");
        NumberClockNoteEight clock = new NumberClockNoteEight(activity, null);
        activity.setContentView(clock);
        clock.set_newdigital_clock(Typeface.MONOSPACE, 90, Color.RED);
        clock.new_digital_refresh();
        clock.new_digital_date("Mon,01 June");
        showsNow("HH", R.id.digital_hour);
        showsNow("mm", R.id.txt_digital_min);
        showsNow("aa", R.id.txt_digital_day);
        TextView date = clock.findViewById(R.id.txt_digital_date);
        assertEquals("Mon,01 June", date.getText().toString());
        // The date keeps its own grey rather than the chosen red.
        assertEquals(0xFFBDBDBD, date.getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) clock.findViewById(R.id.digital_hour)).getCurrentTextColor());
    }

    @Test
    public void handClockTakesTheDialSizeAndRedrawsEachSecondWhileAttached() {
        HandClockView clock = new HandClockView(activity);
        clock.setClock_drawables(R.drawable.flat_face, R.drawable.flat_hour_hand,
                R.drawable.flat_minute_hand, R.drawable.sec_needle);
        FrameLayout root = new FrameLayout(activity);
        // -2 is WRAP_CONTENT for both sides, so the dial size from onMeasure decides the view's
        // size.
        root.addView(clock, -2, -2);
        activity.setContentView(root);
        // Lets layout run and the first tick post.
        idle(100);
        int size = clock.mDial.getIntrinsicWidth();
        assertEquals(size, clock.getWidth());
        assertEquals(size, clock.getHeight());
        shadowOf(clock).clearWasInvalidated();
        idle(1000);
        // Within one second the ticker has redrawn the view.
        assertTrue(shadowOf(clock).wasInvalidated());
        root.removeView(clock);
        shadowOf(clock).clearWasInvalidated();
        idle(3000);
        // Removing the view cancels the ticker, so nothing redraws in three seconds.
        assertFalse(shadowOf(clock).wasInvalidated());
    }
}
