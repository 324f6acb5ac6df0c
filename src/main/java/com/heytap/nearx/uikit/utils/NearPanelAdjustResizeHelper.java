/*
 * Moves a bottom panel's content clear of the on-screen keyboard. onInsetsChanged takes the
 * keyboard height from the window insets, minus the navigation bar in portrait single-window mode.
 * On API 30+ it applies each change at once through adjustPanelForHeight; otherwise adjustForIme
 * animates it. Each pass picks a mode in updateAdjustMode, measures the panel and its focused
 * view, then resetOffsets derives a bottom padding plus a button-bar and divider translation for
 * NearPanelConstraintLayout, or a bottom margin for other groups. These steps share the offset and
 * inset fields, so they must run in this order, and reset restores padding and translation.
 */
package com.heytap.nearx.uikit.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.ScrollingView;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.heytap.nearx.uikit.widget.NearPanelConstraintLayout;
import com.heytap.nearx.uikit.widget.panel.NearPanelMultiWindowUtils;

import java.lang.ref.WeakReference;

public class NearPanelAdjustResizeHelper {
    private static final float HIDE_BASE_DURATION = 200.0f;
    private static final float HIDE_SPEED_FACTOR = 50.0f;
    /**
     * adjustMode holds these values as literals. On the legacy path, 0 means the keyboard just
     * appeared, 1 means it stayed visible, and 2 means hidden. On the API 30+ path, every pass
     * uses 1.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_PAN = 2;
    private static final int MODE_RESIZE = 1;
    private static final float SHOW_BASE_DURATION = 300.0f;
    private static final float SHOW_SPEED_FACTOR = 120.0f;
    /**
     * Starting at 2 means a legacy hide event is ignored until a show has moved the mode off 2.
     */
    private int adjustMode = 2;
    /**
     * While this is true, measurePanel in mode 2 keeps the previous delta and lastInset.
     * adjustForIme clears it after each pass.
     */
    private boolean enabled = true;
    private boolean ignoreImeInsets = false;
    /**
     * These three offsets are written by resetOffsets, then applied either instantly or by
     * animation, and exposed through the getters.
     */
    private int marginOffset;
    private int paddingOffset;
    private float translationOffset;

    /**
     * hasScrollableFocus and focusedView are set by updateFocusState. focusedView is the outermost
     * scrollable view around the focus.
     */
    private boolean hasScrollableFocus;
    private boolean lastImeVisible = false;
    /**
     * This is the panel's measured height. In mode 1, measurePanel subtracts the current inset
     * from it.
     */
    private int panelHeight = 0;
    private ValueAnimator paddingAnimator;
    /**
     * This weakly references the view whose bottom padding changes: the panel itself, or the
     * parent of the scrollable focused view.
     */
    private WeakReference<View> targetViewRef;
    /**
     * This is the last keyboard inset applied. adjustPanelForHeight compares new insets against
     * it, and computeOffsets uses it as the keyboard height.
     */
    private int lastInset = 0;
    /**
     * This is the amount to apply in this pass. Padding, translation and margin changes are added
     * to existing values, so each delta must be applied exactly once.
     */
    private int delta = 0;
    private int focusOffset = 0;
    private View focusedView = null;
    /**
     * A value of -1 means no scrollable container received padding. reset clears the container's
     * padding only when this is 0 or more.
     */
    private int scrollOffset = -1;
    private ValueAnimator translationAnimator;
    private ValueAnimator marginAnimator;
    private static final Interpolator DECELERATE_INTERPOLATOR = PathInterpolatorCompat.create(0.0f, 0.0f, 0.15f, 1.0f);
    private static final Interpolator LINEAR_INTERPOLATOR = PathInterpolatorCompat.create(0.0f, 0.0f, 1.0f, 1.0f);

    /**
     * Non-panel groups only get a bottom margin. Mode 2 negates delta, so for example hiding after
     * an 800 px show yields marginOffset -800, which removes the margin added earlier.
     */
    private void updateOffsetsForGroup(ViewGroup viewGroup, Boolean isShowState) {
        int mode = this.adjustMode;
        int direction = -1;
        if (mode != 2) {
            direction = 1;
        }
        int signedDelta = this.delta * direction;
        this.targetViewRef = new WeakReference<>(viewGroup);
        this.marginOffset = signedDelta;
    }

