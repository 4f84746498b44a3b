/* Stand-in for RMP Appirater (the rating prompt library; the library's own package and class names
   are not known here, so these are named by use): the "later" button (rate_later): stores
   PREF_KEY_REMINDER_CLICK_DATE. */
package rmp.appirater;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.ui.util.DisplayUtils;

public class RateLaterClickListener implements View.OnClickListener {
    private final Context context;
    private final Dialog dialog;

    /** options: unused (the app passes null). */
    public RateLaterClickListener(Context context, Dialog dialog, Object options) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DisplayUtils.getAppiraterPreferences(context).edit().putLong("PREF_KEY_REMINDER_CLICK_DATE", System.currentTimeMillis()).commit();
        dialog.dismiss();
    }
}
