/* Stand-in for AndroidX PagerAdapter (androidx.viewpager): only the members this app calls. */
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    /** Adds the page's view to the container and returns the page's key. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Removes the page's view from the container. */
    public abstract void destroyItem(ViewGroup container, int position, Object object);
}
