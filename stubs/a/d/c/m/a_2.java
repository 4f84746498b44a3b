/* Stand-in for Firebase Remote Config (a.d.c.m, shrunk): the continuation after activated values are stored: clears the fetched values, as activate does. */
package a.d.c.m;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import a.d.c.m.i.f_2;

public class a_2 implements Continuation<f_2, Void> {
    private final c_2 config;

    public a_2(c_2 config) {
        this.config = config;
    }

    @Override
    public Void then(Task<f_2> task) {
        config.d.clear();
        return null;
    }
}
