package com.oppo.community.feature.post.base;

import android.view.View;

/**
 * Small view helpers of the post feature.
 */
public final class Views {

    private Views() {
    }

    /**
     * Sets the listener as the click listener of every non-null view.
     */
    public static void setClickListener(View.OnClickListener listener, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
