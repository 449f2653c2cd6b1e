/*
 * Shows a full-screen clock over the lock screen and lets the proximity sensor blank the display.
 * onCreate wakes the screen, sets the window flags and brightness from CustomizeSharedPreference,
 * picks one of three clock fragments and looks up the proximity sensor. onResume then registers
 * this activity as the sensor's listener. Each reading switches the shared stayAwakeWakeLock field
 * between a held proximity screen-off lock (turnOffScreen) and released (turnOnScreen). Volume
 * down clears the stored screen status and finishes, and onDestroy unregisters the listener and
 * releases the lock.
 */
package com.tortador.amoled.on.screen.always;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

public class DisplayWatchesActivity extends Activity implements SensorEventListener {

    private static final String TAG = "DisplayWatchesActivity";
    /**
     * Shared by onCreate, turnOffScreen and turnOnScreen. It starts as the bright wake-up lock and
     * is replaced by a proximity lock on the first near reading, so each release acts on whichever
     * lock was assigned last.
     */
    PowerManager.WakeLock stayAwakeWakeLock;
    CustomizeSharedPreference sharedPreference_obj;
    /**
     * Set to the newest instance in onCreate and returned by getDisplayWatchesActivity_obj, which
     * gives null until an instance has been created.
     */
    public static DisplayWatchesActivity displayWatchesActivity_obj;
    private Sensor proximity;
    private SensorManager sensorManager;
    private PowerManager _powerManager;
    @Override
    @SuppressLint({"InvalidWakeLockTag", "WrongConstant", "ResourceType"})
    public void onCreate(Bundle savedInstanceState) {
        Log.i("iamindp","[onCreate] lock activity");
        super.onCreate(savedInstanceState);
        //Acquire screen WakeLock before setting Views
        PowerManager powerManager = (PowerManager)getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP makes acquire switch the screen on. Because the lock is not
        // reference counted, one release fully drops it.
        stayAwakeWakeLock=powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "iamind");
        stayAwakeWakeLock.setReferenceCounted(false);
        stayAwakeWakeLock.acquire();
        // Released at once because the wake-up has already happened; from here the window's
        // FLAG_KEEP_SCREEN_ON keeps the screen lit while the activity is shown.
        stayAwakeWakeLock.release();
        sharedPreference_obj=new CustomizeSharedPreference(this);
        displayWatchesActivity_obj=this;
        // These flags let the window appear over the keyguard, dismiss the keyguard, turn the
        // screen on, keep it on and hide the status bar.
        int flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;

        getWindow().addFlags(flags);
        // The stored brightness is a percentage; the window takes a 0 to 1 fraction.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // For example, a stored 80 becomes 0.8f.
        layoutParams.screenBrightness = sharedPreference_obj.getAmoled_scrren_brightness() / 100f;
        getWindow().setAttributes(layoutParams);

        Fragment fragment = getFragmentManager()
                .findFragmentByTag(FragmentType.OVERLAY.getTag());
        // A fragment that already carries the overlay tag is reused. Otherwise the side-clock
        // setting wins over the picture clock, and the plain clock display is used when neither is
        // set.
        if (fragment == null) {
            if(sharedPreference_obj.getSideClock())
            {
                fragment = FragmentClockEdge.newInstance();
            }else  if(sharedPreference_obj.getPictureClock())
            {
                fragment = PictureClockFragment.newInstance();
            }
            else {
                fragment = FragmentClocksDisplay.newInstance();
            }
        }
        final FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        // Replacing under the same tag keeps one overlay fragment in the content view.
        fragmentTransaction.replace(android.R.id.content, fragment,
                FragmentType.OVERLAY.getTag());
        fragmentTransaction.commit();

        hideSystemUi();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        proximity = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float distance = event.values[0];
        Log.i("iaminf"," onSensorChanged = "+distance);
        // Proximity readings are in centimetres. A near reading such as 0 falls under 2 and blanks
        // the screen, while a far reading such as 5 releases the lock.
        if (distance < 2)
        {
            Log.i("iaminf","if onSensorChanged = "+distance);
            turnOffScreen();
        }
        else
        {
            turnOnScreen();
            Log.i("iaminf","else onSensorChanged = "+distance);
        }
    }

    /**
     * Accuracy changes are ignored; only the distance value matters.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Releases whatever lock stayAwakeWakeLock holds at this moment, which after turnOffScreen is
     * the proximity lock; onDestroy calls it too. Any exception is dropped silently.
     */
    public void turnOnScreen() {
        try {
            if(stayAwakeWakeLock != null)
                stayAwakeWakeLock.release();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the release so that no late near reading can acquire a
        // new lock afterwards.
        sensorManager.unregisterListener(this);
        turnOnScreen();
        super.onDestroy();
    }
    @SuppressLint({"WrongConstant", "InvalidWakeLockTag"})
    public void turnOffScreen() {
        try {
            _powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
            if (_powerManager != null && !stayAwakeWakeLock.isHeld()) {
                // A new proximity lock replaces the field unless one is already held. While it
                // is held, the system turns the screen off whenever the sensor reports near.
                stayAwakeWakeLock = _powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,  TAG);
                if(stayAwakeWakeLock != null) {
                    stayAwakeWakeLock.acquire();
                }
            }
        } catch (Exception x) {
            // Failures are only printed, and the screen stays as it was.
            x.printStackTrace();
        }
    }

    /**
     * The single tag is used both to look up an existing overlay fragment and to add a new one, so
     * the two stay in step.
     */
    private enum FragmentType {
        OVERLAY("overlay");

        private String tag;

        FragmentType(final String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return this.tag;
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // If you are using  SENSOR_DELAY_NORMAL, you will get sensor event at ~5Hz
        sensorManager.registerListener(this, proximity, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @SuppressLint("NewApi")
    public void hideSystemUi() {
        // With IMMERSIVE_STICKY, an edge swipe shows the bars briefly and they hide again by
        // themselves. The LAYOUT flags let content sit under where the bars appear.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        // Hide the nav bar and status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Both branches return true, so every key press is consumed and none reaches the default
        // Activity handling; only volume down closes the screen.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
        {
            Log.i("iamind", " Volume Down");
            finish_layout();

            return true;
        }
        return true;
    }

    public void finish_layout(){
        sharedPreference_obj.setScreen_status(false);
        finish();
    }

    public static DisplayWatchesActivity getDisplayWatchesActivity_obj() {
        return displayWatchesActivity_obj;
    }
}
