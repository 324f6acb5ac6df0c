/*
 * Scales a view by the same factor on both axes, around a pivot given in pixels from the view's
 * left and top edges; the target view is only stored, for callers to read back.
 */
package com.heytap.nearx.uikit.widget.floatingbutton;

import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * 悬浮按钮按下/松开时的缩放动画，以给定中心点缩放。
 */
public class NearFloatingButtonTouchAnimation extends ScaleAnimation {

    private View targetView;

    public NearFloatingButtonTouchAnimation(float fromScale, float toScale, float pivotX, float pivotY) {
        super(fromScale, toScale, fromScale, toScale, pivotX, pivotY);
    }

    /** The view the animation runs on. */
    public void setTargetView(View view) {
        targetView = view;
    }

    public View getTargetView() {
        return targetView;
    }
}
