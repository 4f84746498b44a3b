/* Stand-in for Google Play services Tasks (a.d.b.a.j, shrunk): TaskExecutors, the main-thread executor. */
package a.d.b.a.j;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class i {
    /** Posts each command to the main looper. */
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);

    private i() {
    }
}
