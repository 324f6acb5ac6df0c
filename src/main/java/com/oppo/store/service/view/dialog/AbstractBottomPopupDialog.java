/*
 * Shows a dialog whose content container slides up from the bottom while a full-screen dimming
 * view fades in behind it, and reverses both before closing. initLayout adds the dimming view,
 * asks the subclass for the container, and starts the enter animation on the container's first
 * layout, once its height is measured. dismiss() does not close right away: it runs the exit
 * animation, whose end listener closes the fragment. The mAnimatorRunning flag is shared by both
 * animations and makes dismiss() ignore calls while either one is playing.
 */
package com.oppo.store.service.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oppo.store.service.R;

public abstract class AbstractBottomPopupDialog extends BaseDialog {
    /**
     * Set true when either animation starts and false when it ends. While it is true, dismiss()
     * does nothing, so a dismiss during the enter animation is dropped rather than queued.
     */
    private boolean mAnimatorRunning;
    private ViewGroup mDialogContainer;
    private View mDialogBackground;

    @Override
    public void dismiss() {
        // dismiss操作放在startOutAnimation里
        if (!mAnimatorRunning) {
            startOutAnimation(mDialogContainer);
        }
    }

    protected View getDialogBackground() {
        return mDialogBackground;
    }

    @Override
    protected void initLayout(ViewGroup parent, Bundle savedInstanceState) {
        setDialogBackground(parent);

        mDialogContainer = getDialogContainer(parent);
        // The translation distance comes from getMeasuredHeight(), which is only known after
        // layout. The listener removes itself first, so the enter animation runs only on the first
        // layout change and not on later relayouts.
        mDialogContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                mDialogContainer.removeOnLayoutChangeListener(this);
                startEnterAnimation(mDialogContainer);
            }
        });
    }

    protected abstract ViewGroup getDialogContainer(View contentView);

    // 添加对话框遮罩背景
    protected void setDialogBackground(ViewGroup parent) {
        // Index 0 puts the mask below the inflated layout, so it dims the screen without covering
        // the dialog content.
        mDialogBackground = new View(getActivity());
        mDialogBackground.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDialogBackground.setBackgroundColor(getColor(getActivity(), R.color.service_dialog_bg));
        parent.addView(mDialogBackground, 0);
    }

    protected void startEnterAnimation(final View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(mDialogBackground, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0f)
        );
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimatorRunning = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mAnimatorRunning = true;
            }
        });
        animatorSet.setDuration(300).start();
    }

    protected void startOutAnimation(final View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(mDialogBackground, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(view, "translationY", 0f, view.getMeasuredHeight())
        );
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimatorRunning = false;
                // The fragment may already be detached when the 300 ms animation ends; closing is
                // skipped in that case.
                if (getActivity() != null) {
                    // Closes through the DialogFragment method directly rather than through the
                    // overridden dismiss(), which would only start another exit animation.
                    AbstractBottomPopupDialog.super.dismissAllowingStateLoss();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mAnimatorRunning = true;
            }
        });
        animatorSet.setDuration(300).start();
    }

    @Override
    public int getTheme() {
        return android.R.style.Animation_Dialog;
    }
}
