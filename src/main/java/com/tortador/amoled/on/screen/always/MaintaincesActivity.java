/*
 * Settings screen where the user switches stored options on and off and picks a screen brightness
 * and a charging option, all kept in CustomizeSharedPreference. onCreate binds the views, calls
 * check_conditions to paint each toggle from stored values, then attaches the listeners. Each
 * toggle listener reads its stored flag, writes the opposite value and swaps the
 * toggle_on/toggle_off background. The notification and music toggles need the notification
 * listener service running; otherwise they open the system listener settings and set isNotiAllow,
 * so that onResume can switch notifications on when the user returns.
 */
package com.tortador.amoled.on.screen.always;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MaintaincesActivity extends Activity {

	Button btnNoti, btnSingle, btnDoubble, btnfiling;
	Button btnBattery, btnMusicControll, btnBatteryMode, btnLocked,
			btnBrightness, btnChargOpt;
	/**
	 * True while the brightness panel relBrightness is shown; AdjustBrightness and the panel's OK
	 * and Cancel buttons keep it in step with the up/down arrow icon.
	 */
	boolean isBrightVisible = false;
	/**
	 * True while the charging panel relChargOpt is shown; SelChargOpt and the panel's OK and
	 * Cancel buttons keep it matched to the arrow icon.
	 */
	boolean isChargOpt = false;
	/**
	 * Set when a toggle sent the user to the notification listener settings; onResume clears it
	 * only after it finds the service running.
	 */
	boolean isNotiAllow = false;
	RelativeLayout relBrightness, relChargOpt;
	RelativeLayout relChargOptCont, relBrightnessCont;
	/**
	 * Raw brightness on the 0–255 scale of Settings.System.SCREEN_BRIGHTNESS; the seek bar sets it
	 * with a floor of 20, and onStopTrackingTouch applies it.
	 */
	private int brightness;
	private Window window;
	ContentResolver cResolver;
	SeekBar seekBar;
	TextView txtPerc;
	CustomizeSharedPreference sharedPreference_obj;
	/**
	 * Charging option chosen in the panel (1, 2 or 3); it is loaded from preferences when the
	 * panel opens and saved only on OK.
	 */
	int num = 1;
	/**
	 * Brightness as a whole percentage of 255; it is shown in txtPerc and stored as the screen
	 * brightness preference on OK.
	 */
	int seekbar_val = 50;

	/**
	 * --------------------------------------------------------- Called when the
	 * activity is first created. -----------------------------------------------
	 * ----------
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, because they cannot be added
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_clocks_maintences);

		btnNoti = findViewById(R.id.btn_noti);
		btnSingle = findViewById(R.id.btn_single_tap);
		btnDoubble = findViewById(R.id.btn_double_tap);
		btnfiling = findViewById(R.id.btn_filing);
		btnBattery = findViewById(R.id.btn_battery);
		btnMusicControll = findViewById(R.id.btn_music_controll);
		btnBatteryMode = findViewById(R.id.btn_batterymod);
		btnLocked = findViewById(R.id.btn_locked);
		btnBrightness = findViewById(R.id.btn_brightness);
		btnChargOpt = findViewById(R.id.btn_charg_opt);
		relChargOpt = findViewById(R.id.rel_charg_opt);

		relChargOptCont = findViewById(R.id.rel_charg_cont);
		relBrightnessCont = findViewById(R.id.rel_bright_cont);
		relBrightness = findViewById(R.id.rel_brightness);
		sharedPreference_obj = new CustomizeSharedPreference(MaintaincesActivity.this);
		// Runs after the preference object and every toggle button are bound, because it reads
		// stored flags and sets button backgrounds.
		check_conditions();

		// Without the listener service the stored flag is not flipped; the user is sent to grant
		// access instead, and onResume finishes the switch-on.
		btnNoti.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isNLServiceRunning()) {
					startActivity(new Intent(
							Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
					isNotiAllow = true;
				} else {
					if (sharedPreference_obj.getNoti_service()) {
						sharedPreference_obj.setNoti_service(false);
						btnNoti.setBackgroundResource(R.drawable.toggle_off);
					} else {
						sharedPreference_obj.setNoti_service(true);
						btnNoti.setBackgroundResource(R.drawable.toggle_on);
					}
				}
			}
		});
		// The panel header row and its arrow button both toggle the same brightness panel.
		relBrightnessCont.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AdjustBrightness();
			}
		});
		btnBrightness.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AdjustBrightness();
			}
		});
		// The header row and the arrow button both open or close the same charging panel.
		relChargOptCont.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SelChargOpt();
			}
		});
		btnChargOpt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SelChargOpt();
			}
		});
		clicks_buttons();
		// Ads load only when both constant flags allow it; two banner views share one AdRequest
		// and go into the top and bottom containers. Any exception during setup is caught, so the
		// screen still opens.
		if (Ziontech_Const.isActive_adMob) {
			try {
				if (Ziontech_Const.ADMOB_FETCH_IDS) {

					/******* Banner *********/
					AdView topAdView = new AdView(getApplicationContext());
					AdRequest adRequest = new AdRequest.Builder().build();
					topAdView.setAdUnitId(Ziontech_Const.ADMOB_BANNER_AD);
					topAdView.setAdSize(AdSize.BANNER);
					topAdView.loadAd(adRequest);
					LinearLayout topAdLayout = findViewById(R.id.s_adview);
					topAdLayout.addView(topAdView);

					/******* Banner *********/
					AdView bottomAdView = new AdView(getApplicationContext());
					bottomAdView.setAdUnitId(Ziontech_Const.ADMOB_BANNER_AD);
					bottomAdView.setAdSize(AdSize.BANNER);
					bottomAdView.loadAd(adRequest);
					LinearLayout bottomAdLayout = findViewById(R.id.s1_adview);
					bottomAdLayout.addView(bottomAdView);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Scans the running services for one whose class name matches NotiListnerService;
	 * Integer.MAX_VALUE asks for every running service. Returns false when none matches, including
	 * when the list is empty.
	 */
	@SuppressLint("WrongConstant")
	private boolean isNLServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (NotiListnerService.class.getName().equals(
					service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/* checking all button click and implimenting on tap */
	public void clicks_buttons() {
		// Each listener reads the stored flag, writes the opposite value and shows the matching
		// icon, so the icon and the preference stay paired; for example, single tap stored as true
		// becomes false with toggle_off.
		btnSingle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sharedPreference_obj.getSingle_tap()) {
					btnSingle.setBackgroundResource(R.drawable.toggle_off);
					sharedPreference_obj.setSingle_tap(false);
				} else {
					btnSingle.setBackgroundResource(R.drawable.toggle_on);
					sharedPreference_obj.setSingle_tap(true);
				}
			}
		});
		btnDoubble.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sharedPreference_obj.getDoubble_tap()) {
					btnDoubble.setBackgroundResource(R.drawable.toggle_off);
					sharedPreference_obj.setDoubble_tap(false);
				} else {
					btnDoubble.setBackgroundResource(R.drawable.toggle_on);
					sharedPreference_obj.setDoubble_tap(true);
				}
			}
		});
		btnfiling.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sharedPreference_obj.getFiling_tap()) {
					btnfiling.setBackgroundResource(R.drawable.toggle_off);
					sharedPreference_obj.setFiling_tap(false);
				} else {
					btnfiling.setBackgroundResource(R.drawable.toggle_on);
					sharedPreference_obj.setFiling_tap(true);

				}
			}
		});
		btnBattery.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sharedPreference_obj.getBabttery_status()) {
					btnBattery.setBackgroundResource(R.drawable.toggle_off);
					sharedPreference_obj.setBabttery_status(false);
				} else {
					btnBattery.setBackgroundResource(R.drawable.toggle_on);
					sharedPreference_obj.setBabttery_status(true);

				}
			}
		});
		btnBatteryMode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sharedPreference_obj.getBabttery_mode()) {
					btnBatteryMode.setBackgroundResource(R.drawable.toggle_off);
					sharedPreference_obj.setBabttery_mode(false);
				} else {
					btnBatteryMode.setBackgroundResource(R.drawable.toggle_on);
					sharedPreference_obj.setBabttery_mode(true);
				}
			}
		});
		btnLocked.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sharedPreference_obj.getIsScreenLocked()) {
					btnLocked.setBackgroundResource(R.drawable.toggle_off);
					sharedPreference_obj.setIsScreenLocked(false);
				} else {
					btnLocked.setBackgroundResource(R.drawable.toggle_on);
					sharedPreference_obj.setIsScreenLocked(true);
				}
			}
		});
		// Gated like the notification toggle: the music control flag flips only while the listener
		// service is running.
		btnMusicControll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isNLServiceRunning()) {
					startActivity(new Intent(
							Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
					isNotiAllow = true;
				} else {
					if (sharedPreference_obj.getMusic_control()) {
						sharedPreference_obj.setMusic_control(false);
						btnMusicControll
								.setBackgroundResource(R.drawable.toggle_off);
					} else {
						sharedPreference_obj.setMusic_control(true);
						btnMusicControll
								.setBackgroundResource(R.drawable.toggle_on);
					}
				}
			}
		});
	}

	/* checking conditions and enable buttons based on conditions. */
	public void check_conditions() {
		// When the listener service is not running, both dependent flags are written as false in
		// storage, not just drawn as off, so neither stays enabled without the service.
		if (isNLServiceRunning()) {
			if (sharedPreference_obj.getNoti_service()) {
				btnNoti.setBackgroundResource(R.drawable.toggle_on);
			} else {
				btnNoti.setBackgroundResource(R.drawable.toggle_off);
			}
			if (sharedPreference_obj.getMusic_control()) {
				btnMusicControll.setBackgroundResource(R.drawable.toggle_on);
			} else {
				btnMusicControll.setBackgroundResource(R.drawable.toggle_off);
			}

		} else {
			btnNoti.setBackgroundResource(R.drawable.toggle_off);
			sharedPreference_obj.setNoti_service(false);
			btnMusicControll.setBackgroundResource(R.drawable.toggle_off);
			sharedPreference_obj.setMusic_control(false);
		}
		// The remaining toggles depend only on their own stored flag.
		if (sharedPreference_obj.getSingle_tap()) {
			btnSingle.setBackgroundResource(R.drawable.toggle_on);
		} else {
			btnSingle.setBackgroundResource(R.drawable.toggle_off);
		}
		if (sharedPreference_obj.getDoubble_tap()) {
			btnDoubble.setBackgroundResource(R.drawable.toggle_on);
		} else {
			btnDoubble.setBackgroundResource(R.drawable.toggle_off);
		}
		if (sharedPreference_obj.getFiling_tap()) {
			btnfiling.setBackgroundResource(R.drawable.toggle_on);
		} else {
			btnfiling.setBackgroundResource(R.drawable.toggle_off);
		}
		if (sharedPreference_obj.getBabttery_status()) {
			btnBattery.setBackgroundResource(R.drawable.toggle_on);
		} else {
			btnBattery.setBackgroundResource(R.drawable.toggle_off);
		}
		if (sharedPreference_obj.getBabttery_mode()) {
			btnBatteryMode.setBackgroundResource(R.drawable.toggle_on);
		} else {
			btnBatteryMode.setBackgroundResource(R.drawable.toggle_off);
		}
		if (sharedPreference_obj.getIsScreenLocked()) {
			btnLocked.setBackgroundResource(R.drawable.toggle_on);
		} else {
			btnLocked.setBackgroundResource(R.drawable.toggle_off);
		}
	}

	/** popup for adjusting brightness. */
	public void AdjustBrightness() {
		// A second call closes the panel. On API 23 (M) and above, opening it needs the
		// write-settings permission, because the seek bar writes the system brightness.
		if (isBrightVisible) {
			relBrightness.setVisibility(View.GONE);
			btnBrightness.setBackgroundResource(R.drawable.down);
			isBrightVisible = false;
		} else {

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				relBrightness.setVisibility(View.VISIBLE);
				btnBrightness.setBackgroundResource(R.drawable.up);
				isBrightVisible = true;
				brightness_dialog_new();
			} else {
				if (Settings.System.canWrite(getApplicationContext())) {
					relBrightness.setVisibility(View.VISIBLE);
					btnBrightness.setBackgroundResource(R.drawable.up);
					isBrightVisible = true;
					brightness_dialog_new();
				} else {
					// Without permission the panel stays closed and the flag stays unchanged; the
					// user lands on this app's write-settings page and must tap again after
					// granting it.
					startActivity(new Intent(
							Settings.ACTION_MANAGE_WRITE_SETTINGS)
							.setData(Uri.parse("package:" + getPackageName())));
				}
			}
		}
	}

	/** Dialog for brightness adjusting */
	public void brightness_dialog_new() {
		// Views are looked up and their listeners reattached each time the panel opens, which
		// replaces the listeners set on earlier openings.
		Button btupok = findViewById(R.id.btn_upd_dok);
		Button btnupcancel = findViewById(R.id.btn_upd_dcancel);
		seekBar = findViewById(R.id.seekBar);
		txtPerc = findViewById(R.id.txtPercentage);
		txtPerc.setText(seekbar_val + " %");
		cResolver = getContentResolver();
		window = getWindow();

		// A 0–255 range matches the system brightness scale, so progress maps straight to the
		// setting.
		seekBar.setMax(255);
		seekBar.setKeyProgressIncrement(1);
		try {
			brightness = Settings.System.getInt(cResolver,
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			Log.e("Error", "Cannot access system brightness");
			e.printStackTrace();
		}
		// The slider starts at the current system value; for example, 128 gives (128/255)*100 =
		// 50.19, which the int cast truncates to 50 %.
		seekBar.setProgress(brightness);
		int perc = (int) ((brightness / 255f) * 100);
		txtPerc.setText(perc + " %");
		seekbar_val = perc;
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			// The value is applied only when the drag ends: the system setting is written, and
			// this window's brightness is set as a 0–1 fraction (for example 204/255 = 0.8) so the
			// change shows at once.
			public void onStopTrackingTouch(SeekBar seekBar) {
				Settings.System.putInt(cResolver,
						Settings.System.SCREEN_BRIGHTNESS, brightness);
				WindowManager.LayoutParams layoutpars = window.getAttributes();
				layoutpars.screenBrightness = brightness / 255f;
				window.setAttributes(layoutpars);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Values up to 20 are raised to 20 so the screen cannot be set almost dark; at 20
				// the label shows (20/255)*100 = 7 %.
				if (progress <= 20) {
					brightness = 20;
				} else {
					brightness = progress;
				}
				seekbar_val = (int) ((brightness / 255f) * 100);
				txtPerc.setText(seekbar_val + " %");
			}
		});
		// Cancel hides the panel but keeps any system brightness already written by dragging; only
		// the percentage preference stays unchanged.
		btnupcancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				relBrightness.setVisibility(View.GONE);
				btnBrightness.setBackgroundResource(R.drawable.down);
				isBrightVisible = false;
			}
		});
		btupok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Stores the percentage, not the 0–255 value; for example, a slider at 255 stores
				// 100.
				sharedPreference_obj.setAmoled_scrren_brightness(seekbar_val);
				relBrightness.setVisibility(View.GONE);
				btnBrightness.setBackgroundResource(R.drawable.down);
				isBrightVisible = false;
			}
		});
	}

	public void onResume() {
		super.onResume();
		// Finishes a pending notification opt-in. If access was granted, the flag is turned on; if
		// not, isNotiAllow stays set so a later resume can still catch it.
		if (isNotiAllow) {
			if (isNLServiceRunning()) {
				sharedPreference_obj.setNoti_service(true);
				btnNoti.setBackgroundResource(R.drawable.toggle_on);
				isNotiAllow = false;
			}
		}
	}

	public void onPause() {
		super.onPause();
	}

	/**
	 * Toggles the charging panel; opening it calls ChargingOption, which reloads the stored choice
	 * and rebinds the option rows.
	 */
	public void SelChargOpt() {
		if (isChargOpt) {
			relChargOpt.setVisibility(View.GONE);
			btnChargOpt.setBackgroundResource(R.drawable.down);
			isChargOpt = false;
		} else {
			relChargOpt.setVisibility(View.VISIBLE);
			btnChargOpt.setBackgroundResource(R.drawable.up);
			isChargOpt = true;
			ChargingOption();
		}
	}

	/** Dialog for charging options */
	public void ChargingOption() {
		final Button btncharge1, btncharge2, btncharge3, btn_cancel, btn_ok;
		final TextView txt_opt1, txt_opt2, txt_opt3;
		final RelativeLayout rel_opt1, rel_opt2, rel_opt3;
		btncharge1 = findViewById(R.id.btn_charge1);
		btncharge2 = findViewById(R.id.btn_charge2);
		btncharge3 = findViewById(R.id.btn_charge3);
		btn_cancel = findViewById(R.id.btn_charg_cancel);
		btn_ok = findViewById(R.id.btn_charg_ok);
		txt_opt1 = findViewById(R.id.txt_charg1);
		txt_opt2 = findViewById(R.id.txt_charg2);
		txt_opt3 = findViewById(R.id.txt_charg3);
		rel_opt1 = findViewById(R.id.rel_charge1);
		rel_opt2 = findViewById(R.id.rel_charge2);
		rel_opt3 = findViewById(R.id.rel_charge3);
		// num starts from the stored choice, so OK without a new tap saves it unchanged. A stored
		// value outside 1–3 leaves the icons and text colours as the layout drew them.
		num = sharedPreference_obj.getCharg_Optios();

		if (sharedPreference_obj.getCharg_Optios() == 1) {
			btncharge1.setBackgroundResource(R.drawable.cb_on);
			btncharge2.setBackgroundResource(R.drawable.cb_off);
			btncharge3.setBackgroundResource(R.drawable.cb_off);
			txt_opt1.setTextColor(this.getResources().getColor(R.color.linecolor));
			txt_opt2.setTextColor(this.getResources().getColor(R.color.txtblack));
			txt_opt3.setTextColor(this.getResources().getColor(R.color.txtblack));
		} else if (sharedPreference_obj.getCharg_Optios() == 2) {
			btncharge1.setBackgroundResource(R.drawable.cb_off);
			txt_opt1.setTextColor(this.getResources().getColor(R.color.txtblack));
			txt_opt2.setTextColor(this.getResources().getColor(R.color.linecolor));
			txt_opt3.setTextColor(this.getResources().getColor(R.color.txtblack));
			btncharge2.setBackgroundResource(R.drawable.cb_on);
			btncharge3.setBackgroundResource(R.drawable.cb_off);
		} else if (sharedPreference_obj.getCharg_Optios() == 3) {
			btncharge1.setBackgroundResource(R.drawable.cb_off);
			btncharge2.setBackgroundResource(R.drawable.cb_off);
			btncharge3.setBackgroundResource(R.drawable.cb_on);
			txt_opt1.setTextColor(this.getResources().getColor(R.color.txtblack));
			txt_opt2.setTextColor(this.getResources().getColor(R.color.txtblack));
			txt_opt3.setTextColor(this.getResources().getColor(R.color.linecolor));
		}

		// Row taps change only num and the highlight (cb_on icon and linecolor text); nothing is
		// saved until OK.
		rel_opt1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				num = 1;
				btncharge1.setBackgroundResource(R.drawable.cb_on);
				btncharge2.setBackgroundResource(R.drawable.cb_off);
				btncharge3.setBackgroundResource(R.drawable.cb_off);
				txt_opt1.setTextColor(getResources().getColor(
						R.color.linecolor));
				txt_opt2.setTextColor(getResources().getColor(
						R.color.txtblack));
				txt_opt3.setTextColor(getResources().getColor(
						R.color.txtblack));
			}
		});
		rel_opt2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				num = 2;
				btncharge1.setBackgroundResource(R.drawable.cb_off);
				btncharge2.setBackgroundResource(R.drawable.cb_on);
				btncharge3.setBackgroundResource(R.drawable.cb_off);
				txt_opt1.setTextColor(getResources().getColor(
						R.color.txtblack));
				txt_opt2.setTextColor(getResources().getColor(
						R.color.linecolor));
				txt_opt3.setTextColor(getResources().getColor(
						R.color.txtblack));
			}
		});
		rel_opt3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				num = 3;
				btncharge1.setBackgroundResource(R.drawable.cb_off);
				btncharge2.setBackgroundResource(R.drawable.cb_off);
				btncharge3.setBackgroundResource(R.drawable.cb_on);
				txt_opt1.setTextColor(getResources().getColor(
						R.color.txtblack));
				txt_opt2.setTextColor(getResources().getColor(
						R.color.txtblack));
				txt_opt3.setTextColor(getResources().getColor(
						R.color.linecolor));
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This is the only place where the charging choice is persisted.
				sharedPreference_obj.setCharg_Optios(num);
				relChargOpt.setVisibility(View.GONE);
				btnChargOpt.setBackgroundResource(R.drawable.down);
				isChargOpt = false;
			}
		});
		// Cancel leaves the stored choice as it is; num keeps the tapped value until the panel is
		// reopened and reloads it.
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				relChargOpt.setVisibility(View.GONE);
				btnChargOpt.setBackgroundResource(R.drawable.down);
				isChargOpt = false;
			}
		});
	}
}
