/*
 * Pull-to-refresh layout for React Native that gives up horizontal drags to inner scrollers.
 * onInterceptTouchEvent first calls handleTouchIntercept, which records the down position and
 * marks the gesture as intercepted once horizontal travel passes the touch slop. The rest of that
 * gesture is then never taken. Only when that check passes and SmartRefreshLayout also wants the
 * event does this layout notify RN and intercept.
 */
package com.heytap.store.business.rn.component.view.refresh;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.facebook.react.uimanager.events.NativeGestureUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * <p>功能：</p>
 * <p>自定义RN 下拉刷新</p>
 */

public class ReactSmartRefreshLayout extends SmartRefreshLayout {

    private static final float DEFAULT_HEADER_HEIGHT = 64;   // 默认头部高度

    private boolean laidOut = false; // onLayout()是否已被调用过
    private int touchSlop;  // 最小触发滑动距离

    private float downX;    // 按下时的x坐标

    private boolean intercepted;    // 是否被拦截

    // Disable的标识符
    private boolean disabled = false;

    private float lastOffset = 0;

    public ReactSmartRefreshLayout(Context context) {
        super(context);
        // The touch slop scales with screen density, so the horizontal threshold is in device
        // pixels.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 处理触摸事件拦截
     */
    private boolean handleTouchIntercept(MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance counts. With a slop of 16, a down at x=100 and a move
                // to x=120 give dx=20, so the gesture is given up even if it was mostly vertical.
                float dx = Math.abs(e.getX() - downX);
                // 拖动距离大于触发时，处理
                if (intercepted || dx > touchSlop) {
                    // intercepted stays true until the next ACTION_DOWN, so a drag that crossed
                    // the slop keeps returning false even if it moves back.
                    intercepted = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                intercepted = false;
                break;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // 遇到横向的 ScrollView / ViewPager / Swiper 等 则禁用下拉刷新功能。防止冲突。
        if (handleTouchIntercept(e) && super.onInterceptTouchEvent(e)) {
            // Telling RN that a native gesture started lets it cancel the JS touch already in
            // progress.
            NativeGestureUtil.notifyNativeGestureStarted(this, e);
            return true;
        }
        return false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!laidOut) {
            laidOut = true;
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Forwarding without calling super means children can't stop this layout's own
        // onInterceptTouchEvent from running, while ancestors still receive the request.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }
}
