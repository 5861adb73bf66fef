// Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served at a usable version): a banner view.
// Every request fills, on the main looper, with a blank banner-high area.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static final int BANNER_HEIGHT_DP = 50;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getChildCount() > 0) return;
            int height = Math.round(BANNER_HEIGHT_DP * getResources().getDisplayMetrics().density);
            addView(new View(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, height));
        });
    }
}
