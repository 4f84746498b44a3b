/* Stand-in for AndroidX BackStackRecord (androidx.fragment, shrunk b.m.a.a): the transaction made
   from a manager. */
package b.m.a;

import androidx.fragment.app.FragmentTransaction;

public class a_2 extends FragmentTransaction {
    public a_2(j manager) {
        super(manager.framework.beginTransaction());
    }
}