    /**
     * This is the API 30+ path, which applies offsets without animation. For example, an inset
     * change from 0 to 800 gives delta 800, and a later change from 800 to 300 gives delta -500.
     */
    private void adjustPanelForHeight(ViewGroup viewGroup, int inset) {
        // The offsets are additive, so handling the same inset twice would shift the panel twice.
        // Repeats are therefore skipped.
        if (this.lastInset == inset) {
            return;
        }
        updateAdjustMode(inset > 0);
        measurePanel(viewGroup, inset);
        resetOffsets(viewGroup, Boolean.valueOf(inset > 0));
        if (viewGroup instanceof NearPanelConstraintLayout) {
            WeakReference<View> weakReference = this.targetViewRef;
            if (weakReference != null) {
                // The padding goes to whichever view computeOffsets chose, and the button bar and
                // divider move by the same translation.
                addBottomPadding(weakReference.get(), this.paddingOffset);
            }
            NearPanelConstraintLayout nearPanelConstraintLayout = (NearPanelConstraintLayout) viewGroup;
            translateView(nearPanelConstraintLayout.getBtnBarLayout(), this.translationOffset);
            translateView(nearPanelConstraintLayout.getDivider(), this.translationOffset);
        } else {
            addBottomMargin(viewGroup, this.marginOffset);
        }
    }

    /**
     * This is the legacy path before API 30, or when insets are ignored. It computes the offsets
     * the same way, but animates them.
     */
    private void adjustForIme(ViewGroup viewGroup, boolean imeVisible, int inset) {
        updateAdjustMode(imeVisible);
        measurePanel(viewGroup, inset);
        resetOffsets(viewGroup, Boolean.valueOf(imeVisible));
        animateToImeState(viewGroup, imeVisible);
        // Clearing the flag makes the next mode-2 pass take delta from the inset instead of
        // keeping the old one.
        this.enabled = false;
    }

    private void animateToImeState(ViewGroup viewGroup, boolean isShowState) {
        // resetOffsets leaves targetViewRef null when delta is 0, so there is nothing to animate.
        if (viewGroup == null || this.targetViewRef == null) {
            return;
        }
        if (viewGroup instanceof NearPanelConstraintLayout) {
            NearPanelConstraintLayout nearPanelConstraintLayout = (NearPanelConstraintLayout) viewGroup;
            int maxHeight = nearPanelConstraintLayout.getMaxHeight();
            // Duration in ms is the base plus |delta × factor / maxHeight|. With delta 800 and max
            // height 1600, showing takes 300 + 60 = 360 ms and hiding takes 200 + 25 = 225 ms.
            float duration = isShowState ?
                    SHOW_BASE_DURATION + Math.abs((this.delta * SHOW_SPEED_FACTOR) / maxHeight)
                    :
                    HIDE_BASE_DURATION + Math.abs((this.delta * HIDE_SPEED_FACTOR) / maxHeight);
            animatePadding(this.targetViewRef.get(), this.paddingOffset, (long) duration);
            animateButtonBar(nearPanelConstraintLayout, this.translationOffset, (long) duration);
        } else {
            // For other groups, the scale comes from the multi-window panel maximum height instead
            // of the layout's own maximum.
            int panelMaxHeight = NearPanelMultiWindowUtils.getPanelMaxHeight(viewGroup.getContext());
            float duration = isShowState ?
                    SHOW_BASE_DURATION + Math.abs((this.delta * SHOW_SPEED_FACTOR) / panelMaxHeight)
                    :
                    HIDE_BASE_DURATION + Math.abs((this.delta * HIDE_SPEED_FACTOR) / panelMaxHeight);
            animateMargin(viewGroup, this.marginOffset, (long) duration);
        }
    }

