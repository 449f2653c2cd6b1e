/*
 * Shows a digital clock with the date and battery level on one side of the screen. onCreateView
 * inflates both a left and a right copy and passes every touch to a GestureDetector.
 * onActivityCreated runs after it: it styles both clocks from CustomizeSharedPreference, registers
 * a battery receiver, fills in the date and shows only the side chosen by the stored position.
 * Both the receiver and set_date write to the two sides, so switching visibility needs no other
 * update. onDestroy unregisters the receiver.
 */
package com.tortador.amoled.on.screen.always;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FragmentClockEdge extends Fragment{


    TextView tvDateleft,tvDateRight,tvBatteryLeft,tvBatteryRight;
    NumberClockView dgcLeft,dgcRight;
    LinearLayout llLeft,llRight,llPos;
    CustomizeSharedPreference sharedPreference_obj;
    GestureDetector mGestureDetector;
    SettingsStyleDigitalClock digitalClockStyleSettings_obj;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.content_cornerclocks,
                container, false);
        llLeft = view.findViewById(R.id.ll_left);
        llRight = view.findViewById(R.id.ll_right);
        dgcLeft = view.findViewById(R.id.DigitalClockl);
        dgcRight = view.findViewById(R.id.DigitalClockr);
        tvDateleft = view.findViewById(R.id.tv_datel);
        tvDateRight = view.findViewById(R.id.tv_dater);
        tvBatteryLeft = view.findViewById(R.id.txt_batteryl);
        tvBatteryRight = view.findViewById(R.id.txt_battery);
        mGestureDetector=new GestureDetector(getActivity(),new GestureOnScreenDetect(getActivity()));
        // Returning true claims the whole touch sequence, so the detector receives every move and
        // up event, not just the down.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mGestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });


        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sharedPreference_obj = new CustomizeSharedPreference(getActivity());
        digitalClockStyleSettings_obj=new SettingsStyleDigitalClock();
        // Both sides get the same colour and font so that either position looks alike.
        dgcRight.setTextColor(sharedPreference_obj.getClock_color_value());
        dgcLeft.setTextColor(sharedPreference_obj.getClock_color_value());
        dgcLeft.setTypeface(digitalClockStyleSettings_obj.set_fonts_list(getActivity(),sharedPreference_obj.getClock_font_number()));
        dgcRight.setTypeface(digitalClockStyleSettings_obj.set_fonts_list(getActivity(),sharedPreference_obj.getClock_font_number()));
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current level at once
        // instead of waiting for the next change.
        getActivity().registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        set_date();
        // Position 0 shows the left clock; any other value shows the right one.
        if(sharedPreference_obj.getSideClock_Pos()==0)
        {
            llRight.setVisibility(View.GONE);
            llLeft.setVisibility(View.VISIBLE);
        }else{
            llRight.setVisibility(View.VISIBLE);
            llLeft.setVisibility(View.GONE);
        }
    }

    public void set_date() {
        // The pattern writes the day, the short month name and the year, separated by commas. The
        // date is set only here, so it reflects the day the fragment was set up.
        SimpleDateFormat df = new SimpleDateFormat("dd,MMM,yyyy");
        String date = df.format(Calendar.getInstance().getTime());
        tvDateleft.setText(date);
        tvDateRight.setText(date);
    }

    public static FragmentClockEdge newInstance() {
        return new FragmentClockEdge();
    }

    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The raw level gets a percent sign, so 57 shows as 57%. If the extra is missing, 0%
            // is shown.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            tvBatteryLeft.setText(String.valueOf(level)+"%");
            tvBatteryRight.setText(String.valueOf(level)+"%");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onActivityCreated on the same activity.
        getActivity().unregisterReceiver(this.mBatInfoReceiver);
    }
}
