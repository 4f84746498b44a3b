/* Stand-in for Google Play services Tasks (a.d.b.a.j, shrunk): the listener queue of a task (c0.b_4). */
package a.d.b.a.j;

import java.util.ArrayList;
import java.util.List;

public class ListenerQueue<T> {
    private final List<r<T>> queued = new ArrayList<>();

    /** Adds a listener; it runs at the next flush after the task completes. */
    public synchronized void a(r<T> listener) {
        queued.add(listener);
    }

    /** Dispatches and removes every queued listener. */
    public void flush(g<T> task) {
        List<r<T>> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(queued);
            queued.clear();
        }
        for (r<T> listener : listeners) {
            listener.dispatch(task);
        }
    }
}
