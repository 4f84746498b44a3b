/* Stand-in for AndroidX AppCompatActivity (androidx.appcompat): only the members this app calls;
   the shrunk members are in b.b.k.h. */
package androidx.appcompat.app;

import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends b.b.k.h {
    public ActionBar getSupportActionBar() {
        return l();
    }

    public FragmentManager getSupportFragmentManager() {
        return i();
    }
}
