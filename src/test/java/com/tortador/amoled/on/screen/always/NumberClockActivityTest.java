/*
 * Tests NumberClockActivity: style tiles preview and store a number clock style, Done opens
 * StartMainActivity, and the colour picker dialog's Default, Cancel and back behave as the tests
 * below expect. find locates buttons by their text and the picker's swatch grid by its type. pick
 * works on the most recent dialog.
 */
package com.tortador.amoled.on.screen.always;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NumberClockActivityTest {

    static final int WHITE = 0xFFFFFFFF, INDIGO = 0xFF3949AB; // INDIGO: the picker's swatch 3
    CustomizeSharedPreference pref = new CustomizeSharedPreference(RuntimeEnvironment.getApplication());
    /**
     * Indexed by style number, 0 to 3.
     */
    int[] tiles = {R.id.rel_s7, R.id.rel_s8, R.id.rel_digi, R.id.rel_digi_blue};

    /** The first Button with this text under v, or the first GridLayout if text is null. */
    static View find(View v, String text) {
        // Searches depth-first in child order, and the loop stops at the first match, so the
        // earliest match wins.
        if (text == null ? v instanceof GridLayout : v instanceof Button && text.contentEquals(((Button) v).getText())) return v;
        View found = null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            found = find(((ViewGroup) v).getChildAt(i), text);
        return found;
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void click(Activity a, String button) {
        find(a.getWindow().getDecorView(), button).performClick();
    }

    /** In the picker just opened: taps a swatch, then a button, which closes it. */
    static void pick(int swatch, String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        ((ViewGroup) find(root, null)).getChildAt(swatch).performClick();
        find(root, button).performClick();
        // Confirms that the chosen button closes the picker.
        assertFalse(dialog.isShowing());
    }

    static boolean selected(View tile) {
        // A selected tile is recognised by its shadow_new_sel background.
        return shadowOf(tile.getBackground()).getCreatedFromResId() == R.drawable.shadow_new_sel;
    }

    NumberClockActivity open() {
        return Robolectric.buildActivity(NumberClockActivity.class).setup().get();
    }

    View preview(Activity a) {
        // The preview is the first child of linear_clock, and its class changes with the style.
        return ((ViewGroup) a.findViewById(R.id.linear_clock)).getChildAt(0);
    }

    @Test
    public void eachTilePreviewsItsStyleApplySavesItAndDoneGoesHome() {
        pref.setSideClock(true);
        // Both are set so the test can see that applying a number style clears them.
        pref.setPictureClock(true);
        NumberClockActivity a = open();
        tap(a, R.id.ll_clock);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_clocks).getVisibility());
        // The order 1, 2, 3, 0 makes every step a change from a different style. Style 1 previews
        // NumberClockNoteEight and the others NumberClockView, only the selected tile is marked,
        // and the date shows for every style except 0.
        for (int style : new int[]{1, 2, 3, 0}) {
            tap(a, tiles[style]);
            assertEquals(style == 1 ? NumberClockNoteEight.class : NumberClockView.class, preview(a).getClass());
            for (int tile : tiles) assertEquals(tile == tiles[style], selected(a.findViewById(tile)));
            assertEquals(style == 0 ? View.GONE : View.VISIBLE, a.findViewById(R.id.tv_date).getVisibility());
            click(a, "Apply");
            assertEquals(style, pref.getClok_selected_number());
        }
        assertFalse(pref.getSideClock() || pref.getPictureClock());
        tap(a, R.id.ll_apply);
        assertEquals(StartMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void opensOnTheStoredStyleAndOnDigiBlueForAnAnalogFace() {
        for (int style = 0; style < 4; style++) {
            // A stored 6, outside the number styles 0 to 3, opens on tile 3, and Apply then stores
            // 3.
            pref.setClock_selected_number(style == 3 ? 6 : style);
            NumberClockActivity a = open();
            assertTrue(selected(a.findViewById(tiles[style])));
            click(a, "Apply");
            assertEquals(style, pref.getClok_selected_number());
        }
    }

    @Test
    public void defaultRecoloursInWhiteAndCancelOrBackRestoresTheColourAtOpen() {
        // Default stores white and recolours the preview at once; Cancel and back are each tried,
        // and both restore the colour stored when the activity opened and then finish the
        // activity.
        pref.setClock_color_value(INDIGO);
        for (boolean back : new boolean[]{false, true}) {
            NumberClockActivity a = open();
            tap(a, R.id.ll_show_popup);
            pick(5, "Default");
            assertEquals(WHITE, pref.getClock_color_value());
            assertEquals(WHITE, ((TextView) preview(a)).getCurrentTextColor());
            if (back) a.onBackPressed(); else click(a, "Cancel");
            assertEquals(INDIGO, pref.getClock_color_value());
            assertTrue(a.isFinishing());
        }
    }
}
