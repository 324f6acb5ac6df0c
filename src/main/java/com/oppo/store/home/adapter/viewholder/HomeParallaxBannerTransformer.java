/*
 * Animates banner pages with a parallax effect driven by the page position the pager passes in.
 * Outside the -1 to 1 range each layer is shifted by position times the page width and the mask is
 * hidden. Inside that range the page is shifted the opposite way, and the foreground moves 1.6
 * times as far as the background. In that same range both layers shrink and the mask fades as the
 * page moves away from position 0.
 */
package com.oppo.store.home.adapter.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.oppo.store.home.R;
import com.oppo.widget.banner.transformer.BasePageTransformer;

public class HomeParallaxBannerTransformer extends BasePageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        int pageWidth = page.getWidth();
        View bannerMask = page.findViewById(R.id.banner_mask);
        View bannerForeground = page.findViewById(R.id.banner_foreground);
        View bannerBackgroundContainer = page.findViewById(R.id.banner_background_container);
        // Each page must contain banner_mask, banner_foreground and banner_background_container,
        // since the results are used without null checks.
        int bannerForegroundHeight = bannerForeground.getHeight();
        int bannerBackgroundHeight = bannerBackgroundContainer.getHeight();
        // Pivots at the bottom centre make both layers shrink towards their bottom edge.
        bannerForeground.setPivotX(bannerForeground.getWidth() / 2.0f);
        bannerForeground.setPivotY(bannerForegroundHeight);
        bannerBackgroundContainer.setPivotX(bannerBackgroundContainer.getWidth() / 2.0f);
        bannerBackgroundContainer.setPivotY(bannerBackgroundHeight);
        if (position <= -1.0f) {
            bannerMask.setAlpha(0.0f);
            bannerForeground.setTranslationX(position * pageWidth);
            bannerBackgroundContainer.setTranslationX(position * pageWidth);
            page.setTranslationX(pageWidth * position);
        } else if (position <= 0.0f) {
            // At position -0.5 the factor is 0.5, which gives mask alpha 0.5, background scale
            // 0.95 and foreground scale 0.75. The foreground shifts -0.8 page widths against -0.5
            // for the background.
            float invertPosition = 1.0f + position;
            bannerMask.setAlpha(invertPosition);
            page.setTranslationX(-position * pageWidth);
            bannerForeground.setTranslationX(position * pageWidth * 1.6F);
            bannerBackgroundContainer.setTranslationX(pageWidth * position);
            bannerBackgroundContainer.setScaleX(0.9f + invertPosition * 0.1f);
            bannerBackgroundContainer.setScaleY(0.9f + invertPosition * 0.1f);
            bannerForeground.setScaleX(0.5f + invertPosition * 0.5f);
            bannerForeground.setScaleY(0.5f + invertPosition * 0.5f);
        } else if (position < 1.0f) {
            // Mirrors the branch above with the factor 1 - position, so position 0.5 yields the
            // same alpha and scales as -0.5.
            float invertPosition = 1.0f - position;
            bannerMask.setAlpha(invertPosition);
            page.setTranslationX(-position * pageWidth);
            bannerBackgroundContainer.setTranslationX(pageWidth * position);
            bannerForeground.setTranslationX(position * pageWidth * 1.6F);
            bannerBackgroundContainer.setScaleX(0.9f + invertPosition * 0.1f);
            bannerBackgroundContainer.setScaleY(0.9f + invertPosition * 0.1f);
            bannerForeground.setScaleX(0.5f + invertPosition * 0.5f);
            bannerForeground.setScaleY(0.5f + invertPosition * 0.5f);
        } else {
            page.setTranslationX(pageWidth * position);
            bannerBackgroundContainer.setTranslationX(pageWidth * position);
            bannerForeground.setTranslationX(position * pageWidth);
            bannerMask.setAlpha(0.0f);
        }
    }

}
