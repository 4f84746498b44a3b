package app.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast when run, so it can be posted to the UI thread.
 */
public class ToastRunnable implements Runnable {
    public final Context context;
    public final String message;

    public ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
