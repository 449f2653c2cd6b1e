// Stand-in for the ad library's InterstitialAd, which is not available in this build. Written
// from this app's callers only: no ad ever loads, so isLoaded() is always false, show() does
// nothing and the listener is never called. Callers therefore take their no-ad path.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** Does nothing: no ad is ever loaded. */
    public void loadAd(AdRequest request) {
    }

    /** Always false. */
    public boolean isLoaded() {
        return false;
    }

    /** Does nothing, since no ad is ever loaded. */
    public void show() {
    }
}
