/* Stand-in for Google Play services Tasks (com.google.android.gms.tasks): the Task implementation, completed by its owner. */
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public class TaskImpl<T> extends Task<T> {
    /** Listeners waiting for completion; flushIfComplete() runs them once the task is complete. */
    public final TaskCompletionListenerQueue<T> listenerQueue = new TaskCompletionListenerQueue<>();
    private boolean complete;
    private T result;
    private Exception failure;

    /**
     * A second setResult or setException overwrites the outcome here, while Play services throws
     * once a task is complete.
     */
    public void setResult(T value) {
        synchronized (this) {
            result = value;
            complete = true;
        }
        listenerQueue.flush(this);
    }

    public void setException(Exception e) {
        synchronized (this) {
            failure = e;
            complete = true;
        }
        listenerQueue.flush(this);
    }

    /** Runs the queued listeners if the task is complete. */
    public void flushIfComplete() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        listenerQueue.flush(this);
    }

    @Override
    public synchronized boolean isSuccessful() {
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
    public <R> Task<R> continueWith(Executor executor, Continuation<T, R> continuation) {
        TaskImpl<R> next = new TaskImpl<>();
        listenerQueue.add(new OnCompleteCompletionListener<>(executor, task -> {
            try {
                next.setResult(continuation.then(task));
            } catch (Exception e) {
                next.setException(e);
            }
        }));
        flushIfComplete();
        return next;
    }

    @Override
    public <R> Task<R> continueWithTask(Executor executor, Continuation<T, Task<R>> continuation) {
        TaskImpl<R> next = new TaskImpl<>();
        listenerQueue.add(new OnCompleteCompletionListener<>(executor, task -> {
            try {
                // Only a TaskImpl works here: any other Task fails next with a ClassCastException,
                // whereas Play services chains any Task.
                TaskImpl<R> inner = (TaskImpl<R>) continuation.then(task);
                inner.listenerQueue.add(new OnCompleteCompletionListener<>(Runnable::run, done -> {
                    if (done.isSuccessful()) {
                        next.setResult(done.getResult());
                    } else {
                        next.setException(((TaskImpl<R>) done).failure);
                    }
                }));
                inner.flushIfComplete();
            } catch (Exception e) {
                next.setException(e);
            }
        }));
        flushIfComplete();
        return next;
    }
}
