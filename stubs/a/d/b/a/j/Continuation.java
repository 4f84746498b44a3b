/* Stand-in for Google Play services Tasks (a.d.b.a.j, shrunk): the Continuation of a task chain. */
package a.d.b.a.j;

/** Turns a finished task into the next result (continueWith) or the next task (continueWithTask). */
public interface Continuation<TIn, TOut> {
    TOut then(g<TIn> task) throws Exception;
}
