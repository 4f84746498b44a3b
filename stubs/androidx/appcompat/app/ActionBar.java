/* Stand-in for AndroidX ActionBar (androidx.appcompat): only the members this app calls, on the
   framework android.app.ActionBar; the shrunk members are in b.b.k.a_2. */
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

public class ActionBar extends b.b.k.a_2 {
    public ActionBar(android.app.ActionBar bar) {
        super(bar);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        bar.setDisplayShowHomeEnabled(showHome);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        bar.setBackgroundDrawable(drawable);
    }

    public void setElevation(float elevation) {
        bar.setElevation(elevation);
    }
}
