/* Stand-in for AndroidX FragmentTransaction (androidx.fragment): only the members this app calls.
   The ops go to a framework transaction; transition and back stack at commit. */
package androidx.fragment.app;

public class FragmentTransaction {
    public static final int TRANSIT_FRAGMENT_OPEN = android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN;

    private int transition;
    /** Whether the commit adds this transaction to the back stack. */
    private boolean addToBackStack;
    /** The back stack name. */
    private String name;

    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction setTransition(int transit) {
        transition = transit;
        return this;
    }

    /** Adds a fragment with no view (container 0). */
    public FragmentTransaction add(android.app.Fragment fragment, String tag) {
        transaction.add(0, fragment, tag);
        return this;
    }

    public FragmentTransaction add(int containerViewId, android.app.Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, android.app.Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        this.name = name;
        return this;
    }

    public int commit() {
        transaction.setTransition(transition);
        if (addToBackStack) {
            transaction.addToBackStack(name);
        }
        return transaction.commit();
    }
}
