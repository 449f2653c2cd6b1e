/*
 * Checks the start screen through Robolectric's shadows. The shadows record each started or
 * stopped service and each started activity in queues, and each getNext call takes one entry off
 * its queue. Flipping the switch stores the main-service flag and starts or stops
 * DisplayClockService. A flag stored as on shows the switch on and starts the service once at
 * launch. Each of the five entry buttons opens its own screen. The phone-state permission is asked
 * for only while it is not granted.
 */
package com.tortador.amoled.on.screen.always;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartMainActivityTest {

    /**
     * Services the activity starts or stops are read from the application's shadow.
     */
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void switchStoresTheFlagAndStartsOrStopsTheService() {
        StartMainActivity activity = Robolectric.buildActivity(StartMainActivity.class).setup().get();
        Switch swAmoled = activity.findViewById(R.id.sw_amoled);
        assertFalse(swAmoled.isChecked());
        // With no flag stored, launch starts no service.
        assertNull(shadowOf(app).getNextStartedService());

        // performClick flips the switch and runs its change listener.
        swAmoled.performClick();
        assertTrue(new CustomizeSharedPreference(app).getClock_mainservice());
        assertEquals(DisplayClockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        swAmoled.performClick();
        assertFalse(new CustomizeSharedPreference(app).getClock_mainservice());
        assertEquals(DisplayClockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void storedOnShowsTheSwitchOnAndStartsTheServiceAgain() {
        new CustomizeSharedPreference(app).setClock_mainservice(true);
        StartMainActivity activity = Robolectric.buildActivity(StartMainActivity.class).setup().get();
        assertTrue(((Switch) activity.findViewById(R.id.sw_amoled)).isChecked());
        assertEquals(DisplayClockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The first call took the only queued start, so null here shows the service was started
        // just once at launch.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void eachEntryOpensItsScreen() {
        StartMainActivity activity = Robolectric.buildActivity(StartMainActivity.class).setup().get();
        int[] entries = {R.id.btn_digital, R.id.btn_analog, R.id.btn_edge, R.id.btn_picture, R.id.btn_settings};
        Class<?>[] screens = {NumberClockActivity.class, clockHandActivity.class, SideClockActivity.class,
                PictureSelectionActivity.class, MaintaincesActivity.class};
        // entries[i] must match screens[i], so both arrays must keep the same order and length.
        // Each click's intent is taken off the queue, so every pass sees only its own click.
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void asksForThePhoneStatePermissionOnlyUntilGranted() {
        StartMainActivity activity = Robolectric.buildActivity(StartMainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{"android.permission.READ_PHONE_STATE"}, request.requestedPermissions);

        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        // A new activity is built because the permission is only checked during setup. A null here
        // means no request was made.
        activity = Robolectric.buildActivity(StartMainActivity.class).setup().get();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
