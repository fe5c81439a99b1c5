// Stand-in for Google Mobile Ads (not served, and ad services are not rebuilt): serves no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
