/* Stand-in for AndroidX FragmentManager (androidx.fragment): only the members this app calls. It
   wraps the framework android.app.FragmentManager. */
package androidx.fragment.app;

public class FragmentManager {
    public static final int POP_BACK_STACK_INCLUSIVE = android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE;

    /** The framework manager that does the work. */
    final android.app.FragmentManager framework;

    public FragmentManager(android.app.FragmentManager framework) {
        this.framework = framework;
    }

    public void popBackStack(String name, int flags) {
        framework.popBackStack(name, flags);
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(framework.beginTransaction());
    }
}
