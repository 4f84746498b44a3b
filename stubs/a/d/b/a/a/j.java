/* Stand-in for Google Mobile Ads (a.d.b.a.a, shrunk): InterstitialAd; no network: a load reports loaded, a show reports closed at once. */
package a.d.b.a.a;

import a.d.b.a.f.a.ib2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class j {
    /** Its state: a_5.e.X() tells whether an ad is loaded. */
    public final ib2 a_5 = new ib2();
    public String adUnitId;
    public b_2 listener;
    /** The last request loaded. */
    public d_2 request;

    public j(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String id) {
        adUnitId = id;
    }

    /** Sets the listener. */
    public void a(b_2 adListener) {
        listener = adListener;
    }

    /** Load: keeps the request; then, on the main thread, the ad is loaded and listener.d() is called. */
    public void a(d_2 adRequest) {
        request = adRequest;
        post(() -> {
            a_5.e.loaded = true;
            if (listener != null) {
                listener.d();
            }
        });
    }

    /** Show: nothing is drawn, so a loaded ad is closed at once: it is no longer loaded and listener.a() is called on the main thread. */
    public void a() {
        if (!a_5.e.loaded) {
            return;
        }
        a_5.e.loaded = false;
        post(() -> {
            if (listener != null) {
                listener.a();
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