    /**
     * The end value is min(0, current + offset), so the bar never settles below its resting
     * position. For example, translation -100 with offset 300 ends at 0 instead of 200.
     */
    private void animateButtonBar(final NearPanelConstraintLayout nearPanelConstraintLayout, float offset, long duration) {
        if (offset == 0.0f || nearPanelConstraintLayout == null || nearPanelConstraintLayout.getBtnBarLayout() == null) {
            return;
        }
        final float translationY = nearPanelConstraintLayout.getBtnBarLayout().getTranslationY();
        final float min = Math.min(0.0f, translationY + offset);
        this.translationAnimator = ValueAnimator.ofFloat(translationY, min);
        this.translationAnimator.setDuration(duration);
        // The decelerating curve is used when the translation value increases, and the linear one
        // otherwise.
        if (translationY < min) {
            this.translationAnimator.setInterpolator(DECELERATE_INTERPOLATOR);
        } else {
            this.translationAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        }
        // The end listener writes the final value even when the view is detached.
        // ValueAnimator.cancel also invokes onAnimationEnd, so cancelAnimations snaps the bar to
        // its target.
        this.translationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                nearPanelConstraintLayout.getBtnBarLayout().setTranslationY(min);
                nearPanelConstraintLayout.getDivider().setTranslationY(min);
            }
        });
        this.translationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Frame updates are skipped while the panel is detached from its window.
                if (nearPanelConstraintLayout.isAttachedToWindow()) {
                    float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    nearPanelConstraintLayout.getBtnBarLayout().setTranslationY(floatValue);
                    nearPanelConstraintLayout.getDivider().setTranslationY(floatValue);
                }
            }
        });
        this.translationAnimator.start();
    }

    /**
     * Start and end margins are clamped at 0. For example, a start of 0 with offset -200 animates
     * from 0 to 0, and the end listener then writes 0.
     */
    private void animateMargin(final View view, int offset, long duration) {
        if (offset == 0 || view == null) {
            return;
        }
        final int startMargin = Math.max(0, NearViewMarginUtil.getMargin(view, 3));
        final int endMargin = Math.max(0, offset + startMargin);
        ValueAnimator animator = ValueAnimator.ofInt(startMargin, endMargin);
        this.marginAnimator = animator;
        animator.setDuration(duration);
        if (startMargin < endMargin) {
            animator.setInterpolator(DECELERATE_INTERPOLATOR);
        } else {
            animator.setInterpolator(LINEAR_INTERPOLATOR);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                NearViewMarginUtil.setMargin(view, endMargin, 3);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (view.isAttachedToWindow()) {
                    NearViewMarginUtil.setMargin(view, ((Integer) valueAnimator.getAnimatedValue()).intValue(), 3);
                }
            }
        });
        animator.start();
    }

    /**
     * Only the bottom padding animates. Left, top and right are captured at the start and
     * rewritten unchanged on each frame. For example, bottom padding 40 with offset -100 ends at
     * max(0, -60) = 0.
     */
    private void animatePadding(final View view, int offset, long duration) {
        if (offset == 0 || view == null) {
            return;
        }
        final int paddingLeft = view.getPaddingLeft();
        final int paddingRight = view.getPaddingRight();
        final int paddingTop = view.getPaddingTop();
        final int startPadding = Math.max(0, view.getPaddingBottom());
        final int endPadding = Math.max(0, offset + startPadding);
        this.paddingAnimator = ValueAnimator.ofInt(startPadding, endPadding);
        this.paddingAnimator.setDuration(duration);
        // A growing padding uses the decelerating curve, and a shrinking one uses the linear
        // curve.
        if (startPadding < endPadding) {
            this.paddingAnimator.setInterpolator(DECELERATE_INTERPOLATOR);
        } else {
            this.paddingAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        }
        this.paddingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                view.setPadding(paddingLeft, paddingTop, paddingRight, endPadding);
            }
        });
        this.paddingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (view.isAttachedToWindow()) {
                    view.setPadding(paddingLeft, paddingTop, paddingRight, ((Integer) valueAnimator.getAnimatedValue()).intValue());
                }
            }
        });
        this.paddingAnimator.start();
    }

    /**
     * focusOffset is the focused view's measured height plus its top, its margin from
     * NearViewMarginUtil, and the tops of each ancestor up to and including the panel. For
     * example, a 100 px field at top 500 inside a scroller at top 200, in a panel at top 0, gives
     * 800 plus that margin. With no focus, the previous values stay.
     */
    private void updateFocusState(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        View focus = viewGroup.findFocus();
        if (focus != null) {
            this.focusOffset = 0;
            this.hasScrollableFocus = false;
            this.focusedView = null;
            if (isScrollable(focus)) {
                this.hasScrollableFocus = true;
                this.focusedView = focus;
            }
            this.focusOffset = getMeasuredHeightSafe(focus) + focus.getTop() + NearViewMarginUtil.getMargin(focus, 3);
            // Walk up to the panel, remembering the outermost scrollable ancestor of the focused view
            for (View parent = (View) focus.getParent(); parent != null && parent != viewGroup.getParent();
                    parent = (View) parent.getParent()) {
                // Each scrollable ancestor found further up overwrites the one before, so the
                // outermost scrollable view wins.
                if (isScrollable(parent)) {
                    this.hasScrollableFocus = true;
                    this.focusedView = parent;
                }
                this.focusOffset += parent.getTop();
            }
        }
    }

    private int getBottomMargin(View view) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                return ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
            }
            return 0;
        }
        return 0;
    }

    /**
     * This returns 0 for the visibility value 8. An unmeasured view is measured at its current
     * width, so its height can be used before layout.
     */
    private int getMeasuredHeightSafe(View view) {
        if (view == null || view.getVisibility() == 8) {
            return 0;
        }
        int measuredHeight = view.getMeasuredHeight();
        if (measuredHeight == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
            return view.getMeasuredHeight();
        }
        return measuredHeight;
    }

    /**
     * This returns the same container that computeOffsets padded when the focus is scrollable.
     */
    private View getFocusedParentView() {
        View view = this.focusedView;
        if (view != null) {
            return (View) view.getParent();
        }
        return null;
    }

    private boolean isScrollable(@NonNull View view) {
        return view instanceof ScrollView || view instanceof AbsListView || (view instanceof ScrollingView);
    }

    /**
     * The margin is added to the existing one and clamped at 0. Layout params without margins are
     * left untouched.
     */
    private void addBottomMargin(View view, int bottomMargin) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) lp;
            margin.bottomMargin = Math.max(0, margin.bottomMargin + bottomMargin);
            view.setLayoutParams(lp);
        }
    }

    /**
     * Bottom padding is added to, not replaced, and clamped at 0.
     */
    private void addBottomPadding(View view, int offset) {
        if (view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), Math.max(0, view.getPaddingBottom() + offset));
    }

    private void translateView(View view, float offset) {
        if (view == null) {
            return;
        }
        view.setTranslationY(view.getTranslationY() + offset);
    }

    /**
     * This cancels running animations first, so the measurement and the next offsets start from
     * their end values. It returns false only when viewGroup is null.
     */
    private boolean measurePanel(ViewGroup viewGroup, int inset) {
        if (viewGroup == null) {
            return false;
        }
        cancelAnimations();
        if (viewGroup instanceof NearPanelConstraintLayout) {
            NearPanelConstraintLayout nearPanelConstraintLayout = (NearPanelConstraintLayout) viewGroup;
            int maxHeight = nearPanelConstraintLayout.getMaxHeight();
            // The panel is re-measured within its maximum height. getLayoutAtMaxHeight selects the
            // height measure mode.
            viewGroup.measure(View.MeasureSpec.makeMeasureSpec(viewGroup.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(maxHeight, nearPanelConstraintLayout.getLayoutAtMaxHeight() ? 1073741824 : Integer.MIN_VALUE));
            updateFocusState(viewGroup);
        }
        this.panelHeight = viewGroup.getMeasuredHeight();
        int mode = this.adjustMode;
        // Mode 0 means the keyboard has just appeared, so the whole inset is the delta.
        if (mode == 0) {
            this.lastInset = inset;
            this.delta = inset;
        } else if (mode == 1) {
            // Mode 1 applies only the change. For example, lastInset 500 and inset 700 give delta
            // 200 and panelHeight = measured − 700.
            this.panelHeight -= inset;
            this.delta = inset - this.lastInset;
            this.lastInset = inset;
        } else if (mode == 2) {
            // In mode 2, while enabled is true, the previous delta and lastInset are kept.
            // Otherwise the whole inset becomes the delta, which hiding then negates.
            if (this.enabled) {
                return true;
            }
            this.lastInset = inset;
            this.delta = inset;
        }
        return true;
    }

    /**
     * On API 30+ without ignoreImeInsets, the mode is always 1. Otherwise, hidden to visible gives
     * 0, visible to visible gives 1, and a hide or a hidden state gives 2.
     */
    private void updateAdjustMode(boolean imeVisible) {
        if (Build.VERSION.SDK_INT < 30 || this.ignoreImeInsets) {
            this.adjustMode = 2;
            boolean wasImeVisible = this.lastImeVisible;
            if (!wasImeVisible && imeVisible) {
                this.adjustMode = 0;
            } else if (wasImeVisible && imeVisible) {
                this.adjustMode = 1;
            }
        } else {
            this.adjustMode = 1;
        }
        this.lastImeVisible = imeVisible;
    }

    private void computeOffsets(NearPanelConstraintLayout nearPanelConstraintLayout, Boolean isShowState) {
        int btnBarHeight;
        // Mode 2 reverses the direction, so a hide subtracts what a show added.
        int direction = this.adjustMode == 2 ? -1 : 1;
        int maxHeight = nearPanelConstraintLayout.getMaxHeight();
        int signedDelta = this.delta * direction;
        float translationY = nearPanelConstraintLayout.getBtnBarLayout() != null ? nearPanelConstraintLayout
                .getBtnBarLayout().getTranslationY() : 0.0f;
        this.targetViewRef = new WeakReference<>(nearPanelConstraintLayout);
        // Here the panel either has a scrollable focus and a known max height, or is in landscape
        // with the bar unmoved. Padding then goes to the focused container, or to the panel when
        // no scrollable view exists. The bar moves only in the first case.
        if ((this.hasScrollableFocus && maxHeight != 0) || (!NearPanelMultiWindowUtils.isPortrait(nearPanelConstraintLayout
        .getContext()) && translationY == 0.0f)) {
            // Pad the container of the scrollable focused view instead of the whole panel
            View view = this.focusedView;
            if (view != null) {
                View parent = (View) view.getParent();
                this.scrollOffset = parent.getPaddingBottom();
                this.targetViewRef = new WeakReference<>(parent);
                this.translationOffset = -signedDelta;
            } else {
                this.scrollOffset = -1;
            }
            this.paddingOffset = signedDelta;
            return;
        }
        // Space left below the focused view, adjusted by the current inset
        int availableHeight = this.panelHeight - this.focusOffset;
        int paddingBottom = nearPanelConstraintLayout.getPaddingBottom();
        if (nearPanelConstraintLayout.getBtnBarLayout() != null) {
            btnBarHeight = nearPanelConstraintLayout.getBtnBarLayout().getHeight();
        } else {
            btnBarHeight = 0;
        }
        int dividerHeight = nearPanelConstraintLayout.getDivider() != null ?
                nearPanelConstraintLayout.getDivider().getHeight() : 0;
        // Mode 1 adds back the inset that measurePanel subtracted from panelHeight. Mode 2
        // subtracts it.
        int mode = this.adjustMode;
        if (mode == 1) {
            availableHeight += this.lastInset;
        } else if (mode == 2) {
            availableHeight -= this.lastInset;
        }
        int inset = this.lastInset;
        // When the bar, divider and keyboard fit below the focused view and there is no padding
        // yet, only the bar moves, by the whole delta.
        if (availableHeight >= btnBarHeight + inset + dividerHeight && paddingBottom == 0) {
            this.translationOffset = -signedDelta;
            return;
        }
        // overflow is the part that does not fit. For example, 500 px available against a 150 px
        // bar, 500 px inset and 2 px divider gives 652 − 500 = 152.
        int overflow = ((btnBarHeight + inset) + dividerHeight) - availableHeight;
        int minPaddingOffset = -paddingBottom;
        int signedOverflow = overflow * direction;
        // The padding can shrink at most to remove the existing padding, so the resulting padding
        // never goes below 0.
        int newPaddingOffset = Math.max(minPaddingOffset, signedOverflow);
        this.paddingOffset = newPaddingOffset;
        if (this.adjustMode == 1) {
            // Continuing the example with padding 0 and translation 0: padding becomes 152, and
            // the translation is −min(500, max(−500, 348)) = −348. Together they cover the 500 px
            // inset. Subtracting translationY turns this absolute target into a step, because
            // translations are added.
            int resultingPadding = Math.max(0, newPaddingOffset + paddingBottom);
            int currentInset = this.lastInset;
            this.translationOffset = -Math.min(currentInset, Math.max(-currentInset, currentInset - resultingPadding)) - translationY;
            return;
        }
        // Showing moves the bar up by the part of the delta that the padding did not cover. Hiding
        // returns the bar to 0.
        if (isShowState.booleanValue()) {
            this.translationOffset = -(signedDelta - overflow);
        } else {
            this.translationOffset = -translationY;
        }
    }

    public void onInsetsChanged(Context context, ViewGroup viewGroup, WindowInsets windowInsets) {
        boolean inMultiWindow = NearPanelMultiWindowUtils.isInMultiWindowMode(NearPanelMultiWindowUtils.findActivity(context));
        // The navigation bar height is removed only in portrait, outside multi-window mode, and
        // while the bar is showing.
        int navigationBarHeight = (NearNavigationBarUtil.isNavigationBarShowing(context) && NearPanelMultiWindowUtils.isPortrait(context) && !inMultiWindow) ? NearNavigationBarUtil
                .getNavigationBarHeight(context) : 0;
        if (Build.VERSION.SDK_INT >= 30 && !this.ignoreImeInsets) {
            // For example, an IME bottom inset of 900 with a 120 px navigation bar gives 780.
            // Negative results are clamped to 0.
            adjustPanelForHeight(viewGroup, Math.max(0, windowInsets.getInsets(WindowInsets.Type.ime()).bottom -
                    navigationBarHeight));
            return;
        }
        int systemWindowInsetBottom = windowInsets.getSystemWindowInsetBottom() - navigationBarHeight;
        if (systemWindowInsetBottom > 0) {
            adjustForIme(viewGroup, true, systemWindowInsetBottom);
        } else if (this.adjustMode != 2) {
            adjustForIme(viewGroup, false, this.lastInset);
        }
    }

    /**
     * Each animator is cancelled and dropped. The return value reports only whether the padding
     * animator was running.
     */
    public boolean cancelAnimations() {
        boolean isRunning = false;
        ValueAnimator valueAnimator = this.paddingAnimator;
        if (valueAnimator != null) {
            if (valueAnimator.isRunning()) {
                this.paddingAnimator.cancel();
                isRunning = true;
            }
            this.paddingAnimator = null;
        }
        ValueAnimator valueAnimator2 = this.translationAnimator;
        if (valueAnimator2 != null) {
            if (valueAnimator2.isRunning()) {
                this.translationAnimator.cancel();
            }
            this.translationAnimator = null;
        }
        ValueAnimator valueAnimator3 = this.marginAnimator;
        if (valueAnimator3 != null) {
            if (valueAnimator3.isRunning()) {
                valueAnimator3.cancel();
            }
            this.marginAnimator = null;
        }
        return isRunning;
    }

    /**
     * These getters return the offsets from the most recent resetOffsets pass. All of them are
     * zero when delta was 0.
     */
    public int getMarginOffset() {
        return this.marginOffset;
    }

    public int getPaddingOffset() {
        return this.paddingOffset;
    }

    public float getTranslationOffset() {
        return this.translationOffset;
    }

    /**
     * When the focus was scrollable, only the container's padding is cleared, and only if
     * scrollOffset was recorded. Otherwise all of the panel's padding is set to 0. In both cases
     * the bar and divider return to translation 0.
     */
    public void reset(NearPanelConstraintLayout nearPanelConstraintLayout) {
        if (this.hasScrollableFocus) {
            View focusedParentView = getFocusedParentView();
            if (focusedParentView != null && this.scrollOffset >= 0) {
                focusedParentView.setPadding(0, 0, 0, 0);
            }
        } else if (nearPanelConstraintLayout != null) {
            nearPanelConstraintLayout.setPadding(0, 0, 0, 0);
        }
        if (nearPanelConstraintLayout != null) {
            LinearLayout btnBarLayout = nearPanelConstraintLayout.getBtnBarLayout();
            View divider = nearPanelConstraintLayout.getDivider();
            if (btnBarLayout != null) {
                btnBarLayout.setTranslationY(0.0f);
            }
            if (divider != null) {
                divider.setTranslationY(0.0f);
            }
        }
    }

    /**
     * While true, mode-2 measurement keeps the old delta. adjustForIme sets this back to false
     * after each pass.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * When true, the system-window-inset path and its animations are used even on API 30+.
     */
    public void setIgnoreImeInsets(boolean ignoreImeInsets) {
        this.ignoreImeInsets = ignoreImeInsets;
    }

    /**
     * Offsets and the target are cleared first. A zero delta therefore leaves them empty, which
     * makes animateToImeState return early and makes the immediate path add nothing.
     */
    protected void resetOffsets(ViewGroup viewGroup, Boolean isShowState) {
        this.targetViewRef = null;
        this.paddingOffset = 0;
        this.translationOffset = 0.0f;
        this.marginOffset = 0;
        if (viewGroup == null || this.delta == 0) {
            return;
        }
        if (viewGroup instanceof NearPanelConstraintLayout) {
            computeOffsets((NearPanelConstraintLayout) viewGroup, isShowState);
        } else {
            updateOffsetsForGroup(viewGroup, isShowState);
        }
    }
}
