/*
 * A ViewPager that gives up a gesture when its down event lands on a visible descendant tagged
 * NO_INTERCEPT_TAG under exposureTagKey. On ACTION_DOWN it searches the child tree depth first
 * using the event's raw coordinates. Only the down event is checked; later events of the same
 * gesture go through the normal ViewPager interception.
 */
package com.oppo.store.home.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.oppo.store.util.R;

public class NoInterceptViewPager extends ViewPager {

    /**
     * 子 View 设置此 tag 后，ViewPager 不拦截按在其上的触摸事件
     */
    public static final String NO_INTERCEPT_TAG = "do_not_intercept";
    /**
     * The tag under this key is compared with NO_INTERCEPT_TAG; the same key is used for exposure
     * data.
     */
    public static final int exposureTagKey = R.string.exposure_data_key;
    /**
     * Reused for each hit test so that touch handling allocates no new rectangles.
     */
    private Rect childRect = new Rect();

    public NoInterceptViewPager(Context context) {
        super(context);
    }

    public NoInterceptViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean canFlip = true;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Raw coordinates are compared with each child's global visible rectangle in
            // canIntercept.
            canFlip = canIntercept(this, (int) ev.getRawX(), (int) ev.getRawY());
        }
        return canFlip && super.onInterceptTouchEvent(ev);
    }

    private boolean canIntercept(ViewGroup parent, int downX, int downY) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);

            //只有可见的子view才进行逻辑判断
            if (!child.isShown()) {
                continue;
            }
            //获取当前子view可见的矩形
            child.getGlobalVisibleRect(childRect);

            // Children are checked in index order. The first visible ViewGroup containing the
            // point decides the result through recursion, so siblings after it are never checked.
            // A plain view without the tag lets the loop go on.
            if (childRect.contains(downX, downY)) {
                Object targetTag = child.getTag(exposureTagKey);
                if (targetTag instanceof String && TextUtils.equals((String) targetTag, NO_INTERCEPT_TAG)) {
                    return false;
                }
                //递归查找。深度优先遍历
                if (child instanceof ViewGroup) {
                    return canIntercept(((ViewGroup) child), downX, downY);
                }

            }
        }

        return true;
    }


}
