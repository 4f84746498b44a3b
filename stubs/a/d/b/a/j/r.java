/* Stand-in for Google Play services Tasks (a.d.b.a.j, shrunk): a queued OnCompleteListener with its executor. */
package a.d.b.a.j;

import java.util.concurrent.Executor;

public class r<T> {
    private final Executor executor;
    private final c_2<T> listener;

    public r(Executor executor, c_2<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /** Hands the completed task to the listener on the executor. */
    public void dispatch(g<T> task) {
        executor.execute(() -> listener.a(task));
    }
}
