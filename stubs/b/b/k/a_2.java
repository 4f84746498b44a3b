/* Stand-in for AndroidX ActionBar (androidx.appcompat, shrunk b.b.k.a): only the members this app
   calls, on the framework android.app.ActionBar. */
package b.b.k;

public class a_2 {
    /** The framework action bar that does the work. */
    public final android.app.ActionBar bar;

    public a_2(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** hide */
    public void e() {
        bar.hide();
    }

    /** setElevation */
    public void a(float elevation) {
        bar.setElevation(elevation);
    }

    /** setTitle */
    public void a(CharSequence title) {
        bar.setTitle(title);
    }
}
