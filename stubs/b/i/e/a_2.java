/* Stand-in for AndroidX ContextCompat (androidx.core, shrunk b.i.e.a): only the member this app
   calls. */
package b.i.e;

import android.content.Context;
import android.os.Process;

public class a_2 {
    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
