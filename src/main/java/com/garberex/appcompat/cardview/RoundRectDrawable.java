/*
 * A Drawable for API 21 card backgrounds that fills its canvas with a state-resolved background
 * colour, optionally tinted, and supplies an outline for the view to clip to. The outline shape is
 * chosen from RoundCornerUtil's corner type and the smooth radius and shadow values, over a bounds
 * rect that may be inset for corners. The size setters compare with the stored value and, only on
 * a change, recompute bounds through updateBounds and invalidate, while state changes re-resolve
 * the paint colour and tint filter.
 */
package com.garberex.appcompat.cardview;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.garberex.appcompat.roundcorner.RoundCornerUtil;
import com.oplus.graphics.OplusOutline;
import com.oplus.graphics.OplusOutlineAdapter;

@RequiresApi(21)
class RoundRectDrawable extends Drawable {
    /**
     * Used only in the corner padding calculation in updateBounds; the outline radius comes from
     * shadowSize or smoothCornerRadius.
     */
    private float cornerRadius;
    private final Paint paint;
    /**
     * Integer bounds, inset when addPaddingForCorners is on; getOutline uses this rect.
     */
    private final Rect boundsRect;
    private final RectF boundsF;
    private float shadowSize;
    private float maxShadowSize;
    private float smoothCornerRadius;
    private boolean addPaddingForCorners = false;
    private boolean useCompatPadding = true;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    private boolean preventCornerOverlap = false;
    private PorterDuffColorFilter tintColorFilter;
    private ColorStateList tintList;
    private ColorStateList backgroundColor;

    RoundRectDrawable(ColorStateList backgroundColor, float radius, float smoothCornerRadius) {
        this(backgroundColor, radius, 0.0F, smoothCornerRadius);
    }

    private PorterDuffColorFilter createTintFilter(ColorStateList tint, PorterDuff.Mode tintMode) {
        if (tint != null && tintMode != null) {
            // Resolves the tint for the current drawable state, falling back to 0 when no entry
            // matches.
            int color = tint.getColorForState(this.getState(), 0);
            return new PorterDuffColorFilter(color, tintMode);
        } else {
            return null;
        }
    }

    private boolean shouldUseRoundOutline() {
        return this.isLegacyShadowStyle() || isRoundedShadowStyle();
    }

    private boolean isSmoothRoundRect() {
        return RoundCornerUtil.getRoundCornerType() == 1 && smoothCornerRadius != 0.0F;
    }

    private boolean isLegacyShadowStyle() {
        return RoundCornerUtil.getRoundCornerType() == 0 && shadowSize != 0.0F && maxShadowSize != 0.0F;
    }

    private boolean isRoundedShadowStyle() {
        return RoundCornerUtil.getRoundCornerType() == 1 && smoothCornerRadius == 0.0F && shadowSize != 0.0F && maxShadowSize != 0.0F;
    }

    private boolean shouldAddPadding() {
        return preventCornerOverlap && hasShadow();
    }

    private boolean hasShadow() {
        return maxShadowSize != 0.0F;
    }

    private void setBackgroundColorInternal(ColorStateList color) {
        // A null colour becomes a ColorStateList of 0, so backgroundColor is never null afterwards
        // and onStateChange can read it without a check.
        if (color == null) {
            color = ColorStateList.valueOf(0);
        }
        backgroundColor = color;
        paint.setColor(backgroundColor.getColorForState(getState(), backgroundColor.getDefaultColor()));
    }

    private void updateBounds(Rect bounds) {
        // Null means recompute from the current bounds, as the setters do.
        if (bounds == null) {
            bounds = this.getBounds();
        }

        boundsF.set((float) bounds.left, (float) bounds.top, (float) bounds.right, (float) bounds.bottom);
        boundsRect.set(bounds);
        if (addPaddingForCorners) {
            float verticalOffset = RoundRectDrawableWithShadow.calculateVerticalPadding(cornerRadius, shadowSize, useCompatPadding);
            float horizontalOffset = RoundRectDrawableWithShadow.calculateHorizontalPadding(cornerRadius, shadowSize, useCompatPadding);
            // Offsets are rounded up to whole pixels and applied on each side, e.g. a horizontal
            // offset of 2.3 insets left and right by 3 each; the float rect is then copied from
            // the inset rect.
            boundsRect.inset((int) Math.ceil((double) horizontalOffset), (int) Math.ceil((double) verticalOffset));
            boundsF.set(boundsRect);
        }
    }

