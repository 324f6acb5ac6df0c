package com.heytap.nearx.uikit.internal.widget.animation;

import android.view.animation.PathInterpolator;

/**
 * "Move ease" curve of NearX animations: cubic Bezier (0.3, 0) (0.1, 1), a quick start that
 * settles slowly.
 */
public class NearMoveEaseInterpolator extends PathInterpolator {

    public NearMoveEaseInterpolator() {
        super(0.3f, 0f, 0.1f, 1f);
    }
}
