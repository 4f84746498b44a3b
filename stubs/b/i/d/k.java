/* Stand-in for AndroidX ShareCompat.IntentBuilder (androidx.core, shrunk b.i.d.k): only the members
   this app calls. Builds an ACTION_SEND intent and starts a chooser for it. */
package b.i.d;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class k {
    /** The context that starts the chooser. */
    public Context a;
    /** The share intent. */
    public Intent b;
    /** The chooser title. */
    public CharSequence c;
    /** The streams to share, or null. */
    public ArrayList<Uri> g;

    public k(Activity activity, ComponentName caller) {
        a = activity;
        b = new Intent(Intent.ACTION_SEND);
        b.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
        b.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", caller);
    }

    /** Starts the chooser. */
    public void a() {
        if (g != null && g.size() > 1) {
            b.setAction(Intent.ACTION_SEND_MULTIPLE);
            b.putParcelableArrayListExtra(Intent.EXTRA_STREAM, g);
        } else if (g != null && g.size() == 1) {
            b.putExtra(Intent.EXTRA_STREAM, g.get(0));
        }
        a.startActivity(Intent.createChooser(b, c));
    }
}
