/*
 * A ViewPager subclass that only adds the constructor used when inflating from XML, passing
 * context and attributes straight to the base pager.
 */
package com.dalvirio.surya.android.dwarfscope.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The gallery's pager, declared in fragment_gallery_detail.
 */
public class MyViewPager extends ViewPager {
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
