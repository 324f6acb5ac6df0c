/*
 * Scroll listener contract; onStateChanged receives one of the three STATE_ constants.
 */
package com.oppo.store.mvp.view;

public interface IScrollState {

    int STATE_IDLE = 0;
    int STATE_DRAGGING = 1;
    int STATE_SETTLING = 2;

    void onStateChanged(int newState);

    void onScrolled(float dx);

    void onScrollEnd();
}
