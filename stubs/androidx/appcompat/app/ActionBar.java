/* Stand-in for AndroidX ActionBar (androidx.appcompat): only the members this app calls, on the
   framework android.app.ActionBar. */
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

public class ActionBar {
    /** The framework action bar that does the work. */
    private final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void hide() {
        bar.hide();
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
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
