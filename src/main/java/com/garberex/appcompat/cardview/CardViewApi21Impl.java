/*
 * Card behaviour for API 21 and up: the background is a RoundRectDrawable, elevation is the view's
 * own platform elevation, and the view is clipped to the drawable's outline. Every method reaches
 * the drawable by casting the delegate's card background, so initBackground must run before any
 * other call. Setting the radius pushes it into the drawable and then recomputes the shadow
 * padding, which stays zero unless compat padding is on.
 */
package com.garberex.appcompat.cardview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
class CardViewApi21Impl implements CardViewImpl {
    @Override
    public void initStatic() {

    }

    @Override
    public void initialize(CardViewDelegate cardView) {
        // Reapplies the radius the drawable already holds, so the drawable's bounds and the view's
        // padding follow the delegate's current flags.
        setRadius(cardView, getRadius(cardView));
    }

    /**
     * Shadow padding is only applied when compat padding is used.
     */
    @Override
    public void updatePadding(CardViewDelegate cardView) {
        if (!cardView.getUseCompatPadding()) {
            cardView.setShadowPadding(0, 0, 0, 0);
            return;
        }
        // With compat padding on, padding comes from the corner radius and the drawable's shadow
        // size, rounded up to whole pixels; e.g. a computed horizontal 4.2 becomes 5 on both left
        // and right.
        float radius = getRadius(cardView);
        final float inset = getInset(cardView);
        int hPadding = (int) Math.ceil(RoundRectDrawableWithShadow
                .calculateHorizontalPadding(radius, inset, cardView.getPreventCornerOverlap()));
        int vPadding = (int) Math.ceil(RoundRectDrawableWithShadow
                .calculateVerticalPadding(radius, inset, cardView.getPreventCornerOverlap()));
        cardView.setShadowPadding(hPadding, vPadding, hPadding, vPadding);
    }

    @Override
    public void updatePreventCornerOverlap(CardViewDelegate cardView) {
        setRadius(cardView, getRadius(cardView));
    }

    @Override
    public void setElevation2(CardViewDelegate cardView, float elevation) {
        cardView.getCardView().setElevation(elevation);
    }

    @Override
    public float getElevation2(CardViewDelegate cardView) {
        return cardView.getCardView().getElevation();
    }

    @Override
    public void setRadius(CardViewDelegate cardView, float radius) {
        // The delegate's compat-padding and corner-overlap flags go in as the drawable's two
        // boolean arguments; the drawable recomputes its bounds only when one of the three values
        // differs.
        getRoundRectDrawable(cardView).setCornerRadiusAndPadding(radius, cardView.getUseCompatPadding(), cardView.getPreventCornerOverlap());
        updatePadding(cardView);
    }

    @Override
    public float getRadius(CardViewDelegate cardView) {
        return getRoundRectDrawable(cardView).getRadius();
    }

    @Override
    public void setBackgroundColor(CardViewDelegate cardView, @Nullable ColorStateList color) {
        getRoundRectDrawable(cardView).setBackgroundColor(color);
    }

    @Override
    public ColorStateList getBackgroundColor(CardViewDelegate cardView) {
        return getRoundRectDrawable(cardView).getBackgroundColor();
    }

    @Override
    public float getMaxElevation(CardViewDelegate cardView) {
        return getRoundRectDrawable(cardView).getMaxShadowSize();
    }

    @Override
    public float getMinWidth(CardViewDelegate cardView) {
        // Minimum size is the inset on both sides, e.g. a shadow size of 6 gives 12.
        return getInset(cardView) * 2;
    }

    @Override
    public float getMinHeight(CardViewDelegate cardView) {
        return getInset(cardView) * 2;
    }

    @Override
    public float getInset(CardViewDelegate cardView) {
        return getRoundRectDrawable(cardView).getShadowSize();
    }

    @Override
    public void setMaxElevation(CardViewDelegate cardView, float maxElevation) {
        // Writes the drawable's shadow size, which getInset and updatePadding read;
        // getMaxElevation instead reads the max shadow size that setShadowSize writes.
        getRoundRectDrawable(cardView).setShadowSize(maxElevation);
    }

    private RoundRectDrawable getRoundRectDrawable(CardViewDelegate cardView) {
        return (RoundRectDrawable) cardView.getCardBackground();
    }

    @Override
    public void setShadowSize(CardViewDelegate cardView, float maxShadowSize) {
        getRoundRectDrawable(cardView).setMaxShadowSize(maxShadowSize);
    }

    @Override
    public void initBackground(CardViewDelegate cardView, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation, float downElevation, float smoothCornerRadius) {
        RoundRectDrawable background = new RoundRectDrawable(backgroundColor, radius, downElevation, smoothCornerRadius);
        cardView.setCardBackground(background);
        View view = cardView.getCardView();
        // Clipping to the outline gives the card its rounded shape, since the drawable fills its
        // whole canvas.
        view.setClipToOutline(true);
        view.setElevation(elevation);
        // Here maxElevation is stored as the corner radius, while radius and downElevation went
        // into the drawable's shadow size and max shadow size.
        setRadius(cardView, maxElevation);
    }
}
