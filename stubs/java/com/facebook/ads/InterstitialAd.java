/* Stand-in for the Facebook Audience Network SDK: it serves no ad, ever. */
package com.facebook.ads;

import android.content.Context;

/**
 * Never loaded, so isAdLoaded() is false and show() shows nothing.
 */
public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
