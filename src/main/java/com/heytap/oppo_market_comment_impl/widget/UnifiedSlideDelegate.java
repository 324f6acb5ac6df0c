/*
 * Decides, per touch event, whether the swipe-back layout may take a horizontal swipe.
 */
package com.heytap.oppo_market_comment_impl.widget;

import android.view.MotionEvent;

public interface UnifiedSlideDelegate {
    boolean shouldInterceptTouch(UnifiedSwipeBackLayout backLayout, MotionEvent event);
}
