/*
 * Runs as an unbound service that shows a full-screen clock activity after the screen goes off.
 * onStartCommand builds the preference helper and, through an AsyncTask, registers one receiver
 * for screen, power and phone state broadcasts. On screen off with the battery above 30 percent
 * and no call flagged, the receiver may wait for the lock timeout. show_amoled then applies the
 * charge option, and showOverlayActivity starts DisplayWatchesActivity 2 seconds later. The
 * screen_on field is written on each screen broadcast and checked in each delayed step, so a
 * screen-on broadcast cancels a pending show.
 */
package com.tortador.amoled.on.screen.always;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.support.annotation.RequiresApi;
import android.util.Log;

/**
 * Listens for screen on and off broadcasts. On screen off, it launches DisplayWatchesActivity
 * after the delays below, subject to the battery level, the call flag and the charge option.
 * Power and phone state broadcasts keep the charging and call flags current.
 */
public class DisplayClockService extends Service {

    /**
     * Assigned in onStartCommand. The receiver is registered only after that call, so its reads of
     * this field find it set.
     */
    CustomizeSharedPreference sharedPreference_obj;
    private static final String ACTION_DEBUG = "daichan4649.lockoverlay.action.DEBUG";
    private static final String TAG = "DisplayClockService";
    /**
     * Registered without a handler, so onReceive runs on the main thread even though registration
     * happens on the AsyncTask thread.
     */
    private BroadcastReceiver overlayReceiver = new BroadcastReceiver() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "[onReceive]" + action);

            // Created on the main thread, so its delayed runnables also run there and read
            // screen_on in turn with onReceive.
            final Handler handler = new Handler();

            // If the screen goes off but the battery or call check fails, no later branch matches,
            // so nothing happens and screen_on keeps its old value. For example, level 45 of scale
            // 100 gives 45.0 and passes, while 25 of 100 fails.
            if (action.equals(Intent.ACTION_SCREEN_OFF) && DisplayClockService.this.getBatteryLevel()>30.0f && sharedPreference_obj.getIscalling() == false) {
                Log.d("iamindo", "[onReceive]" + action + "  getIscalling = "+sharedPreference_obj.getIscalling());
                screen_on = false;
                // The timed path runs only when doesDeviceHaveSecuritySetup returns true and
                // getIsScreenLocked, which defaults to true, is set. Otherwise only the 2-second
                // delay applies.
                if (TortadorScreenDectetorLock.doesDeviceHaveSecuritySetup(context) && sharedPreference_obj.getIsScreenLocked()) {
                    KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                    boolean status = myKM.inKeyguardRestrictedInputMode();
                    Log.i("iaminl", " locked or not = " + status);
                    // The 500 ms value stays only if reading the setting throws. When the setting
                    // is absent, getInt returns 0 and the runnable is posted with no delay.
                    long time = 500L;
                    try {
                        // postDelayed treats this value as milliseconds. With 5000, the activity
                        // starts about 5000 + 2000 = 7000 ms after screen off.
                        time = Settings.Secure.getInt(context.getContentResolver(), "lock_screen_lock_after_timeout", 0);
                        Log.i("iaminl", "lock time = " + time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The keyguard is already up, so there is no need to wait for the lock
                    // timeout.
                    if (status) {
                        Log.i("iaminl", "locked if");
                        if (!screen_on) {
                            show_amoled(context);
                        }
                    } else {
                        Log.i("iaminl", "locked else");
                        // Not locked yet: wait for the lock timeout before showing the clock
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("iaminl", "handler run");
                                if (!screen_on) {
                                    show_amoled(context);
                                }
                            }
                        }, time);
                    }
                } else {
                    if (!screen_on) {
                        show_amoled(context);
                    }
                }
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                Log.i("iamind", "[onReceive]else   battery level = " + getBatteryLevel());
                // Any delayed runnable still pending sees this value and returns without starting
                // the activity.
                screen_on = true;
            } else if (action.equals(Intent.ACTION_POWER_CONNECTED) || action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
                // show_amoled reads this flag for every charge option except 1.
                sharedPreference_obj.setCharge_noti_status(action.equals(Intent.ACTION_POWER_CONNECTED));
            } else if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // Any other state, including idle or a missing extra, clears the flag, so a later
                // screen off can show the clock again.
                sharedPreference_obj.setIscalling(TelephonyManager.EXTRA_STATE_RINGING.equals(state) || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state));
            }


        }
    };
    boolean screen_on = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sharedPreference_obj = new CustomizeSharedPreference(this);
        // Broadcasts are handled only once BackTask has registered the receiver.
        new BackTask().execute();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterOverlayReceiver();
        super.onDestroy();
    }

    private void registerOverlayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(ACTION_DEBUG);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(overlayReceiver, filter);
    }

    private void unregisterOverlayReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, as when onDestroy runs before BackTask has registered it. The catch
            // absorbs that exception.
            if (overlayReceiver != null) {
                unregisterReceiver(overlayReceiver);
            }
        } catch (Exception e) {

        }
    }
    private void showOverlayActivity(final Context context) {
        new Handler().postDelayed(new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                // A SCREEN_ON broadcast during these 2 s stops the show too.
                if (screen_on) {
                    return;
                }
                // Set before launching, so getScreen_status reads true from this point.
                sharedPreference_obj.setScreen_status(true);
                Intent intent = new Intent(context, DisplayWatchesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Needed to start an activity from a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }, 2000);

    }
    private class BackTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            Log.i("iamind", "[onReceive]Do in back");
            registerOverlayReceiver();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {

        }

        @Override
        public void onProgressUpdate(Void... values) {

        }
    }

    public float getBatteryLevel() {
        // Passing a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent without
        // registering anything.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Reports 50% when the level is unknown or battery mode is off
        if (level == -1 || scale == -1 || sharedPreference_obj.getBabttery_mode()==false) {
            return 50.0f;
        }

        // For example, level 80 with scale 100 gives 80.0, which the receiver compares against 30.
        return ((float) level / (float) scale) * 100.0f;
    }

    public void show_amoled(Context context){
        Log.i("iamind", "[onReceive]Action OFF  battery Level = "+getBatteryLevel() );
        // With option 2 and the charger unplugged, nothing starts. With option 3 and the charger
        // plugged in, nothing starts either.
        if (sharedPreference_obj.getCharg_Optios()==1){
            Log.i("iamind", "[onReceive]sharedPreference_obj.getCharg_Optios()==1" );
            showOverlayActivity(context);
        } else if (sharedPreference_obj.getCharg_Optios()==2){
            if (sharedPreference_obj.getCharge_noti_status()) {
                Log.i("iamind", "[onReceive]sharedPreference_obj.getCharg_Optios()==2" );
                showOverlayActivity(context);
            }
        } else {
            if (!sharedPreference_obj.getCharge_noti_status()) {
                Log.i("iamind", "[onReceive]sharedPreference_obj.getCharg_Optios()==3" );
                showOverlayActivity(context);
            }
        }
    }
}
