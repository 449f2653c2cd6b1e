/*
 * Checks which clock face DisplayWatchesActivity chooses, how it sets up its window, its proximity
 * wake lock, its volume keys and its closing gestures. start launches it with the flags
 * DisplayClockService uses. face returns the fragment tagged "overlay", which holds the clock
 * face. touch, tap and fling build MotionEvents and dispatch them through the root view, then
 * advance the main looper so delayed gesture handling runs. closes combines these helpers to
 * report whether a gesture ended the activity and cleared the stored screen status.
 */
package com.tortador.amoled.on.screen.always;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DisplayWatchesActivityTest {

    Application app = RuntimeEnvironment.getApplication();
    CustomizeSharedPreference pref;

    @Before
    public void setUp() {
        pref = new CustomizeSharedPreference(app);
        // Sticky battery broadcast so the activity has a level to read when it starts.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 64));
    }

    /** Started as DisplayClockService starts it. */
    static DisplayWatchesActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayWatchesActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(DisplayWatchesActivity.class, intent).setup().get();
    }

    static Object face(DisplayWatchesActivity activity) {
        return activity.getFragmentManager().findFragmentByTag("overlay");
    }

    @Test
    public void showsTheDefaultFaceOverTheLockScreenAtTheStoredBrightness() {
        pref.setAmoled_scrren_brightness(40);
        DisplayWatchesActivity activity = start();
        assertTrue(face(activity) instanceof FragmentClocksDisplay);
        assertTrue(shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED));
        assertTrue(shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN));
        // A stored brightness of 40 becomes window screenBrightness 0.4, the stored percentage
        // divided by 100.
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void edgeClockWinsOverPictureClock() {
        // With both set, the edge face is chosen; the picture face appears only once the side
        // clock is off.
        pref.setSideClock(true);
        pref.setPictureClock(true);
        assertTrue(face(start()) instanceof FragmentClockEdge);
        pref.setSideClock(false);
        assertTrue(face(start()) instanceof PictureClockFragment);
    }

    @Test
    public void proximityTurnsTheScreenOffAndOnAndClosingReleasesIt() {
        // Built without the start intent, since only the sensor callbacks matter here.
        ActivityController<DisplayWatchesActivity> controller = Robolectric.buildActivity(DisplayWatchesActivity.class).setup();
        DisplayWatchesActivity activity = controller.get();
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // A proximity value of 0 reads as near and acquires a wake lock tagged with the activity's
        // name.
        activity.onSensorChanged(SensorEventBuilder.newBuilder(proximity, new float[]{0f}).build());
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        assertEquals("DisplayWatchesActivity", shadowOf(lock).getTag());
        // A near reading, a second near reading, then a far one (5): neither the first lock nor
        // the newest one is left held, so a repeated near reading does not leave a second lock
        // held.
        activity.onSensorChanged(SensorEventBuilder.newBuilder(proximity, new float[]{0f}).build());
        activity.onSensorChanged(SensorEventBuilder.newBuilder(proximity, new float[]{5f}).build());
        assertFalse(lock.isHeld());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        activity.onSensorChanged(SensorEventBuilder.newBuilder(proximity, new float[]{0f}).build());
        // A lock taken by the last near reading is released when the activity is destroyed.
        controller.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void onlyVolumeDownCloses() {
        DisplayWatchesActivity activity = start();
        // Volume up is consumed, returning true, yet leaves the activity open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(activity.isFinishing());
    }

    private static void touch(View view, int action, float x, float y, long downTime, long time) {
        // Down and up share the same downTime, as one gesture needs; the event goes through the
        // root view like a real touch and is recycled afterwards.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(View view, int count) {
        for (int i = 0; i < count; i++) {
            // Each tap lasts 50 ms, with 100 ms between taps; the final 500 ms wait lets pending
            // tap handling finish before the caller checks the result.
            long now = SystemClock.uptimeMillis();
            touch(view, MotionEvent.ACTION_DOWN, 100, 100, now, now);
            touch(view, MotionEvent.ACTION_UP, 100, 100, now, now + 50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void fling(View view) {
        // Five moves of 50 px every 10 ms, then the up: 20 to 270 px in 60 ms, about 4 px per ms
        // sideways.
        long now = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, 20, 100, now, now);
        for (int i = 1; i <= 5; i++) {
            touch(view, MotionEvent.ACTION_MOVE, 20 + 50 * i, 100, now, now + 10 * i);
        }
        touch(view, MotionEvent.ACTION_UP, 270, 100, now, now + 60);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean closes(int gesture) {
        DisplayWatchesActivity activity = start();
        // Set to true first, so closes can prove the gesture cleared it.
        pref.setScreen_status(true);
        View face = ((android.app.Fragment) face(activity)).getView();
        // Gesture 1 or 2 is a tap count; 3 means a fling.
        if (gesture == 3) {
            fling(face);
        } else {
            tap(face, gesture);
        }
        return activity.isFinishing() && !pref.getScreen_status();
    }

    @Test
    public void eachGestureClosesOnlyWhileItsSettingIsOn() {
        // Each setting enables just its own gesture: with single tap on, only one tap closes; with
        // double tap and fling on, those two close and a single tap does not.
        pref.setSingle_tap(true);
        pref.setDoubble_tap(false);
        pref.setFiling_tap(false);
        assertTrue(closes(1));
        assertFalse(closes(2));
        assertFalse(closes(3));

        pref.setSingle_tap(false);
        pref.setDoubble_tap(true);
        pref.setFiling_tap(true);
        assertFalse(closes(1));
        assertTrue(closes(2));
        assertTrue(closes(3));
    }

    @Test
    public void theEdgeAndPictureFacesCloseOnATapToo() {
        // The edge and picture faces also close on a single tap.
        pref.setSideClock(true);
        assertTrue(closes(1));
        pref.setSideClock(false);
        pref.setPictureClock(true);
        pref.setImage_Path(app.getCacheDir() + "/picture.png");
        assertTrue(closes(1));
    }
}
