/* Stand-in for Google Mobile Ads (a.d.b.a.c.m, shrunk): its logger. */
package a.d.b.a.c.m;

import android.util.Log;

public class e_2 {
    /** Logs an error. */
    public static void e(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
