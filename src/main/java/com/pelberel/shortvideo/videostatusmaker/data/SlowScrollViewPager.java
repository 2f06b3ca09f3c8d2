package com.pelberel.shortvideo.videostatusmaker.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Pager that animates page changes over a fixed 350 ms and ignores touch.
 */
public class SlowScrollViewPager extends ViewPager {

    public SlowScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        initScroller();
    }

    // Swaps the pager's internal scroller through reflection for one with a fixed duration
    private void initScroller() {
        try {
            // If field mScroller is missing or cannot hold a Scroller, the exception is printed and
            // the default scroller stays in place.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(this, new SlowScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class SlowScroller extends Scroller {

        public SlowScroller(Context context) {
            super(context, new DecelerateInterpolator());

        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is discarded, so every scroll lasts 350 ms.
            super.startScroll(startX, startY, dx, dy, 350);
        }
    }

    // Touch input is ignored so pages cannot be swiped by the user
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Returning false leaves the event unconsumed, so it goes back to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
