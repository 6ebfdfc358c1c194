package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad network client's full-screen ad (an ad service, not rebuilt here).
 * loadAd() makes no network call, so no ad is ever loaded and show() shows nothing.
 */
public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    /** No ad ever loads, so the listener is never called. */
    public void setAdListener(Object listener) {
    }

    public void loadAd() {
    }

    /** Returns false: no ad ever loads. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Returns false: there is no loaded ad to show. */
    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
