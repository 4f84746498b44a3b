/* Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdSize). */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** The standard 320x50 banner. */
    public static final AdSize BANNER = new AdSize(320, 50, "320x50_mb");

    /** Description, e.g. "411x50_as". */
    private final String description;

    public AdSize(int width, int height, String description) {
        this.description = description;
    }

    /** Adaptive banner size for a width in dp; the height is that of a standard banner, 50 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize(widthDp, 50, widthDp + "x50_as");
    }

    /** The description. */
    @Override
    public String toString() {
        return description;
    }
}
