package com.tortador.amoled.on.screen.always;

/**
 * Ad settings read by the editors and the settings screen. Both flags are on, so every ad path
 * runs; with no ad loaded it falls through to what the screen does without one.
 */
public class Ziontech_Const {

    public static boolean isActive_adMob = true;
    public static boolean ADMOB_FETCH_IDS = true;

    public static String ADMOB_BANNER_AD = "ca-app-pub-3940256099942544/6300978111";
    public static String ADMOB_INTER_AD = "ca-app-pub-3940256099942544/1033173712";
}
