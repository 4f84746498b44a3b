/* Stand-in for RMP Appirater (e.a.b.a.a, shrunk): the prompt's cancel listener, which only dismisses. */
package e.a.b.a.a;

import android.content.Context;
import android.content.DialogInterface;

public class d_2 implements DialogInterface.OnCancelListener {
    /** context and options: unused (the app passes null options). */
    public d_2(Context context, Object options) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
