/*
 * Tests MaintaincesActivity's settings screen: the toggle buttons bound to stored values, the
 * notification-listener check, the brightness panel behind write-settings access and the
 * charging-option panel. Helpers fake the system state the activity reads. listenerRuns lists
 * NotiListnerService among the running services, and canWrite sets the app-op mode. bg reports
 * which drawable resource a background was created from, which is how toggle and checkbox state is
 * checked.
 */
package com.tortador.amoled.on.screen.always;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class MaintaincesActivityTest {

    Application app = RuntimeEnvironment.getApplication();
    /**
     * Created with the test instance, so values written before open are what the activity reads on
     * create.
     */
    CustomizeSharedPreference pref = new CustomizeSharedPreference(app);
    MaintaincesActivity activity;

    private void listenerRuns() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, NotiListnerService.class);
        // Replaces the running-services list with this single entry; without this call the list
        // holds no listener.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(info));
    }

    private ActivityController<MaintaincesActivity> open() {
        var controller = Robolectric.buildActivity(MaintaincesActivity.class).setup();
        activity = controller.get();
        return controller;
    }

    private void canWrite(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                android.os.Process.myUid(), app.getPackageName(), mode);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private int bg(int id) {
        // State is drawn by background, so the resource id the background was created from tells
        // on from off.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void eachToggleMirrorsAndFlipsItsStoredValue() {
        listenerRuns();
        pref.setNoti_service(true);
        open();
        // ids and stored are parallel: index i pairs a button with the getter of the value it
        // flips.
        int[] ids = {R.id.btn_single_tap, R.id.btn_double_tap, R.id.btn_filing, R.id.btn_battery,
                R.id.btn_batterymod, R.id.btn_locked, R.id.btn_noti, R.id.btn_music_controll};
        Supplier<?>[] stored = {pref::getSingle_tap, pref::getDoubble_tap, pref::getFiling_tap,
                pref::getBabttery_status, pref::getBabttery_mode, pref::getIsScreenLocked,
                pref::getNoti_service, pref::getMusic_control};
        for (int i = 0; i < ids.length; i++) {
            // Two clicks per toggle test both directions and leave the value where it began.
            for (int tap = 0; tap < 2; tap++) {
                boolean on = (Boolean) stored[i].get();
                assertEquals(on ? R.drawable.toggle_on : R.drawable.toggle_off, bg(ids[i]));
                click(ids[i]);
                assertEquals(!on, stored[i].get());
                assertEquals(on ? R.drawable.toggle_off : R.drawable.toggle_on, bg(ids[i]));
            }
        }
    }

    @Test
    public void withoutListenerNotiAndMusicAreOffAndATapAsksForAccess() {
        pref.setNoti_service(true);
        pref.setMusic_control(true);
        var controller = open();
        // With no listener running, opening clears both values even though they were stored as
        // true.
        assertFalse(pref.getNoti_service() || pref.getMusic_control());
        for (int id : new int[]{R.id.btn_noti, R.id.btn_music_controll}) {
            click(id);
            // A tap on either toggle opens the notification listener settings screen.
            assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                    shadowOf(activity).getNextStartedActivity().getAction());
        }
        // Each resume checks the listener again: the value stays off without it, and comes back
        // on, with the toggle drawn on, once it runs.
        controller.pause().resume();
        assertFalse(pref.getNoti_service());
        listenerRuns();
        controller.pause().resume();
        assertTrue(pref.getNoti_service());
        assertEquals(R.drawable.toggle_on, bg(R.id.btn_noti));
    }

    @Test
    public void brightnessPanelNeedsWriteSettingsAccess() {
        // MODE_ERRORED denies write-settings access, so the brightness tap asks for it with this
        // app's package URI and keeps the panel hidden.
        canWrite(AppOpsManager.MODE_ERRORED);
        open();
        click(R.id.rel_bright_cont);
        var asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        assertEquals("package:" + app.getPackageName(), asked.getDataString());
        assertEquals(View.GONE, shown(R.id.rel_brightness));
    }

    @Test
    public void brightnessOkStoresTheShownPercentageClampedAtTwenty() throws Exception {
        canWrite(AppOpsManager.MODE_ALLOWED);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        open();
        click(R.id.btn_brightness);
        assertEquals(View.VISIBLE, shown(R.id.rel_brightness));
        // System brightness 100 shows as 39 % and progress 128 as 50 %; both fit value × 100 / 255
        // cut to a whole number (39.2 and 50.2).
        assertEquals("39 %", ((TextView) activity.findViewById(R.id.txtPercentage)).getText().toString());
        click(R.id.btn_upd_dok);
        assertEquals(39, pref.getAmoled_scrren_brightness());
        click(R.id.btn_brightness);
        SeekBar bar = activity.findViewById(R.id.seekBar);
        bar.setProgress(128);
        assertEquals("50 %", ((TextView) activity.findViewById(R.id.txtPercentage)).getText().toString());
        click(R.id.btn_upd_dok);
        assertEquals(50, pref.getAmoled_scrren_brightness());
        click(R.id.rel_bright_cont);
        bar.setProgress(5);
        // onStopTrackingTouch writes the system brightness, raising progress 5 to 20; the stored
        // percentage then comes from 20, and 20 × 100 / 255 = 7.8 is kept as 7.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(20, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        click(R.id.btn_upd_dok);
        assertEquals(7, pref.getAmoled_scrren_brightness());
    }

    @Test
    public void chargingOptionIsStoredOnOkOnly() {
        open();
        // The default option is 1; a choice marks its checkbox at once but is stored only on OK,
        // and cancel hides the panel.
        click(R.id.rel_charg_cont);
        assertEquals(View.VISIBLE, shown(R.id.rel_charg_opt));
        click(R.id.rel_charge3);
        assertEquals(R.drawable.cb_on, bg(R.id.btn_charge3));
        click(R.id.btn_charg_cancel);
        assertEquals(View.GONE, shown(R.id.rel_charg_opt));
        assertEquals(1, pref.getCharg_Optios());
        click(R.id.btn_charg_opt);
        click(R.id.rel_charge2);
        click(R.id.btn_charg_ok);
        assertEquals(2, pref.getCharg_Optios());
    }

    @Test
    public void panelStartsFromTheStoredOptionAndOptionOneCanBePickedAgain() {
        // The panel opens with the stored option marked, and option 1 can be chosen again after
        // tapping another option.
        pref.setCharg_Optios(3);
        open();
        click(R.id.btn_charg_opt);
        assertEquals(R.drawable.cb_on, bg(R.id.btn_charge3));
        click(R.id.btn_charg_ok);
        assertEquals(3, pref.getCharg_Optios());
        click(R.id.btn_charg_opt);
        click(R.id.rel_charge2);
        click(R.id.rel_charge1);
        click(R.id.btn_charg_ok);
        assertEquals(1, pref.getCharg_Optios());
    }
}
