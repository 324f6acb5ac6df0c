package com.oppo.community.core.service.preview.image.utils;

/**
 * Events of SwipeViewPagerContianer.
 */
public interface OnDismissListener {

    /**
     * The pager is dragged up or down; alpha is 1 at rest and falls towards 0 as the drag grows.
     */
    void onDrag(float alpha);

    /**
     * A single tap on the resting pager asks to close the preview.
     */
    void onClosed();

    /**
     * The pager was dragged far enough and has left the screen.
     */
    void onDismiss();
}
