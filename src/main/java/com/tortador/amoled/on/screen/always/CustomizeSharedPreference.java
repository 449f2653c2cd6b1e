/*
 * Stores the app's settings as typed key-value pairs in one SharedPreferences file, named by
 * PREFER_NAME and opened in private mode. The constructor puts the application context into a
 * static field. Each getter or setter then reopens the file through that context, so every
 * instance reads and writes the same data. Each setter writes one key with a fresh editor and
 * commits it at once. Each getter reads one key and falls back to its own default when the key is
 * absent. Only the string values of the key fields are saved, not the field names.
 */
package com.tortador.amoled.on.screen.always;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class CustomizeSharedPreference {
    /**
     * This is the file name on disk. Changing it starts from an empty file, so every getter
     * returns its default until values are written again.
     */
    public static final String PREFER_NAME = "BlockerPrefrences";
    /**
     * The key fields are not final, so assigning one at run time changes the key that every
     * instance uses from then on.
     */
    public static String memo_id="memo_id";
    public static String mode_id = "mode_id";
    public static String iscallpermission="callpermission";



    /**
     * The saved key is the string value, which often differs from the field name: clock_memo_tetx
     * saves under "u_code". Changing a value orphans what was stored under the old string, and the
     * next read returns the getter's default.
     */
    public static String clock_memo_tetx="u_code";
    public static String clock_color_value="u_id";
    public static String clock_font_number="totalsendsms";
    public static String clock_memo_size="asrtime";
    public static String clock_font_size="totalitems";
    public static String clock_mainservice="tddownloadsms";
    public static String clock_selected_number="lastmsgid";

    public static String iscalling="ishaalarm";
    public static String filing_tap="duhurtime";
    public static String single_tap="login";
    public static String side_clock_pos="errorstatus";
    public static String Charg_Optios="charg_optios";
    public static String music_control="music_control";
    public static String doubble_tap="duhuralarm";
    public static String noti_service="tdsendsms";
    /**
     * Only setSideClock and getSideClock use this key.
     */
    public static String charg_service="charg_service";
    public static String picture_clock="picture_clock";
    public static String battery_level="battery_level";
    public static String image_path="image_path";
    public static String babttery_status="u_organid";
    public static String babttery_mode="u_batt_mode";
    public static String amoled_scrren_brightness="u_firstname";
    public static String charge_noti_status="charging_status";
    public static String screen_status="u_msgcode";
    public static String islocked="islocked";




    /**
     * This field is public and static, and every getter and setter reassigns it. It therefore
     * points at whichever file was last reopened through _context, and every open uses the same
     * name and mode.
     */
    public static SharedPreferences pref;
    /**
     * Set only in the constructor. The setters each create and commit their own local editor
     * instead.
     */
    private static SharedPreferences.Editor editor;
    /**
     * Every method reads this field, and only the constructor writes it.
     */
    private static Context _context;

    /**
     * 0 is the value of Context.MODE_PRIVATE. The field is not final, so changing it alters the
     * mode of every later open.
     */
    public static int PRIVATE_MODE = 0;

    /**
     * Replaces the shared static context with the application's, so a later instance also changes
     * the context used by earlier ones and no activity is kept past its end.
     */
    @SuppressLint("CommitPrefEdits")
    public CustomizeSharedPreference(Context context) {
        _context = context.getApplicationContext();
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * A null value removes the key, so getClock_memo_tetx then returns the empty string.
     */
    public void setClock_memo_tetx(String  value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(clock_memo_tetx,value);
        // commit applies the change in memory and writes it to disk before returning, so a read
        // right after it sees the new value. Its boolean result is not read here, and every setter
        // below follows the same pattern.
        editor.commit();
    }
    public String getClock_memo_tetx(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(clock_memo_tetx,"");
    }

    /**
     * The clock service sets this to true just before it starts the clock activity. It reads false
     * until then.
     */
    public void setScreen_status(boolean value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(screen_status,value);
        editor.commit();
    }
    public Boolean getScreen_status(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(screen_status,false);
    }

    /**
     * Stored under the mode_id key despite the method name.
     */
    public void setGuidefirst_time(boolean value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(mode_id,value);
        editor.commit();
    }
    public Boolean getGuidefirst_time(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Defaults to true, so a fresh install reads true until setGuidefirst_time(false) is
        // called.
        return pref.getBoolean(mode_id,true);
    }

    public void setClock_color_value(int  value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(clock_color_value,value);
        editor.commit();
    }
    public int getClock_color_value(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns -1 when no colour has been stored.
        return pref.getInt(clock_color_value,-1);
    }

    /**
     * putBoolean takes a primitive, so passing null throws NullPointerException on unboxing before
     * anything is written. The same holds for every setter below that takes a Boolean.
     */
    public void setBabttery_status(Boolean  value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(babttery_status,value);
        editor.commit();
    }
    public boolean getBabttery_status(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Defaults to true, unlike getBabttery_mode below, which defaults to false.
        return pref.getBoolean(babttery_status,true);
    }

    public void setBabttery_mode(Boolean  value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(babttery_mode,value);
        editor.commit();
    }
    public boolean getBabttery_mode(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // While this reads false, DisplayClockService.getBatteryLevel reports a fixed 50 percent,
        // which passes its above-30 check.
        return pref.getBoolean(babttery_mode,false);
    }

    public void setAmoled_scrren_brightness(int  value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(amoled_scrren_brightness,value);
        editor.commit();
    }
    public int getAmoled_scrren_brightness(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns 1 when nothing has been stored.
        return pref.getInt(amoled_scrren_brightness,1);
    }

    /**
     * DisplayClockService writes this on power broadcasts: true on connect, false on disconnect.
     */
    public void setCharge_noti_status(boolean  value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(charge_noti_status,value);
        editor.commit();
    }
    public Boolean getCharge_noti_status(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Reads false until the first power broadcast has been handled.
        return pref.getBoolean(charge_noti_status,false);
    }



    public void setSingle_tap(boolean value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(single_tap,value);
        editor.commit();
    }
    /**
     * Defaults to true.
     */
    public boolean getSingle_tap(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(single_tap,true);
    }

    /**
     * DisplayClockService sets this from phone state broadcasts: true while ringing or off hook,
     * false otherwise.
     */
    public void setIscalling(boolean value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(iscalling,value);
        editor.commit();
    }
    public boolean getIscalling(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Defaults to false, so before any phone broadcast the service treats the phone as not in
        // a call.
        return pref.getBoolean(iscalling,false);
    }

    public void setIsScreenLocked(boolean value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(islocked,value);
        editor.commit();
    }
    /**
     * Defaults to true, so the service's lock-timeout path is on until this flag is set to false.
     */
    public boolean getIsScreenLocked(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(islocked,true);
    }



    /**
     * This setter and getClok_selected_number share the clock_selected_number key despite the
     * different spelling.
     */
    public void setClock_selected_number(int  value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(clock_selected_number,value);
        editor.commit();
    }
    public int getClok_selected_number(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns 0 when nothing has been stored.
        return pref.getInt(clock_selected_number,0);
    }


    public void setFiling_tap(boolean value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(filing_tap,value);
        editor.commit();
    }
    /**
     * Defaults to false.
     */
    public Boolean getFiling_tap(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(filing_tap,false);
    }

    public void setClock_memo_size(int value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(clock_memo_size,value);
        editor.commit();
    }
    public int getClock_memo_size(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns 30 when nothing has been stored.
        return pref.getInt(clock_memo_size,30);
    }

    public void setClock_font_number(int  value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(clock_font_number,value);
        editor.commit();
    }
    public int getClock_font_number(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns 0 when nothing has been stored.
        return pref.getInt(clock_font_number,0);
    }

    public void setClock_font_size(int value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(clock_font_size,value);
        editor.commit();
    }
    public int getClock_font_size(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns 90 when nothing has been stored.
        return pref.getInt(clock_font_size,90);
    }

    public void setCharg_Optios(int  value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(Charg_Optios,value);
        editor.commit();
    }
    /**
     * DisplayClockService.show_amoled reads this value. 1 always shows the clock, 2 shows it only
     * while charging, and any other value shows it only while not charging.
     */
    public int getCharg_Optios(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // The default of 1 means a fresh install shows the clock whatever the charging state.
        return pref.getInt(Charg_Optios,1);
    }

    public void setClock_mainservice(Boolean  value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(clock_mainservice,value);
        editor.commit();
    }
    public Boolean getClock_mainservice(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Defaults to false.
        return pref.getBoolean(clock_mainservice,false);
    }

    public void setNoti_service(Boolean  value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(noti_service,value);
        editor.commit();
    }
    public Boolean getNoti_service(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Defaults to false.
        return pref.getBoolean(noti_service,false);
    }

    public void setMusic_control(Boolean  value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(music_control,value);
        editor.commit();
    }
    public Boolean getMusic_control(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Defaults to false.
        return pref.getBoolean(music_control,false);
    }

    public void setSideClock(Boolean  value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        // Writes under charg_service, so any other reader of that key sees this flag.
        editor.putBoolean(charg_service,value);
        editor.commit();
    }
    public Boolean getSideClock(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(charg_service,false);
    }

    public void setPictureClock(Boolean  value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(picture_clock,value);
        editor.commit();
    }
    public Boolean getPictureClock(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Defaults to false.
        return pref.getBoolean(picture_clock,false);
    }

    public void setDoubble_tap(Boolean  value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(doubble_tap,value);
        editor.commit();
    }
    public Boolean getDoubble_tap(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Defaults to true, unlike most boolean flags here.
        return pref.getBoolean(doubble_tap,true);
    }

    /**
     * Stored under the side_clock_pos key. Reads 0 when nothing has been stored.
     */
    public void setSideClock_Pos(int  value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(side_clock_pos,value);
        editor.commit();
    }
    public int getSideClock_Pos(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getInt(side_clock_pos,0);
    }

    public void setMemoenable(boolean  value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(memo_id,value);
        editor.commit();
    }
    public Boolean getMemoenable(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Stored under memo_id and defaults to true.
        return pref.getBoolean(memo_id,true);
    }

    public void setIsCallPermission(boolean  value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(iscallpermission,value);
        editor.commit();
    }
    public Boolean getIsCallPermission(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Defaults to false.
        return pref.getBoolean(iscallpermission,false);
    }

    /**
     * Nothing in DisplayClockService reads this stored value; its getBatteryLevel reads the live
     * battery broadcast instead.
     */
    public void setBatteryLevel(int  value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(battery_level,value);
        editor.commit();
    }
    public int getBatteryLevel(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns 50 when nothing has been stored.
        return pref.getInt(battery_level,50);
    }

    public void setImage_Path(String  value){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(image_path,value);
        editor.commit();
    }
    public String getImage_Path(){
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns the literal string "no", not null or an empty string, when nothing has been
        // stored.
        return pref.getString(image_path,"no");
    }

}
