/*
 * Gates both touch paths on one flag. When pagingEnabled is false, onInterceptTouchEvent and
 * onTouchEvent return false without calling the ViewPager versions, so a drag never starts a
 * swipe, while setCurrentItem still changes pages.
 */
package com.pelberel.shortvideo.videostatusmaker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off, so pages change only through the tabs.
 */
public class FrameViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public FrameViewPager(Context context) {
        super(context);
    }

    public FrameViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The && short-circuits, so when paging is off ViewPager never sees the event at all.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
}
