/*
 * Main screen of the app. A switch stores whether the always-on service should run and starts or
 * stops DisplayClockService to match, and five click handlers open the digital, analog, edge and
 * picture clock editors and the settings screen. On opening, the switch shows the stored state,
 * and the service is started again if that state is on.
 */
package com.tortador.amoled.on.screen.always;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * Main screen: switches the always-on display on and off, and opens the clock editors and the
 * settings.
 */
public class StartMainActivity extends Activity {

    CustomizeSharedPreference sharedPreference_obj;
    Switch swAmoled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_main);
        sharedPreference_obj = new CustomizeSharedPreference(this);
        swAmoled = findViewById(R.id.sw_amoled);

        // The service keeps the call flag current only while this permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            // This only asks for the permission; the activity carries on the same way whether or
            // not it is granted.
            requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, 1);
        }

        // Set before the listener, so showing the stored state starts nothing by itself.
        swAmoled.setChecked(sharedPreference_obj.getClock_mainservice());
        // Runs on every opening while the flag is on. Starting a service that is already running
        // delivers another start to it rather than creating a second instance.
        if (sharedPreference_obj.getClock_mainservice()) {
            startService(new Intent(this, DisplayClockService.class));
        }
        swAmoled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored before the start or stop, so the saved flag always matches the switch.
                sharedPreference_obj.setClock_mainservice(isChecked);
                if (isChecked) {
                    startService(new Intent(StartMainActivity.this, DisplayClockService.class));
                } else {
                    stopService(new Intent(StartMainActivity.this, DisplayClockService.class));
                }
            }
        });
    }

    /**
     * Each handler takes the clicked View, as a click handler must, and does not use it.
     */
    public void OpenDigitalClocks(View view) {
        startActivity(new Intent(this, NumberClockActivity.class));
    }

    public void OpenAnalogClocks(View view) {
        startActivity(new Intent(this, clockHandActivity.class));
    }

    public void OpenEdgeClock(View view) {
        startActivity(new Intent(this, SideClockActivity.class));
    }

    public void OpenPictureClock(View view) {
        startActivity(new Intent(this, PictureSelectionActivity.class));
    }

    public void OpenSettings(View view) {
        startActivity(new Intent(this, MaintaincesActivity.class));
    }
}
