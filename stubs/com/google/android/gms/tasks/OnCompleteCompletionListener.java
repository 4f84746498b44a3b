/* Stand-in for Google Play services Tasks (com.google.android.gms.tasks): a queued OnCompleteListener with its executor. */
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public class OnCompleteCompletionListener<T> {
    private final Executor executor;
    private final OnCompleteListener<T> listener;

    public OnCompleteCompletionListener(Executor executor, OnCompleteListener<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /** Hands the completed task to the listener on the executor. */
    public void onComplete(Task<T> task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
