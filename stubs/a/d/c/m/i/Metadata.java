/* Stand-in for Firebase Remote Config (a.d.c.m.i, shrunk): the metadata client, settings kept in SharedPreferences. */
package a.d.c.m.i;

import a.d.c.m.d_2;

import android.content.SharedPreferences;

public class Metadata {
    public final SharedPreferences a;

    public Metadata(SharedPreferences preferences) {
        a = preferences;
    }

    /** Stores the settings: key "is_developer_mode_enabled". */
    public void a(d_2 settings) {
        a.edit().putBoolean("is_developer_mode_enabled", settings.developerMode).commit();
    }
}
