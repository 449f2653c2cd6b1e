/*
 * Full-screen editor for the side clock: a clock, date and battery shown on one edge, a tap to
 * move them to the other edge, a color picker, and Apply or Cancel buttons. Position and color are
 * written to preferences as soon as they change, while Cancel restores only the color saved at
 * start. The battery receiver keeps both edge panels current, so switching sides needs no refresh.
 * The apply panel may show an interstitial ad first and leaves the screen when the ad closes.
 */
package com.tortador.amoled.on.screen.always;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import petrov.kristiyan.colorpicker.ColorPicker;

public class SideClockActivity extends Activity {

    LinearLayout llLeft;
    LinearLayout llRight;
    LinearLayout llPos;
    ImageView ivPos;
    TextView tvDateleft;
    TextView tvDateRight;
    TextView tvBatteryLeft;
    TextView tvBatteryRight;

    LinearLayout ll_apply;
    RelativeLayout relColorLayout;

    NumberClockView dgcLeft;
    NumberClockView dgcRight;

    /**
     * Color read at start so SideClockCanecl can undo picker changes, which are saved immediately.
     */
    int color_value__previous = -1;
    CustomizeSharedPreference sharedPreference_obj;
    SettingsStyleDigitalClock digitalClockStyleSettings_obj;
    /**
     * Mirrors which panel is visible and drives the toggle; it must change together with the
     * stored position.
     */
    boolean isLeft = true;
    ImageView ivBatteryLeft;
    ImageView ivBatteryRight;
    private InterstitialAd mInterstitialAd;

