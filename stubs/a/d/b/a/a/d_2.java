/* Stand-in for Google Mobile Ads (a.d.b.a.a, shrunk): AdRequest and its builder. */
package a.d.b.a.a;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class d_2 {
    /** Network extras by adapter class, e.g. extras.get(AdMobAdapter.class).getString("npa"). */
    public final Map<Class<?>, Bundle> extras;

    private d_2(Map<Class<?>, Bundle> extras) {
        this.extras = extras;
    }

    public static class a_2 {
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        /** Adds network extras for an adapter class. */
        public a_2 a(Class<?> adapter, Bundle networkExtras) {
            extras.put(adapter, networkExtras);
            return this;
        }

        /** Builds the request. */
        public d_2 a() {
            return new d_2(new HashMap<>(extras));
        }
    }
}
