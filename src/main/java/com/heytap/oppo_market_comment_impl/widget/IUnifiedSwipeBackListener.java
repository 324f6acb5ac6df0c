package com.heytap.oppo_market_comment_impl.widget;

public interface IUnifiedSwipeBackListener {

    /**
     * NONE rejects swiping for the rest of the touch, and UNSET means no direction has been chosen
     * yet.
     */
    int NONE = 0;
    /** horizontal slide */
    int HORIZONTAL = 1;
    /** vertical slide */
    int VERTICAL = 2;
    /** Uninitialized status */
    int UNSET = -1;

    /**
     * Swipe exit callback
     */
    void onSwipeBack(int swipeState);
}
