/*
 * Replaces linear indicator movement with sine easing, so the indicator stretches toward the
 * target tab and then contracts. The leading edge follows easeOutSine and moves early, while the
 * trailing edge follows easeInSine and lags. Both edges reach the target at fraction 1.
 */
package com.oppo.community.core.service.widget.tablayout;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.google.android.material.animation.AnimationUtils;

class ElasticTabIndicatorInterpolator extends TabIndicatorInterpolator {
    private static float easeInSine(@FloatRange(from = 0.0, to = 1.0) float input) {
        return (float) (1F - Math.cos((input * Math.PI) / 2F));
    }

    private static float easeOutSine(@FloatRange(from = 0.0, to = 1.0) float input) {
        return (float) Math.sin((input * Math.PI) / 2F);
    }

    @Override
    void interpolateIndicator(
            UserCenterTabLayout tabLayout, View startTitle, View endTitle, float fraction, @NonNull Drawable indicator) {
        RectF startRect = getIndicatorRect(tabLayout, startTitle);
        RectF endRect = getIndicatorRect(tabLayout, endTitle);
        // Direction is judged from the left edges alone, so equal left edges count as moving left.
        boolean isMovingRight = startRect.left < endRect.left;

        float leftFraction;
        float rightFraction;
        // At fraction 0.5, easeIn gives about 0.29 and easeOut about 0.71. Moving right, the right
        // edge has covered about 71% of the distance while the left has covered 29%, so the
        // indicator is widest mid-transition.
        if (isMovingRight) {
            leftFraction = easeInSine(fraction);
            rightFraction = easeOutSine(fraction);
        } else {
            leftFraction = easeOutSine(fraction);
            rightFraction = easeInSine(fraction);
        }
        indicator.setBounds(
                AnimationUtils.lerp((int) startRect.left, (int) endRect.left, leftFraction),
                indicator.getBounds().top,
                AnimationUtils.lerp((int) startRect.right, (int) endRect.right, rightFraction),
                indicator.getBounds().bottom);
    }
}
