/*
 * Checks the edge clock screen. Tapping the position row switches between the left and right clock
 * columns and stores the side at once. A colour chosen in the picker is stored and applied to both
 * clock texts. Apply turns the edge clock on and the picture clock off, then finishes. Cancel puts
 * back the colour stored at launch but keeps a side change.
 */
package com.tortador.amoled.on.screen.always;

import static com.tortador.amoled.on.screen.always.NumberClockActivityTest.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SideClockActivityTest {

    /**
     * Each test gets a fresh instance, so anything set here before open() is what the screen reads
     * when it starts.
     */
    CustomizeSharedPreference pref = new CustomizeSharedPreference(RuntimeEnvironment.getApplication());

    /**
     * setup() runs the activity through its whole start-up lifecycle, so the views and stored
     * values are in place when it returns.
     */
    SideClockActivity open() {
        return Robolectric.buildActivity(SideClockActivity.class).setup().get();
    }

    /** The shown column and the stored position: 0 left, 1 right. */
    void onSide(SideClockActivity a, int pos) {
        assertEquals(pos == 0 ? View.VISIBLE : View.GONE, a.findViewById(R.id.ll_left).getVisibility());
        assertEquals(pos == 1 ? View.VISIBLE : View.GONE, a.findViewById(R.id.ll_right).getVisibility());
        // The stored side is checked after every tap, so the screen must save each toggle at once
        // and not wait for Apply.
        assertEquals(pos, pref.getSideClock_Pos());
    }

    @Test
    public void posTogglesTheSideOkRestylesAndApplyTurnsTheEdgeClockOn() {
        // Switched on first, so the later assertFalse shows that Apply turns the picture clock
        // off.
        pref.setPictureClock(true);
        SideClockActivity a = open();
        onSide(a, 0);
        tap(a, R.id.ll_pos);
        onSide(a, 1);
        tap(a, R.id.ll_pos);
        onSide(a, 0);
        click(a, "Colour");
        // Picks swatch 3, which the picker's palette lists as indigo.
        pick(3, "Ok");
        assertEquals(INDIGO, pref.getClock_color_value());
        assertEquals(INDIGO, ((TextView) a.findViewById(R.id.DigitalClockl)).getCurrentTextColor());
        assertEquals(INDIGO, ((TextView) a.findViewById(R.id.DigitalClockr)).getCurrentTextColor());
        click(a, "Apply");
        assertTrue(pref.getSideClock());
        assertFalse(pref.getPictureClock());
        assertTrue(a.isFinishing());
    }

    @Test
    public void storedRightOpensOnTheRightAndTheFirstTapGoesLeft() {
        pref.setSideClock_Pos(1);
        SideClockActivity a = open();
        onSide(a, 1);
        tap(a, R.id.ll_pos);
        onSide(a, 0);
    }

    @Test
    public void pickerCancelStoresNothingAndCancelRestoresTheColourButKeepsTheSide() {
        pref.setClock_color_value(INDIGO);
        SideClockActivity a = open();
        click(a, "Colour");
        // Cancelling the picker leaves the stored colour as it was.
        pick(0, "Cancel");
        assertEquals(INDIGO, pref.getClock_color_value());
        click(a, "Colour");
        pick(0, "Ok");
        tap(a, R.id.ll_pos);
        click(a, "Cancel");
        assertEquals(INDIGO, pref.getClock_color_value());
        assertEquals(1, pref.getSideClock_Pos());
        assertTrue(a.isFinishing());
    }
}
