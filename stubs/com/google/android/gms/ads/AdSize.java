// Stand-in for the ad library's AdSize, which is not available in this build. Written from this
// app's callers only: just the BANNER constant they pass to AdView.setAdSize.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
