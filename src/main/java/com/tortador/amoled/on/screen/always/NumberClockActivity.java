/*
 * Lets the user pick one of four number-clock styles and a clock color, and previews both on
 * screen. onCreate binds the views and restores the saved style and color through check_selection.
 * It then snapshots the stored color and wires up the style cards, popups and Apply button. Style
 * cards and the color picker write straight to CustomizeSharedPreference and redraw
 * linearLayout_clock through WatchSettingClass.set_clocks_list, while clock_num tracks the style
 * on screen. DigiClockApply saves clock_num as the selected clock; DigiClockCancel and Back
 * restore the color snapshot before finishing.
 */
package com.tortador.amoled.on.screen.always;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import petrov.kristiyan.colorpicker.ColorPicker;

public class NumberClockActivity extends AppCompatActivity {

    /**
     * Set to the activity in onCreate and returned by getNumberClockActivity_obj; each later
     * onCreate overwrites it with the newer instance.
     */
    public static NumberClockActivity numberClockActivity_obj;
    CustomizeSharedPreference sharedPreference_obj;
    RelativeLayout relDigiBlue, relDigi, relS7, relS8, relColorLayout, relDigiColor, relDigiIc, relBattery;
    LinearLayout ll_apply, llClockLayout, llClockPopup, llColorpopup, linearLayout_clock;
    TextView tvDigiS7, tvDigiS8, tvDigiS8Hour, tvDate;

    WatchSettingClass watchSetting_Class_obj;
    /**
     * Style index shown in the preview: 0 relS7, 1 relS8, 2 relDigi, 3 relDigiBlue. It starts at
     * 1, but check_selection always overwrites it in onCreate, and DigiClockApply persists it.
     */
    int clock_num = 1;


    NumberClockView digitalClock;
    NumberClockView dgcShowblue, digitalclockstyle;

    /**
     * Stored clock color captured in onCreate before any picking. Picker choices are saved
     * immediately, so cancel and Back write this value back to undo them.
     */
    int color_value__previous = -1;

