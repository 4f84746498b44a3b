/* Stand-in for AndroidX AppCompatActivity (androidx.appcompat, shrunk b.b.k.h): only the members
   this app calls, on the framework android.app.Activity and its action bar. */
package b.b.k;

import android.app.Activity;

import androidx.appcompat.app.ActionBar;

import androidx.fragment.app.FragmentManager;

public class h extends Activity {
    /** The action bar, or null when the window has none. */
    public ActionBar l() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    /** Back pops the fragment back stack first, as the library's activity does. */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    /** The fragment manager. */
    public FragmentManager i() {
        return new FragmentManager(getFragmentManager());
    }
}
