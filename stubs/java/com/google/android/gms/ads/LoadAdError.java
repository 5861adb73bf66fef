// Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served at a usable version): why an ad failed
// to load. The stand-in fills every request, so it never reports one.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
