/*
 * Checks what the always-on faces show for given stored settings, under Robolectric. Each
 * view(...) call starts a fresh DisplayWatchesActivity and takes the view from the face it picked,
 * so a setting written to the store takes effect at the next call, not on a face already shown.
 * setUp stores a green clock colour, posts a sticky battery broadcast of level 64 and empties the
 * static notification list. tearDown resets the static tint flag, because static state outlives a
 * single test.
 */
package com.tortador.amoled.on.screen.always;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.List;

/** The three faces of the always-on screen, each shown as DisplayWatchesActivity picks it. */
@RunWith(RobolectricTestRunner.class)
public class AlwaysOnFacesTest {

    Application app = RuntimeEnvironment.getApplication();
    CustomizeSharedPreference pref;

    @Before
    public void setUp() {
        // Reads and writes the test application's preferences, which the activities the tests
        // start also read.
        pref = new CustomizeSharedPreference(app);
        pref.setClock_color_value(0xFF00FF00);
        // Sticky, so every battery receiver registered afterwards gets level 64 at once.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 64));
        // The list is static and would otherwise carry entries over from earlier tests.
        NotiListnerService.notification_list.clear();
    }

    @After
    public void tearDown() {
        // Also static; left true, it would tint the dials in later tests.
        HandClockView.isAnalogClockColor = false;
    }

    private static View view(int id) {
        // Starts a new activity on every call, so each call sees the store as it is at that
        // moment.
        View face = ((android.app.Fragment) DisplayWatchesActivityTest.face(DisplayWatchesActivityTest.start())).getView();
        return face.findViewById(id);
    }

    private static String text(View face, int id) {
        return ((TextView) face.findViewById(id)).getText().toString();
    }

