/* Stand-in for Google Mobile Ads (com.google.android.gms.internal.ads): its logger. */
package com.google.android.gms.internal.ads;

import android.util.Log;

public class AdsLogger {
    /** Logs an error. */
    public static void e(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
