package com.oppo.community.feature.chat.view;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Target of an ObjectAnimator on "height": sets the layout height of one view, kept weakly like
 * {@link ViewTopMarginSetter} does.
 */
public class ViewHeightSetter {
    private final WeakReference<View> mView;

    public ViewHeightSetter(View view) {
        mView = new WeakReference<>(view);
    }

    /** Layout height of the view; 0 once it is gone or has no layout params. */
    public int getHeight() {
        View view = mView.get();
        if (view == null || view.getLayoutParams() == null) {
            return 0;
        }
        return view.getLayoutParams().height;
    }

    public void setHeight(int height) {
        View view = mView.get();
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            // Setting the params again requests a relayout so the new height shows.
            view.setLayoutParams(lp);
        }
    }
}
