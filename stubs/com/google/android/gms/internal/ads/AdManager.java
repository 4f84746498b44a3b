/* Stand-in for Google Mobile Ads (com.google.android.gms.internal.ads): the interstitial's ad manager (InterstitialAdImpl.adManager), which tells whether an ad is loaded. */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public class AdManager {
    public boolean loaded;

    /** Whether an ad is loaded. */
    public boolean isReady() throws RemoteException {
        return loaded;
    }
}
