/* Stand-in for Google Mobile Ads (com.google.android.gms.ads.InterstitialAd): no network: a load reports loaded, a show reports closed at once. */
package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.InterstitialAdImpl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    /** Its state: impl.adManager.isReady() tells whether an ad is loaded. */
    public final InterstitialAdImpl impl = new InterstitialAdImpl();
    public String adUnitId;
    public AdListener listener;
    /** The last request loaded. */
    public AdRequest request;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /** Keeps the request; then, on the main thread, the ad is loaded and listener.onAdLoaded() is called. */
    public void loadAd(AdRequest adRequest) {
        request = adRequest;
        post(() -> {
            impl.adManager.loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    /** Nothing is drawn, so a loaded ad is closed at once: it is no longer loaded and listener.onAdClosed() is called on the main thread. */
    public void show() {
        if (!impl.adManager.loaded) {
            return;
        }
        impl.adManager.loaded = false;
        post(() -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
