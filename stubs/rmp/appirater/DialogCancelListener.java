/* Stand-in for RMP Appirater (the rating prompt library; the library's own package and class names
   are not known here, so these are named by use): the prompt's cancel listener, which only
   dismisses. */
package rmp.appirater;

import android.content.Context;
import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnCancelListener {
    /** context and options: unused (the app passes null options). */
    public DialogCancelListener(Context context, Object options) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
