/* Stand-in for Firebase Remote Config (a.d.c.m, shrunk): the RemoteConfigComponent, one remote config per namespace. */
package a.d.c.m;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class g {
    private final Context context;
    private final Map<String, c_2> configs = new HashMap<>();

    public g(Context context) {
        this.context = context;
    }

    /** The remote config of that namespace (e.g. "firebase"), made on first use. */
    public synchronized c_2 a(String namespace) {
        return configs.computeIfAbsent(namespace, name -> new c_2(context, name));
    }
}
