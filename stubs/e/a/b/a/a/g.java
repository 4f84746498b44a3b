/* Stand-in for RMP Appirater (e.a.b.a.a, shrunk): the "never" button: stores PREF_KEY_DO_NOT_SHOW_AGAIN = true. */
package e.a.b.a.a;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class g implements View.OnClickListener {
    private final Context context;
    private final Dialog dialog;

    /** options: unused (the app passes null). */
    public g(Context context, Dialog dialog, Object options) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Prefs.edit(context).putBoolean("PREF_KEY_DO_NOT_SHOW_AGAIN", true).commit();
        dialog.dismiss();
    }
}
