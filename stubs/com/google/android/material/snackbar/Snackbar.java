/* Stand-in for Material Snackbar (com.google.android.material): only the members this app calls.
   The message is shown as a plain Toast. */
package com.google.android.material.snackbar;

import android.view.View;
import android.widget.Toast;

public class Snackbar {
    private final View view;
    private final CharSequence text;
    private final int duration;

    private Snackbar(View view, CharSequence text, int duration) {
        this.view = view;
        this.text = text;
        this.duration = duration;
    }

    /** make: duration -1 short, otherwise long. */
    public static Snackbar a(View view, CharSequence text, int duration) {
        return new Snackbar(view, text, duration);
    }

    /** make, with a string resource. */
    public static Snackbar a(View view, int resId, int duration) {
        return a(view, view.getResources().getText(resId), duration);
    }

    /** show */
    public void f() {
        Toast.makeText(view.getContext(), text, duration == -1 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
