/* Stand-in for Google Play services Tasks (a.d.b.a.j, shrunk): the Task implementation, completed by its owner. */
package a.d.b.a.j;

import java.util.concurrent.Executor;

public class c0<T> extends g<T> {
    /** Listeners waiting for completion; f() runs them once the task is complete. */
    public final ListenerQueue<T> b_4 = new ListenerQueue<>();
    private boolean complete;
    private T result;
    private Exception failure;

    public void setResult(T value) {
        synchronized (this) {
            result = value;
            complete = true;
        }
        b_4.flush(this);
    }

    public void setException(Exception e) {
        synchronized (this) {
            failure = e;
            complete = true;
        }
        b_4.flush(this);
    }

    /** Runs the queued listeners if the task is complete. */
    public void f() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        b_4.flush(this);
    }

    @Override
    public synchronized boolean d() {
        return complete && failure == null;
    }

    @Override
    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (failure != null) {
            throw new RuntimeException(failure);
        }
        return result;
    }

    @Override
    public <R> g<R> a(Executor executor, Continuation<T, R> continuation) {
        c0<R> next = new c0<>();
        b_4.a(new r<>(executor, task -> {
            try {
                next.setResult(continuation.then(task));
            } catch (Exception e) {
                next.setException(e);
            }
        }));
        f();
        return next;
    }

    @Override
    public <R> g<R> b(Executor executor, Continuation<T, g<R>> continuation) {
        c0<R> next = new c0<>();
        b_4.a(new r<>(executor, task -> {
            try {
                c0<R> inner = (c0<R>) continuation.then(task);
                inner.b_4.a(new r<>(Runnable::run, done -> {
                    if (done.d()) {
                        next.setResult(done.getResult());
                    } else {
                        next.setException(((c0<R>) done).failure);
                    }
                }));
                inner.f();
            } catch (Exception e) {
                next.setException(e);
            }
        }));
        f();
        return next;
    }
}
