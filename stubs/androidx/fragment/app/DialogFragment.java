/* Stand-in for AndroidX DialogFragment (androidx.fragment): the framework android.app.DialogFragment,
   whose members (onCreateDialog, onDestroyView, dismiss, ...) are the ones this app calls, plus
   the shrunk getters f() and k() that the app still calls. */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;

public class DialogFragment extends android.app.DialogFragment {
    /** getActivity */
    public Activity f() {
        return getActivity();
    }

    /** getContext */
    public Context k() {
        return getContext();
    }
}
