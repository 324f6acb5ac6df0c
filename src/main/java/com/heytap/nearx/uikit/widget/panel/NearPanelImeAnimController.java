/*
 * Takes direct control of the soft keyboard's inset animation on Android R and later, then moves
 * it by hand or with a timed animator. attachToView registers a controllable-insets listener on
 * the view's WindowInsetsController. When the IME becomes controllable, the optional
 * OnRequestReadyListener may veto the request, and otherwise control is requested.
 * onAnimationReady then stores the granted controller and the IME visibility at that moment.
 * Callers move the bottom inset with updateInsets, updateInsetsWithOffset, setInsetsBottom or
 * animateToState, and end with finishAnimation. Cancel and finish callbacks clear the shared state
 * through resetState, so a new attachToView is needed for another round.
 */
package com.heytap.nearx.uikit.widget.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Insets;
import android.os.Build;
import android.os.CancellationSignal;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsAnimationController;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.lang.ref.WeakReference;

@RequiresApi(api = Build.VERSION_CODES.R)
public class NearPanelImeAnimController {


    //to show
    protected static final int MODE_SHOW = 1;
    //to hide
    protected static final int MODE_HIDE = 0;
    //fraction 0.15 will be used as threshold to decide the finish action(hide, show)
    private static final float FRACTION_THRESHOLD = 0.15f;
    //used in ValueAnimator
    private static final Interpolator INTERPOLATOR = new PathInterpolator(0f, 0f, FRACTION_THRESHOLD,
            1f);
    /**
     * Duration in milliseconds of the animator built by animateToState.
     */
    private static final long ANIM_DURATION = 300;
    /**
     * Set only between attachToView and readiness or reset; while set, finishAnimation cancels the
     * pending control request through it.
     */
    private CancellationSignal cancellationSignal;
    private OnRequestReadyListener readyListener;
    /**
     * IME visibility captured when control is granted; setInsetsBottom and finishAnimation use it
     * to tell the start state from the end state.
     */
    private boolean imeVisible;
    private boolean isAnimating;
    private boolean isReady;
    private WindowInsetsAnimationController animationController;
    /**
     * Held only until onAnimationReady reads root insets from the view, then cleared.
     */
    private WeakReference<View> viewRef;
    private WindowInsetsController.OnControllableInsetsChangedListener insetsChangedListener = new WindowInsetsController.OnControllableInsetsChangedListener() {
        @Override
        public void onControllableInsetsChanged(@NonNull WindowInsetsController controller,
                                                int typeMask) {
            //ime controllable
            if ((WindowInsets.Type.ime() & typeMask) != 0) {
                // With no listener attached, the request always goes ahead.
                boolean shouldProceed = readyListener == null || readyListener.shouldControl(typeMask);
                if (shouldProceed) {
                    // A duration of -1 leaves timing to this class, which drives the insets
                    // itself; the cancellation signal from attachToView lets finishAnimation abort
                    // the request before onReady.
                    controller.controlWindowInsetsAnimation(WindowInsets.Type.ime(), -1,
                            new LinearInterpolator(), cancellationSignal, controlListener);
                }
                // Removed as soon as the IME appears in the mask, whether or not control was
                // requested, so each attach requests control at most once.
                controller.removeOnControllableInsetsChangedListener(this);
            }
        }
    };
    private WindowInsetsAnimationControlListener controlListener = new WindowInsetsAnimationControlListener() {
        @Override
        public void onReady(@NonNull WindowInsetsAnimationController controller, int types) {
            onAnimationReady(controller);
        }

        @Override
        public void onCancelled(@Nullable WindowInsetsAnimationController controller) {
            if (readyListener != null) {
                // Reports failure before resetState clears the listener reference.
                readyListener.onControlResult(controller, false);
            }
            resetState();
        }

        @Override
        public void onFinished(@NonNull WindowInsetsAnimationController controller) {
            resetState();
        }
    };

    private boolean isNavigationInset(int type) {
        return type == WindowInsets.Type.navigationBars() || type == 0;
    }

    /**
     * Stores the controller, records whether the IME was visible, and reports success to the
     * listener once before dropping it. updateInsets(0) then re-applies the current bottom inset
     * through setInsetsBottom, clamped into range, so the controller gets a first frame and
     * fraction.
     */
    private void onAnimationReady(WindowInsetsAnimationController controller) {
        isReady = true;
        cancellationSignal = null;
        animationController = controller;
        if (viewRef != null) {
            WindowInsets windowInsets = viewRef.get().getRootWindowInsets();
            if (windowInsets != null) {
                imeVisible = windowInsets.isVisible(WindowInsets.Type.ime());
            }
        }
        if (readyListener != null) {
            readyListener.onControlResult(controller, true);
            readyListener = null;
        }
        viewRef = null;
        updateInsets(0);
    }

    /**
     * isAnimating is left alone here; it follows the ValueAnimator callbacks only.
     */
    private void resetState() {
        isReady = false;
        animationController = null;
        cancellationSignal = null;
        imeVisible = false;
        readyListener = null;
    }

