/*
 * Lets the user choose one of four analog clock faces and a tint colour, shows a preview of the
 * choice, and writes it to stored settings. onCreate binds the views, gives each HandClockView its
 * face and hand drawables, and records the stored colour so it can be restored. It then shows the
 * stored face through check_selection. Tapping a face changes which preview is visible and sets
 * clock_num_ana; picking a colour writes it at once and tints all four dials. Apply stores
 * clock_num_ana and closes, after an interstitial when one is loaded; back or cancel writes the
 * recorded colour back and closes.
 */
package com.tortador.amoled.on.screen.always;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import java.util.Date;

import petrov.kristiyan.colorpicker.ColorPicker;

public class clockHandActivity extends Activity {
	RelativeLayout relDigiBlue, relDigi, relS7, relS8;
	LinearLayout linearLayout_clock;
//Analog clock ---------------------------------------------------------------------------	
CustomizeSharedPreference sharedPreference_obj;
WatchSettingClass watchSetting_Class_obj;
/**
 * Static handle to the open instance, set in onCreate and cleared in onDestroy, so
 * getClockHandActivity_obj returns null when no screen is open.
 */
public static clockHandActivity clockHandActivity_obj;
/**
 * Preview clocks for face numbers 4, 5, 6 and 7 in that order; after check_selection or any face
 * tap exactly one of them is visible.
 */
HandClockView handClockView_obj4,handClockView_obj5,handClockView_obj6,handClockView_obj7;
RelativeLayout relColorLayout;
TextView tvDate;
ImageView ivArrowLeft,ivArrowRight;
LinearLayout llClockPopup,llClockLayout,llColorpopup,ll_apply;

	/**
	 * Face number stored on apply; the default of 6 is overwritten by check_selection in onCreate
	 * before any tap can happen.
	 */
	int clock_num_ana = 6;
	/**
	 * Colour value in force when the screen opened, written back by cancel and back; the -1 only
	 * lasts until onCreate reads the stored value.
	 */
	int color_value__previous = -1;
	
	 // Admob Intertitial
    private InterstitialAd mInterstitialAd;

