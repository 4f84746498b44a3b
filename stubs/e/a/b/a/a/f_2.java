/* Stand-in for RMP Appirater (e.a.b.a.a, shrunk): the "later" button: stores PREF_KEY_REMINDER_CLICK_DATE. */
package e.a.b.a.a;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class f_2 implements View.OnClickListener {
    private final Context context;
    private final Dialog dialog;

    /** options: unused (the app passes null). */
    public f_2(Context context, Dialog dialog, Object options) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Prefs.edit(context).putLong("PREF_KEY_REMINDER_CLICK_DATE", System.currentTimeMillis()).commit();
        dialog.dismiss();
    }
}
