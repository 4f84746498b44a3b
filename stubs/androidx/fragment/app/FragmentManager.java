/* Stand-in for AndroidX FragmentManager (androidx.fragment): only the members this app calls. It
   wraps the framework android.app.FragmentManager; b.m.a.j is its one kind. */
package androidx.fragment.app;

public abstract class FragmentManager {
    public static final int POP_BACK_STACK_INCLUSIVE = android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE;

    /** The framework manager that does the work. */
    public final android.app.FragmentManager framework;

    protected FragmentManager(android.app.FragmentManager framework) {
        this.framework = framework;
    }

    public void popBackStack(String name, int flags) {
        framework.popBackStack(name, flags);
    }

    public FragmentTransaction beginTransaction() {
        return new b.m.a.a_2((b.m.a.j) this);
    }
}
