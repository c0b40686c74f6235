package com.sysabex.sesplus.sesplus.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager placed inside vertically scrolling pages (the profile call-log pagers). While a
 * finger is down on it, it asks its parents not to take the gesture, so a horizontal swipe pages
 * instead of being read as a scroll of the page around it.
 */
public class TouchInterceptorViewPager extends ViewPager {

    public TouchInterceptorViewPager(Context context) {
        super(context);
    }

    public TouchInterceptorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent != null) {
            int action = ev.getActionMasked();
            parent.requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
