/*
 * Drives the analog clock editor, clockHandActivity, under Robolectric. Picking a tile shows only
 * its face among four HandClockViews and highlights only that tile. Apply or Done saves faces 4 to
 * 7. The colour dialog tints every dial, while Cancel or back restores the colour stored at
 * opening. The helpers tap, click, pick and selected and the colours INDIGO and WHITE come from
 * NumberClockActivityTest.
 */
package com.tortador.amoled.on.screen.always;

import static com.tortador.amoled.on.screen.always.NumberClockActivityTest.*;
import static org.junit.Assert.*;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ClockHandActivityTest {

    /**
     * The dial filter expected after a tint, built the same way WatchSettingClass builds it.
     */
    static final PorterDuffColorFilter TINT = new PorterDuffColorFilter(INDIGO, PorterDuff.Mode.MULTIPLY);
    CustomizeSharedPreference pref = new CustomizeSharedPreference(RuntimeEnvironment.getApplication());
    /**
     * Both arrays are indexed by face minus 4, so face 5 uses tiles[1] and clocks[1].
     */
    int[] tiles = {R.id.rel_digi_blue, R.id.rel_digi, R.id.rel_s7, R.id.rel_s8};
    int[] clocks = {R.id.clock, R.id.clock5, R.id.clock6, R.id.clock7};

    /**
     * Runs both before and after each test, so the static tint flag neither arrives from nor leaks
     * into other tests.
     */
    @Before @After
    public void noTint() {
        HandClockView.isAnalogClockColor = false;
    }

    clockHandActivity open() {
        return Robolectric.buildActivity(clockHandActivity.class).setup().get();
    }

    HandClockView clock(clockHandActivity a, int face) {
        return a.findViewById(clocks[face - 4]);
    }

    /** Face 4..7 alone shows, and its tile alone is highlighted. */
    void shows(clockHandActivity a, int face) {
        for (int f = 4; f < 8; f++) {
            assertEquals(f == face ? View.VISIBLE : View.GONE, clock(a, f).getVisibility());
            assertEquals(f == face, selected(a.findViewById(tiles[f - 4])));
        }
    }

    @Test
    public void eachTileShowsItsFaceAndApplySavesIt() {
        // Picture mode is turned on first, so the final check shows that Apply turned it off.
        pref.setPictureClock(true);
        clockHandActivity a = open();
        tap(a, R.id.ll_clock);
        for (int face = 4; face < 8; face++) {
            tap(a, tiles[face - 4]);
            shows(a, face);
            click(a, "Apply");
            assertEquals(face, pref.getClok_selected_number());
        }
        // Saving an analog face leaves neither the side mode nor the picture mode on.
        assertFalse(pref.getSideClock() || pref.getPictureClock());
        assertTrue(a.isFinishing());
    }

    @Test
    public void opensOnTheStoredTintedFaceAndOnFaceSevenForADigitalStyle() {
        HandClockView.isAnalogClockColor = true;
        pref.setClock_color_value(INDIGO);
        for (int stored : new int[]{4, 5, 6, 2}) {
            pref.setClock_selected_number(stored);
            clockHandActivity a = open();
            // A stored digital style such as 2 has no analog face, so the editor opens on face 7
            // and Apply then saves 7.
            int face = stored == 2 ? 7 : stored;
            shows(a, face);
            assertEquals(TINT, clock(a, face).mDial.getColorFilter());
            click(a, "Apply");
            assertEquals(face, pref.getClok_selected_number());
        }
    }

    @Test
    public void okTintsEveryDialAndCancelOrBackRestoresTheColourAtOpen() {
        for (boolean back : new boolean[]{false, true}) {
            // Reset each round so that the Ok step is what sets the flag.
            HandClockView.isAnalogClockColor = false;
            clockHandActivity a = open();
            tap(a, R.id.ll_show_popup);
            pick(3, "Ok");
            assertEquals(INDIGO, pref.getClock_color_value());
            assertTrue(HandClockView.isAnalogClockColor);
            for (int face = 4; face < 8; face++) assertEquals(TINT, clock(a, face).mDial.getColorFilter());
            if (back) a.onBackPressed(); else click(a, "Cancel");
            // WHITE is what a fresh store holds, so Cancel and back both bring back the colour
            // stored at opening.
            assertEquals(WHITE, pref.getClock_color_value());
        }
    }

    @Test
    public void doneSavesTheFaceAndKeepsThePickedTint() {
        clockHandActivity a = open();
        // rel_digi is tiles[1], the tile for face 5, so Done saves 5.
        tap(a, R.id.rel_digi);
        tap(a, R.id.ll_show_popup);
        pick(3, "Ok");
        tap(a, R.id.ll_apply);
        assertEquals(5, pref.getClok_selected_number());
        assertEquals(INDIGO, pref.getClock_color_value());
        assertTrue(a.isFinishing());
    }
}
