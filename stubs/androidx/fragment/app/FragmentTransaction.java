/* Stand-in for AndroidX FragmentTransaction (androidx.fragment): only the members this app calls.
   The framework names over the shrunk transaction b.m.a.o; b.m.a.a_2 is the one made from a
   manager. */
package androidx.fragment.app;

public abstract class FragmentTransaction extends b.m.a.o {
    public static final int TRANSIT_FRAGMENT_OPEN = android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN;

    protected FragmentTransaction(android.app.FragmentTransaction transaction) {
        super(transaction);
    }

    public FragmentTransaction setTransition(int transit) {
        f = transit;
        return this;
    }

    public FragmentTransaction add(int containerViewId, android.app.Fragment fragment, String tag) {
        a(containerViewId, fragment, tag);
        return this;
    }

    public int commit() {
        return a();
    }
}
