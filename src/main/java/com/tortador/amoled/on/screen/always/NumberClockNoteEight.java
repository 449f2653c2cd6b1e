/*
 * A RelativeLayout that inflates content_clock_note8 into itself and shows the time split into
 * hour, minute and AM/PM fields, plus a date line. Callers style it with set_newdigital_clock,
 * then push values with new_digital_refresh for the time and new_digital_date for a preformatted
 * date string. Nothing here updates it on its own.
 */
package com.tortador.amoled.on.screen.always;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NumberClockNoteEight extends RelativeLayout {
    Time mCalendar;

    private Context context;

    @SuppressLint("WrongConstant")
    public NumberClockNoteEight(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCalendar = new Time();
        this.context = context;
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = inflate.inflate(R.layout.content_clock_note8, null);
        addView(vi);
    }


    /**
     * Applies the typeface to all four text fields but the color only to hour and minute, so the
     * date and AM/PM fields keep their layout colors.
     */
    public void set_newdigital_clock(Typeface typeface, float text_size, int text_color) {

        ((TextView) findViewById(R.id.digital_hour)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_digital_date)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_digital_min)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_digital_day)).setTypeface(typeface);

        Log.i("iamins", " text colotr = " + text_color);
        ((TextView) findViewById(R.id.txt_digital_min)).setTextColor(text_color);
        ((TextView) findViewById(R.id.digital_hour)).setTextColor(text_color);
    }


    public void new_digital_refresh() {
        // The hour follows the system 24-hour setting: at 3 PM this gives "15" or "03".
        String hourFormat = DateFormat.is24HourFormat(context) ? "HH" : "hh";
        SimpleDateFormat hourDateFormat = new SimpleDateFormat(hourFormat, Locale.getDefault());
        String hour = hourDateFormat.format(new Date());

        SimpleDateFormat minuteDateFormat = new SimpleDateFormat("mm", Locale.getDefault());
        String minute = minuteDateFormat.format(new Date());

        // The AM/PM marker is written even in 24-hour mode, so the caller's layout decides whether
        // it matters.
        SimpleDateFormat amPmDateFormat = new SimpleDateFormat("aa", Locale.getDefault());
        String amPm = amPmDateFormat.format(new Date());

        ((TextView) findViewById(R.id.digital_hour)).setText(hour);
        ((TextView) findViewById(R.id.txt_digital_min)).setText(minute);
        ((TextView) findViewById(R.id.txt_digital_day)).setText(amPm);
    }

    /**
     * Shows the given text unchanged; the caller formats the date.
     */
    public void new_digital_date(String date) {
        ((TextView) findViewById(R.id.txt_digital_date)).setText(date);
    }
}
