/* Stand-in for AndroidX Fragment (androidx.fragment): only the members this app calls. It is a
   framework android.app.Fragment, so the lifecycle callbacks, their super calls and most members
   the app calls (startActivity, setArguments, setHasOptionsMenu, ...) are the framework's own;
   added are the AndroidX fragment manager and the shrunk getters f(), k() and d(int) that the app
   still calls. */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;

public class Fragment extends android.app.Fragment {
    /** The manager this fragment is in, set on attach. */
    private FragmentManager parentFragmentManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        parentFragmentManager = new FragmentManager(getFragmentManager());
    }

    /** The manager this fragment is in; null before the fragment is first attached. */
    public final FragmentManager getParentFragmentManager() {
        return parentFragmentManager;
    }

    /** getActivity */
    public Activity f() {
        return getActivity();
    }

    /** getContext */
    public Context k() {
        return getContext();
    }

    /** getString */
    public String d(int resId) {
        return getString(resId);
    }
}
