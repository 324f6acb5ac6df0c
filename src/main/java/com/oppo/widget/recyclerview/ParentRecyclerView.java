package com.oppo.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.widget.recycler.INestView;

/**
 * Outer list of a page whose last item holds a {@link ChildRecyclerView} (found through an adapter
 * that implements {@link INestView}).
 *
 * <p>The parent scrolls first; once its end is reached (the child's item is pinned, "sticky top")
 * the child takes over. Scrolling back down, the child scrolls to its own top first and the parent
 * follows.</p>
 */
public class ParentRecyclerView extends RecyclerView {

    private boolean flinging;
    private boolean dragging;
    private boolean childScrolling;
    private boolean nestedScrollLocked;
    private int scrolledDy;
    private OnScrollListener stateTracker;

    public ParentRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ParentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Sets up scroll-state tracking; safe to call more than once. */
    public void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        if (stateTracker != null) {
            return;
        }
        stateTracker = new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                flinging = newState == SCROLL_STATE_SETTLING;
                dragging = newState == SCROLL_STATE_DRAGGING;
                if (newState == SCROLL_STATE_IDLE) {
                    childScrolling = false;
                }
            }
        };
        addOnScrollListener(stateTracker);
    }

    public void initNestedScroll() {
        init();
    }

    /** Gives the list a vertical linear layout manager when it has none. */
    public void initLayoutManager() {
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }
    }

    @Nullable
    public ChildRecyclerView getChildRecyclerView() {
        Adapter<?> adapter = getAdapter();
        if (adapter instanceof INestView) {
            return ((INestView) adapter).getCurrentChildRecyclerView();
        }
        return null;
    }

    /** True when the parent has scrolled to its end, so the child's item is pinned. */
    public boolean isStickyTop() {
        return !canScrollVertically(1);
    }

    public boolean isAtBottom() {
        ChildRecyclerView child = getChildRecyclerView();
        return isStickyTop() && (child == null || !child.canScrollVertically(1));
    }

    public boolean isFlinging() {
        return flinging;
    }

    public boolean isFling() {
        return flinging;
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isScrolling() {
        return getScrollState() != SCROLL_STATE_IDLE || childScrolling;
    }

    public boolean isChildScrolling() {
        return childScrolling;
    }

    /** While locked, the child keeps the scroll (see {@link #setNestedScrollLocked(boolean)}). */
    public boolean isNestedScrollLocked() {
        return nestedScrollLocked;
    }

    public void setNestedScrollLocked(boolean locked) {
        nestedScrollLocked = locked;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        childScrolling = true;
        if (nestedScrollLocked) {
            return;
        }
        // Moving up: the parent scrolls until its end before the child moves.
        if (dy > 0 && !isStickyTop()) {
            scrolledDy = 0;
            scrollBy(0, dy);
            consumed[1] = scrolledDy;
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        scrolledDy += dy;
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        super.onStopNestedScroll(target);
        childScrolling = false;
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Moving down with the child already at its top: the parent takes what is left.
        if (!nestedScrollLocked && dyUnconsumed < 0) {
            scrollBy(0, dyUnconsumed);
        }
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        if (!nestedScrollLocked && velocityY > 0 && !isStickyTop()) {
            fling(0, (int) velocityY);
            return true;
        }
        return false;
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        if (!nestedScrollLocked && velocityY < 0 && target instanceof ChildRecyclerView
                && ((ChildRecyclerView) target).isScrollTop()) {
            fling(0, (int) velocityY);
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            childScrolling = false;
            if (flinging) {
                stopScroll();
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
