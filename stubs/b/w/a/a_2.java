/* Stand-in for AndroidX PagerAdapter (androidx.viewpager, shrunk b.w.a.a): only the members this
   app calls. */
package b.w.a;

import android.view.View;
import android.view.ViewGroup;

public abstract class a_2 {
    /** getCount */
    public abstract int a();

    /** isViewFromObject */
    public abstract boolean a(View view, Object object);

    /** instantiateItem: adds the page's view to the container and returns the page's key. */
    public abstract Object a(ViewGroup container, int position);

    /** destroyItem: removes the page's view from the container. */
    public abstract void a(ViewGroup container, int position, Object object);
}
