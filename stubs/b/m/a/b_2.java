/* Stand-in for AndroidX DialogFragment (androidx.fragment, shrunk b.m.a.b): only the members this
   app calls, on the framework android.app.DialogFragment. */
package b.m.a;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class b_2 extends android.app.DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return f(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        x();
    }

    /** onCreateDialog */
    public Dialog f(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /** onDestroyView */
    public void x() {
    }

    /** Dismisses the dialog (allowing state loss when asked). */
    public void a(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    /** getActivity */
    public Activity f() {
        return getActivity();
    }

    /** getContext */
    public Context k() {
        return getContext();
    }
}
