/*
 * Keeps a group of weakly held views and reads or writes their top margin as one unit. addView
 * registers views and returns this so calls can be chained. getTopMargin reports the margin of the
 * first view that is still alive, and setTopMargin applies one value to every live view, skipping
 * collected ones. A view whose layout params are not MarginLayoutParams reads as 0 and is left
 * unchanged on write.
 */
package com.oppo.community.feature.chat.view;

import android.view.View;
import android.view.ViewGroup;

import com.heytap.store.base.core.data.IBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ViewTopMarginSetter implements IBean {
    /**
     * Weak references let registered views be garbage-collected; the list is created lazily on the
     * first addView.
     */
    private List<WeakReference<View>> mViews;

    private void ensureList() {
        if (mViews == null) {
            mViews = new ArrayList<>();
        }
    }

    public static int getViewTopMargin(final View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Missing params and plain LayoutParams both read as a margin of 0.
        if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
            return ((ViewGroup.MarginLayoutParams) lp).topMargin;
        } else {
            return 0;
        }
    }

    public static void setViewTopMargin(final View view, int topMargin) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.topMargin = topMargin;
            // Setting the params back makes the view request a new layout, so the changed margin
            // takes effect.
            view.setLayoutParams(mlp);
        }
    }

    public ViewTopMarginSetter addView(final View view) {
        ensureList();
        mViews.add(new WeakReference<>(view));
        return this;
    }

    /**
     * Returns 0 when no view was added or when every registered view has been collected.
     */
    public int getTopMargin() {
        if (mViews != null && !mViews.isEmpty()) {
            for (WeakReference<View> viewRef : mViews) {
                if (viewRef != null && viewRef.get() != null) {
                    return getViewTopMargin(viewRef.get());
                }
            }
        }
        return 0;
    }

    public void setTopMargin(int topMargin) {
        if (mViews != null && !mViews.isEmpty()) {
            for (WeakReference<View> viewRef : mViews) {
                if (viewRef != null && viewRef.get() != null) {
                    setViewTopMargin(viewRef.get(), topMargin);
                }
            }
        }
    }
}
