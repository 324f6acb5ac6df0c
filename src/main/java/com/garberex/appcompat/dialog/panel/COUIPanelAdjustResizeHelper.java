/*
 * Moves a panel's contents out of the way of the on-screen keyboard. applyWindowInsets reads the
 * bottom inset and subtracts the navigation bar height in portrait outside multi-window mode. On
 * Android R and later, applyImeInset applies the change at once; on older versions,
 * applyInsetChange animates it. Both paths run updateKeyboardState to choose a mode,
 * measureAndUpdateInsets to cancel running animations, measure and work out the inset change, and
 * updateInsetLayout to turn that change into padding, translation or margin deltas. The deltas,
 * the last inset and the focus data live in fields that each call reads from the one before, so
 * these steps must run in this order.
 */
package com.garberex.appcompat.dialog.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ScrollingView;

import com.garberex.appcompat.util.COUINavigationBarUtil;
import com.garberex.appcompat.util.COUIPanelMultiWindowUtils;
import com.garberex.appcompat.util.COUIViewMarginUtil;
import com.garberex.appcompat.widget.COUIPanelConstraintLayout;
import com.garberex.appcompat.widget.IgnoreWindowInsetsFrameLayout;

import java.lang.ref.WeakReference;

public class COUIPanelAdjustResizeHelper {

    /**
     * MODE_SHIFT marks the first keyboard appearance before R; MODE_RESIZE marks a change while
     * the keyboard stays up, and every call on R and later; MODE_NONE marks a hidden keyboard.
     */
    private static final int MODE_SHIFT = 0;
    private static final int MODE_RESIZE = 1;
    private static final int MODE_NONE = 2;

    /**
     * Animation length is base plus |insetDelta * factor / maxHeight|; for an inset of 800 and a
     * max height of 2000, showing takes 300 + 48 = 348 ms and hiding takes 200 + 20 = 220 ms.
     */
    private static final float SHOW_BASE_DURATION = 300;
    private static final float SHOW_DURATION_FACTOR = 120;
    private static final float HIDE_BASE_DURATION = 200;
    private static final float HIDE_DURATION_FACTOR = 50;

    /**
     * Decelerating curve, used when the animated value grows; the linear curve is used when it
     * shrinks.
     */
    private static final Interpolator DECELERATE_INTERPOLATOR =
            new PathInterpolator(0.0F, 0.0F, 0.15F, 1.0F);
    private static final Interpolator LINEAR_INTERPOLATOR =
            new PathInterpolator(0.0F, 0.0F, 1.0F, 1.0F);

    private int state = MODE_NONE;
    /**
     * Cleared after each animated change before R. In MODE_NONE, measureAndUpdateInsets refreshes
     * lastInset and insetDelta only while this is false, so the hide pass reuses the inset
     * recorded by the show pass.
     */
    private boolean adjustEnabled = true;
    /**
     * Last reported keyboard visibility; before R it separates a first show (shift) from a later
     * size change (resize).
     */
    private boolean keyboardShown = false;
    /**
     * Measured height of the panel, reduced by the current inset in MODE_RESIZE.
     */
    private int fullHeight = 0;
    /**
     * Inset from the previous call; applyImeInset skips work when a new inset matches it.
     */
    private int lastInset = 0;
    /**
     * Signed inset change to apply; when it is zero, updateInsetLayout leaves every delta at zero.
     */
    private int insetDelta = 0;
    /**
     * Distance from the panel's top to the bottom of the focused view, built up in
     * updateFocusedView.
     */
    private int focusOffset = 0;
    private ValueAnimator translationAnimator;
    private ValueAnimator paddingAnimator;
    private ValueAnimator marginAnimator;
    private View focusedView = null;
    private boolean focusInScrollable = false;
    /**
     * -1 means no focused parent's padding was recorded; resetLayout clears that parent's padding
     * only when this is at least 0.
     */
    private int savedPaddingBottom = -1;

    /**
     * Held weakly so a detached view can be collected; updateInsetLayout sets it to null at the
     * start of every pass.
     */
    private WeakReference<View> animatedView;
    private int paddingDelta;
    private float translationDelta;
    private int marginDelta;
    /**
     * Only TYPE_APPLICATION_OVERLAY changes how adjustInset treats the navigation bar.
     */
    private int windowType = 2;

