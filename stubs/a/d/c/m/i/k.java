/* Stand-in for Firebase Remote Config (a.d.c.m.i, shrunk): ConfigFetchHandler; there is no server, so nothing new is fetched. */
package a.d.c.m.i;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskImpl;

import java.util.concurrent.Executor;

public class k {
    /** Default minimum fetch interval: 12 hours, in seconds. */
    public static final long j_3 = 12L * 60 * 60;

    /** Fetched values. */
    public final e_2 f;
    /** Metadata: its a is the settings SharedPreferences. */
    public final Metadata h;
    public final Executor c;

    public k(e_2 fetched, Metadata metadata, Executor executor) {
        f = fetched;
        h = metadata;
        c = executor;
    }

    /** The fetch: with no server it completes successfully with what the fetched cache holds (the task's result); the interval has nothing to throttle. */
    public static Task<f_2> a(k handler, long minimumFetchIntervalSeconds, Task<f_2> fetchedTask) {
        TaskImpl<f_2> result = new TaskImpl<>();
        result.setResult(fetchedTask.getResult());
        return result;
    }
}