    private InterstitialAd mInterstitialAd;
    /**
     * Loads a fresh interstitial into mInterstitialAd. It is called once during setup and again
     * after each ad closes, so a later Apply tap can find a loaded ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    ImageView ivArrowLeft, ivArrowRight;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The full-screen flag hides the status bar for the clock preview; like the window feature
        // above, it is set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.content_clock_numbers);

        relDigiBlue = findViewById(R.id.rel_digi_blue);
        relDigi = findViewById(R.id.rel_digi);
        relS7 = findViewById(R.id.rel_s7);
        relS8 = findViewById(R.id.rel_s8);
        relColorLayout = findViewById(R.id.rel_color);
        relDigiColor = findViewById(R.id.rel_digi_col);
        relDigiIc = findViewById(R.id.rel_digi_ic);
        relBattery = findViewById(R.id.rel_battery);

        linearLayout_clock = findViewById(R.id.linear_clock);
        dgcShowblue = findViewById(R.id.DigitalClock0);
        digitalclockstyle = findViewById(R.id.DigitalClock);

        tvDate = findViewById(R.id.tv_date);

        ivArrowLeft = findViewById(R.id.iv_arrow_left);
        ivArrowRight = findViewById(R.id.iv_arrow_right);

        llClockPopup = findViewById(R.id.ll_clock);
        llClockLayout = findViewById(R.id.ll_clocks);
        llColorpopup = findViewById(R.id.ll_show_popup);
        ll_apply = findViewById(R.id.ll_apply);

        sharedPreference_obj = new CustomizeSharedPreference(this);
        watchSetting_Class_obj = new WatchSettingClass();

        tvDigiS8 = findViewById(R.id.txt_digital_min_s8);
        tvDigiS8Hour = findViewById(R.id.digital_hour_s8);
        tvDigiS7 = findViewById(R.id.txt_digital_mins7);

        // digitalClock, digitalclockstyle and dgcShowblue are NumberClockView instances that tick
        // on their own once attached. Only their typefaces are set here, from asset fonts, and
        // createFromAsset throws at runtime if a font file is absent.
        digitalClock = findViewById(R.id.digitalClock_show2);

        digitalClock.setTypeface(Typeface.createFromAsset(getAssets(), "digital_clock.TTF"));
        digitalclockstyle.setTypeface(Typeface.createFromAsset(getAssets(), "DS-DIGIB.TTF"));
        dgcShowblue.setTypeface(Typeface.createFromAsset(getAssets(), "AGENCYR.TTF"));

        numberClockActivity_obj = this;

        // Order matters: check_selection and set_date need the views and sharedPreference_obj
        // bound above. check_s7 reads the same stored selection to show or hide the battery and
        // date rows.
        check_selection();
        set_date();

        // The snapshot is taken after check_selection, which only reads the color, so it still
        // equals the stored value on entry.
        color_value__previous = sharedPreference_obj.getClock_color_value();

        check_s7();

        // With ADMOB_FETCH_IDS on and an ad loaded, showing the ad is all that happens here; the
        // toast and navigation then run from onAdClosed. In every other case, including an ad not
        // yet loaded, the user goes straight to StartMainActivity. mInterstitialAd is assigned
        // further down, but clicks only arrive after onCreate returns, so it is set by then.
        ll_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Ziontech_Const.ADMOB_FETCH_IDS) {

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Toast.makeText(NumberClockActivity.this, "Apply", Toast.LENGTH_SHORT).show();
                        Intent intent_go_main = new Intent(getApplicationContext(),
                                StartMainActivity.class);
                        startActivity(intent_go_main);
                    }

                } else {
                    Toast.makeText(NumberClockActivity.this, "Apply", Toast.LENGTH_SHORT).show();
                    Intent intent_go_main = new Intent(getApplicationContext(),
                            StartMainActivity.class);
                    startActivity(intent_go_main);
                }

            }
        });

        // Prepare an Interstitial Ad Listener
        mInterstitialAd = new InterstitialAd(this);

        // The ad unit and listener are set only when both isActive_adMob and ADMOB_FETCH_IDS are
        // true. Any exception from ad setup is swallowed, so the screen still opens without ads.
        if (Ziontech_Const.isActive_adMob) {
            try {
                if (Ziontech_Const.ADMOB_FETCH_IDS) {
                    // Set default Interstitial Ad
                    mInterstitialAd.setAdUnitId(Ziontech_Const.ADMOB_INTER_AD);
                    mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {

                        }

                        // Closing the ad finishes the Apply flow that the click handler deferred,
                        // then preloads the next ad.
                        public void onAdClosed() {
                            Toast.makeText(NumberClockActivity.this, "Apply", Toast.LENGTH_SHORT).show();
                            Intent intent_go_main = new Intent(getApplicationContext(),
                                    StartMainActivity.class);
                            startActivity(intent_go_main);

                            requestNewInterstitial();
                        }
                    });
                    requestNewInterstitial();
                }
            } catch (Exception ignored) {

            }
        }

        // Switches the panel back to the clock list: the style list shows, the color layout hides,
        // and only the left arrow stays visible.
        llClockPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llClockLayout.setVisibility(View.VISIBLE);
                relColorLayout.setVisibility(View.GONE);
                ivArrowRight.setVisibility(View.INVISIBLE);
                ivArrowLeft.setVisibility(View.VISIBLE);
            }
        });

        llColorpopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                color_pick_dialog();
            }
        });

        // Every style card handler follows the same order: clear all four highlights with
        // setRelBack, highlight itself, store a font number, set clock_num and redraw the clocks
        // list. This card stores font number 1 and style 3, and shows the battery and date rows.
        relDigiBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRelBack();
                relDigiBlue.setBackgroundResource(R.drawable.shadow_new_sel);
                clock_num = 3;
                sharedPreference_obj.setClock_font_number(1);
                watchSetting_Class_obj.set_clocks_list(3, linearLayout_clock, NumberClockActivity.this);

                relBattery.setVisibility(View.VISIBLE);
                tvDate.setVisibility(View.VISIBLE);
            }
        });

        // Style 2 with font number 2; battery and date are shown.
        relDigi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRelBack();
                relDigi.setBackgroundResource(R.drawable.shadow_new_sel);
                sharedPreference_obj.setClock_font_number(2);
                clock_num = 2;
                watchSetting_Class_obj.set_clocks_list(2, linearLayout_clock, NumberClockActivity.this);
                relBattery.setVisibility(View.VISIBLE);
                tvDate.setVisibility(View.VISIBLE);
            }
        });

        // Style 0 with font number 0. It is the only style that hides the battery and date rows,
        // matching check_s7.
        relS7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRelBack();
                relS7.setBackgroundResource(R.drawable.shadow_new_sel);
                sharedPreference_obj.setClock_font_number(0);
                clock_num = 0;
                watchSetting_Class_obj.set_clocks_list(0, linearLayout_clock, NumberClockActivity.this);
                relBattery.setVisibility(View.GONE);
                tvDate.setVisibility(View.GONE);
            }
        });

        // Style 1, stored with font number 2, the same font number that relDigi stores.
        relS8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRelBack();
                relS8.setBackgroundResource(R.drawable.shadow_new_sel);
                sharedPreference_obj.setClock_font_number(2);
                watchSetting_Class_obj.set_clocks_list(1, linearLayout_clock, NumberClockActivity.this);
                clock_num = 1;
                relBattery.setVisibility(View.VISIBLE);
                tvDate.setVisibility(View.VISIBLE);
            }
        });

        // The banner is built in code and added into the nu_adview container under the same two
        // flags as the interstitial; failures are swallowed.
        if (Ziontech_Const.isActive_adMob) {
            try {
                if (Ziontech_Const.ADMOB_FETCH_IDS) {

                    /* START ADMOB */

