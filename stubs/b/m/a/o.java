/* Stand-in for AndroidX FragmentTransaction (androidx.fragment, shrunk b.m.a.o): only the members
   this app calls. The ops go to a framework transaction; transition and back stack at commit. */
package b.m.a;

public abstract class o {
    /** The transition. */
    public int f;
    /** Whether the commit adds this transaction to the back stack. */
    public boolean h;
    /** Whether it may be added to the back stack. */
    public boolean i = true;
    /** The back stack name. */
    public String j_3;

    private final android.app.FragmentTransaction transaction;

    protected o(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** add */
    public o a(int containerViewId, android.app.Fragment fragment, String tag) {
        a(containerViewId, fragment, tag, 1);
        return this;
    }

    /** An op on a fragment: 1 is add, 2 replace; container 0 means none. */
    public void a(int containerViewId, android.app.Fragment fragment, String tag, int op) {
        if (op == 2) {
            transaction.replace(containerViewId, fragment, tag);
        } else {
            transaction.add(containerViewId, fragment, tag);
        }
    }

    /** commit */
    public int a() {
        transaction.setTransition(f);
        if (h) {
            transaction.addToBackStack(j_3);
        }
        return transaction.commit();
    }
}
