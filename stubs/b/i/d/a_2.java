/* Stand-in for AndroidX ActivityCompat (androidx.core, shrunk b.i.d.a): only the member this app
   calls. */
package b.i.d;

import android.app.Activity;

public class a_2 {
    /** shouldShowRequestPermissionRationale */
    public static boolean a(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
