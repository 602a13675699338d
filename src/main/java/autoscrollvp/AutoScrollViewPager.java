/*
 * Turns pages on a timer and slows page animations. A runnable posted on a main-thread Handler
 * advances one page, wraps to page 0 only when cycle is set, and reposts itself after the current
 * interval. startAutoScroll clears any pending post before posting, so only one chain runs. The
 * constructor uses reflection to swap ViewPager's private scroller for one that multiplies each
 * scroll's duration by durationFactor, read at scroll time.
 */
package autoscrollvp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager that moves to the next page every interval, wraps from the last page to the first when
 * cycle is on, and stretches each page move by the duration factor.
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 1500;
    private boolean cycle;
    private boolean autoScroll;
    private double durationFactor = 1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // With no adapter the count is 0, so neither branch moves and the chain just reposts.
            // Example: 5 pages at page 4 gives next 5, which wraps to 0 only with cycle on.
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            int next = getCurrentItem() + 1;
            if (next < count) {
                setCurrentItem(next, true);
            } else if (cycle && count > 0) {
                setCurrentItem(0, true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // If either private field is missing, the catch keeps the stock scroller and
            // durationFactor has no effect.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            field.set(this, new Scroller(context, (Interpolator) interpolator.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // Example: a 250 ms move with factor 1.5 runs 375 ms; the int cast truncates
                    // fractions.
                    super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
                }
            });
        } catch (ReflectiveOperationException e) {
            utils.Utility.log("AutoScrollViewPager keeps the default scroller: " + e);
        }
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Without this removal each call would add another self-reposting chain, and pages would
        // turn more often.
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, interval);
    }

    public void setInterval(long interval) {
        this.interval = interval;
        // Restarting makes the new interval count from now; otherwise the pending post would still
        // fire after the old delay.
        if (autoScroll) {
            startAutoScroll();
        }
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setAutoScrollDurationFactor(double durationFactor) {
        this.durationFactor = durationFactor;
    }
}