                    // Initiate a generic request to load it with an ad
                    AdView bannerView = new AdView(getApplicationContext());
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();

                    bannerView.setAdUnitId(Ziontech_Const.ADMOB_BANNER_AD);
                    bannerView.setAdSize(AdSize.BANNER);
                    bannerView.loadAd(adRequest);

                    LinearLayout layoutForBanner = findViewById(R.id.nu_adview);

                    layoutForBanner.addView(bannerView);

                    /* END ADMOB */
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Builds the date label from a short weekday name and a two-digit day with the full month
     * name, joined by a comma with no space, in the default locale. It is set once from onCreate
     * and is not refreshed while the screen stays open.
     */
    public void set_date() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM");
        Date date = Calendar.getInstance().getTime();
        String today = dateFormat.format(date);
        SimpleDateFormat df = new SimpleDateFormat("EE");
        String day = df.format(new Date());
        tvDate.setText(day + "," + today);
    }

    /**
     * Opens a 5-column color picker whose built-in buttons are replaced by Default, Cancel and Ok.
     * Choosing a swatch or pressing Ok saves that color and calls apply_color, and Default saves
     * white (#ffffff). Cancel and the picker's own cancel only close it, leaving the stored color
     * as it was.
     */
    public void color_pick_dialog() {
        final ColorPicker colorPicker = new ColorPicker(this);
        colorPicker.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
            @Override
            public void onChooseColor(int position, int color) {
                sharedPreference_obj.setClock_color_value(color);
                apply_color();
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
                apply_color();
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
                apply_color();
                colorPicker.dismissDialog();
            }
        }).disableDefaultButtons(true)
                .setColumns(5)
                .show();
    }

    /**
     * Restores the preview from the stored selection number: 0 selects relS7, 1 selects relS8 and
     * 2 selects relDigi. Any other value falls to relDigiBlue with style 3. setRelBack clears all
     * highlights before one card is highlighted.
     */
    public void check_selection() {

        if (sharedPreference_obj.getClok_selected_number() == 0) {
            watchSetting_Class_obj.set_clocks_list(0, linearLayout_clock, NumberClockActivity.this);
            setRelBack();
            relS7.setBackgroundResource(R.drawable.shadow_new_sel);
            clock_num = 0;
        } else if (sharedPreference_obj.getClok_selected_number() == 1) {
            watchSetting_Class_obj.set_clocks_list(1, linearLayout_clock, NumberClockActivity.this);
            setRelBack();
            relS8.setBackgroundResource(R.drawable.shadow_new_sel);
            clock_num = 1;
        } else if (sharedPreference_obj.getClok_selected_number() == 2) {
            watchSetting_Class_obj.set_clocks_list(2, linearLayout_clock, NumberClockActivity.this);
            setRelBack();
            relDigi.setBackgroundResource(R.drawable.shadow_new_sel);
            clock_num = 2;
        } else {
            watchSetting_Class_obj.set_clocks_list(3, linearLayout_clock, NumberClockActivity.this);
            setRelBack();
            relDigiBlue.setBackgroundResource(R.drawable.shadow_new_sel);
            clock_num = 3;
        }

        // Tints the two color-swatch backgrounds with the stored color. The cast depends on the
        // drawable's concrete class, so a background of any other type keeps its color. A view
        // with no background is skipped, since instanceof is false for null.
        final Drawable switch_back = relDigiColor.getBackground();
        final Drawable switch_back_ic = relDigiIc.getBackground();

        if (switch_back instanceof ShapeDrawable) {
            ((ShapeDrawable) switch_back).getPaint()
                    .setColor(sharedPreference_obj.getClock_color_value());
        } else if (switch_back instanceof GradientDrawable) {
            ((GradientDrawable) switch_back)
                    .setColor(sharedPreference_obj.getClock_color_value());
        } else if (switch_back instanceof ColorDrawable) {
            ((ColorDrawable) switch_back)
                    .setColor(sharedPreference_obj.getClock_color_value());
        }

        if (switch_back_ic instanceof ShapeDrawable) {
            ((ShapeDrawable) switch_back_ic).getPaint()
                    .setColor(sharedPreference_obj.getClock_color_value());
        } else if (switch_back_ic instanceof GradientDrawable) {
            ((GradientDrawable) switch_back_ic)
                    .setColor(sharedPreference_obj.getClock_color_value());
        } else if (switch_back_ic instanceof ColorDrawable) {
            ((ColorDrawable) switch_back_ic)
                    .setColor(sharedPreference_obj.getClock_color_value());
        }
        // These four views take the stored color directly; digitalClock and digitalclockstyle are
        // not recolored here.
        tvDigiS7.setTextColor(sharedPreference_obj.getClock_color_value());
        tvDigiS8.setTextColor(sharedPreference_obj.getClock_color_value());
        tvDigiS8Hour.setTextColor(sharedPreference_obj.getClock_color_value());
        dgcShowblue.setTextColor(sharedPreference_obj.getClock_color_value());

    }

    /**
     * Refreshes the screen after a color change: it redraws the clocks list for the current
     * clock_num and recolors the same text views and swatches as check_selection. Card highlights
     * and clock_num are left unchanged.
     */
    public void apply_color() {
        watchSetting_Class_obj.set_clocks_list(clock_num, linearLayout_clock, NumberClockActivity.this);
        tvDigiS7.setTextColor(sharedPreference_obj.getClock_color_value());
        tvDigiS8.setTextColor(sharedPreference_obj.getClock_color_value());
        tvDigiS8Hour.setTextColor(sharedPreference_obj.getClock_color_value());
        dgcShowblue.setTextColor(sharedPreference_obj.getClock_color_value());

        final Drawable switch_back = relDigiColor.getBackground();
        final Drawable switch_back_ic = relDigiIc.getBackground();

        if (switch_back instanceof ShapeDrawable) {
            ((ShapeDrawable) switch_back).getPaint()
                    .setColor(sharedPreference_obj.getClock_color_value());
        } else if (switch_back instanceof GradientDrawable) {
            ((GradientDrawable) switch_back)
                    .setColor(sharedPreference_obj.getClock_color_value());
        } else if (switch_back instanceof ColorDrawable) {
            ((ColorDrawable) switch_back)
                    .setColor(sharedPreference_obj.getClock_color_value());
        }

        if (switch_back_ic instanceof ShapeDrawable) {
            ((ShapeDrawable) switch_back_ic).getPaint()
                    .setColor(sharedPreference_obj.getClock_color_value());
        } else if (switch_back_ic instanceof GradientDrawable) {
            ((GradientDrawable) switch_back_ic)
                    .setColor(sharedPreference_obj.getClock_color_value());
        } else if (switch_back_ic instanceof ColorDrawable) {
            ((ColorDrawable) switch_back_ic)
                    .setColor(sharedPreference_obj.getClock_color_value());
        }
    }

    /**
     * Resets all four style cards to the unselected background. Callers then highlight one, so
     * exactly one card looks selected.
     */
    public void setRelBack() {
        relS7.setBackgroundResource(R.drawable.shadow_new);
        relS8.setBackgroundResource(R.drawable.shadow_new);
        relDigiBlue.setBackgroundResource(R.drawable.shadow_new);
        relDigi.setBackgroundResource(R.drawable.shadow_new);
    }

    public static NumberClockActivity getNumberClockActivity_obj() {
        return numberClockActivity_obj;
    }

    /**
     * Persists clock_num as the selected clock and turns off the side and picture clock flags. The
     * color is not written here because the picker already stored it.
     */
    public void DigiClockApply(View v) {
        sharedPreference_obj.setSideClock(false);
        sharedPreference_obj.setPictureClock(false);
        sharedPreference_obj.setClock_selected_number(clock_num);
    }

    /**
     * Reverts the color to the value seen on entry, then closes without saving clock_num; font
     * numbers written by the style cards stay stored.
     */
    public void DigiClockCancel(View v) {
        sharedPreference_obj.setClock_color_value(color_value__previous);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like DigiClockCancel and replaces the default back handling.
        sharedPreference_obj.setClock_color_value(color_value__previous);
        finish();
    }

    /**
     * Style 0 hides the battery and date rows, and any other stored value shows them. The check
     * reads the saved selection, not clock_num. The battery label appends a percent sign to the
     * stored level, so 85 becomes "85%".
     */
    public void check_s7() {
        if (sharedPreference_obj.getClok_selected_number() == 0) {
            relBattery.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);
        } else {
            relBattery.setVisibility(View.VISIBLE);
            tvDate.setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.txt_battery)).setText(sharedPreference_obj.getBatteryLevel() + "%");
    }
}