    /**
     * When focus sits in a scrollable with a nonzero max height, or in landscape with the button
     * bar untranslated, the focused view's parent is padded by the whole delta. Otherwise the
     * space left below the focused view is compared with the keyboard plus button bar plus
     * divider: if it is enough, only the button bar moves; if not, the layout is padded by the
     * shortfall.
     */
    private void updateConstraintLayoutPadding(COUIPanelConstraintLayout constraintLayout, Boolean animation) {
        float translationY = 0;
        // A hidden keyboard flips the sign so the same arithmetic undoes the earlier shift.
        int direction = this.state == MODE_NONE? -1 : 1;
        int maxHeight = constraintLayout.getMaxHeight();
        int delta = direction * this.insetDelta;

        if (constraintLayout.getBtnBarLayout() != null) {
            translationY = constraintLayout.getBtnBarLayout().getTranslationY();
        }

        animatedView = new WeakReference<>(constraintLayout);

        if ((focusInScrollable && 0 != maxHeight) ||
                (!COUIPanelMultiWindowUtils.isPortrait(constraintLayout.getContext()) && 0 == translationY)
        ) {
            if (this.focusedView != null) {
                View focusedParentView = (View) this.focusedView.getParent();
                if (focusedParentView != null) {
                    savedPaddingBottom = focusedParentView.getPaddingBottom();
                    animatedView = new WeakReference<>(focusedParentView);
                }
                // Without a recorded focused view, translationDelta keeps the zero set by
                // updateInsetLayout and the layout itself stays the padding target.
                this.translationDelta = -delta;
            } else {
                savedPaddingBottom = -1;
            }

            this.paddingDelta = delta;
            return;
        }

        // Space between the focused view's bottom and the panel's bottom, before mode correction.
        int focusedOffset = this.fullHeight - this.focusOffset;
        int originPaddingBottom = constraintLayout.getPaddingBottom();
        int listBtnBarHeight = 0;
        int dividerHeight = 0;

        if (constraintLayout.getBtnBarLayout() != null) {
            listBtnBarHeight = constraintLayout.getBtnBarLayout().getHeight();
        }
        if (constraintLayout.getDivider() != null) {
            dividerHeight = constraintLayout.getDivider().getHeight();
        }

        // In resize mode fullHeight already had the inset subtracted, so adding lastInset back
        // restores the measured gap; hiding subtracts the stale inset instead.
        if (this.state == MODE_RESIZE) {
            focusedOffset += this.lastInset;
        } else if (this.state == MODE_NONE) {
            focusedOffset -= this.lastInset;
        }

        // Example: with a gap of 900, an inset of 700, a bar of 150 and a divider of 1, 851 fits,
        // so with no existing padding the button bar alone is translated by -delta.
        if ((focusedOffset >= this.lastInset + listBtnBarHeight + dividerHeight) && originPaddingBottom == 0) {
            this.translationDelta = -delta;
            return;
        }

        // Shortfall to pad. With a gap of 700 and the same sizes, 851 - 700 = 151 px of padding is
        // added.
        int resizeValue = this.lastInset + listBtnBarHeight + dividerHeight - focusedOffset;
        int delta2 = direction * resizeValue;
        // Clamping at the negated current padding keeps the resulting bottom padding from going
        // below 0.
        this.paddingDelta = Math.max(-originPaddingBottom, delta2);

        if (this.state == MODE_RESIZE) {
            int originStartPadding = Math.max(0, delta2 + originPaddingBottom);
            // The bar is moved to the inset minus the resulting padding, clamped to plus or minus
            // the inset and made relative to its current offset; with an inset of 700 and padding
            // of 151 it ends at -549.
            this.translationDelta = -Math.min(this.lastInset, Math.max(-this.lastInset, (this.lastInset - originStartPadding))) - translationY;
        } else {
            // When showing, the bar rises by whatever the padding did not cover; when hiding, it
            // is sent back to 0 from its current offset.
            this.translationDelta = animation ? -(delta - resizeValue) : -translationY;
        }
    }

