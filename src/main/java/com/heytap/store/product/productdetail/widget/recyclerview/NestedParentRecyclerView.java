/*
 * Outer vertical list that scrolls together with a NestedScrollInnerRecyclerView child as if they
 * were one surface. When such a child is added, it is remembered and given a fling-tracking
 * listener. Nested scrolls are accepted only while such a child is attached. On pre-scroll,
 * forward drags move this list until the child's bottom overhang is used up, and backward drags go
 * to ancestors, then the child, then this list. Flings are carried across the boundary: leftover
 * speed of this list flings the child once this list reaches its bottom, and leftover speed of the
 * child flings this list once the child is back at its top.
 */
package com.heytap.store.product.productdetail.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class NestedParentRecyclerView extends EnhanceRecyclerView implements NestedScrollingParent2, NestedScrollingParent3 {

    private NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private NestedScrollInnerRecyclerView innerRecyclerView = null;

    public NestedParentRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NestedParentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedParentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A forward fling (positive velocityY) is not offered to ancestors while the inner list can
     * still scroll down. Returning false reports that no ancestor consumed it.
     */
    @Override
    public boolean dispatchNestedFling(final float velocityX, final float velocityY, final boolean consumed) {
        if (velocityY > 0 && innerRecyclerView != null && innerRecyclerView.canScrollDown()) {
            return false;
        }
        return super.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    /**
     * Ancestors get no chance to take a forward fling while this list or the inner list can still
     * scroll down, which keeps the fling inside this pair of lists.
     */
    @Override
    public boolean dispatchNestedPreFling(final float velocityX, final float velocityY) {
        if (velocityY > 0 && canScrollDown() || (velocityY > 0 && innerRecyclerView != null && innerRecyclerView.canScrollDown())) {
            return false;
        }
        return super.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    /**
     * The self fling listener is tied to window attachment, so it is added once per attach and
     * removed on detach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addOnScrollListener(selfFlingListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeOnScrollListener(selfFlingListener);
    }

    /**
     * If the target has already reached its edge in the fling direction (its top for negative
     * velocity, its bottom otherwise), this list flings with the same velocity instead. Otherwise
     * the default handling applies.
     */
    @Override
    public boolean onNestedFling(@NonNull final View target, final float velocityX, final float velocityY, final boolean consumed) {
        if (velocityY < 0) {
            if (!canViewScrollUp(target)) {
                return fling((int) velocityX, (int) velocityY);
            }
        } else {
            if (!canViewScrollDown(target)) {
                return fling((int) velocityX, (int) velocityY);
            }
        }
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(@NonNull final View target, final int dx, final int dy, @NonNull final int[] consumed, final int type) {
        // Content is pushed up while this list is off its top. Only the part of the target
        // extending below this list is handled. Overflow 100 with dy 30 scrolls and consumes 30.
        // Overflow 20 with dy 30 scrolls and consumes 20.
        final boolean hiddenTop = dy > 0 && canScrollVertically(-1);
        if (hiddenTop) {
            int targetBottomOverScrollHeight = target.getBottom() > this.getHeight() ? target.getBottom() - this.getHeight() : 0;
            if (targetBottomOverScrollHeight > 0) {
                if (targetBottomOverScrollHeight > dy) {
                    scrollBy(0, dy);
                    consumed[1] = dy;
                } else {
                    int remaining = targetBottomOverScrollHeight;
                    scrollBy(0, remaining);
                    consumed[1] = remaining;
                }
            }

            target.getBottom();
        } else if (dy < 0) {
            // Backward drag: ancestors first get a pre-scroll through this list's own consumed
            // array. Only what they leave, the remainder, is handled here.
            int remainder = dy;
            if (dispatchNestedPreScroll(dx, dy, this.consumed, null)) {
                remainder = dy - this.consumed[1];
            }

            // If the target can still scroll up, it keeps the remainder, and consumed reports only
            // the ancestors' share. Otherwise this list scrolls by the remainder if it can, and
            // the whole dy is reported as consumed. For dy -50 with ancestors taking -20, the
            // remainder is -30: either the target keeps -30 or this list scrolls -30.
            if (remainder < 0) {
                if (target.canScrollVertically(-1)) {
                    consumed[1] = dy - remainder;
                } else if (canScrollVertically(-1)) {
                    scrollBy(0, remainder);
                    consumed[1] = dy;
                }
            } else {
                // The ancestors took the whole step, so none is left for the target.
                consumed[1] = dy;
            }
        } else {
            // Reached when dy is 0, or when this list is at its top on a forward drag. The target
            // then gets the whole step.
            consumed[1] = 0;
        }
    }

    /**
     * Left empty, because the NestedScrollingParent3 overload below, which takes a consumed array,
     * does the work.
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
    }

    /**
     * Like onStartNestedScroll, nothing is done without an inner list. Otherwise the helper
     * records the axes, and this list starts its own vertical nested scroll so it can pass
     * leftovers to its ancestors.
     */
    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        if (innerRecyclerView == null) {
            return;
        }
        parentHelper.onNestedScrollAccepted(child, target, axes);
        startNestedScroll(axes & ViewCompat.SCROLL_AXIS_VERTICAL);
    }

    /**
     * Only vertical nested scrolls are accepted, and only while this view is enabled and an inner
     * list is attached.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        if (innerRecyclerView == null) {
            return false;
        }
        return isEnabled() && ((axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0);
    }

    @Override
    public void onStopNestedScroll(@NonNull View child, int type) {
        if (innerRecyclerView == null) {
            return;
        }
        parentHelper.onStopNestedScroll(child);
        stopNestedScroll();
    }

    /**
     * The inner list is found by type as children are added, and the most recently added one is
     * remembered.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof NestedScrollInnerRecyclerView) {
            innerRecyclerView = (NestedScrollInnerRecyclerView) child;
            innerRecyclerView.addOnScrollListener(innerFlingListener);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == innerRecyclerView) {
            innerRecyclerView.removeOnScrollListener(innerFlingListener);
            innerRecyclerView = null;
        }
    }

    // Scratch arrays for dispatching pre-scroll and scroll events to the parent.
    private final int[] consumed = new int[2];
    private final int[] offsetInWindow = new int[2];

    /**
     * 滚动过程中分发Scroll事件给父View，以保持嵌套滚动连续
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        // The caller's consumed array is forwarded to ancestors so they can report what they took.
        // When this list scrolls itself, nothing is written to it.
        if (dyUnconsumed < 0) {
            //向下滚动
            if (canScrollVertically(1)) {
                //顶部View还能向下滚动，滚动顶部View
                scrollBy(0, dyUnconsumed);
            }
        } else if (dyUnconsumed > 0) {
            //向上滚动
            dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
        }
    }

    //region Auto fling code
    private final FlingTrackScrollListener selfFlingListener = new FlingTrackScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When this list settles at its bottom with leftover speed and the inner list still
            // has content below, that speed flings the inner list so the motion continues into it.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !canViewScrollDown(NestedParentRecyclerView.this) && getVelocity() != 0 &&
                    innerRecyclerView != null && innerRecyclerView.canScrollDown()) {
                innerRecyclerView.fling(0, (int) getVelocity());
            }
        }
    };
    private final FlingTrackScrollListener innerFlingListener = new FlingTrackScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When the inner list settles at its top with leftover speed, this list flings with
            // that speed, so an upward fling carries back out into the outer content.
            if (innerRecyclerView != null && newState == RecyclerView.SCROLL_STATE_IDLE && getVelocity() != 0 && !innerRecyclerView.canScrollUp()) {
                fling(0, (int) getVelocity());
            }
        }
    };
    //endregion
}
