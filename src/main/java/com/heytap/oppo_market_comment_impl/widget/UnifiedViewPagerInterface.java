/*
 * Scroll-capability checks the swipe layout uses to leave gestures to nested pagers.
 */
package com.heytap.oppo_market_comment_impl.widget;

public interface UnifiedViewPagerInterface {
    boolean canScrollVertically(int direction);

    boolean canScrollHorizontally(int direction);
}
