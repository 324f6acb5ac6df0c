/*
 * Receives the top system-window inset each time the swipe layout records it.
 */
package com.heytap.oppo_market_comment_impl.widget;

public interface IUnifiedStatusBarHeightListener {
    void onStatusBarHeightChanged(int height);
}
