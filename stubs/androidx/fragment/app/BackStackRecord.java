/* Stand-in for AndroidX BackStackRecord (androidx.fragment): the transaction made from a
   manager. */
package androidx.fragment.app;

final class BackStackRecord extends FragmentTransaction {
    BackStackRecord(FragmentManager manager) {
        super(manager.framework.beginTransaction());
    }
}
