// Stand-in for Google Mobile Ads (not served, and ad services are not rebuilt): serves no ads.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
