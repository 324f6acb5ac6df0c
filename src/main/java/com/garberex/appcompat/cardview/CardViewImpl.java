/*
 * Contract for the API-level variants of card view behaviour; each call takes the CardViewDelegate
 * whose view and background it acts on.
 */
package com.garberex.appcompat.cardview;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.annotation.Nullable;

interface CardViewImpl {

    /**
     * Static setup; the base variant installs a shared round-rect helper and the API 21 variant
     * does nothing.
     */
    void initStatic();

    void initialize(CardViewDelegate cardView);

    void updatePadding(CardViewDelegate cardView);

    void setShadowSize(CardViewDelegate cardView, float maxShadowSize);

    void setMaxElevation(CardViewDelegate cardView, float maxElevation);

    float getMaxElevation(CardViewDelegate cardView);

    void updatePreventCornerOverlap(CardViewDelegate cardView);

    void setElevation2(CardViewDelegate cardView, float elevation);

    float getElevation2(CardViewDelegate cardView);

    /**
     * Creates the card background and attaches it to the delegate; the shown implementations cast
     * that background in their other methods, so it must be called first.
     */
    void initBackground(CardViewDelegate cardView, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation, float downElevation, float smoothCornerRadius);

    void setRadius(CardViewDelegate cardView, float radius);

    float getRadius(CardViewDelegate cardView);

    void setBackgroundColor(CardViewDelegate cardView, @Nullable ColorStateList color);

    ColorStateList getBackgroundColor(CardViewDelegate cardView);

    float getInset(CardViewDelegate cardView);

    float getMinWidth(CardViewDelegate cardView);

    float getMinHeight(CardViewDelegate cardView);
}
