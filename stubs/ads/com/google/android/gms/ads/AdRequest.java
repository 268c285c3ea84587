// Stand-in for the Google Mobile Ads SDK's ad request (the SDK is not served here).
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    /**
     * This builder takes no options; the SDK's builder takes keywords and more.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
