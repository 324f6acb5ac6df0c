package com.heytap.store.business.rn.utils.listener;

import android.view.animation.Animation;

/**
 * An animation listener that does nothing, for callers that override only the events they need.
 */
public class DefaultAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
