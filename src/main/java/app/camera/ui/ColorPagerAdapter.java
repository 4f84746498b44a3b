/*
 * Pager adapter that needs no data: each page is a new plain View colored by its position, and the
 * page count is fixed at construction.
 */
package app.camera.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class ColorPagerAdapter extends PagerAdapter {
    public Context mContext;
    public int mPageCount;

    public ColorPagerAdapter(Context context, int pageCount) {
        mContext = context;
        mPageCount = pageCount;
    }

    @Override
    public int getCount() { return mPageCount; }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int color;

        // 偶数ページのとき白
        if (position % 2 == 0) {
            color = 0xFFFFFFFF;
        }
        // 奇数ページのとき黒
        else {
            color = 0xFF000000;
        }

        View page = new View(mContext);
        page.setBackgroundColor(color);

        // The adapter adds the page itself; destroyItem later removes this same View object.
        container.addView(page);

        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
