// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, JCenter only; not served): header.TwoLevelHeader.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * A header with a second floor: it holds an inner refresh header (passing every call on to it);
 * a release past floorRate times the header height opens the second floor (the layout moves the
 * content all the way down) when the OnTwoLevelListener agrees. finishTwoLevel closes it.
 */
public class TwoLevelHeader extends FrameLayout implements RefreshHeader {
    protected RefreshHeader mRefreshHeader;
    protected RefreshLayout mRefreshLayout;
    protected OnTwoLevelListener mTwoLevelListener;
    protected float mFloorRate = 1.9f;
    protected float mMaxRate = 2.5f;
    protected int mTwoLevelDuration = 1000;
    /** Kept for callers; the stand-in's layout takes no drag while the second floor is open. */
    protected boolean mEnablePullToClose = true;

    public TwoLevelHeader(Context context) {
        this(context, null);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the inner header, sized width x height (0 for match parent / wrap content) at the bottom of this one. */
    public TwoLevelHeader setInnerRefreshHeader(RefreshHeader header, int width, int height) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        LayoutParams lp = new LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height, Gravity.BOTTOM);
        addView(header.getView(), lp);
        return this;
    }

    /** Restores the default rates, duration and pull-to-close setting; callers then set their own. */
    public TwoLevelHeader initStyle() {
        mFloorRate = 1.9f;
        mMaxRate = 2.5f;
        mTwoLevelDuration = 1000;
        mEnablePullToClose = true;
        return this;
    }

    public TwoLevelHeader setEnablePullToClose(boolean enabled) {
        mEnablePullToClose = enabled;
        return this;
    }

    /** Duration of the move that opens the second floor. */
    public TwoLevelHeader setTwoLevelDuration(int duration) {
        mTwoLevelDuration = duration;
        return this;
    }

    /** The pull distance, in header heights, past which a release opens the second floor. */
    public TwoLevelHeader setFloorRate(float rate) {
        mFloorRate = rate;
        return this;
    }

    /** The longest pull, in header heights. */
    public TwoLevelHeader setMaxRate(float rate) {
        mMaxRate = rate;
        return this;
    }

    public TwoLevelHeader setOnTwoLevelListener(OnTwoLevelListener listener) {
        mTwoLevelListener = listener;
        return this;
    }

    /** Closes the second floor. */
    public TwoLevelHeader finishTwoLevel() {
        if (mRefreshLayout instanceof SmartRefreshLayout) {
            ((SmartRefreshLayout) mRefreshLayout).finishTwoLevel();
        }
        return this;
    }

    // Read by SmartRefreshLayout.

    public boolean isTwoLevelEnabled() {
        return mTwoLevelListener != null;
    }

    public int getFloorHeight(int headerHeight) {
        return (int) (headerHeight * mFloorRate);
    }

    public int getMaxDragHeight(int headerHeight) {
        return (int) (headerHeight * mMaxRate);
    }

    public int getTwoLevelDuration() {
        return mTwoLevelDuration;
    }

    public boolean onTwoLevel(@NonNull RefreshLayout layout) {
        return mTwoLevelListener != null && mTwoLevelListener.onTwoLevel(layout);
    }

    // RefreshHeader: passed on to the inner header.

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(colors);
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        mRefreshLayout = kernel.getRefreshLayout();
        if (mRefreshHeader != null) {
            mRefreshHeader.onInitialized(kernel, height, maxDragHeight);
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (mRefreshHeader != null) {
            mRefreshHeader.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(refreshLayout, height, maxDragHeight);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(refreshLayout, height, maxDragHeight);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return mRefreshHeader != null ? mRefreshHeader.onFinish(refreshLayout, success) : 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        if (mRefreshHeader != null) {
            mRefreshHeader.onHorizontalDrag(percentX, offsetX, offsetMax);
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return mRefreshHeader != null && mRefreshHeader.isSupportHorizontalDrag();
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(refreshLayout, oldState, newState);
        }
    }
}
