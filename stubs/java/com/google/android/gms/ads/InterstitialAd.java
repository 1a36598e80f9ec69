/* Stand-in for the Google Mobile Ads SDK: it serves no ad, ever. */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Never loaded, so isLoaded() is false and show() shows nothing.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
