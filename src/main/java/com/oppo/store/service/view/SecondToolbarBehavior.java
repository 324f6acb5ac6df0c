/*
 * A coordinator behavior for a NearAppBarLayout that restyles the bar as content scrolls under it,
 * but never takes part in the nested scroll itself. When a vertical nested scroll starts, it
 * records the bar's measured size, its divider view and the scrolling target once. It then
 * attaches a scroll listener to the target. Each scroll event runs onListScroll, which reads the
 * screen Y of the target's first visible child and turns its distance above the bar's bottom into
 * an offset. In the normal theme that offset sets the divider's alpha and width. In the alternate
 * theme it sets the bar's elevation.
 */
package com.oppo.store.service.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.heytap.nearx.uikit.NearManager;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.oppo.store.service.R;

/**
 * AppBarLayout滑动
 */
public class SecondToolbarBehavior extends CoordinatorLayout.Behavior<NearAppBarLayout> implements AbsListView.OnScrollListener {

    private View mDivider;
    private ViewGroup.LayoutParams mDividerParams;
    private int mMarginLeftRight;
    private int mMinHeight;
    private View mScrollView;
    private int mCurrentOffset;
    /**
     * Measured height of the app bar, read on the first qualifying nested scroll; while it is
     * still 0 or less, that capture runs again.
     */
    private int mMaxHeight;
    private int mMaxWidth;
    private Context mContext;

    private NearAppBarLayout mAppBarLayout;
    private int mLocationY;
    private View mChild;
    private int[] mLocation = new int[2];
    private int mStandardScroll;
    /**
     * Y below which the divider is fully opaque: mMaxHeight minus half of mStandardScroll.
     */
    private int mAlphaMinHeight;
    private int mNewOffset;

    public SecondToolbarBehavior() {
    }

    /**
     * Only this constructor loads the margin and scroll dimensions; the no-argument one leaves
     * them at 0.
     */
    public SecondToolbarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mMarginLeftRight = context.getResources().getDimensionPixelOffset(R.dimen.common_margin);
        mStandardScroll = context.getResources().getDimensionPixelOffset(R.dimen.standard_scroll_height);
        // With 0 here, the capped branch of the width pass is taken only once the child's top is
        // above the top of the screen.
        mMinHeight = 0;
    }

    private void onListScroll() {

        // Cleared so that each call picks the child again from the current layout.
        mChild = null;
        if (mScrollView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) mScrollView;

            if (viewGroup.getChildCount() > 0) {
                // 取第一个可见的子View
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (viewGroup.getChildAt(i).getVisibility() == View.VISIBLE) {
                        mChild = viewGroup.getChildAt(i);
                        break;
                    }
                }

            }
        }

        // Falls back to the scroll view itself when it is not a ViewGroup or has no visible child.
        if (mChild == null) {
            mChild = mScrollView;
        }
        // Screen coordinates; index 1 is the Y of the child's top edge.
        mChild.getLocationOnScreen(mLocation);
        mLocationY = mLocation[1];
        mNewOffset = 0;
        // Alpha pass: the offset is how far the child's top sits above mMaxHeight, clamped to
        // 0..mStandardScroll/2. With mMaxHeight 200 and mStandardScroll 100, Y 170 gives 30 and
        // alpha 0.6, Y 140 gives alpha 1, and Y 250 gives alpha 0.
        if (mDivider != null && !NearManager.INSTANCE.isAlternateTheme()) {
            if (mLocationY < mAlphaMinHeight) {
                mNewOffset = mStandardScroll / 2;
            } else if (mLocationY > mMaxHeight) {
                mNewOffset = 0;
            } else {
                mNewOffset = mMaxHeight - mLocationY;
            }
            mCurrentOffset = mNewOffset;
            mDivider.setAlpha(Math.abs((float) mCurrentOffset) / (mStandardScroll / 2));
        }


        // Width pass: the offset is capped at its maximum once the child rises a full
        // mStandardScroll above mMaxHeight. mStandardScroll - mStandardScroll/2 is the rounded-up half, so an
        // odd value still yields ratio 1. Ratio 0 narrows the divider by twice the side margin:
        // width 1080, margin 48 and ratio 0.5 give 1032.
        if (mDivider != null && !NearManager.INSTANCE.isAlternateTheme()) {
            if (mLocationY < mMinHeight) {
                mNewOffset = mStandardScroll - mStandardScroll / 2;
            } else if (mLocationY > mMaxHeight - mStandardScroll / 2) {
                mNewOffset = 0;
            } else {
                // With mMaxHeight 200 and mStandardScroll 100, the threshold is 150. Y 120 gives
                // min(30, 50) = 30, so the ratio is 0.6.
                mNewOffset = Math.min(mMaxHeight - mStandardScroll / 2 - mLocationY, mStandardScroll - mStandardScroll / 2);
            }
            mCurrentOffset = mNewOffset;

            float ratio = Math.abs((float) mCurrentOffset)/(mStandardScroll - mStandardScroll / 2);

            mDividerParams.width = (int) (mMaxWidth - mMarginLeftRight * 2 * (1 - ratio));
            mDivider.setLayoutParams(mDividerParams);

        }

        // The alternate theme leaves the divider alone and drives elevation from the same clamped
        // offset instead. A ratio of 0.6 gives 4.8 px and a full ratio gives 8 px.
        if (NearManager.INSTANCE.isAlternateTheme()) {
            if (mLocationY < mAlphaMinHeight) {
                mNewOffset = mStandardScroll / 2;
            } else if (mLocationY > mMaxHeight) {
                mNewOffset = 0;
            } else {
                mNewOffset = mMaxHeight - mLocationY;
            }
            mCurrentOffset = mNewOffset;
            float ratio = Math.abs((float) mCurrentOffset) / (mStandardScroll / 2);
            // View.setElevation exists only from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mAppBarLayout.setElevation(8 * ratio);
            }
        }
    }

    /**
     * Only the position matters, so state changes are ignored.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The list's own counts are ignored; the position is read from the screen instead.
        onListScroll();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull NearAppBarLayout child, @NonNull View directTargetChild,
                                       @NonNull View target, int nestedScrollAxes, int type) {

        //纵向滚动，且滑动view之外的高度不超过appbarlayout高度
        boolean canFold = ((nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && (coordinatorLayout.getHeight() - directTargetChild.getHeight() <= child.getHeight()));
        if (canFold) {
            // One-time capture; later nested scrolls reuse these values and keep the first target
            // in mScrollView, even though the listener below is attached to each new target.
            if (mMaxHeight <= 0) {
                mContext = coordinatorLayout.getContext();
                mMaxHeight = child.getMeasuredHeight();
                mAlphaMinHeight = mMaxHeight - mStandardScroll / 2;
                mScrollView = target;

                mDivider = child.findViewById(R.id.divider_line);
                if (mDivider != null) {
                    mDividerParams = mDivider.getLayoutParams();
                }
                mMaxWidth = child.getMeasuredWidth();
                mAppBarLayout = child;


            }
            // A view holds one scroll-change listener, so this replaces any earlier one set on the
            // target; below API 23 only AbsListView targets get a listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                target.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        onListScroll();
                    }
                });
            } else if (target instanceof AbsListView) {
                ((AbsListView) target).setOnScrollListener(this);
            }
        }
        // Returning false means no nested pre-scroll or scroll callbacks reach this behavior, so
        // the bar changes only through the listeners above.
        return false;
    }

}
