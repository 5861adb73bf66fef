// Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served at a usable version): SDK start-up.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {}

    /** Nothing to set up: the stand-in fills every request locally with a blank ad. */
    public static void initialize(Context context) {}
}
