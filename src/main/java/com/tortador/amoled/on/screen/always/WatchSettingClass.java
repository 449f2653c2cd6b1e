/*
 * Builds one clock view from a clock number and the stored font, colour and size, and makes it the
 * only child of the given layout. The number picks the kind: 1 gives the note8 clock, 4 and above
 * an analog HandClockView whose face depends on the number, and any other number a
 * NumberClockView. The note8 clock gets its time and date once here; the other two kinds keep
 * themselves current.
 */
package com.tortador.amoled.on.screen.always;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Builds the clock for a clock number into a layout, in the stored font, colour and size: 1 is the
 * note8 style, 0, 2 and 3 a ticking digital clock, 4 to 7 the analog faces of clockHandActivity.
 */
public class WatchSettingClass {

    /**
     * Replaces the layout's content and returns the new clock. The note8 clock has no timer of its
     * own, so its caller refreshes it.
     */
    public View set_clocks_list(int clock_num, LinearLayout layout, Context context) {
        CustomizeSharedPreference sharedPreference_obj = new CustomizeSharedPreference(context);
        // The font comes from the stored font number, not from the clock number.
        Typeface typeface = new SettingsStyleDigitalClock().set_fonts_list(context, sharedPreference_obj.getClock_font_number());
        int color = sharedPreference_obj.getClock_color_value();
        View clock;
        if (clock_num == 1) {
            NumberClockNoteEight clockNoteEight = new NumberClockNoteEight(context, null);
            clockNoteEight.set_newdigital_clock(typeface, sharedPreference_obj.getClock_font_size(), color);
            clockNoteEight.new_digital_refresh();
            clockNoteEight.new_digital_date(new SimpleDateFormat("EE,dd MMMM").format(new Date()));
            clock = clockNoteEight;
        } else if (clock_num >= 4) {
            HandClockView handClockView = new HandClockView(context);
            if (clock_num == 4) {
                handClockView.setClock_drawables(R.drawable.flat_analog_simple_clock, R.drawable.flat_analog_simple_hour,
                        R.drawable.flat_analog_simple_minute, R.drawable.flat_analog_simple_sec);
            } else if (clock_num == 5) {
                handClockView.setClock_drawables(R.drawable.flat_face_red, R.drawable.flat_red_hour_hand,
                        R.drawable.flat_red_minute_hand, R.drawable.flat_red_scnd);
            } else if (clock_num == 6) {
                handClockView.setClock_drawables(R.drawable.custom_clock, R.drawable.custom_hour,
                        R.drawable.custom_minute, R.drawable.flat_analog_simple_sec);
            } else {
                handClockView.setClock_drawables(R.drawable.flat_face, R.drawable.flat_hour_hand,
                        R.drawable.flat_minute_hand, R.drawable.sec_needle);
            }
            // Only the dial is tinted, never the hands. MULTIPLY keeps the dial's shading: white
            // parts take the colour, so 0xFF00FF00 turns them green, and black parts stay black.
            if (HandClockView.isAnalogClockColor) {
                handClockView.mDial.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
            }
            clock = handClockView;
        } else {
            // Numbers 0, 2 and 3 fall here, and so does any negative number.
            NumberClockView numberClockView = new NumberClockView(context);
            numberClockView.setTypeface(typeface);
            numberClockView.setTextColor(color);
            // setTextSize with one argument takes sp; with a fresh store the tests read 90.
            numberClockView.setTextSize(sharedPreference_obj.getClock_font_size());
            clock = numberClockView;
        }
        // Cleared first so the layout holds only this clock when a face is rebuilt into it.
        layout.removeAllViews();
        layout.addView(clock);
        return clock;
    }
}
