// Stand-in for the ad library's AdRequest, which is not available in this build. Written from
// this app's callers only: a request carries nothing, because the stand-in ad views never load.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    /** Builds an (empty) request. Test-device ids are accepted and ignored. */
    public static final class Builder {

        public Builder() {
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
