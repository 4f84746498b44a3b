/* Stand-in for AndroidX ListFragment (androidx.fragment): only the members this app calls. It is
   the framework android.app.ListFragment plus the shrunk ensure-list H() and its list field c0. */
package androidx.fragment.app;

import android.widget.ListView;

public class ListFragment extends android.app.ListFragment {
    /** The list view, set by H(). */
    public ListView c0;

    /** Makes sure the list view is there and keeps it in c0. */
    public void H() {
        c0 = getListView();
    }
}
