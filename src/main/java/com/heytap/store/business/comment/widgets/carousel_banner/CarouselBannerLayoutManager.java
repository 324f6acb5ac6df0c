package com.heytap.store.business.comment.widgets.carousel_banner;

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
import androidx.recyclerview.widget.SnapHelper;

/**
 * Horizontal layout manager of the carousel banner: one page at a time (a pager snap helper is
 * attached to the list), and, while resumed, an automatic move to the next page every few
 * seconds. The adapter loops, so positions run far past the real item count; realCount is that
 * count and firstPosition the position the list starts from. Added to a lifecycle, it plays
 * while the owner is resumed and stops when it is destroyed.
 */
public class CarouselBannerLayoutManager extends LinearLayoutManager implements DefaultLifecycleObserver {

    /** Time a page stays before the next one slides in. */
    private static final long AUTO_PLAY_INTERVAL_MS = 3000L;

    private final RecyclerView recyclerView;
    private final SnapHelper snapHelper = new PagerSnapHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Milliseconds the smooth scroll takes per inch; a larger value scrolls slower. */
    private float speed = 25f;
    private int realCount = 0;
    private int firstPosition = 0;
    private boolean playing = false;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            int next = getCurrentPosition() + 1;
            if (realCount > 1 && next < getItemCount()) {
                smoothScrollToPosition(recyclerView, null, next);
            }
            handler.postDelayed(this, AUTO_PLAY_INTERVAL_MS);
        }
    };

    public CarouselBannerLayoutManager(Context context, RecyclerView recyclerView) {
        super(context, RecyclerView.HORIZONTAL, false);
        this.recyclerView = recyclerView;
        snapHelper.attachToRecyclerView(recyclerView);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public SnapHelper getSnapHelper() {
        return snapHelper;
    }

    public int getRealCount() {
        return realCount;
    }

    public void setRealCount(int realCount) {
        this.realCount = realCount;
    }

    public int getFirstPosition() {
        return firstPosition;
    }

    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    /** The position of the page the snap helper settles on, or firstPosition before any layout. */
    public int getCurrentPosition() {
        View snapView = snapHelper.findSnapView(this);
        return snapView == null ? firstPosition : getPosition(snapView);
    }

    /** Stops the automatic paging. */
    public void pause() {
        playing = false;
        handler.removeCallbacks(autoPlay);
    }

    /** Starts (or restarts) the automatic paging. */
    public void resume() {
        handler.removeCallbacks(autoPlay);
        playing = true;
        handler.postDelayed(autoPlay, AUTO_PLAY_INTERVAL_MS);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return speed / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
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
        pause();
        owner.getLifecycle().removeObserver(this);
    }
}
