/* Stand-in for RMP Appirater (the rating prompt library; the library's own package and class names
   are not known here, so these are named by use): the "never" button (rate_cancel): stores
   PREF_KEY_DO_NOT_SHOW_AGAIN = true. */
package rmp.appirater;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.ui.util.DisplayUtils;

public class RateCancelClickListener implements View.OnClickListener {
    private final Context context;
    private final Dialog dialog;

    /** options: unused (the app passes null). */
    public RateCancelClickListener(Context context, Dialog dialog, Object options) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DisplayUtils.getAppiraterPreferences(context).edit().putBoolean("PREF_KEY_DO_NOT_SHOW_AGAIN", true).commit();
        dialog.dismiss();
    }
}
