package com.garberex.appcompat.button.listener;

import android.view.View;

/**
 * Callback for a view's size change; the view is passed so one listener can serve several views.
 */
public interface OnSizeChangeListener {

    /**
     * Called when the size of the view changes.
     *
     * @param view the view that was resized
     * @param w new width of this View
     * @param h new height of this View
     * @param oldw old width of this View
     * @param oldh old height of this View
     */
    void onSizeChanged(View view, int w, int h, int oldw, int oldh);
}
