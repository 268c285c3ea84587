// Stand-in for the Google Mobile Ads SDK's ad listener (the SDK is not served here).
package com.google.android.gms.ads;

/**
 * The SDK's listener also has failure, open and close callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