    /**
     * Builds a request that carries a test device entry and starts loading into mInterstitialAd,
     * which must already be created; it runs once at setup and again after each closed ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_handclock);

		// Published before the listeners are set, so other code can reach this screen for its
		// whole life up to onDestroy.
		clockHandActivity_obj = this;
		
		relDigiBlue = findViewById(R.id.rel_digi_blue);
		relDigi = findViewById(R.id.rel_digi);
		relS7 = findViewById(R.id.rel_s7);
		relS8 = findViewById(R.id.rel_s8);
		linearLayout_clock = findViewById(R.id.linear_clock);
		relColorLayout = findViewById(R.id.rel_color);
		tvDate = findViewById(R.id.tv_date);
		ivArrowLeft = findViewById(R.id.iv_arrow_left);
		ivArrowRight = findViewById(R.id.iv_arrow_right);
		llClockPopup = findViewById(R.id.ll_clock);
		llClockLayout = findViewById(R.id.ll_clocks);
		llColorpopup = findViewById(R.id.ll_show_popup);
		ll_apply = findViewById(R.id.ll_apply);
		
//Analog clock -------------------------------------------------------------------------------------
		sharedPreference_obj = new CustomizeSharedPreference(this);
		watchSetting_Class_obj = new WatchSettingClass();
		handClockView_obj4 = findViewById(R.id.clock);
		handClockView_obj5 = findViewById(R.id.clock5);
		handClockView_obj6 = findViewById(R.id.clock6);
		handClockView_obj7 = findViewById(R.id.clock7);
		
		// Each clock gets its face, hour, minute and second drawables in that order; clocks 4 and
		// 6 share the same second hand drawable.
		handClockView_obj4.setClock_drawables(R.drawable.flat_analog_simple_clock, R.drawable.flat_analog_simple_hour,
				R.drawable.flat_analog_simple_minute, R.drawable.flat_analog_simple_sec);

		handClockView_obj5.setClock_drawables(R.drawable.flat_face_red, R.drawable.flat_red_hour_hand,
				R.drawable.flat_red_minute_hand, R.drawable.flat_red_scnd);

		handClockView_obj6.setClock_drawables(R.drawable.custom_clock, R.drawable.custom_hour,
				R.drawable.custom_minute, R.drawable.flat_analog_simple_sec);

		handClockView_obj7.setClock_drawables(R.drawable.flat_face, R.drawable.flat_hour_hand,
				R.drawable.flat_minute_hand, R.drawable.sec_needle);
		
		
//--------------------------------------------------------------------------------------------------------------------		
		
		color_value__previous = sharedPreference_obj.getClock_color_value();
		
		check_selection();
		
		set_date(); // settting the date
		
		// Shows the list of clocks and hides the colour panel; the arrows swap so that only the
		// left one shows.
		llClockPopup.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				llClockLayout.setVisibility(View.VISIBLE);
				relColorLayout.setVisibility(View.GONE);
				ivArrowRight.setVisibility(View.INVISIBLE);
				ivArrowLeft.setVisibility(View.VISIBLE);
				
			}
		});
		
		llColorpopup.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				color_pick_dialog();
				
			}
		});
//All Clicks----------------------------------------------------------------------
		relDigiBlue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Resets every tile's highlight first, so only the tapped face stays highlighted;
				// all four face taps and check_selection use this reset-then-set order.
				setRelBack();
				relDigiBlue.setBackgroundResource(R.drawable.shadow_new_sel);
				// Only the value kept for apply changes here; nothing is written to settings until
				// AnaClockApply runs.
				clock_num_ana = 4;
				handClockView_obj6.setVisibility(View.GONE);
				handClockView_obj5.setVisibility(View.GONE);
				handClockView_obj7.setVisibility(View.GONE);
				handClockView_obj4.setVisibility(View.VISIBLE);
			}
		});

		relDigi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setRelBack();
				relDigi.setBackgroundResource(R.drawable.shadow_new_sel);
				clock_num_ana = 5;
				handClockView_obj4.setVisibility(View.GONE);
				handClockView_obj6.setVisibility(View.GONE);
				handClockView_obj7.setVisibility(View.GONE);
				handClockView_obj5.setVisibility(View.VISIBLE);
				
			}
		});
		relS7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setRelBack();
				relS7.setBackgroundResource(R.drawable.shadow_new_sel);
				clock_num_ana = 6;
				handClockView_obj4.setVisibility(View.GONE);
				handClockView_obj5.setVisibility(View.GONE);
				handClockView_obj7.setVisibility(View.GONE);
				handClockView_obj6.setVisibility(View.VISIBLE);
				
			}
		});

		relS8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setRelBack();
				relS8.setBackgroundResource(R.drawable.shadow_new_sel);
				clock_num_ana = 7;
				handClockView_obj4.setVisibility(View.GONE);
				handClockView_obj5.setVisibility(View.GONE);
				handClockView_obj6.setVisibility(View.GONE);
				handClockView_obj7.setVisibility(View.VISIBLE);
				
			}
		});
		
		// If an interstitial is loaded, it is shown, and its onAdClosed listener then calls
		// AnaClockApply. Otherwise AnaClockApply is called directly, so both paths save the face
		// and leave the screen the same way.
		ll_apply.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(Ziontech_Const.ADMOB_FETCH_IDS)
    		    {
					 if (mInterstitialAd.isLoaded()) {
				            mInterstitialAd.show();
				        } else {
				            AnaClockApply(v);
				        }
    		    }
    		    else
    		    {
    		    	AnaClockApply(v);
    		    }
			}
		});
				 //Admob initilize
	            mInterstitialAd = new InterstitialAd(this);
	            // The ad unit and the first load are set only when both flags are true. In every
	            // other case isLoaded stays false and apply saves and leaves at once.
	            if(Ziontech_Const.isActive_adMob)
	            {
	            	// Any exception during ad setup is caught and ignored; the ad then never
	            	// loads, and apply goes straight to AnaClockApply.
	            	try
            		{
	            		if(Ziontech_Const.ADMOB_FETCH_IDS)
			    		{
			    
			    		    mInterstitialAd.setAdUnitId(Ziontech_Const.ADMOB_INTER_AD);
			    		    mInterstitialAd.setAdListener(new AdListener() {
					            @Override
					            public void onAdLoaded() {
					                
					            }

					            @Override
					            public void onAdClosed() {
					            	// Saves and leaves the screen first, then loads the next ad for
					            	// a later visit.
					            	AnaClockApply(null);
					                // Runs after AnaClockApply has called finish, so the next ad
					                // load is started from a closing screen.
					                requestNewInterstitial();
					            }
					        });
					        requestNewInterstitial();
			    		}
            		}
	            	catch (Exception e) {
					
	            	}
	            	
	            }

	}
	
	/**
	 * Each path that picks a colour writes it, sets the shared static isAnalogClockColor flag and
	 * tints every dial before apply; only AncClockCancel or back restores the earlier stored
	 * colour.
	 */
	public void color_pick_dialog()
	{
		final ColorPicker colorPicker = new ColorPicker(this);
        colorPicker.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
            @Override
            public void onChooseColor(int position,int color) {
            	// Tapping a swatch applies the colour and closes the dialog without pressing Ok.
            	sharedPreference_obj.setClock_color_value(color);
            	HandClockView.isAnalogClockColor = true;
        		apply_color();
                colorPicker.dismissDialog();
            	
            }

            @Override
            public void onCancel(){
                colorPicker.dismissDialog();
            }
        })
                .addListenerButton("Default", new ColorPicker.OnButtonListener() {
                    @Override
                    public void onClick(View v, int position, int color) {
                    	// White under MULTIPLY leaves each pixel as it was (a channel of 0x80
                    	// stays 0x80), so this removes the visible tint while the flag stays true.
                    	sharedPreference_obj.setClock_color_value(Color.parseColor("#ffffff"));
                    	HandClockView.isAnalogClockColor = true;
                		apply_color();
                        colorPicker.dismissDialog();
                    }
                })
                .addListenerButton("Cancel",new ColorPicker.OnButtonListener() {
                    @Override
                    public void onClick(View v, int position, int color) {
                        colorPicker.dismissDialog();
                    }
                })
                .addListenerButton("Ok", new ColorPicker.OnButtonListener() {
                    @Override
                    public void onClick(View v, int position, int color) {
                    	sharedPreference_obj.setClock_color_value(color);
                    	HandClockView.isAnalogClockColor = true;
                		apply_color();
                        colorPicker.dismissDialog();
                    }
                })
                .disableDefaultButtons(true).setColumns(5)
                .show();
	}
	
	/**
	 * Builds text such as "Mon,05 March" in the default locale: the short weekday, a comma with no
	 * space, then the two-digit day and the full month name.
	 */
	public void set_date()
	{
		  Calendar myCal = Calendar.getInstance();
		    SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM");
		  String month = sdf    .format(myCal.getTime());
		  
		  String day = new SimpleDateFormat("EE").format(new Date());
		  
		tvDate.setText(day +","+month);
		// Loads the font from the app's assets again on every call.
		tvDate.setTypeface(Typeface.createFromAsset(getAssets(),
                "date_font.otf"));
	}
	
	/**
	 * Shows the stored face and highlights its tile; any stored number other than 4, 5 or 6,
	 * including a value never set, falls to the last branch and selects face 7. Here only the
	 * visible dial is tinted, and only when the static flag is set.
	 */
	public void check_selection()
	{
		// The stored number is read again for each test, so there can be up to three reads.
		if (sharedPreference_obj.getClok_selected_number() == 4) {
			handClockView_obj6.setVisibility(View.GONE);
			handClockView_obj5.setVisibility(View.GONE);
			handClockView_obj7.setVisibility(View.GONE);
			handClockView_obj4.setVisibility(View.VISIBLE);
			setRelBack();
			relDigiBlue.setBackgroundResource(R.drawable.shadow_new_sel);
			clock_num_ana = 4;
			if(HandClockView.isAnalogClockColor)
	    	{
				// MULTIPLY scales each dial channel by the matching channel of the stored colour;
				// for example, a white dial under 0xFFFF0000 turns red, while black parts stay
				// black.
				handClockView_obj4.mDial.setColorFilter(new PorterDuffColorFilter(sharedPreference_obj.getClock_color_value(), Mode.MULTIPLY));
	    	}
		} else if (sharedPreference_obj.getClok_selected_number() == 5) {
			handClockView_obj6.setVisibility(View.GONE);
			handClockView_obj5.setVisibility(View.VISIBLE);
			handClockView_obj7.setVisibility(View.GONE);
			handClockView_obj4.setVisibility(View.GONE);
			setRelBack();
			relDigi.setBackgroundResource(R.drawable.shadow_new_sel);
			clock_num_ana = 5;
			if(HandClockView.isAnalogClockColor)
	    	{
				handClockView_obj5.mDial.setColorFilter(new PorterDuffColorFilter(sharedPreference_obj.getClock_color_value(), Mode.MULTIPLY));
	    	}
		} else if (sharedPreference_obj.getClok_selected_number() == 6) {
			handClockView_obj6.setVisibility(View.VISIBLE);
			handClockView_obj5.setVisibility(View.GONE);
			handClockView_obj7.setVisibility(View.GONE);
			handClockView_obj4.setVisibility(View.GONE);
			setRelBack();
			relS7.setBackgroundResource(R.drawable.shadow_new_sel);
			clock_num_ana = 6;
			if(HandClockView.isAnalogClockColor)
	    	{
				handClockView_obj6.mDial.setColorFilter(new PorterDuffColorFilter(sharedPreference_obj.getClock_color_value(), Mode.MULTIPLY));
	    	}
		} else {
			handClockView_obj6.setVisibility(View.GONE);
			handClockView_obj5.setVisibility(View.GONE);
			handClockView_obj7.setVisibility(View.VISIBLE);
			handClockView_obj4.setVisibility(View.GONE);
			setRelBack();
			relS8.setBackgroundResource(R.drawable.shadow_new_sel);
			clock_num_ana = 7;
			if(HandClockView.isAnalogClockColor)
	    	{
				handClockView_obj7.mDial.setColorFilter(new PorterDuffColorFilter(sharedPreference_obj.getClock_color_value(), Mode.MULTIPLY));
	    	}
		}
	}
	
	/**
	 * Tints all four dials with one shared filter, so a face chosen after picking a colour already
	 * carries the tint; it does nothing while the static flag is false.
	 */
	public void apply_color()
	{
		if(HandClockView.isAnalogClockColor)
    	{
			PorterDuffColorFilter pc = new PorterDuffColorFilter(sharedPreference_obj.getClock_color_value(), Mode.MULTIPLY); 
			 handClockView_obj4.mDial.setColorFilter(pc);
			 handClockView_obj5.mDial.setColorFilter(pc);
			 handClockView_obj6.mDial.setColorFilter(pc);
			 handClockView_obj7.mDial.setColorFilter(pc);
    	}
	}

	/**
	 * Sets all four tiles to the unselected background; the caller then highlights the chosen
	 * tile, so the order of calls matters.
	 */
	public void setRelBack() {
		relS7.setBackgroundResource(R.drawable.shadow_new);
		relS8.setBackgroundResource(R.drawable.shadow_new);
		relDigiBlue.setBackgroundResource(R.drawable.shadow_new);
		relDigi.setBackgroundResource(R.drawable.shadow_new);
	}

	// ---------Methods--------------------

	public static clockHandActivity getClockHandActivity_obj() {
		return clockHandActivity_obj;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Clears the static handle so it no longer points at the finished screen.
		clockHandActivity_obj = null;
	}

	/**
	 * v is never read, which lets onAdClosed pass null. Turns off the side clock and picture clock
	 * settings, stores the chosen face number, then closes.
	 */
	public void AnaClockApply(View v) {
		sharedPreference_obj.setSideClock(false);
		sharedPreference_obj.setPictureClock(false);
		sharedPreference_obj.setClock_selected_number(clock_num_ana); // setting
																		// the
																		// clock
		finish();
	}

	/**
	 * Writes back the colour recorded in onCreate and closes without storing clock_num_ana, so a
	 * face tapped on this visit is not kept.
	 */
	public void AncClockCancel(View v) {
		sharedPreference_obj.setClock_color_value(color_value__previous);
		finish();
	}
	
	/**
	 * Same restore as AncClockCancel.
	 */
	@Override
	public void onBackPressed() {
		sharedPreference_obj.setClock_color_value(color_value__previous);
		finish();
	}
}
