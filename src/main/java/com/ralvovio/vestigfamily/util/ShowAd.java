/*
 * Builds a new interstitial for the given ad unit on each call, requests it, and shows it from the
 * load callback, so the ad appears as soon as loading completes.
 */
package com.ralvovio.vestigfamily.util;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ShowAd {
    Context context;
    InterstitialAd interstitialAd;

    public ShowAd(Context context) {
        this.context = context;
    }

    /** Loads the interstitial of the given unit and shows it once it has loaded. */
    public void showAdIntertritial(String adUnitId) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // show() only works on a loaded ad, hence the isLoaded() check.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
        // If loading fails, onAdLoaded never runs and nothing is shown.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
