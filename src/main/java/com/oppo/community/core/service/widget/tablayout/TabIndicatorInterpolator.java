/*
 * Works out where a tab indicator drawable sits horizontally, either snapped under one tab or
 * blended linearly between two tabs. getIndicatorRect chooses the rectangle for a tab: the full
 * tab bounds, or a centered content box at least 24dp wide when the layout is not in full-width
 * mode. interpolateIndicator and setIndicatorToView copy only its left and right into the drawable
 * and keep the drawable's current top and bottom. ElasticTabIndicatorInterpolator overrides
 * interpolateIndicator to change the easing.
 */
package com.oppo.community.core.service.widget.tablayout;

import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Dimension;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.internal.ViewUtils;

class TabIndicatorInterpolator {
    @Dimension(unit = Dimension.DP)
    private static final int MIN_INDICATOR_WIDTH = 24;

    TabIndicatorInterpolator() {
    }

    static RectF getIndicatorRect(UserCenterTabLayout tabLayout, @Nullable View currentTitle) {
        // A null title yields an all-zero rectangle, so the indicator moves toward, or sits at, x
        // = 0.
        if (currentTitle == null) {
            return new RectF();
        }
        // Content-sized rectangles apply only to TabView instances; any other view falls through
        // to its own bounds.
        if (!tabLayout.isTabIndicatorFullWidth() && currentTitle instanceof UserCenterTabLayout.TabView) {
            return getTabContentRect((UserCenterTabLayout.TabView) currentTitle, MIN_INDICATOR_WIDTH);
        }
        return new RectF(currentTitle.getLeft(), currentTitle.getTop(), currentTitle.getRight(), currentTitle.getBottom());
    }

    static RectF getTabContentRect(@NonNull UserCenterTabLayout.TabView tabView, @Dimension(unit = Dimension.DP) int minWidthDp) {
        int contentWidth = tabView.getContentWidth();
        int contentHeight = tabView.getContentHeight();
        // The content width is clamped up to the minimum. At density 2, 24dp is 48px, so 40px of
        // content widens to 48px.
        int minWidthPx = (int) ViewUtils.dpToPx(tabView.getContext(), minWidthDp);
        if (contentWidth < minWidthPx) {
            contentWidth = minWidthPx;
        }
        int left;
        if (tabView.getTab() != null && tabView.getTab().getCustomView() != null) {
            // The horizontal center is the tab's left plus the midpoint of the child's left and
            // right, e.g. 100 + (10 + 70) / 2 = 140, which with width 48 gives 116..164. A custom
            // view takes precedence over the text view.
            left = (tabView.getLeft() + tabView.getTab().getCustomView().getLeft() + tabView.getLeft() + tabView.getTab().getCustomView().getRight()) / 2;
        } else {
            left = (tabView.getLeft() + tabView.getTextView().getLeft() + tabView.getLeft() + tabView.getTextView().getRight()) / 2;
        }
        int top = (tabView.getTop() + tabView.getBottom()) / 2;
        // The halves use integer division, so an odd width loses a pixel: 25 becomes 12 on each
        // side, 24 wide.
        return new RectF(left - contentWidth / 2, top - contentHeight / 2, left + contentWidth / 2, top + contentHeight / 2);
    }

    /**
     * Fraction 0 gives the start edges and 1 the end edges. Halfway between a tab spanning 0..100
     * and one spanning 200..300, the indicator spans 100..200. The rectangle's float edges are
     * truncated to int before blending.
     */
    @SuppressLint("RestrictedApi")
    void interpolateIndicator(
            UserCenterTabLayout tabLayout,
            View startTitle,
            View endTitle,
            @FloatRange(from = 0.0, to = 1.0) float fraction,
            @NonNull Drawable indicator) {
        // Calculate the horizontal bounds of the current title based on provided fraction.
        RectF startRect = getIndicatorRect(tabLayout, startTitle);
        RectF endRect = getIndicatorRect(tabLayout, endTitle);

        // Use fraction (possibly containing they eased value) to interpolate the left and right
        // bounds of the indicator for between the provided title views.
        indicator.setBounds(
                AnimationUtils.lerp((int) startRect.left, (int) endRect.left, fraction),
                indicator.getBounds().top,
                AnimationUtils.lerp((int) startRect.right, (int) endRect.right, fraction),
                indicator.getBounds().bottom);
    }

    /**
     * Snaps the indicator to one tab with no animation; the float edges are truncated to int.
     */
    void setIndicatorToView(UserCenterTabLayout tabLayout, View currentTitle, @NonNull Drawable indicator) {
        RectF rectF = getIndicatorRect(tabLayout, currentTitle);
        indicator.setBounds(
                (int) rectF.left,
                indicator.getBounds().top,
                (int) rectF.right,
                indicator.getBounds().bottom);
    }
}
