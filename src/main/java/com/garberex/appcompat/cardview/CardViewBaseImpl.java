/*
 * Card behaviour for API levels below 21, where the shadow is painted by a
 * RoundRectDrawableWithShadow set as the card background. Radius, max elevation and corner-overlap
 * changes update that drawable and then call updatePadding, which copies the drawable's shadow
 * padding and minimum size onto the delegate. Every method casts the delegate's background, so
 * initBackground must run first; initStatic installs a static helper that draws each rounded
 * rectangle as a COUIRoundRectUtil path.
 */
package com.garberex.appcompat.cardview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.garberex.appcompat.roundRect.COUIRoundRectUtil;

class CardViewBaseImpl implements CardViewImpl {

    private final RectF bounds = new RectF();

    @Override
    public void initStatic() {
        RoundRectDrawableWithShadow.setRoundRectHelper(new RoundRectDrawableWithShadow.RoundRectHelper() {
            @Override
            public void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint) {
                COUIRoundRectUtil roundRectUtil = COUIRoundRectUtil.getInstance();
                Path path = roundRectUtil.getPath(bounds, cornerRadius);
                canvas.drawPath(path, paint);
            }
        });
    }

    @Override
    public void initialize(CardViewDelegate cardView) {
    }

    @Override
    public void updatePadding(CardViewDelegate cardView) {
        // A fresh Rect is handed to the drawable on each call, so no padding carries over from an
        // earlier update.
        Rect shadowPadding = new Rect();
        getRoundRectDrawable(cardView).getShadowPadding(shadowPadding);
        // Minimum size is rounded up, so a fractional drawable minimum such as 10.3 becomes 11 px
        // rather than 10.
        cardView.setMinWidthHeightInternal((int) Math.ceil((double) getMinWidth(cardView)), (int) Math.ceil((double) getMinHeight(cardView)));
        cardView.setShadowPadding(shadowPadding.left, shadowPadding.top, shadowPadding.right, shadowPadding.bottom);
    }

    /**
     * Does nothing in this implementation; its shadow size is set through setElevation2.
     */
    @Override
    public void setShadowSize(CardViewDelegate cardView, float maxShadowSize) {
    }

    @Override
    public void setMaxElevation(CardViewDelegate cardView, float maxElevation) {
        getRoundRectDrawable(cardView).setMaxShadowSize(maxElevation);
        updatePadding(cardView);
    }

    /**
     * Reports 0 rather than reading the drawable.
     */
    @Override
    public float getMaxElevation(CardViewDelegate cardView) {
        return 0f;
    }

    @Override
    public void updatePreventCornerOverlap(CardViewDelegate cardView) {
        getRoundRectDrawable(cardView).setAddPaddingForCorners(cardView.getPreventCornerOverlap());
        updatePadding(cardView);
    }

    /**
     * Only the drawable changes; padding is not recomputed here, unlike setRadius and
     * setMaxElevation.
     */
    @Override
    public void setElevation2(CardViewDelegate cardView, float elevation) {
        getRoundRectDrawable(cardView).setShadowSize(elevation);
    }

    @Override
    public float getElevation2(CardViewDelegate cardView) {
        return getRoundRectDrawable(cardView).getShadowSize();
    }

    @Override
    public void initBackground(CardViewDelegate cardView, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation, float downElevation, float smoothCornerRadius) {
        // downElevation and smoothCornerRadius are not used by this implementation; elevation and
        // maxElevation go to the drawable's constructor.
        RoundRectDrawableWithShadow background = this.createRoundRectDrawable(context, backgroundColor, radius, elevation, maxElevation);
        // The corner-overlap flag is set before the drawable is attached and before updatePadding,
        // so the first padding already reflects it.
        background.setAddPaddingForCorners(cardView.getPreventCornerOverlap());
        cardView.setCardBackground(background);
        updatePadding(cardView);
    }

    @Override
    public void setRadius(CardViewDelegate cardView, float radius) {
        getRoundRectDrawable(cardView).setCornerRadius(radius);
        updatePadding(cardView);
    }

    @Override
    public float getRadius(CardViewDelegate cardView) {
        return getRoundRectDrawable(cardView).getCornerRadius();
    }

    @Override
    public void setBackgroundColor(CardViewDelegate cardView, @Nullable ColorStateList color) {
        getRoundRectDrawable(cardView).setColor(color);
    }

    @Override
    public ColorStateList getBackgroundColor(CardViewDelegate cardView) {
        return getRoundRectDrawable(cardView).getColor();
    }

    @Override
    public float getInset(CardViewDelegate cardView) {
        return getRoundRectDrawable(cardView).getInset();
    }

    @Override
    public float getMinWidth(CardViewDelegate cardView) {
        return getRoundRectDrawable(cardView).getMinWidth();
    }

    @Override
    public float getMinHeight(CardViewDelegate cardView) {
        return getRoundRectDrawable(cardView).getMinHeight();
    }

    private RoundRectDrawableWithShadow createRoundRectDrawable(Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation) {
        return new RoundRectDrawableWithShadow(context.getResources(), backgroundColor, radius, elevation, maxElevation);
    }

    private RoundRectDrawableWithShadow getRoundRectDrawable(CardViewDelegate cardView) {
        return (RoundRectDrawableWithShadow) cardView.getCardBackground();
    }
}