    public ColorStateList getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = this.paint;
        boolean clearColorFilter;
        // The tint filter is used only when no colour filter was set through setColorFilter, and
        // is removed after drawing so it does not stay on the paint.
        if (this.tintColorFilter != null && paint.getColorFilter() == null) {
            paint.setColorFilter(this.tintColorFilter);
            clearColorFilter = true;
        } else {
            clearColorFilter = false;
        }
        // drawPaint fills the whole clip, so the rounded shape comes from the outline.
        canvas.drawPaint(paint);
        if (clearColorFilter) {
            paint.setColorFilter(null);
        }
    }

    float getRadius() {
        return cornerRadius;
    }

    void setCornerRadiusAndPadding(float cornerRadius,
                                   boolean addPaddingForCorners, boolean useCompatPadding) {
        // Bounds are recomputed and a redraw requested only if one of the three values changed.
        if (cornerRadius != this.cornerRadius || this.addPaddingForCorners != addPaddingForCorners
                || this.useCompatPadding != useCompatPadding) {
            this.cornerRadius = cornerRadius;
            this.addPaddingForCorners = addPaddingForCorners;
            this.useCompatPadding = useCompatPadding;
            updateBounds(null);
            invalidateSelf();
        }
    }

    public float getShadowSize() {
        return shadowSize;
    }

    void setShadowSize(float shadowSize) {
        if (shadowSize != this.shadowSize) {
            this.shadowSize = shadowSize;
            updateBounds(null);
            invalidateSelf();
        }
    }

    public float getMaxShadowSize() {
        return maxShadowSize;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        int newColor = backgroundColor.getColorForState(stateSet, backgroundColor.getDefaultColor());
        // Reports a change when the resolved colour differs; with a tint list and mode set, the
        // filter is rebuilt and a change is always reported.
        boolean colorChanged = newColor != this.paint.getColor();
        if (colorChanged) {
            this.paint.setColor(newColor);
        }

        if (tintList != null && tintMode != null) {
            tintColorFilter = this.createTintFilter(tintList, tintMode);
            return true;
        } else {
            return colorChanged;
        }
    }

    @Override
    public boolean isStateful() {
        return (tintList != null && tintList.isStateful()) ||
                (backgroundColor != null && backgroundColor.isStateful()) ||
                (super.isStateful());
    }

    void setMaxShadowSize(float maxShadowSize) {
        if (maxShadowSize != this.maxShadowSize) {
            this.maxShadowSize = maxShadowSize;
            updateBounds(null);
            invalidateSelf();
        }
    }

    public void setBackgroundColor(@Nullable ColorStateList color) {
        this.setBackgroundColorInternal(color);
        invalidateSelf();
    }

    /**
     * Alpha and colour filter go straight to the paint without invalidating.
     */
    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setTintList(ColorStateList tint) {
        tintList = tint;
        tintColorFilter = this.createTintFilter(tintList, tintMode);
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        tintColorFilter = this.createTintFilter(tintList, tintMode);
        invalidateSelf();
    }

    @Override
    public void getOutline(@NonNull Outline outline) {
        // Outline choice, e.g.: corner type 1 with smoothCornerRadius 12 gives a smooth rect of
        // radius 12; corner type 0 with shadow sizes 8 and 4 passes both to OplusOutline;
        // otherwise a plain round rect uses smoothCornerRadius, or shadowSize when
        // smoothCornerRadius is 0.
        if (this.isSmoothRoundRect()) {
            OplusOutlineAdapter outlineAdapter = new OplusOutlineAdapter(outline, 1);
            outlineAdapter.setSmoothRoundRect(boundsRect, smoothCornerRadius);
        } else if (shouldUseRoundOutline()) {
            OplusOutline outlineAdapter = new OplusOutline(outline);
            outlineAdapter.setSmoothRoundRect(boundsRect, shadowSize, maxShadowSize);
        } else {
            float radius = smoothCornerRadius == 0.0F ? shadowSize : smoothCornerRadius;
            outline.setRoundRect(boundsRect, radius);
        }
    }

    RoundRectDrawable(ColorStateList backgroundColor, float radius, float maxShadowSize, float smoothCornerRadius) {
        // The radius argument is stored as shadowSize, not cornerRadius, which stays 0 until
        // setCornerRadiusAndPadding.
        this.shadowSize = radius;
        this.maxShadowSize = maxShadowSize;
        this.smoothCornerRadius = smoothCornerRadius;
        this.paint = new Paint(5);
        // The paint must exist before this call, which sets its colour; the bounds rects are
        // created afterwards since this call does not touch them.
        this.setBackgroundColorInternal(backgroundColor);
        this.boundsF = new RectF();
        this.boundsRect = new Rect();
        this.preventCornerOverlap = RoundCornerUtil.isRoundCornerEnabled();
    }
}
