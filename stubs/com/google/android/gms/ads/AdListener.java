// Stand-in for Google Mobile Ads (not served, and ad services are not rebuilt): serves no ads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
