// Stand-in for the ad library's AdListener, which is not available in this build. Written from
// this app's callers only. The stand-in InterstitialAd never loads or shows an ad, so these
// callbacks are never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
