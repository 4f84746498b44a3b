/* Stand-in for AndroidX FragmentManagerImpl (androidx.fragment, shrunk b.m.a.j): the fragment
   manager, wrapping the framework android.app.FragmentManager. */
package b.m.a;

import androidx.fragment.app.FragmentManager;

public class j extends FragmentManager {
    public j(android.app.FragmentManager framework) {
        super(framework);
    }
}
