/*
 * Maps a stored font number to a clock typeface: 0, 1 and 2 load bundled asset fonts, and any
 * other number, such as -1 or 3, falls back to the system monospace face.
 */
package com.tortador.amoled.on.screen.always;

import android.content.Context;
import android.graphics.Typeface;

public class SettingsStyleDigitalClock {


    public Typeface set_fonts_list(Context context, int font_number) {
        if (font_number == 0) {
            return Typeface.createFromAsset(context.getAssets(), "AGENCYR.TTF");
        }
        if (font_number == 1) {
            return Typeface.createFromAsset(context.getAssets(), "DS-DIGII.TTF");
        }
        if (font_number == 2) {
            return Typeface.createFromAsset(context.getAssets(), "bugfast.otf");
        }
        return Typeface.MONOSPACE;
    }


}
