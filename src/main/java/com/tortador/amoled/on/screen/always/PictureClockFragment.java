/*
 * Shows a saved picture together with a digital clock, the current date and a live battery
 * percentage, and passes screen gestures to a GestureOnScreenDetect. Views are looked up in
 * onCreateView. onActivityCreated then reads the stored image path, sets the date once and
 * registers the battery receiver, which writes into tvBattery and so must not run before the views
 * exist. The receiver stays registered until onDestroy.
 */
package com.tortador.amoled.on.screen.always;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PictureClockFragment extends Fragment{

    ImageView ivCustom;
    TextView tvDate;
    TextView tvBattery;
    NumberClockView digitalWatch;
    CustomizeSharedPreference sharedPreference_obj;
    SettingsStyleDigitalClock digitalClockStyleSettings_obj;
    GestureDetector mGestureDetector;

    /**
     * Shows the raw EXTRA_LEVEL as a percent, or 0% when the extra is absent. Because
     * ACTION_BATTERY_CHANGED is sticky, registering delivers the current level at once.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            tvBattery.setText(String.valueOf(level) + "%");
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_choose_images, container, false);
        ivCustom = view.findViewById(R.id.iv_custom);
        // Shown only: the picture takes no touches, so they reach the gesture detector below.
        ivCustom.setEnabled(false);
        tvDate = view.findViewById(R.id.tv_date);
        tvBattery = view.findViewById(R.id.txt_battery);
        digitalWatch = view.findViewById(R.id.digitalClock_show2);

        mGestureDetector = new GestureDetector(getActivity(), new GestureOnScreenDetect(getActivity()));
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                // Consuming every event keeps the stream coming, so the detector sees the down
                // event and the rest of each gesture.
                return true;
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sharedPreference_obj = new CustomizeSharedPreference(getActivity());
        digitalClockStyleSettings_obj = new SettingsStyleDigitalClock();
        getActivity().registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        set_date();
        // The stored path "no" means no picture was saved, so the layout's default image stays.
        if (!sharedPreference_obj.getImage_Path().equals("no")) {
            ivCustom.setImageBitmap(BitmapFactory.decodeFile(sharedPreference_obj.getImage_Path()));
        }

        digitalWatch.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"montse_regular.ttf"));

    }

    /**
     * Formats the date once as day, short month and four-digit year, joined by commas. The text is
     * not refreshed while the fragment stays open.
     */
    public void set_date(){
        SimpleDateFormat df = new SimpleDateFormat("dd,MMM,yyyy");
        String date = df.format(Calendar.getInstance().getTime());
        tvDate.setText(date);
    }


    public static PictureClockFragment newInstance() {
        return new PictureClockFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on the same activity that registered the receiver in onActivityCreated.
        getActivity().unregisterReceiver(mBatInfoReceiver);
    }
}
