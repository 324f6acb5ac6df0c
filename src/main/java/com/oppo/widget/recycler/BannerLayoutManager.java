/*
 * Lays banner pages out in a line, snaps to whole pages and turns pages on a main-thread timer.
 * The adapter is expected to report getLoopItemCount, so with two or more real items positions run
 * almost endlessly, and listeners get them folded back with modulo realCount; opening on a middle
 * position through setInitialPosition lets the user scroll both ways. Auto-play is a Runnable that
 * reposts itself each interval while the autoPlay flag is set; pause and resume touch only the
 * posted Runnable, so the flag survives a lifecycle pause. Smooth scrolls use a scroller whose
 * speed, or fixed duration, comes from the setters.
 */
package com.oppo.widget.recycler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout manager of a looping, auto-playing banner: one page per item, snapped by a
 * {@link PagerSnapHelper}.
 *
 * <p>The adapter reports {@link #getLoopItemCount()} items and maps a position to its data with
 * {@code position % getRealCount()}. Added to a lifecycle, auto-play pauses and resumes with it.</p>
 */
public class BannerLayoutManager extends LinearLayoutManager implements DefaultLifecycleObserver {

    /** Told when the banner settles on a page. */
    public interface OnScrollStartListener {
        void onScrollStart(View itemView, int position);
    }

    private static final long DEFAULT_INTERVAL = 3000L;
    private static final float DEFAULT_MS_PER_INCH = 150f;

    /**
     * Held so the timer can scroll the list directly; the constructor attaches the snap helper and
     * a scroll listener to it, so one manager belongs to one list.
     */
    private final RecyclerView recyclerView;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * Bound to the main looper so page turns run on the UI thread whichever thread starts
     * auto-play.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int realCount;
    private int startPosition = RecyclerView.NO_POSITION;
    /**
     * The start position waits here until a layout has enough items to reach it, so setting it
     * before the adapter is filled is not lost.
     */
    private boolean startPending;
    private long autoPlayInterval = DEFAULT_INTERVAL;
    private float millisPerInch = DEFAULT_MS_PER_INCH;
    /**
     * Zero or less means no fixed duration, and the scroller then derives time from millisPerInch.
     */
    private float scrollDuration;
    private boolean autoPlay;
    private OnScrollStartListener onScrollStartListener;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (!autoPlay) {
                return;
            }
            int current = getCurrentPosition();
            // Turns only with more than one real item, a page laid out and a next position inside
            // the adapter; otherwise this tick is skipped but the timer still reposts, so play
            // carries on once these hold.
            if (realCount > 1 && current != RecyclerView.NO_POSITION && current + 1 < getItemCount()) {
                recyclerView.smoothScrollToPosition(current + 1);
            }
            handler.postDelayed(this, autoPlayInterval);
        }
    };

    public BannerLayoutManager(Context context, RecyclerView recyclerView) {
        this(context, recyclerView, RecyclerView.HORIZONTAL);
    }

    public BannerLayoutManager(Context context, RecyclerView recyclerView, int orientation) {
        super(context, orientation, false);
        this.recyclerView = recyclerView;
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Reports only when scrolling settles, using the snapped page, with the position
                // reduced to a data index: with 5 real items, adapter position 1000002 is reported
                // as 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && onScrollStartListener != null) {
                    View view = snapHelper.findSnapView(BannerLayoutManager.this);
                    if (view != null) {
                        int position = getPosition(view);
                        onScrollStartListener.onScrollStart(view, realCount > 0 ? position % realCount : position);
                    }
                }
            }
        });
    }

    public BannerLayoutManager(Context context, RecyclerView recyclerView, int realCount, int orientation, int initPosition) {
        // An orientation of 1 means vertical; any other value gives horizontal.
        this(context, recyclerView, orientation == 1 ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL);
        this.realCount = realCount;
        setInitialPosition(initPosition);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public PagerSnapHelper getSnapHelper() {
        return snapHelper;
    }

    /** Number of real items. */
    public void setRealCount(int realCount) {
        this.realCount = realCount;
    }

    public void setItemCount(int count) {
        setRealCount(count);
    }

    public int getRealCount() {
        return realCount;
    }

    public int getRealItemCount() {
        return realCount;
    }

    /** Item count for the adapter: endless when there is more than one real item. */
    public int getLoopItemCount() {
        // One item or none is reported as it is, without looping, so a single page cannot be
        // scrolled away.
        return realCount > 1 ? Integer.MAX_VALUE : realCount;
    }

    /** Adapter position the banner opens on (applied at the next layout). */
    public void setInitialPosition(int position) {
        startPosition = position;
        startPending = true;
        requestLayout();
    }

    public void setStartPosition(int position) {
        setInitialPosition(position);
    }

    public int getStartPosition() {
        return startPosition;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Applied once, when the adapter holds that position; scrolling before the base layout
        // places that page at the start edge, and an out-of-range value stays pending for a later
        // layout.
        if (startPending && startPosition >= 0 && startPosition < state.getItemCount()) {
            startPending = false;
            scrollToPositionWithOffset(startPosition, 0);
        }
        super.onLayoutChildren(recycler, state);
    }

    /** Adapter position of the page shown now; NO_POSITION when nothing is laid out. */
    public int getCurrentPosition() {
        View snapView = snapHelper.findSnapView(this);
        // The snap view is the page the snap helper would settle on; when it finds none, the first
        // visible position stands in.
        return snapView != null ? getPosition(snapView) : findFirstVisibleItemPosition();
    }

    public int getCurrentItem() {
        return getCurrentPosition();
    }

    public void setOnScrollStartListener(OnScrollStartListener listener) {
        onScrollStartListener = listener;
    }

    public void setAutoPlayInterval(long interval) {
        autoPlayInterval = interval;
    }

    /** Smooth-scroll speed in milliseconds per inch. */
    public void setSpeed(float millisPerInch) {
        this.millisPerInch = millisPerInch;
    }

    public void setScrollSpeed(float millisPerInch) {
        setSpeed(millisPerInch);
    }

    public void setSmoothScrollSpeed(float millisPerInch) {
        setSpeed(millisPerInch);
    }

    /** Duration of one page turn in milliseconds; overrides the speed. */
    public void setScrollDuration(float duration) {
        scrollDuration = duration;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView rv, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(rv.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // LinearSmoothScroller wants milliseconds per pixel, so milliseconds per inch is
                // divided by dots per inch: the default 150 at 440 dpi gives about 0.34 ms per
                // pixel.
                return millisPerInch / displayMetrics.densityDpi;
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                // A positive duration makes every scroll take the same time whatever its distance.
                if (scrollDuration > 0) {
                    return (int) scrollDuration;
                }
                return super.calculateTimeForScrolling(dx);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    public void startAutoScroll() {
        autoPlay = true;
        // Removing first keeps repeated starts from stacking two timers that would turn pages
        // twice per interval.
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, autoPlayInterval);
    }

    public void stopAutoScroll() {
        autoPlay = false;
        handler.removeCallbacks(nextPage);
    }

    public void startAutoPlay() {
        startAutoScroll();
    }

    public void stopAutoPlay() {
        stopAutoScroll();
    }

    /** Stops turning pages but remembers that auto-play was on. */
    public void pause() {
        handler.removeCallbacks(nextPage);
    }

    /** Turns pages again if auto-play was on. */
    public void resume() {
        if (autoPlay) {
            handler.removeCallbacks(nextPage);
            handler.postDelayed(nextPage, autoPlayInterval);
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        resume();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        pause();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        stopAutoScroll();
        // Unregisters so the destroyed owner no longer holds this manager.
        owner.getLifecycle().removeObserver(this);
    }
}
