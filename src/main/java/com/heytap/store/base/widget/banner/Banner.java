/*
 * Wraps a ViewPager2 whose adapter adds two extra items when looping, so pager positions differ
 * from data positions. Every page event is therefore mapped through getRealPosition before it
 * reaches listeners and the indicator. While looping, landing on an end copy causes a silent jump
 * to the page it copies once scrolling stops. Auto-turning is one self-reposting runnable gated by
 * mLooping and mIsAutoLoop. start and stop post or remove it, and touches, detaching, lifecycle
 * events and new adapters or data call them.
 */
package com.heytap.store.base.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.heytap.store.base.widget.banner.adapter.BannerAdapter;
import com.heytap.store.base.widget.banner.config.IndicatorConfig;
import com.heytap.store.base.widget.banner.indicator.Indicator;
import com.heytap.store.base.widget.banner.listener.OnBannerListener;
import com.heytap.store.base.widget.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel of pages over a {@link ViewPager2}: endless loop (see {@link BannerAdapter}), turning by
 * itself every {@link #setLoopTime loop time} while shown, paused while touched, with an optional
 * {@link Indicator} at its bottom.
 */
public class Banner<T, BA extends BannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends FrameLayout {

    /**
     * Default delay between automatic turns, in milliseconds.
     */
    private static final long DEFAULT_LOOP_TIME = 3000L;

    private final ViewPager2 mViewPager2;
    private BA mAdapter;
    private Indicator mIndicator;
    private final List<OnPageChangeListener> mOnPageChangeListeners = new ArrayList<>();
    /**
     * Only a request: isInfiniteLoop also needs an adapter with added items and more than one real
     * page.
     */
    private boolean mIsInfiniteLoop = true;
    private boolean mIsAutoLoop = true;
    private long mLoopTime = DEFAULT_LOOP_TIME;
    /**
     * A pager position, not a data position. With looping, 1 is the first real page because
     * position 0 holds a copy.
     */
    private int mStartPosition = 1;
    /**
     * True between start and stop. The loop task checks it before turning or reposting itself.
     */
    private boolean mLooping;

    private final Runnable mLoopTask = new Runnable() {
        @Override
        public void run() {
            if (!mLooping || !mIsAutoLoop) {
                return;
            }
            int count = getItemCount();
            if (count > 1) {
                // Wraps to 0 after the last pager position. For example, with 3 real pages and 2
                // added items, count is 5 and item 4 goes to 0. Only that wrap is made without
                // smooth scrolling.
                int next = (getCurrentItem() + 1) % count;
                mViewPager2.setCurrentItem(next, next != 0);
            }
            // It reposts even when there is one page or none, so the task keeps ticking until stop
            // is called.
            postDelayed(this, mLoopTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager2 = new ViewPager2(context);
        mViewPager2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Keeps one page built on each side of the current one, ready for the next turn.
        mViewPager2.setOffscreenPageLimit(1);
        mViewPager2.registerOnPageChangeCallback(new PageCallback());
        addView(mViewPager2);
    }

    private class PageCallback extends ViewPager2.OnPageChangeCallback {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int real = getRealPosition(position);
            for (OnPageChangeListener l : mOnPageChangeListeners) {
                l.onPageScrolled(real, positionOffset, positionOffsetPixels);
            }
            if (mIndicator != null) {
                mIndicator.onPageScrolled(real, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            int real = getRealPosition(position);
            for (OnPageChangeListener l : mOnPageChangeListeners) {
                l.onPageSelected(real);
            }
            if (mIndicator != null) {
                mIndicator.onPageSelected(real);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Off a loop copy at either end, jump to the page it copies.
            if (state == ViewPager2.SCROLL_STATE_IDLE && isInfiniteLoop()) {
                int current = getCurrentItem();
                int realCount = getRealCount();
                // For example, with 3 real pages the pager has positions 0 to 4. Idle at 0, it
                // jumps to 3; idle at 4, it jumps to 1.
                if (current == 0) {
                    mViewPager2.setCurrentItem(realCount, false);
                } else if (current == realCount + 1) {
                    mViewPager2.setCurrentItem(1, false);
                }
            }
            // Listeners and the indicator are told after the jump, so the corrected position is
            // already set.
            for (OnPageChangeListener l : mOnPageChangeListeners) {
                l.onPageScrollStateChanged(state);
            }
            if (mIndicator != null) {
                mIndicator.onPageScrollStateChanged(state);
            }
        }
    }

    // ---- adapter and data ----

    public Banner<T, BA> setAdapter(BA adapter) {
        mAdapter = adapter;
        if (adapter != null) {
            // The loop setting is read only here. Calling setInfiniteLoop after setAdapter leaves
            // the added count unchanged.
            adapter.setIncreaseCount(mIsInfiniteLoop ? 2 : 0);
        }
        mViewPager2.setAdapter(adapter);
        // Each new adapter resets to the start position without animation.
        setCurrentItem(startItem(), false);
        updateIndicator();
        restartIfAuto();
        return this;
    }

    public BA getAdapter() {
        return mAdapter;
    }

    public Banner<T, BA> setDatas(List<T> datas) {
        if (mAdapter != null) {
            // Does nothing until an adapter has been set.
            mAdapter.setDatas(datas);
            setCurrentItem(startItem(), false);
            updateIndicator();
            restartIfAuto();
        }
        return this;
    }

    /** Pager position shown first when data is set (1: the first page when looping). */
    public Banner<T, BA> setStartPosition(int startPosition) {
        mStartPosition = startPosition;
        return this;
    }

    private int startItem() {
        // Without looping there are no leading copies, so the setting shifts down by one. The
        // default 1 becomes 0, and max keeps 0 from going negative.
        return isInfiniteLoop() ? mStartPosition : Math.max(0, mStartPosition - 1);
    }

    public Banner<T, BA> setOnBannerListener(OnBannerListener<T> listener) {
        if (mAdapter != null) {
            // Reaches only the current adapter; a later setAdapter does not carry the listener
            // over.
            mAdapter.setOnBannerListener(listener);
        }
        return this;
    }

    public ViewPager2 getViewPager2() {
        return mViewPager2;
    }

    /** The RecyclerView inside the pager. */
    public RecyclerView getRecyclerView() {
        // ViewPager2 keeps its RecyclerView as the first child; this returns null if that child is
        // anything else.
        View child = mViewPager2.getChildAt(0);
        return child instanceof RecyclerView ? (RecyclerView) child : null;
    }

    public int getItemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    public int getRealCount() {
        return mAdapter == null ? 0 : mAdapter.getRealCount();
    }

    public int getRealPosition(int position) {
        // With no adapter the position passes through unchanged.
        return mAdapter == null ? position : mAdapter.getRealPosition(position);
    }

    public boolean isInfiniteLoop() {
        return mIsInfiniteLoop && mAdapter != null && mAdapter.getIncreaseCount() > 0 && getRealCount() > 1;
    }

    public Banner<T, BA> setInfiniteLoop(boolean infiniteLoop) {
        mIsInfiniteLoop = infiniteLoop;
        return this;
    }

    public int getCurrentItem() {
        return mViewPager2.getCurrentItem();
    }

    public Banner<T, BA> setCurrentItem(int position) {
        return setCurrentItem(position, true);
    }

    public Banner<T, BA> setCurrentItem(int position, boolean smoothScroll) {
        mViewPager2.setCurrentItem(position, smoothScroll);
        return this;
    }

    public Banner<T, BA> addOnPageChangeListener(OnPageChangeListener listener) {
        if (listener != null) {
            mOnPageChangeListeners.add(listener);
        }
        return this;
    }

    // ---- auto loop ----

    /** Whether the banner turns by itself. */
    public Banner<T, BA> isAutoLoop(boolean autoLoop) {
        mIsAutoLoop = autoLoop;
        // Turning this back on does not start the loop; a later start, touch release, ON_START or
        // data change does.
        if (!autoLoop) {
            stop();
        }
        return this;
    }

    public Banner<T, BA> setLoopTime(long loopTime) {
        mLoopTime = loopTime;
        return this;
    }

    public Banner<T, BA> start() {
        if (mIsAutoLoop) {
            // Stopping first means repeated start calls never leave two copies of the task posted.
            // Each start waits a full loop time before the first turn.
            stop();
            mLooping = true;
            postDelayed(mLoopTask, mLoopTime);
        }
        return this;
    }

    public Banner<T, BA> stop() {
        mLooping = false;
        removeCallbacks(mLoopTask);
        return this;
    }

    private void restartIfAuto() {
        // With one page or none there is nothing to turn, so any running loop is stopped.
        if (mIsAutoLoop && getRealCount() > 1) {
            start();
        } else {
            stop();
        }
    }

    public void destroy() {
        stop();
    }

    /** Turns with the owner: on when it starts, off when it stops, ended when it is destroyed. */
    public Banner<T, BA> addBannerLifecycleObserver(@Nullable LifecycleOwner owner) {
        if (owner != null) {
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_START) {
                        // Uses the same condition as restartIfAuto, so an owner starting with one
                        // page does not start the loop.
                        if (mIsAutoLoop && getRealCount() > 1) start();
                    } else if (event == Lifecycle.Event.ON_STOP) {
                        stop();
                    } else if (event == Lifecycle.Event.ON_DESTROY) {
                        destroy();
                        // The observer removes itself, so the destroyed owner's lifecycle holds no
                        // reference to it.
                        source.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches pause the loop only when the user can swipe; with input disabled they leave it
        // running.
        if (mIsAutoLoop && mViewPager2.isUserInputEnabled()) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                stop();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_OUTSIDE) {
                // Lifting the finger restarts the countdown from a full loop time, since start
                // removes and reposts the task.
                start();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops before detaching so no loop task stays queued for a view that has left the window.
        stop();
        super.onDetachedFromWindow();
    }

    // ---- indicator ----

    public Banner<T, BA> setIndicator(Indicator indicator) {
        if (mIndicator != null) {
            // The old indicator's view is removed before the new one is added, so only one is
            // shown at a time.
            removeView(mIndicator.getIndicatorView());
        }
        mIndicator = indicator;
        if (indicator != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // The bottom gap is twice the configured indicator height. For example, an indicator 6
            // px high sits 12 px above the bottom edge.
            lp.bottomMargin = indicator.getIndicatorConfig().getHeight() * 2;
            addView(indicator.getIndicatorView(), lp);
            updateIndicator();
        }
        return this;
    }

    public Indicator getIndicator() {
        return mIndicator;
    }

    public IndicatorConfig getIndicatorConfig() {
        return mIndicator == null ? null : mIndicator.getIndicatorConfig();
    }

    private void updateIndicator() {
        if (mIndicator != null) {
            // Passes the real page count and the data position, not pager positions, so the
            // indicator never sees the loop copies.
            mIndicator.onPageChanged(getRealCount(), getRealPosition(getCurrentItem()));
        }
    }
}