    /**
     * Non-panel view groups only change their bottom margin, by the signed inset change.
     */
    private void updateGroupMargin(@NonNull ViewGroup viewGroup, Boolean animation) {
        int direction = this.state == MODE_NONE ? -1 : 1;

        int delta = direction * this.insetDelta;

        animatedView = new WeakReference<>(viewGroup);

        this.marginDelta = delta;
    }

    /**
     * Used on R and later; it applies the deltas immediately with no animation, and returns early
     * on repeated insets so a change is never applied twice.
     */
    private void applyImeInset(ViewGroup viewGroup, int insetBottom) {
        if (this.lastInset == insetBottom) {
            return;
        }
        updateKeyboardState(insetBottom > 0);
        measureAndUpdateInsets(viewGroup, insetBottom);
        updateInsetLayout(viewGroup, insetBottom > 0);

        if (viewGroup instanceof COUIPanelConstraintLayout) {
            // Null when insetDelta was zero, in which case no padding is applied.
            if (animatedView != null) {
                applyPaddingBottom(animatedView.get(), this.paddingDelta);
            }

            COUIPanelConstraintLayout constraintLayout = (COUIPanelConstraintLayout) viewGroup;
            applyTranslationY(constraintLayout.getBtnBarLayout(), translationDelta);
            applyTranslationY(constraintLayout.getDivider(), translationDelta);
        } else {
            applyBottomMargin(viewGroup, this.marginDelta);
        }
    }

    /**
     * Used before R; it animates the deltas, then clears adjustEnabled so the later hide pass in
     * MODE_NONE recomputes from the recorded inset.
     */
    private void applyInsetChange(@NonNull ViewGroup viewGroup, boolean keyboardVisible, int insetDelta) {
        updateKeyboardState(keyboardVisible);
        measureAndUpdateInsets(viewGroup, insetDelta);
        updateInsetLayout(viewGroup, keyboardVisible);
        animateInsetChange(viewGroup, keyboardVisible);
        adjustEnabled = false;
    }

    private void animateInsetChange(@NonNull ViewGroup viewGroup, boolean showing) {
        // animatedView is null when updateInsetLayout found nothing to change, so there is nothing
        // to animate.
        if (viewGroup == null || animatedView == null) {
            return;
        }

        long delta;
        if (viewGroup instanceof COUIPanelConstraintLayout) {
            COUIPanelConstraintLayout constraintLayout = (COUIPanelConstraintLayout) viewGroup;
            int maxHeight = constraintLayout.getMaxHeight();

            if (showing) {
                delta = (long) (SHOW_BASE_DURATION + Math.abs(insetDelta * SHOW_DURATION_FACTOR / maxHeight));
            } else {
                delta = (long) (HIDE_BASE_DURATION + Math.abs(insetDelta * HIDE_DURATION_FACTOR / maxHeight));
            }

            // The referent may already have been collected; animatePadding returns on null.
            animatePadding(animatedView.get(), paddingDelta, delta);
            animateButtonBarTranslation(constraintLayout, translationDelta, delta);
        } else {
            // Plain view groups have no max height of their own, so the panel's maximum height for
            // this context scales the duration.
            int maxHeight = COUIPanelMultiWindowUtils.getPanelMaxHeight(viewGroup.getContext());
            if (showing) {
                delta = (long) (SHOW_BASE_DURATION + Math.abs(insetDelta * SHOW_DURATION_FACTOR / maxHeight));
            } else {
                delta = (long) (HIDE_BASE_DURATION + Math.abs(insetDelta * HIDE_DURATION_FACTOR / maxHeight));
            }

            animateMargin(viewGroup, marginDelta, delta);
        }
    }

