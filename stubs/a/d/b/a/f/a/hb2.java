/* Stand-in for Google Mobile Ads (a.d.b.a.f.a, shrunk): MobileAds initialisation; no network, it only calls back. */
package a.d.b.a.f.a;

import a.d.b.a.a.u.b_2;
import a.d.b.a.a.u.c_2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class hb2 {
    private static final hb2 INSTANCE = new hb2();

    public static hb2 b() {
        return INSTANCE;
    }

    /** Initialise: posts listener.a(status) to the main thread. */
    public void a(Context context, String appId, c_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new b_2()));
    }
}
