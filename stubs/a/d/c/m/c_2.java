/* Stand-in for Firebase Remote Config (a.d.c.m, shrunk): FirebaseRemoteConfig; values kept in memory, no server. */
package a.d.c.m;

import a.d.c.m.i.Metadata;
import a.d.c.m.i.e_2;
import a.d.c.m.i.f_2;
import a.d.c.m.i.k;

import android.content.Context;

import java.util.concurrent.Executor;

public class c_2 {
    public final Context a;
    /** Runs the chained work: a direct executor (nothing here blocks on a network). */
    public final Executor c = Runnable::run;
    /** Fetched, active (activated) and default values. */
    public final e_2 d = new e_2();
    public final e_2 e = new e_2();
    public final e_2 f = new e_2();
    /** Fetch handler and settings; both use the metadata preferences "frc_<namespace>_settings". */
    public final k g;
    public final Metadata i;

    public c_2(Context context, String namespace) {
        a = context;
        i = new Metadata(context.getSharedPreferences("frc_" + namespace + "_settings", Context.MODE_PRIVATE));
        g = new k(d, i, c);
    }

    /** The active value of the key, else its default, else "". */
    public String getString(String key) {
        String value = value(e, key);
        if (value == null) {
            value = value(f, key);
        }
        return value != null ? value : "";
    }

    private static String value(e_2 client, String key) {
        f_2 container = client.c();
        return container != null ? container.configs.optString(key, null) : null;
    }
}
