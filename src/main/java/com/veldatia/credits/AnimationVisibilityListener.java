/*
 * Shows the activity's animation view while an animation runs and hides it once the animation
 * ends, through the shared activity reference; a repeat changes nothing.
 */
package com.veldatia.credits;

import android.view.animation.Animation;

import com.platform.usercenter.credits.ui.CreditSignMainActivity;

public final class AnimationVisibilityListener implements Animation.AnimationListener {
    public final CreditSignMainActivity activity;

    public AnimationVisibilityListener(CreditSignMainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // 4 is View.INVISIBLE, so the view keeps its layout space after the animation finishes,
        // and the next start makes it visible (0) again.
        this.activity.animationView.setVisibility(4);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        this.activity.animationView.setVisibility(0);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

}
