/* Stand-in for RMP Appirater (e.a.b.a.a): its SharedPreferences "rmp_appirater" (the file app.ui.util.DisplayUtils.getAppiraterPreferences(context) reads). */
package e.a.b.a.a;

import android.content.Context;
import android.content.SharedPreferences;

final class Prefs {
    private Prefs() {
    }

    static SharedPreferences.Editor edit(Context context) {
        return context.getSharedPreferences("rmp_appirater", Context.MODE_PRIVATE).edit();
    }
}
