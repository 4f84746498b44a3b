/* Stand-in for RMP Appirater (e.a.b.a.a, shrunk): the "rate" button: stores PREF_KEY_RATE_CLICK_DATE and opens the store page. */
package e.a.b.a.a;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class e_2 implements View.OnClickListener {
    private final Context context;
    private final Dialog dialog;

    /** options: unused (the app passes null). */
    public e_2(Context context, Dialog dialog, Object options) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Prefs.edit(context).putLong("PREF_KEY_RATE_CLICK_DATE", System.currentTimeMillis()).commit();
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        dialog.dismiss();
    }
}
