/* Stand-in for Google Mobile Ads (com.google.android.gms.internal.ads): the InterstitialAd's internal state (InterstitialAd.impl). */
package com.google.android.gms.internal.ads;

public class InterstitialAdImpl {
    public final AdManager adManager = new AdManager();
}
