/* Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdListener): every callback does nothing unless overridden. */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
