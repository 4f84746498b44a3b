/* Stand-in for Firebase Remote Config (a.d.c.m.i, shrunk): ConfigCacheClient, one container kept in memory (no file storage). */
package a.d.c.m.i;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskImpl;

public class e_2 {
    private f_2 container;

    /** The current container, or null. */
    public synchronized f_2 c() {
        return container;
    }

    /** Sets the container in memory. */
    public synchronized void b(f_2 value) {
        container = value;
    }

    /** Stores the container (memory is the only store here, so the flag changes nothing) and returns a completed task of it. */
    public Task<f_2> a(f_2 value, boolean updateInMemory) {
        b(value);
        return done(value);
    }

    /** A completed task of the current container (may be null). */
    public Task<f_2> b() {
        return done(c());
    }

    public void clear() {
        b(null);
    }

    private static Task<f_2> done(f_2 value) {
        TaskImpl<f_2> task = new TaskImpl<>();
        task.setResult(value);
        return task;
    }
}
