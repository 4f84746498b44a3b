/* Stand-in for Google Play services Tasks (com.google.android.gms.tasks): the Continuation of a task chain. */
package com.google.android.gms.tasks;

/** Turns a finished task into the next result (continueWith) or the next task (continueWithTask). */
public interface Continuation<TIn, TOut> {
    TOut then(Task<TIn> task) throws Exception;
}
