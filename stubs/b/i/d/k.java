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
    /** The streams to share; the app sets it to null and puts its one stream into b itself. */
    public ArrayList<Uri> g;

    public k(Activity activity, ComponentName caller) {
        a = activity;
        b = new Intent(Intent.ACTION_SEND);
    }

    /** Starts the chooser for the share intent. */
    public void a() {
        a.startActivity(Intent.createChooser(b, c));
    }
}
