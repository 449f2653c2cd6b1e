/*
 * Drives DisplayClockService with system broadcasts under Robolectric and checks whether
 * DisplayWatchesActivity is started, and how long after. startService gives each test a freshly
 * started service. Broadcasts go out through the application, and the paused main looper's virtual
 * clock is then moved forward so the service's delayed work can run. startedWithin reads the next
 * started activity after such a wait. screenOffShows pairs a screen-off broadcast with a wait just
 * past the usual delay. Settings written through pref between steps change what the service
 * decides.
 */
package com.tortador.amoled.on.screen.always;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DisplayClockServiceTest {

    Application app = RuntimeEnvironment.getApplication();
    CustomizeSharedPreference pref;

    @Before
    public void startService() {
        // The service registers its receiver from an AsyncTask: run that at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        pref = new CustomizeSharedPreference(app);
        // Sent as sticky before the service starts, so its receiver, registered later, still gets
        // a battery level; 80 stays well clear of the low levels
        // lowBatteryStopsItOnlyInBatteryMode tries.
        battery(80);
        Robolectric.buildService(DisplayClockService.class).create().startCommand(0, 1);
    }

    private void battery(int level) {
        // Scale 100 makes the level a plain percentage, and each new sticky broadcast replaces the
        // previous one, so later calls change the level the service sees.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        // Receivers run on the main looper, which paused mode drains only on idle; without this
        // the assertion would run before the service reacted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void phone(String state) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Returns the activity started within the given time, or null. */
    private Intent startedWithin(long millis) {
        // Waits add up, so startedWithin(1900) followed by startedWithin(200) covers 1900 to 2100
        // ms after the broadcast; getNextStartedActivity removes what it returns, so each call
        // sees only activities not yet read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(app).getNextStartedActivity();
    }

    private boolean screenOffShows() {
        send(Intent.ACTION_SCREEN_OFF);
        // 2100 ms is just past the delay the first test pins between 1900 and 2100 ms.
        return startedWithin(2100) != null;
    }

    @Test
    public void screenOffOpensTheAlwaysOnScreenTwoSecondsLater() {
        send(Intent.ACTION_SCREEN_OFF);
        assertNull(startedWithin(1900));
        Intent started = startedWithin(200);
        assertEquals(DisplayWatchesActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(pref.getScreen_status());
    }

    @Test
    public void screenOnWithinTwoSecondsStopsIt() {
        send(Intent.ACTION_SCREEN_OFF);
        assertNull(startedWithin(1000));
        // Screen on arrives 1000 ms in, before the delayed start, and the 5000 ms wait proves the
        // start was cancelled rather than postponed.
        send(Intent.ACTION_SCREEN_ON);
        assertNull(startedWithin(5000));
    }

    @Test
    public void chargingOptionsFollowThePowerBroadcasts() {
        // Option 2 shows the screen only after ACTION_POWER_CONNECTED; option 3 blocks it while
        // power is connected and allows it again after ACTION_POWER_DISCONNECTED; before any power
        // broadcast option 2 blocks it.
        pref.setCharg_Optios(2);
        assertEquals(false, screenOffShows());
        send(Intent.ACTION_POWER_CONNECTED);
        assertTrue(screenOffShows());
        pref.setCharg_Optios(3);
        assertEquals(false, screenOffShows());
        send(Intent.ACTION_POWER_DISCONNECTED);
        assertTrue(screenOffShows());
    }

    @Test
    public void noAlwaysOnScreenDuringACall() {
        // Ringing and off-hook both block the screen; only the idle state lets it show again.
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(false, screenOffShows());
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertEquals(false, screenOffShows());
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(screenOffShows());
    }

    @Test
    public void lowBatteryStopsItOnlyInBatteryMode() {
        // At 20 % the screen still shows until battery mode is on; with it on, 20 % blocks and 31
        // % shows, so the cut-off lies above 20 and at most 31.
        battery(20);
        assertTrue(screenOffShows());
        pref.setBabttery_mode(true);
        assertEquals(false, screenOffShows());
        battery(31);
        assertTrue(screenOffShows());
    }

    @Test
    public void secureLockScreenWaitsForTheLockTimeoutUnlessLockedOrTurnedOff() {
        // With a secure keyguard and a 5000 ms lock timeout the start comes between 6900 and 7100
        // ms, that is the timeout plus the usual 2000 ms.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        Settings.Secure.putInt(app.getContentResolver(), "lock_screen_lock_after_timeout", 5000);
        send(Intent.ACTION_SCREEN_OFF);
        assertNull(startedWithin(6900));
        assertEquals(DisplayWatchesActivity.class.getName(), startedWithin(200).getComponent().getClassName());

        send(Intent.ACTION_SCREEN_OFF);
        // Screen on at 4000 ms, before that 7000 ms mark, cancels the pending start just as in the
        // plain case.
        assertNull(startedWithin(4000));
        send(Intent.ACTION_SCREEN_ON);
        assertNull(startedWithin(5000));

        // Once the keyguard reports restricted input, the lock timeout is skipped and the usual 2
        // s delay applies.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setInRestrictedInputMode(true);
        assertTrue(screenOffShows());

        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setInRestrictedInputMode(false);
        // Turning off the stored screen-locked option also brings back the plain 2 s delay on a
        // secure keyguard.
        pref.setIsScreenLocked(false);
        assertTrue(screenOffShows());
    }
}
