/*
 * Scales a NearAppBarLayout in step with how far the content below it has scrolled. The first
 * qualifying vertical nested scroll stores the app bar, its measured height and the scroll target,
 * then registers a scroll listener on that target. Every later scroll event runs onListScroll,
 * which finds where the content's top sits on screen and passes the app bar a ratio from 0 to 1.
 * onStartNestedScroll always returns false, so the behavior only watches scrolling and never takes
 * part in the nested scroll itself.
 */
package com.platform.usercenter.support.color.behavior;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.platform.usercenter.support.webview.NestedWebView;

public class HeadScaleBehavior extends CoordinatorLayout.Behavior<NearAppBarLayout> implements AbsListView.OnScrollListener {
    /**
     * Measured height of the app bar: the scroll distance over which the ratio moves from 0 to 1,
     * and the divisor of that ratio.
     */
    private int mMaxHeight = 0;
    private int mTotalScaleRange = 0;
    /**
     * First visible child of mScrollView, or mScrollView itself; chosen again on every scroll.
     */
    private View mChild;
    private NearAppBarLayout mAppBarLayout;
    private int[] location = new int[2];
    private View mScrollView;
    /**
     * Last offset passed to the app bar, so that a scroll which leaves the offset unchanged skips
     * the update.
     */
    private int mCurrentOffset;

    public HeadScaleBehavior() {
        super();
    }

    public HeadScaleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Depends on onStartNestedScroll having already set mScrollView, mAppBarLayout and mMaxHeight.
     */
    private void onListScroll() {
        this.mChild = null;
        if (this.mScrollView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) this.mScrollView;
            if (viewGroup.getChildCount() > 0) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (viewGroup.getChildAt(i).getVisibility() == View.VISIBLE) {
                        this.mChild = viewGroup.getChildAt(i);
                        break;
                    }
                }
            }
        }
        if (this.mChild == null) {
            this.mChild = mScrollView;
        }
        this.mChild.getLocationOnScreen(this.location);
        int top = this.location[1];
        // A web view stays put on screen while its content scrolls, so its top is taken from
        // scrollY instead: with max height 200 and scrollY 80, top becomes 120.
        if (mChild instanceof NestedWebView) {
            float webScrollY = ((NestedWebView) mChild).scrollY;
            top = (int) (this.mMaxHeight - Math.round(webScrollY));
        }
        // Clamps the offset to 0..mMaxHeight: with max 200, a top of 50 gives 150 and ratio 0.75,
        // a negative top gives 200 and ratio 1, and a top beyond 200 gives 0.
        int offset = 0;
        if (top < 0) {
            offset = this.mMaxHeight;
        } else if (top <= this.mMaxHeight) {
            offset = this.mMaxHeight - top;
        }
        if (this.mCurrentOffset == offset) {
            return;
        }
        this.mCurrentOffset = offset;
        float abs = ((float) Math.abs(offset)) / ((float) this.mMaxHeight);
        this.mAppBarLayout.m(abs);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        onListScroll();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull NearAppBarLayout child,
                                       @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        // Only hook up scroll tracking once, on the first vertical nested scroll that fits under the app bar
        if ((axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 &&
                child.s() &&
                (coordinatorLayout.getHeight() - directTargetChild.getHeight() <= child.getHeight())) {
            // Zero values mean setup has not happened yet, so the listener is registered only
            // while either value is still unset.
            if (mMaxHeight <= 0 || mTotalScaleRange <= 0) {
                mMaxHeight = child.getMeasuredHeight();
                mTotalScaleRange = child.getTotalScaleRange();
                mAppBarLayout = child;
                mScrollView = target;

                // OnScrollChangeListener needs API 23; older platforms fall back to AbsListView's
                // listener, so other scroll views go untracked there.
                if (Build.VERSION.SDK_INT >= 23) {
                    mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            onListScroll();
                        }
                    });
                } else if (mScrollView instanceof AbsListView) {
                    ((AbsListView) mScrollView).setOnScrollListener(HeadScaleBehavior.this);
                }
            }
        }
        return false;
    }
}
