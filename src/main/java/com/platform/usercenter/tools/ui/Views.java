package com.platform.usercenter.tools.ui;

import android.app.Activity;
import android.view.View;

/**
 * View lookups that need no cast at the call site.
 */
public final class Views {

    private Views() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View parent, int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Activity activity, int id) {
        return activity == null ? null : (T) activity.findViewById(id);
    }

    /** Sets the click listener on the child view with that id, when there is one. */
    public static void setViewClickListener(View parent, int id, View.OnClickListener listener) {
        View view = parent == null ? null : parent.findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