    //使用普通的ValueAnimator和插值器动画
    public void animateToState(boolean show) {

        // Without a granted controller the call does nothing.
        if (animationController != null) {
            //获得当前的inset
            int currentInset = getCurrentBottomInset();
            // Runs from the current bottom inset to the target, e.g. from 0 to 800 px to show a
            // keyboard whose shown inset is 800.
            ValueAnimator animator = ValueAnimator.ofInt(currentInset,
                    show ? getShownBottomInset() : getHiddenBottomInset());
            animator.setInterpolator(INTERPOLATOR);
            animator.setDuration(ANIM_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    // Each frame goes through setInsetsBottom, so values are clamped and the
                    // fraction is recomputed.
                    setInsetsBottom(value);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // A cancelled animator leaves control open; only a normal end hands off to
                    // finishAnimation.
                    isAnimating = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimating = false;
                    finishAnimation();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    isAnimating = true;
                }
            });
            animator.start();

        }
    }

    /**
     * An inset exactly at the shown or hidden value finishes in that state. Otherwise the
     * controller's fraction decides: with the keyboard hidden at start, fraction 0.4 ≥ 0.15
     * finishes shown, while 0.1 keeps it hidden. Before control is granted but after a request,
     * the request is cancelled instead.
     */
    public void finishAnimation() {
        if (animationController != null) {
            int currentInset = getCurrentBottomInset();
            int shownInset = getShownBottomInset();
            int hiddenInset = getHiddenBottomInset();
            if (currentInset == shownInset) {
                animationController.finish(true);
            } else {
                if (currentInset == hiddenInset) {
                    animationController.finish(false);
                } else if (animationController.getCurrentFraction() >= FRACTION_THRESHOLD) {
                    animationController.finish(!imeVisible);
                } else {
                    animationController.finish(imeVisible);
                }
            }
        } else if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    /**
     * This and the next two getters return 0 when no controller is held.
     */
    public int getCurrentBottomInset() {
        if (animationController != null) {
            return animationController.getCurrentInsets().bottom;
        }
        return 0;
    }

    public int getHiddenBottomInset() {
        if (animationController != null) {
            return animationController.getHiddenStateInsets().bottom;
        }
        return 0;
    }

    public int getShownBottomInset() {
        if (animationController != null) {
            return animationController.getShownStateInsets().bottom;
        }
        return 0;
    }

    public int updateInsets(int offset) {
        return updateInsetsWithOffset(MODE_HIDE, offset);
    }

    /**
     * In MODE_HIDE the offset is subtracted from the current bottom inset, so it is relative to
     * where the keyboard is now. Any other mode subtracts it from the shown inset, so it counts
     * from the fully shown position. The result is setInsetsBottom's return value, or 0 without a
     * controller.
     */
    public int updateInsetsWithOffset(int mode, int offset) {
        int p = 0;
        if (animationController != null) {
            if (mode == MODE_HIDE) {
                int current = getCurrentBottomInset();
                p = setInsetsBottom(current - offset);
            } else {
                int shownBottomInset = getShownBottomInset();
                p = setInsetsBottom(shownBottomInset - offset);
            }
        }

        return p;
    }

    /**
     * Clamps bottom into [hidden, shown], applies it at full alpha, and returns current minus new
     * inset, which is positive when the inset shrank. The fraction counts from the start state:
     * visible at start, shown 800, hidden 0 and bottom 200 give (200-800)/(0-800) = 0.75. Equal
     * shown and hidden insets apply nothing and return 0, which also avoids a division by zero.
     */
    public int setInsetsBottom(int bottom) {
        int p = 0;
        if (animationController != null) {
            int hiddenBottomInset = getHiddenBottomInset();
            int shownBottomInset = getShownBottomInset();
            int startBottomInset = imeVisible ? shownBottomInset : hiddenBottomInset;
            int endBottomInset = imeVisible ? hiddenBottomInset : shownBottomInset;
            if (endBottomInset != startBottomInset) {
                bottom = Math.max(hiddenBottomInset, Math.min(bottom, shownBottomInset));
                int current = getCurrentBottomInset();
                p = current - bottom;
                animationController.setInsetsAndAlpha(Insets.of(0, 0, 0, bottom), 1f,
                        (float) (bottom - startBottomInset) / (endBottomInset - startBottomInset));
            }
        }
        return p;
    }

    //to check if IME is animating
    public boolean isAnimating() {
        // True only while an animator started by animateToState is running.
        return isAnimating;
    }

    public boolean hasController() {
        return animationController != null;
    }

    public boolean isReady() {
        // Set on readiness and cleared on cancel or finish.
        return isReady;
    }

    public boolean hasCancellationSignal() {
        // True while a control request is pending and not yet answered.
        return cancellationSignal != null;
    }

    //the view where to attach from
    public void attachToView(View view, OnRequestReadyListener listener) {
        // Does nothing for a null view or a view without an insets controller. The signal and
        // listener are stored before the insets listener is registered, because its callback reads
        // both.
        if (view != null) {
            this.viewRef = new WeakReference<>(view);
            //implicitly get the window from view
            //to get insetsController from window
            WindowInsetsController controller = view.getWindowInsetsController();
            if (controller != null) {
                cancellationSignal = new CancellationSignal();
                readyListener = listener;
                //the controller will add listener to make changes on insets after insets controllable changed
                controller.addOnControllableInsetsChangedListener(insetsChangedListener);

            }
        }
    }

    /**
     * shouldControl can veto the control request; onControlResult reports true with the controller
     * on readiness, or false on cancellation.
     */
    public interface OnRequestReadyListener {
        //ask if the caller could proceed in later steps(controlWindowInsetsAnimation)
        boolean shouldControl(int type);

        //to mark if the result is successful or not
        void onControlResult(@Nullable WindowInsetsAnimationController controller, boolean canProcess);
    }
}
