/* Stand-in for Google Play services Tasks (a.d.b.a.j, shrunk): Task, the result of some work. */
package a.d.b.a.j;

import java.util.concurrent.Executor;

/** c0 is the only implementation. */
public abstract class g<T> {

    /** Successful: complete and not failed. */
    public abstract boolean d();

    /** The result; throws a RuntimeException (cause: the failure) if the task failed. */
    public abstract T getResult();

    /** continueWith: once this task completes, runs the continuation on the executor; its return is the new task's result. */
    public abstract <R> g<R> a(Executor executor, Continuation<T, R> continuation);

    /** continueWithTask: like a(..), but the continuation returns a task whose outcome the new task takes. */
    public abstract <R> g<R> b(Executor executor, Continuation<T, g<R>> continuation);
}
