// Stand-in for the looping, auto-scrolling ViewPager library (repackaged in the SDK; not served
// by Maven Central): a ViewPager that moves to the next page every interval and from the last page
// back to the first.
package org.cyritra.bloc.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LoopViewPager extends ViewPager {
    private long interval = 5000;
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            postDelayed(this, interval);
        }
    };

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the first and last pages when the pager loops past them. */
    public void setBoundaryCaching(boolean flag) {
        setOffscreenPageLimit(flag ? 2 : 1);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
