/* Stand-in for AndroidX ListFragment (androidx.fragment): the framework android.app.ListFragment,
   whose members (getListView, setListAdapter, onListItemClick, ...) are the ones this app calls. */
package androidx.fragment.app;

public class ListFragment extends android.app.ListFragment {
}
