/* Stand-in for Firebase Remote Config (a.d.c.m, shrunk): the continuation that turns a fetch's result into Void. */
package a.d.c.m;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import a.d.c.m.i.f_2;

public class b_2 implements Continuation<f_2, Void> {
    public static final b_2 a_5 = new b_2();

    /** Fails (rethrows) if the fetch failed. */
    @Override
    public Void then(Task<f_2> task) {
        task.getResult();
        return null;
    }
}
