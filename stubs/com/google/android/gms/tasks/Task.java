/* Stand-in for Google Play services Tasks (com.google.android.gms.tasks): Task, the result of some work. */
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/** TaskImpl is the only implementation. */
public abstract class Task<T> {

    /** Successful: complete and not failed. */
    public abstract boolean isSuccessful();

    /** The result; throws a RuntimeException (cause: the failure) if the task failed. */
    public abstract T getResult();

    /** Once this task completes, runs the continuation on the executor; its return is the new task's result. */
    public abstract <R> Task<R> continueWith(Executor executor, Continuation<T, R> continuation);

    /** Like continueWith, but the continuation returns a task whose outcome the new task takes. */
    public abstract <R> Task<R> continueWithTask(Executor executor, Continuation<T, Task<R>> continuation);
}
