/*
 * Wraps a ViewPager2 in a FrameLayout and drives it with a task posted on this view: startLoop
 * posts loopTask, which moves one page ahead and reposts itself, and stopLoop clears the flag and
 * the pending task. Page callbacks reach the registered listeners with real positions from the
 * adapter, and a scroll settling on an extra end page jumps without animation to the matching real
 * page.
 */
package com.oppo.community.core.service.widget.loop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.oppo.community.core.service.widget.loop.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager2 that loops over a {@link LoopViewPagerAdapter} and turns pages automatically.
 * Scrolling onto one of the adapter's extra end pages jumps, without animation, to the matching
 * real page. Auto paging runs while started; binding a lifecycle starts it on resume and stops it
 * on pause.
 */
public class LoopViewPager2 extends FrameLayout {

    private static final long DEFAULT_LOOP_TIME = 3000L;

    private final ViewPager2 viewPager2;
    private final List<OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    private long loopTime = DEFAULT_LOOP_TIME;
    /**
     * isAutoLoop allows auto paging at all; looping marks whether the task should keep running,
     * and loopTask checks it before each turn.
     */
    private boolean isAutoLoop = true;
    private boolean looping = false;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
            // No adapter, fewer than two items or a cleared flag ends the chain without reposting.
            if (looping && adapter != null && adapter.getItemCount() > 1) {
                // Wraps to 0 after the last item; with 3 real pages plus the two extra ones (5
                // items), item 3 moves to 4 and the idle jump then lands on 1.
                int next = (viewPager2.getCurrentItem() + 1) % adapter.getItemCount();
                viewPager2.setCurrentItem(next, true);
                postDelayed(this, loopTime);
            }
        }
    };

    public LoopViewPager2(@NonNull Context context) {
        this(context, null);
    }

    public LoopViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager2 = new ViewPager2(context);
        addView(viewPager2, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Listeners get positions mapped through toRealPosition rather than raw adapter
                // positions.
                int realPosition = toRealPosition(position);
                for (OnPageChangeListener listener : pageChangeListeners) {
                    listener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int realPosition = toRealPosition(position);
                for (OnPageChangeListener listener : pageChangeListeners) {
                    listener.onPageSelected(realPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The jump waits for the idle state so it does not cut into a running scroll, and
                // happens before listeners hear of that state.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    jumpFromExtraPage();
                }
                for (OnPageChangeListener listener : pageChangeListeners) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** The wrapped ViewPager2. */
    public ViewPager2 getViewPager2() {
        return viewPager2;
    }

    /** Sets the looping adapter and shows its first real page. */
    public void setLoopAdapter(LoopViewPagerAdapter<?, ?> adapter) {
        viewPager2.setAdapter(adapter);
        // With more than one real page, item 1 is the first real page since item 0 is an extra end
        // page; no animation, so no scroll is seen.
        if (adapter != null && adapter.getRealCount() > 1) {
            viewPager2.setCurrentItem(1, false);
        }
        // Auto paging starts as soon as any adapter is set, even null; the task itself does
        // nothing without two items.
        if (isAutoLoop) {
            startLoop();
        }
    }

    /** Same as {@link #setLoopAdapter}. */
    public void setAdapter(LoopViewPagerAdapter<?, ?> adapter) {
        setLoopAdapter(adapter);
    }

    public void setPageTransformer(@Nullable ViewPager2.PageTransformer transformer) {
        viewPager2.setPageTransformer(transformer);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (listener != null) {
            pageChangeListeners.add(listener);
        }
    }

    public void setLoopTime(long loopTime) {
        this.loopTime = loopTime;
    }

    public void setAutoLoop(boolean autoLoop) {
        isAutoLoop = autoLoop;
        // Turning auto paging back on does not restart it; startLoop has to be called.
        if (!autoLoop) {
            stopLoop();
        }
    }

    /** Starts turning pages every loop time. */
    public void startLoop() {
        if (!isAutoLoop) {
            return;
        }
        // Clearing first keeps at most one loopTask pending, so repeated starts do not speed up
        // paging.
        stopLoop();
        looping = true;
        // The first turn comes one loopTime after starting, not at once.
        postDelayed(loopTask, loopTime);
    }

    /** Stops turning pages. */
    public void stopLoop() {
        looping = false;
        removeCallbacks(loopTask);
    }

    /** Same as {@link #startLoop()}. */
    public void start() {
        startLoop();
    }

    /** Same as {@link #stopLoop()}. */
    public void stop() {
        stopLoop();
    }

    /** Starts paging on resume, stops it on pause, and stops for good on destroy. */
    public void bindLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                startLoop();
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                stopLoop();
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                stopLoop();
                // The observer holds this view, so it is removed once the owner is destroyed.
                owner.getLifecycle().removeObserver(this);
            }
        });
    }

    /** Same as {@link #bindLifecycle}. */
    public void bindLifecycleOwner(LifecycleOwner owner) {
        bindLifecycle(owner);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the posted task from running after the view leaves its window; this
        // class does not restart it on reattach.
        stopLoop();
        super.onDetachedFromWindow();
    }

    private int toRealPosition(int position) {
        RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
        if (adapter instanceof LoopViewPagerAdapter) {
            return ((LoopViewPagerAdapter<?, ?>) adapter).getRealPosition(position);
        }
        return position;
    }

    private void jumpFromExtraPage() {
        RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
        if (!(adapter instanceof LoopViewPagerAdapter)) {
            return;
        }
        int realCount = ((LoopViewPagerAdapter<?, ?>) adapter).getRealCount();
        if (realCount <= 1) {
            return;
        }
        int current = viewPager2.getCurrentItem();
        // Example with 3 real pages: settling on item 0 jumps to item 3, the last real page, and
        // settling on item 4 jumps to item 1, the first.
        if (current == 0) {
            viewPager2.setCurrentItem(realCount, false);
        } else if (current == realCount + 1) {
            viewPager2.setCurrentItem(1, false);
        }
    }
}
