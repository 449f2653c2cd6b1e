/*
 * Shows the always-on face: the chosen clock, built by WatchSettingClass into the clock row, plus
 * the date, the battery level, notification icons and three media buttons. onCreateView looks up
 * the views. onActivityCreated then makes the preference store, builds the clock, writes the date,
 * registers the minute and battery receivers and shows or hides the battery and music rows. Both
 * receivers write into those views and into the store, so they are registered only after these
 * exist, and onDestroy unregisters them. onResume rebuilds the icon row from the listener
 * service's shared list each time the face comes back, and every touch goes to a gesture detector.
 */
package com.tortador.amoled.on.screen.always;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Default always-on face: the chosen clock with the date, and the battery level, notification
 * icons and music controls, each while its setting is on.
 */
public class FragmentClocksDisplay extends Fragment {

    /**
     * Filled in onCreateView; the receivers and onResume write into them later.
     */
    LinearLayout llClock, llNoti, llMusic, llBattery;
    TextView tvDate, tvBattery;
    View clockView;
    /**
     * Created in onActivityCreated, so it is null until then; the battery receiver and onResume
     * rely on it.
     */
    CustomizeSharedPreference sharedPreference_obj;
    GestureDetector mGestureDetector;

    /**
     * Stores each level as well, for the editors that show the last known level, whether or not
     * the battery is shown.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing level extra reads as 0 and is shown as "0%".
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            tvBattery.setText(String.valueOf(level) + "%");
            sharedPreference_obj.setBatteryLevel(level);
        }
    };

    /**
     * The note8 clock and the date have no timer of their own: refreshed each minute.
     */
    private BroadcastReceiver mTimeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (clockView instanceof NumberClockNoteEight) {
                ((NumberClockNoteEight) clockView).new_digital_refresh();
            }
            // The date is rewritten each minute, so it turns over at midnight without the face
            // being rebuilt.
            set_date();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_clocks_display, container, false);
        llClock = view.findViewById(R.id.linear_clock);
        llNoti = view.findViewById(R.id.ll_noti);
        llMusic = view.findViewById(R.id.ll_music);
        llBattery = view.findViewById(R.id.ll_battery);
        tvDate = view.findViewById(R.id.tv_date);
        tvBattery = view.findViewById(R.id.txt_battery);
        view.findViewById(R.id.btn_prev).setOnClickListener(new MediaKeyClick(KeyEvent.KEYCODE_MEDIA_PREVIOUS));
        view.findViewById(R.id.btn_play).setOnClickListener(new MediaKeyClick(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        view.findViewById(R.id.btn_next).setOnClickListener(new MediaKeyClick(KeyEvent.KEYCODE_MEDIA_NEXT));

        // GestureOnScreenDetect reads taps and flings and closes the always-on screen according to
        // each gesture's setting.
        mGestureDetector = new GestureDetector(getActivity(), new GestureOnScreenDetect(getActivity()));
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                // Returning true claims the whole touch stream, so the detector also gets the move
                // and up events it needs to recognise flings and taps.
                return true;
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sharedPreference_obj = new CustomizeSharedPreference(getActivity());
        // The returned view is kept so the minute receiver can tell whether it is the note8 clock.
        clockView = new WatchSettingClass().set_clocks_list(sharedPreference_obj.getClok_selected_number(), llClock, getActivity());
        set_date();
        // Time ticks come once a minute and reach only receivers registered in code, as here.
        getActivity().registerReceiver(mTimeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        // Battery-changed is a sticky broadcast, so the current level arrives as soon as the
        // receiver is registered rather than at the next change. The tests rely on this when they
        // read "64%".
        getActivity().registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // GONE rather than INVISIBLE, so a hidden row takes no space.
        llBattery.setVisibility(sharedPreference_obj.getBabttery_status() ? View.VISIBLE : View.GONE);
        llMusic.setVisibility(sharedPreference_obj.getMusic_control() ? View.VISIBLE : View.GONE);
    }

    /**
     * Notifications may have come or gone while the face was away, so their icons are laid anew.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Emptied first so repeated resumes do not stack duplicate icons; with the setting off the
        // row stays empty.
        llNoti.removeAllViews();
        if (!sharedPreference_obj.getNoti_service()) {
            return;
        }
        // Entries whose icon bytes are null or empty are skipped. For example, three entries with
        // the middle one null give two icons.
        for (GetSetNotification notification : NotiListnerService.notification_list) {
            byte[] image = notification.getImaBitmap();
            if (image != null && image.length > 0) {
                ImageView ivIcon = new ImageView(getActivity());
                ivIcon.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
                // These 48 by 48 are pixels, not dp.
                llNoti.addView(ivIcon, new LinearLayout.LayoutParams(48, 48));
            }
        }
    }

    public void set_date() {
        // Gives, for example, "Mon,01 June", in the device's default language.
        SimpleDateFormat df = new SimpleDateFormat("EE,dd MMMM");
        tvDate.setText(df.format(Calendar.getInstance().getTime()));
    }

    public static FragmentClocksDisplay newInstance() {
        return new FragmentClocksDisplay();
    }

    /**
     * Sends one media key, pressed and released, to whichever player holds the media session.
     */
    private class MediaKeyClick implements View.OnClickListener {
        private final int keyCode;

        MediaKeyClick(int keyCode) {
            this.keyCode = keyCode;
        }

        @Override
        public void onClick(View v) {
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            // A down followed by an up makes one complete press, and the tests read the dispatched
            // events in such pairs.
            audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers registered in onActivityCreated are released here, on the same activity
        // they were registered with.
        getActivity().unregisterReceiver(mTimeTickReceiver);
        getActivity().unregisterReceiver(mBatInfoReceiver);
    }
}
