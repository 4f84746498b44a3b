/* Stand-in for AndroidX ViewPager (androidx.viewpager): only the members this app calls. Shows the
   current page full size, keeps it and its neighbours, turns pages on a horizontal swipe and on
   setCurrentItem, and tells its listeners; pages move without animation. */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
    public interface OnPageChangeListener {
        /** The left page shown, the fraction of it scrolled off, in pixels. */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /** 0 idle, 1 dragging. */
        void onPageScrollStateChanged(int state);

        void onPageSelected(int position);
    }

    private final List<OnPageChangeListener> onPageChangeListeners = new ArrayList<>();

    private PagerAdapter adapter;
    private int current;
    /** The keys of the pages kept, by position. */
    private final SparseArray<Object> pages = new SparseArray<>();
    private final int touchSlop;
    private boolean firstLayout = true;
    private float downX;
    private float downY;
    private boolean dragging;
    /** How far the pages are dragged to the right, in pixels. */
    private int dragOffset;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListeners.remove(listener);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            for (int n = 0; n < pages.size(); n++) {
                this.adapter.destroyItem(this, pages.keyAt(n), pages.valueAt(n));
            }
            pages.clear();
        }
        this.adapter = adapter;
        current = 0;
        populate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    /** The page turns at once, smoothScroll or not. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        int count = adapter.getCount();
        if (count == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, count - 1));
        if (item == current) {
            return;
        }
        current = item;
        populate();
        layoutPages();
        for (int n = 0; n < onPageChangeListeners.size(); n++) {
            onPageChangeListeners.get(n).onPageSelected(item);
        }
        scrolled(item, 0f, 0);
    }

    /** Destroys the pages away from the current one and instantiates the current one and its neighbours. */
    private void populate() {
        int count = adapter.getCount();
        for (int n = pages.size() - 1; n >= 0; n--) {
            int position = pages.keyAt(n);
            if (position < current - 1 || position > current + 1 || position >= count) {
                adapter.destroyItem(this, position, pages.valueAt(n));
                pages.removeAt(n);
            }
        }
        for (int position = Math.max(0, current - 1); position <= Math.min(count - 1, current + 1); position++) {
            if (pages.get(position) == null) {
                pages.put(position, adapter.instantiateItem(this, position));
            }
        }
    }

    private int positionOf(View child) {
        for (int n = 0; n < pages.size(); n++) {
            if (adapter.isViewFromObject(child, pages.valueAt(n))) {
                return pages.keyAt(n);
            }
        }
        return current;
    }

    private void scrolled(int position, float offset, int offsetPixels) {
        for (int n = 0; n < onPageChangeListeners.size(); n++) {
            onPageChangeListeners.get(n).onPageScrolled(position, offset, offsetPixels);
        }
    }

    private void stateChanged(int state) {
        for (int n = 0; n < onPageChangeListeners.size(); n++) {
            onPageChangeListeners.get(n).onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int n = 0; n < getChildCount(); n++) {
            getChildAt(n).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        firstLayout = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutPages();
        if (firstLayout) {
            firstLayout = false;
            scrolled(current, 0f, 0);
        }
    }

    /** Each page a full width from its neighbour, the current one in view, moved by the drag. */
    private void layoutPages() {
        int width = getWidth();
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            int left = (positionOf(child) - current) * width + dragOffset;
            child.layout(left, 0, left + width, getHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfHorizontal(event);
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        // a touch-down and the start of a drag are taken as when intercepting
        onInterceptTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    drag(event.getX() - downX);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    endDrag(event.getActionMasked() == MotionEvent.ACTION_UP);
                }
                break;
        }
        return true;
    }

    private void startDragIfHorizontal(MotionEvent event) {
        float dx = Math.abs(event.getX() - downX);
        if (!dragging && dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            stateChanged(1);
        }
    }

    /** Moves the pages with the finger, no further than the first and last page. */
    private void drag(float dx) {
        int width = getWidth();
        dragOffset = (int) dx;
        if (current == 0) {
            dragOffset = Math.min(dragOffset, 0);
        }
        if (current == adapter.getCount() - 1) {
            dragOffset = Math.max(dragOffset, 0);
        }
        dragOffset = Math.max(-width, Math.min(dragOffset, width));
        layoutPages();
        if (width == 0) {
            return;
        }
        if (dragOffset <= 0) {
            scrolled(current, -dragOffset / (float) width, -dragOffset);
        } else {
            scrolled(current - 1, 1f - dragOffset / (float) width, width - dragOffset);
        }
    }

    /** A drag past a third of the width turns to that neighbour; a shorter one goes back. */
    private void endDrag(boolean turn) {
        int item = current;
        if (turn && dragOffset < -getWidth() / 3) {
            item = current + 1;
        } else if (turn && dragOffset > getWidth() / 3) {
            item = current - 1;
        }
        dragging = false;
        dragOffset = 0;
        if (item == current) {
            layoutPages();
            scrolled(current, 0f, 0);
        } else {
            setCurrentItem(item, false);
        }
        stateChanged(0);
    }
}
