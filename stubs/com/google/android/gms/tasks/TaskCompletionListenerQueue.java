/* Stand-in for Google Play services Tasks (com.google.android.gms.tasks): the listener queue of a task (TaskImpl.listenerQueue). */
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class TaskCompletionListenerQueue<T> {
    private final List<OnCompleteCompletionListener<T>> queued = new ArrayList<>();

    /** Adds a listener; it runs at the next flush after the task completes. */
    public synchronized void add(OnCompleteCompletionListener<T> listener) {
        queued.add(listener);
    }

    /** Dispatches and removes every queued listener. */
    public void flush(Task<T> task) {
        List<OnCompleteCompletionListener<T>> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(queued);
            queued.clear();
        }
        for (OnCompleteCompletionListener<T> listener : listeners) {
            listener.onComplete(task);
        }
    }
}