    @Test
    public void defaultFaceShowsEachStoredClockInTheStoredColour() {
        HandClockView.isAnalogClockColor = true;
        // Numbers 0 to 7 reach every branch of WatchSettingClass: 1, the digital 0, 2 and 3, and
        // the analog 4 to 7.
        for (int clock = 0; clock < 8; clock++) {
            pref.setClock_selected_number(clock);
            View shown = ((LinearLayout) view(R.id.linear_clock)).getChildAt(0);
            if (clock == 1) {
                assertTrue(shown instanceof NumberClockNoteEight);
                // The note8 clock is a layout, so its colour is read from its hour text.
                assertEquals(0xFF00FF00, ((TextView) shown.findViewById(R.id.digital_hour)).getCurrentTextColor());
            } else if (clock < 4) {
                assertTrue(shown instanceof NumberClockView);
                assertEquals(0xFF00FF00, ((TextView) shown).getCurrentTextColor());
                // getTextSize returns pixels; dividing by scaledDensity gives sp, which is
                // compared with 90 to within 0.01.
                assertEquals(90, ((TextView) shown).getTextSize() / app.getResources().getDisplayMetrics().scaledDensity, 0.01f);
            } else {
                assertTrue(shown instanceof HandClockView);
                assertEquals(new PorterDuffColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY), ((HandClockView) shown).mDial.getColorFilter());
            }
        }
    }

    @Test
    public void note8ClockIsRefreshedEachMinute() {
        pref.setClock_selected_number(1);
        View face = view(R.id.linear_clock).getRootView();
        ((TextView) face.findViewById(R.id.txt_digital_min)).setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Runs the queued broadcast delivery on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Two characters, such as "07", show that the minute was written again.
        assertEquals(2, text(face, R.id.txt_digital_min).length());
    }

    @Test
    public void batteryShowsOnlyWhileOnAndItsLevelIsStoredAnyway() {
        View face = view(R.id.ll_battery).getRootView();
        assertEquals(View.VISIBLE, face.findViewById(R.id.ll_battery).getVisibility());
        assertEquals("64%", text(face, R.id.txt_battery));
        pref.setBabttery_status(false);
        // Set to 50 so the next face's sticky delivery is seen overwriting it: the stored level
        // reads 64 even though the row is hidden.
        pref.setBatteryLevel(50);
        assertEquals(View.GONE, view(R.id.ll_battery).getVisibility());
        assertEquals(64, pref.getBatteryLevel());
    }

    private static byte[] png() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // An 8 by 8 bitmap compressed as PNG, which decodes like a real icon.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    @Test
    public void notificationIconsShowOnlyWhileOnAndOnlyForEntriesWithAnImage() {
        // The null middle entry must be skipped, so two icons are expected.
        for (byte[] image : new byte[][]{png(), null, png()}) {
            GetSetNotification entry = new GetSetNotification();
            entry.setImaBitmap(image);
            NotiListnerService.notification_list.add(entry);
        }
        // The notification setting is off by default, so no icons show despite three entries.
        assertEquals(0, ((LinearLayout) view(R.id.ll_noti)).getChildCount());
        pref.setNoti_service(true);
        LinearLayout icons = (LinearLayout) view(R.id.ll_noti);
        assertEquals(2, icons.getChildCount());
        assertNotNull(((ImageView) icons.getChildAt(0)).getDrawable());
    }

    @Test
    public void musicControlsShowWhileOnAndSendMediaKeys() {
        // Music controls are off by default.
        assertEquals(View.GONE, view(R.id.ll_music).getVisibility());
        pref.setMusic_control(true);
        View music = view(R.id.ll_music);
        assertEquals(View.VISIBLE, music.getVisibility());
        int[] buttons = {R.id.btn_prev, R.id.btn_play, R.id.btn_next};
        int[] keys = {KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT};
        // Each click appends a down and an up, so button i's events sit at positions 2i and 2i+1
        // of the recorded list.
        for (int i = 0; i < 3; i++) {
            music.findViewById(buttons[i]).performClick();
            List<KeyEvent> sent = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents();
            assertEquals(keys[i], sent.get(2 * i).getKeyCode());
            assertEquals(KeyEvent.ACTION_UP, sent.get(2 * i + 1).getAction());
        }
    }

    @Test
    public void edgeFaceShowsTheStoredSideWithDateAndLiveBattery() {
        // With the side clock flag on, the activity picks the edge face, which puts the clock on
        // the left by default.
        pref.setSideClock(true);
        View face = view(R.id.ll_left).getRootView();
        assertEquals(View.VISIBLE, face.findViewById(R.id.ll_left).getVisibility());
        assertEquals(View.GONE, face.findViewById(R.id.ll_right).getVisibility());
        assertEquals(0xFF00FF00, ((TextView) face.findViewById(R.id.DigitalClockl)).getCurrentTextColor());
        // Expects a two-digit day, a word and a four-digit year, separated by commas.
        assertTrue(text(face, R.id.tv_datel).matches("\\d\\d,\\w+,\\d{4}"));
        // A new sticky level sent while the face is shown must reach it live.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 12));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12%", text(face, R.id.txt_batteryl));

        // Position 1 puts the clock on the right in the next face.
        pref.setSideClock_Pos(1);
        assertEquals(View.VISIBLE, view(R.id.ll_right).getVisibility());
    }

    @Test
    public void pictureFaceShowsTheStoredPictureWithLiveBattery() {
        pref.setPictureClock(true);
        // No image path is stored yet, so the picture view holds no drawable.
        assertNull(((ImageView) view(R.id.iv_custom)).getDrawable());
        // No file is written there; the test checks only which path the bitmap was made from.
        String path = app.getCacheDir() + "/picture.png";
        pref.setImage_Path(path);
        View face = view(R.id.iv_custom).getRootView();
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) face.findViewById(R.id.iv_custom)).getDrawable();
        assertEquals(path, shadowOf(picture.getBitmap()).getCreatedFromPath());
        // The picture face also shows the battery, here the sticky 64.
        assertEquals("64%", text(face, R.id.txt_battery));
        assertTrue(text(face, R.id.tv_date).length() > 0);
    }
}