    /**
     * Shared animator pattern: the start value is read from the view, the end value is clamped,
     * and the end listener writes the final value.
     */
    private void animateButtonBarTranslation(COUIPanelConstraintLayout constraintLayout, float delta, long duration) {
        if (delta == 0 || constraintLayout == null || constraintLayout.getBtnBarLayout() == null) {
            return;
        }

        LinearLayout btnBarLayout = constraintLayout.getBtnBarLayout();
        float startY = btnBarLayout.getTranslationY();
        // Capped at 0 so the bar never moves below its resting place; from -549 with +549 it ends
        // at exactly 0.
        final float targetY = Math.min(0, startY + delta);
        translationAnimator = ValueAnimator.ofFloat(startY, targetY);
        translationAnimator.setDuration(duration);

        if (startY < targetY) {
            translationAnimator.setInterpolator(DECELERATE_INTERPOLATOR);
        } else {
            translationAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        }

        // onAnimationEnd also runs after cancel, so cancelAnimations leaves the bar and divider at
        // the target rather than mid-way.
        translationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                constraintLayout.getBtnBarLayout().setTranslationY(targetY);
                constraintLayout.getDivider().setTranslationY(targetY);
            }
        });

        translationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames arriving after the panel is detached are skipped; the end listener still
                // sets the final value.
                if (constraintLayout.isAttachedToWindow()) {
                    float translation = (float) animation.getAnimatedValue();
                    constraintLayout.getBtnBarLayout().setTranslationY(translation);
                    constraintLayout.getDivider().setTranslationY(translation);
                }
            }
        });

        translationAnimator.start();
    }

    private void animateMargin(View view, int delta, long duration) {
        if (delta == 0 || view == null) {
            return;
        }

        // side 3 is the bottom margin
        final int startMargin = Math.max(0, COUIViewMarginUtil.getMargin(view, 3));
        // Clamped at 0 so shrinking the margin by more than it holds stops at zero.
        final int targetMargin = Math.max(0, delta + startMargin);

        marginAnimator = ValueAnimator.ofInt(startMargin, targetMargin);
        marginAnimator.setDuration(duration);

        if (startMargin < targetMargin) {
            marginAnimator.setInterpolator(DECELERATE_INTERPOLATOR);
        } else {
            marginAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        }

        marginAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                COUIViewMarginUtil.setMargin(view, targetMargin, 3);
            }
        });

        marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (view.isAttachedToWindow()) {
                    int margin = (int) animation.getAnimatedValue();
                    COUIViewMarginUtil.setMargin(view, margin, 3);
                }
            }
        });

        marginAnimator.start();
    }

    private void animatePadding(View view, int delta, long duration) {
        if (delta == 0 || view == null) {
            return;
        }

        // Left, top and right padding are captured once, so only the bottom value moves during the
        // animation.
        final int left = view.getPaddingLeft();
        final int right = view.getPaddingRight();
        final int top = view.getPaddingTop();
        final int startPadding = Math.max(0, view.getPaddingBottom());
        final int targetPadding = Math.max(0, delta + startPadding);

        paddingAnimator = ValueAnimator.ofInt(startPadding, targetPadding);
        paddingAnimator.setDuration(duration);

        if (startPadding < targetPadding) {
            paddingAnimator.setInterpolator(DECELERATE_INTERPOLATOR);
        } else {
            paddingAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        }

        paddingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setPadding(left, top, right, targetPadding);
            }
        });

        paddingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (view.isAttachedToWindow()) {
                    int padding = (int) animation.getAnimatedValue();
                    view.setPadding(left, top, right, padding);
                }
            }
        });

        paddingAnimator.start();
    }

    /**
     * If nothing inside the group has focus, the previous focus fields are kept unchanged. The
     * upward walk ends by adding the group's own top, and each scrollable ancestor found
     * overwrites focusedView, so the outermost one inside the group is kept.
     */
    private void updateFocusedView(@Nullable ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }

        View focusedView = viewGroup.findFocus();
        if (focusedView == null) {
            return;
        }

        focusOffset = 0;
        focusInScrollable = false;
        this.focusedView = null;
        if (isScrollableView(focusedView)) {
            focusInScrollable = true;
            this.focusedView = focusedView;
        }

        // Starts with the focused view's bottom edge plus its bottom margin within its parent.
        focusOffset = measureViewHeight(focusedView) + focusedView.getTop()
                + COUIViewMarginUtil.getMargin(focusedView, 3);

        View parentView = (View) focusedView.getParent();
        while (parentView != null && parentView != viewGroup.getParent()) {
            if (isScrollableView(parentView)) {
                focusInScrollable = true;
                this.focusedView = parentView;
            }

            this.focusOffset += parentView.getTop();
            parentView = (View) parentView.getParent();
        }
    }

    /**
     * Overlay windows keep the whole inset; others drop the navigation bar height, which can give
     * 0 or a negative value that the caller treats as no keyboard.
     */
    private int adjustInset(int windowInsetBottom, int navBarHeight) {
        if (this.windowType == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
            return windowInsetBottom;
        } else {
            return windowInsetBottom - navBarHeight;
        }
    }

    /**
     * GONE views count as 0. A view not measured yet is measured at its current width with
     * unbounded height, so a result is available before layout.
     */
    private int measureViewHeight(@Nullable View view) {
        if (view == null || view.getVisibility() == View.GONE) {
            return 0;
        }

        int height = view.getMeasuredHeight();
        if (height == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
        }

        return height;
    }

    private View getFocusedParentView() {
        if (focusedView != null) {
            return (View) focusedView.getParent();
        }
        return null;
    }

    private boolean isScrollableView(@NonNull View view) {
        return view instanceof ScrollView ||
                view instanceof AbsListView ||
                view instanceof ScrollingView;
    }

    /**
     * Returns true only when the padding animation was still running; all three animators are
     * dropped either way.
     */
    public boolean cancelAnimations() {
        boolean paddingAnimRunning = false;

        if (paddingAnimator != null) {
            if (paddingAnimator.isRunning()) {
                paddingAnimator.cancel();
                paddingAnimRunning = true;
            }
            paddingAnimator = null;
        }

        if (translationAnimator != null) {
            if (translationAnimator.isRunning()) {
                translationAnimator.cancel();
            }
            translationAnimator = null;
        }

        if (marginAnimator != null) {
            if (marginAnimator.isRunning()) {
                marginAnimator.cancel();
            }
            marginAnimator = null;
        }

        return paddingAnimRunning;
    }

    private void applyBottomMargin(View view, int marginDelta) {
        if (view == null) return;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A fixed-height IgnoreWindowInsetsFrameLayout shrinks by as much as its margin grows,
        // keeping its overall extent; the margin is clamped at 0 but the height is not.
        if (view instanceof IgnoreWindowInsetsFrameLayout && layoutParams.height > 0) {
            layoutParams.height -= marginDelta;
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin =
                    Math.max(0, ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin + marginDelta);

            view.setLayoutParams(layoutParams);
        } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin =
                    Math.max(0, ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin + marginDelta);
            view.setLayoutParams(layoutParams);
        }
    }

    private void applyPaddingBottom(View view, int paddingDelta) {
        if (view == null) return;

        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                Math.max(0, view.getPaddingBottom() + paddingDelta));
    }

    private void applyTranslationY(View view, float translationDelta) {
        if (view == null) return;

        // Relative to the current offset, which is why translationDelta values are computed
        // against the existing translation.
        view.setTranslationY(view.getTranslationY() + translationDelta);
    }

    /**
     * Cancelling first lets the end listeners set their target values, so the measurement starts
     * from a settled layout. Only the panel layout is remeasured, at its max height, exactly or at
     * most depending on getLayoutAtMaxHeight. Returns false only for a null group.
     */
    private boolean measureAndUpdateInsets(ViewGroup viewGroup, int insetBottom) {
        if (viewGroup == null) {
            return false;
        }

        cancelAnimations();
        if (viewGroup instanceof COUIPanelConstraintLayout) {
            COUIPanelConstraintLayout constraintLayout = (COUIPanelConstraintLayout) viewGroup;
            int maxHeight = constraintLayout.getMaxHeight();
            int heightSpec = constraintLayout.getLayoutAtMaxHeight() ?
                    View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
            viewGroup.measure(View.MeasureSpec.makeMeasureSpec(viewGroup.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(maxHeight, heightSpec));
            updateFocusedView(viewGroup);
        }

        fullHeight = viewGroup.getMeasuredHeight();

        switch (state) {
            case MODE_SHIFT:
                lastInset = insetBottom;
                insetDelta = insetBottom;
                break;
            case MODE_RESIZE:
                fullHeight -= insetBottom;
                // Example: an inset going from 700 to 760 gives a delta of 60; on R and later a
                // closing keyboard gives 0 - 760 = -760, which reverses the earlier shift.
                insetDelta = insetBottom - lastInset;
                lastInset = insetBottom;
                break;
            case MODE_NONE:
                if (!adjustEnabled) {
                    lastInset = insetBottom;
                    insetDelta = insetBottom;
                }
        }

        return true;
    }

    /**
     * R and later always resize, because inset changes arrive as absolute values; older versions
     * shift on the first show, resize on later shows and reset to none on hide.
     */
    private void updateKeyboardState(boolean showing) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            state = MODE_RESIZE;
        } else {
            state = MODE_NONE;
            if (!keyboardShown && showing) {
                state = MODE_SHIFT;
            } else if (keyboardShown && showing) {
                state = MODE_RESIZE;
            }
        }
        keyboardShown = showing;
    }

    /**
     * The navigation bar is subtracted only when it is shown, the screen is portrait and the
     * activity is not in multi-window mode.
     */
    public void applyWindowInsets(Context context, @NonNull ViewGroup viewGroup, @NonNull WindowInsets insets) {
        int navBarHeight = 0;
        boolean inFreeFormWindowingMode = COUIPanelMultiWindowUtils.isInMultiWindowMode(COUIPanelMultiWindowUtils.getActivity(context));
        if (COUINavigationBarUtil.isNavigationBarShow(context) &&
                COUIPanelMultiWindowUtils.isPortrait(context) && !inFreeFormWindowingMode) {
            navBarHeight = COUINavigationBarUtil.getNavigationBarHeight(context);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets windowInsets = insets.getInsets(WindowInsets.Type.ime());
            // The IME inset already contains the navigation bar area, so it is removed and the
            // result clamped at 0.
            int insetBottom = Math.max(0, windowInsets.bottom - navBarHeight);
            applyImeInset(viewGroup, insetBottom);
        } else {
            int insetBottom = adjustInset(insets.getSystemWindowInsetBottom(), navBarHeight);
            if (insetBottom > 0) {
                applyInsetChange(viewGroup, true, insetBottom);
            } else if (state != MODE_NONE) {
                applyInsetChange(viewGroup, false, this.lastInset);
            }
        }
    }

    /**
     * The three getters return the deltas from the latest updateInsetLayout pass.
     */
    public int getMarginDelta() {
        return marginDelta;
    }

    public int getPaddingDelta() {
        return paddingDelta;
    }

    public float getTranslationDelta() {
        return translationDelta;
    }

    public int getWindowType() {
        return windowType;
    }

    /**
     * Zeroes all four paddings of either the recorded focused parent or the panel layout, then
     * puts the button bar and divider back at translation 0.
     */
    public void resetLayout(COUIPanelConstraintLayout constraintLayout) {
        if (focusInScrollable) {
            View focusedParentView = getFocusedParentView();
            if (focusedParentView != null && savedPaddingBottom >= 0) {
                focusedParentView.setPadding(0, 0, 0, 0);
            }
        } else if (constraintLayout != null) {
            constraintLayout.setPadding(0, 0, 0, 0);
        }

        if (constraintLayout != null) {
            LinearLayout btnBarLayout = constraintLayout.getBtnBarLayout();
            View divider = constraintLayout.getDivider();
            if (btnBarLayout != null) {
                btnBarLayout.setTranslationY(0);
            }

            if (divider != null) {
                divider.setTranslationY(0);
            }
        }
    }

    public void setAdjustEnabled(boolean adjustEnabled) {
        this.adjustEnabled = adjustEnabled;
    }

    public void setWindowType(int windowType) {
        this.windowType = windowType;
    }

    /**
     * Clearing the deltas and target first keeps values from an earlier pass from being applied
     * again when this pass has no change.
     */
    protected void updateInsetLayout(ViewGroup viewGroup, Boolean animation) {
        animatedView = null;
        paddingDelta = 0;
        translationDelta = 0;
        marginDelta = 0;

        if (viewGroup == null || this.insetDelta == 0) {
            return;
        }

        if (viewGroup instanceof COUIPanelConstraintLayout) {
            COUIPanelConstraintLayout constraintLayout = (COUIPanelConstraintLayout) viewGroup;
            updateConstraintLayoutPadding(constraintLayout, animation);
        } else {
            updateGroupMargin(viewGroup, animation);
        }
    }
}