    /**
     * Starts loading one ad. The apply panel shows it only after isLoaded reports true.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * A missing EXTRA_LEVEL shows as 0%.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            tvBatteryLeft.setText(String.valueOf(level) + "%");
            tvBatteryRight.setText(String.valueOf(level) + "%");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title must be removed before setContentView, since window features cannot be
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.content_sidebar_clock);

        llLeft = findViewById(R.id.ll_left);
        llRight = findViewById(R.id.ll_right);
        llPos = findViewById(R.id.ll_pos);
        ll_apply = findViewById(R.id.ll_apply);
        ivPos = findViewById(R.id.iv_pos);
        tvDateleft = findViewById(R.id.tv_datel);
        tvDateRight = findViewById(R.id.tv_dater);
        tvBatteryLeft = findViewById(R.id.txt_batteryl);
        tvBatteryRight = findViewById(R.id.txt_battery);
        relColorLayout = findViewById(R.id.rel_color);
        ivBatteryLeft = findViewById(R.id.img_batteryl);
        ivBatteryRight = findViewById(R.id.img_battery);
        sharedPreference_obj = new CustomizeSharedPreference(this);

        dgcLeft = findViewById(R.id.DigitalClockl);
        dgcRight = findViewById(R.id.DigitalClockr);

        ivPos.setBackgroundResource(R.drawable.left_move);

        // Date and style are applied before the stored position decides which panel is visible, so
        // both panels are ready either way.
        set_date();
        apply_style();

        // Stored position 0 means left; any other value shows the right panel.
        if (sharedPreference_obj.getSideClock_Pos() == 0) {
            llRight.setVisibility(View.GONE);
            llLeft.setVisibility(View.VISIBLE);
            ivPos.setBackgroundResource(R.drawable.left_move);
        } else {
            llRight.setVisibility(View.VISIBLE);
            llLeft.setVisibility(View.GONE);
            ivPos.setBackgroundResource(R.drawable.right_move);
            isLeft = false;
        }

        // Each tap flips the panels, the arrow image and the stored position together.
        llPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLeft) {
                    llRight.setVisibility(View.VISIBLE);
                    llLeft.setVisibility(View.GONE);
                    ivPos.setBackgroundResource(R.drawable.right_move);
                    isLeft = false;
                    sharedPreference_obj.setSideClock_Pos(1);

                } else {
                    llRight.setVisibility(View.GONE);
                    llLeft.setVisibility(View.VISIBLE);
                    ivPos.setBackgroundResource(R.drawable.left_move);
                    sharedPreference_obj.setSideClock_Pos(0);
                    isLeft = true;
                }
            }
        });

        registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        color_value__previous = sharedPreference_obj.getClock_color_value();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1500);

        ll_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without ad fetching, or with no ad loaded yet, this leaves at once. With an ad,
                // leaving waits for onAdClosed.
                if (Ziontech_Const.ADMOB_FETCH_IDS) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        onBackPressed();
                    }
                } else {
                    onBackPressed();
                }
            }
        });


        // Created after the click listener above, which works because no click can arrive before
        // onCreate returns.
        mInterstitialAd = new InterstitialAd(this);
        if (Ziontech_Const.isActive_adMob) {
            // Any exception during ad setup is swallowed, and the screen keeps working without the
            // ad.
            try {
                if (Ziontech_Const.ADMOB_FETCH_IDS) {
                    mInterstitialAd.setAdUnitId(Ziontech_Const.ADMOB_INTER_AD);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Closing the ad completes the apply action that showed it.
                            onBackPressed();
                            requestNewInterstitial();
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });
                    requestNewInterstitial();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBatInfoReceiver);
    }

    public void set_date() {
        SimpleDateFormat df = new SimpleDateFormat("dd,MMM,yyyy");
        String date = df.format(Calendar.getInstance().getTime());
        tvDateleft.setText(date);
        tvDateRight.setText(date);
    }

    /**
     * Reads color and font number from preferences each time, so it is called again after every
     * picker change. SRC_ATOP tints only the opaque pixels of the battery icons, keeping their
     * shape.
     */
    public void apply_style() {
        digitalClockStyleSettings_obj = new SettingsStyleDigitalClock();
        dgcRight.setTextColor(sharedPreference_obj.getClock_color_value());
        dgcLeft.setTextColor(sharedPreference_obj.getClock_color_value());
        // Each side gets its own Typeface from set_fonts_list; font numbers outside 0 to 2 give
        // monospace.
        dgcLeft.setTypeface(digitalClockStyleSettings_obj.set_fonts_list(this, sharedPreference_obj.getClock_font_number()));
        dgcRight.setTypeface(digitalClockStyleSettings_obj.set_fonts_list(this, sharedPreference_obj.getClock_font_number()));
        ivBatteryLeft.setColorFilter(new PorterDuffColorFilter(sharedPreference_obj.getClock_color_value(), PorterDuff.Mode.SRC_ATOP));
        ivBatteryRight.setColorFilter(new PorterDuffColorFilter(sharedPreference_obj.getClock_color_value(), PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * Enables side clock and disables picture clock, the reverse of ApplyPicture; position and
     * color are already stored.
     */
    public void SideClockApply(View view) {
        sharedPreference_obj.setSideClock(true);
        sharedPreference_obj.setPictureClock(false);
        finish();
    }

    public void SideClockCanecl(View view) {
        // Only the color is restored; a position change made on this screen stays saved.
        sharedPreference_obj.setClock_color_value(color_value__previous);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    public void SideClockColor(View view) {
        color_pick_dialog();
    }

    /**
     * Choosing a color and pressing Ok both save and restyle at once, Default saves white, and
     * Cancel only closes. The library's own buttons are turned off so only these three show, with
     * the swatches laid out in five columns.
     */
    public void color_pick_dialog() {
        final ColorPicker colorPicker = new ColorPicker(SideClockActivity.this);
        colorPicker.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
            @Override
            public void onChooseColor(int position, int color) {
                sharedPreference_obj.setClock_color_value(color);
                apply_style();
                colorPicker.dismissDialog();
            }

            @Override
            public void onCancel() {
                colorPicker.dismissDialog();
            }
        }).addListenerButton("Default", new ColorPicker.OnButtonListener() {
            @Override
            public void onClick(View v, int position, int color) {
                sharedPreference_obj.setClock_color_value(Color.parseColor("#ffffff"));
                apply_style();
                colorPicker.dismissDialog();
            }
        }).addListenerButton("Cancel", new ColorPicker.OnButtonListener() {
            @Override
            public void onClick(View v, int position, int color) {
                colorPicker.dismissDialog();
            }
        }).addListenerButton("Ok", new ColorPicker.OnButtonListener() {
            @Override
            public void onClick(View v, int position, int color) {
                sharedPreference_obj.setClock_color_value(color);
                apply_style();
                colorPicker.dismissDialog();
            }
        }).disableDefaultButtons(true)
                .setColumns(5).show();
    }
}
