/*
 * Declares two callbacks, one taking an int scroll state and one taking an int dy.
 */
package com.oppo.store.util;

public interface INestedScrollListener {
    void onScrollStateChanged2(int state);

    void onScrolled2(int dy);
}
