/* Stand-in for RMP Appirater (the rating prompt library; the library's own package and class names
   are not known here, so these are named by use): the "rate" button: stores
   PREF_KEY_RATE_CLICK_DATE and opens the store page. */
package rmp.appirater;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.util.DisplayUtils;

public class RateClickListener implements View.OnClickListener {
    private final Context context;
    private final Dialog dialog;

    /** options: unused (the app passes null). */
    public RateClickListener(Context context, Dialog dialog, Object options) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DisplayUtils.getAppiraterPreferences(context).edit().putLong("PREF_KEY_RATE_CLICK_DATE", System.currentTimeMillis()).commit();
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        dialog.dismiss();
    }
}
