/*
 * Draws a chip as one Drawable: a rounded background whose width can move between an unchecked and
 * a checked size, an optional leading icon, centered text, an optional trailing close icon that
 * fades and scales in, a press mask with stroke, and an optional red dot. Android state changes
 * arrive through onStateChange or setChipState and both end in applyStateChange, which either sets
 * the colors at once or drives the spring-based tint animation. getIntrinsicWidth has to run
 * before drawing, because it fills in the unchecked and checked widths and the text start
 * positions that draw and the close icon spring read. Size, offset, text color and typeface
 * changes are reported to a weakly held delegate.
 */
package com.garberex.appcompat.chip;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.StateSet;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StyleRes;
import androidx.annotation.XmlRes;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.text.BidiFormatter;
import androidx.core.view.ViewCompat;
import androidx.dynamicanimation.animation.FloatPropertyCompat;

import com.garberex.appcompat.animation.dynamicanimation.COUIDynamicAnimation;
import com.garberex.appcompat.animation.dynamicanimation.COUISpringAnimation;
import com.garberex.appcompat.animation.dynamicanimation.COUISpringForce;
import com.garberex.appcompat.log.COUILog;
import com.garberex.appcompat.reddot.COUIHintRedDotHelper;
import com.garberex.appcompat.roundRect.COUIShapePath;
import com.garberex.appcompat.roundcorner.RoundCornerUtil;
import com.garberex.appcompat.state.COUIMaskEffectDrawable;
import com.garberex.appcompat.state.COUIStrokeDrawable;
import com.garberex.appcompat.state.StatefulDrawableListener;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.drawable.DrawableUtils;
import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearance;
import com.oplus.graphics.OplusPathAdapter;
import com.support.chip.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * Acts as Callback for its child drawables and forwards their invalidate and schedule requests
 * upward with itself as the drawable. As TextDrawableDelegate it hears text size changes from
 * TextDrawableHelper. As StatefulDrawableListener it redraws when the mask, stroke or close icon
 * mask drawables report that their state effect changed.
 */
public class COUIChipDrawable extends Drawable implements Drawable.Callback, TextDrawableHelper.TextDrawableDelegate,
        StatefulDrawableListener {
    private static final String LOG_TAG = "COUIChipDrawable";
    /**
     * Marks widths, text start positions and optional dimensions as not yet set. A
     * chipCornerRadius below zero later means half the shorter side of the chip, and a
     * chipIconSize at or below zero means the icon's intrinsic size is used instead.
     */
    private static final float UNSET_VALUE = -1.0f;
    /**
     * Full opacity on the 0–255 alpha scale. draw compares alpha against it to decide whether an
     * alpha layer is needed, and drawCloseIcon multiplies it by the close icon progress.
     */
    private static final float MAX_ALPHA = 255.0f;
    /**
     * Tolerance used by floatsEqual when deciding whether the unchecked and checked text start
     * positions differ enough to need a sliding text offset.
     */
    private static final float EPSILON = 1e-8f;
    /**
     * When false, strokePaint stays null and drawDebugBounds returns at once, so no debug outlines
     * are drawn.
     */
    private static final boolean DEBUG_LOGGABLE = (COUILog.DEBUG || COUILog.isLoggable(LOG_TAG, 3));

    private static final int MODE_PATH = 1;
    private static final int MODE_SMOOTH = 2;
    private static final int MODE_ROUND = 3;
    private static final int MODE_CLIP = 4;

    /**
     * Single-entry state set used to seed the first state in the constructor and by isStateEnabled
     * to test whether the current state contains state_enabled.
     */
    private static final int[] enabledStateSet = { android.R.attr.state_enabled };

    /**
     * Replaced by applyTheme, so after a theme change every later text appearance, font and
     * resource lookup uses the new context.
     */
    @NonNull
    private Context context;

    // Attributes --------------------------------------------------------------------------------
    // attrs R.styleable.COUIChip_*
    private float minHeight;
    /**
     * Every computed width is clamped into the range minWidth to maxWidth: the unchecked, checked,
     * intrinsic and minimum widths.
     */
    private int minWidth = 0;
    private int maxWidth = Integer.MAX_VALUE;
    private float chipStartPadding;
    private float chipEndPadding;
    private float textStartPadding;
    private float textEndPadding;
    private float chipIconStartPadding;
    private float chipIconEndPadding;
    private float closeIconStartPadding, closeIconEndPadding;
    private float chipCornerRadius;
    /**
     * initAttributes replaces this with the styled chipIcon drawable, which can be null. A null
     * icon makes isChipIconDisplayed false whatever chipIconVisible says.
     */
    private Drawable chipIcon = new ColorDrawable(Color.GREEN);
    private float chipIconSize;
    /**
     * initAttributes and applyTheme replace this with the styled closeIcon drawable, which can be
     * null. A non-null close icon also makes the checked width include close icon space, and makes
     * the background use the animated currentWidth.
     */
    private Drawable closeIcon = new ColorDrawable(Color.BLACK);
    private float closeIconSize;
    /**
     * Side length of the square press mask drawn behind the close icon. It is also the minimum
     * width and height that getCloseIconTouchBounds grows the touch rect to.
     */
    private float closeIconTouchBoundsSize;
    private CharSequence text;
    /**
     * The enabled unchecked and checked colors are the two ends that TintAnimation blends between.
     * The disabled pair is chosen only when the state set has no state_enabled.
     */
    private int uncheckedBackgroundColor;
    private int uncheckedDisabledBackgroundColor;
    private int checkedBackgroundColor;
    private int checkedDisabledBackgroundColor;
    private int uncheckedChipIconTint;
    private int uncheckedDisabledChipIconTint;
    private int checkedChipIconTint;
    private int checkedDisabledChipIconTint;
    private int uncheckedTextColor;
    private int uncheckedDisabledTextColor;
    private int checkedTextColor;
    private int checkedDisabledTextColor;

    /**
     * The colors actually drawn. They are written by applyStateChange, TintAnimation.setProgress
     * and the color setters, and read by drawBackground, drawChipIcon and applyTextColor.
     */
    private int currentBackgroundColor;
    private int currentIconTint;
    private int currentTextColor;

    @SuppressLint("RestrictedApi")
    @NonNull
    private final TextDrawableHelper textDrawableHelper;
    /**
     * When null, text wider than its rect is clipped but not ellipsized.
     */
    private TextUtils.TruncateAt ellipsize;
    /**
     * textAppearance is applied to textDrawableHelper whenever the chip is not checked.
     * checkedTextAppearance takes its place while the chip is checkable and checked;
     * applyStateChange swaps between the two.
     */
    @SuppressLint("RestrictedApi")
    private TextAppearance textAppearance;
    @SuppressLint("RestrictedApi")
    private TextAppearance checkedTextAppearance;

    // Boolean flags.
    private boolean shouldDrawText;
    // attrs R.styleable.COUIChip_android_checkable
    private boolean chipCheckable = false;
    // attrs R.styleable.COUIChip_android_checked
    private boolean checked = false;
    private boolean chipIconApplyTint = false;
    private boolean chipIconVisible = true;
    private boolean closeIconVisible;
    private boolean redDotEnabled;
    /**
     * Remembers the style attribute or style resource from construction, so applyTheme can read
     * the colors again against a new context.
     */
    private int styleResId;

    // Others.
    @Nullable
    private Paint strokePaint = null;
    /**
     * Paint whose color is set before each background fill: the plain round rect and the shape
     * path fill with it, and the smooth mode fills its clip with its color.
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch rect shared by every drawing step. Each calculate call overwrites it with the
     * background, icon, text, close icon or red dot rect, so a value is only good until the next
     * calculate call. calculateTextOrigin relies on the text rect that calculateTextBounds left in
     * it.
     */
    private final RectF chipBounds = new RectF();
    private final RectF closeIconMaskBounds = new RectF();
    /**
     * Reused for every background shape. The smooth corner path adapter is built around this same
     * instance.
     */
    private final Path path = new Path();
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    private final PointF textOrigin = new PointF();
    /**
     * Text translation applied in drawText while the close icon spring runs. It is set only
     * through updateOffset, which also tells the delegate.
     */
    private float offsetX = 0.0f, offsetY = 0.0f;
    /**
     * uncheckedWidth is the chip width without close icon space and checkedWidth the width with
     * it. currentWidth is the width drawn now, which the close icon spring moves between the two.
     * All stay unset until getIntrinsicWidth or drawBackground fill them.
     */
    private float uncheckedWidth = UNSET_VALUE, checkedWidth = UNSET_VALUE, currentWidth = UNSET_VALUE;
    /**
     * Text start offsets from the chip start edge for the unchecked and checked widths, with
     * mirrored RTL values. The gap between a pair is the sliding offset shown when the close icon
     * appears.
     */
    private float startX = UNSET_VALUE, endX = UNSET_VALUE;
    private float startXRtl = UNSET_VALUE, endXRtl = UNSET_VALUE;
    /**
     * Created on the first checked change while enabled and visible. Until then, colors change at
     * once instead of animating.
     */
    private TintAnimation tintAnimation = null;

    @Nullable
    private CharSequence contentDescription;
    /**
     * Created on the first animated show of the close icon. Until then, animated show and hide
     * calls set currentWidth at once.
     */
    private CloseIconAnimation closeIconAnimation = null;
    @NonNull
    private WeakReference<COUIChipDrawableDelegate> delegateRef = new WeakReference<>(null);
    /**
     * When set, it replaces the colored background, and the mask and stroke cover the full bounds
     * instead of the currentWidth rect.
     */
    private Drawable customDrawable = null;
    private final SmoothRoundCornerHelper smoothRoundCornerHelper;
    /**
     * The mask and stroke cover the chip rect and receive the filtered chip state.
     * closeIconMaskDrawable covers only the close icon press area and receives lastState.
     */
    private final COUIMaskEffectDrawable maskDrawable;
    private final COUIStrokeDrawable strokeDrawable;
    private final COUIMaskEffectDrawable closeIconMaskDrawable;
    private final int redDotOffsetHorizontal;
    private final int redDotOffsetVertical;
    /**
     * Own alpha kept separately from the paints. Below 255, draw renders everything into a
     * saveLayerAlpha layer so all parts fade together.
     */
    private int alpha = 255;
    /**
     * Close icon state set stored by setChipState. onStateChange passes it along so the close icon
     * mask keeps its own state, and it can steal focus and hover from the chip.
     */
    private int[] lastState;
    /**
     * Created lazily the first time the red dot is enabled. Disabling keeps the helper.
     */
    private COUIHintRedDotHelper redDotHelper = null;

    // Initialize
    // ---------------------------------------------------------------------------------------------
    @SuppressLint("RestrictedApi")
    private COUIChipDrawable(@NonNull Context context, AttributeSet attributeSet, @AttrRes int defStyleAttr,
        @StyleRes int defStyleRes) {
        this.context = context;
        // Created first because setState below reaches applyStateChange, which reads the text
        // appearance through this helper.
        textDrawableHelper = new TextDrawableHelper(this);
        // Copies the display density into the text paint so text measuring and drawing match the
        // screen.
        textDrawableHelper.getTextPaint().density = context.getResources().getDisplayMetrics().density;
        text = "";
        if (DEBUG_LOGGABLE) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        if (strokePaint != null) {
            strokePaint.setStyle(Paint.Style.STROKE);

        }
        // Stores lastState before setState runs, so onStateChange already has a close icon state
        // to pass. With the close icon hidden, setChipState does nothing more here.
        setChipState(enabledStateSet);
        // Runs the first applyStateChange. This happens before the state drawables exist, which is
        // why applyStateChange null-checks them, and before initAttributes has read any colors.
        setState(enabledStateSet);
        smoothRoundCornerHelper = new SmoothRoundCornerHelper();
        setShouldDrawText(true);
        maskDrawable = new COUIMaskEffectDrawable(context, 0);
        strokeDrawable = new COUIStrokeDrawable(context);
        // Registers this drawable as listener on each of the three state drawables, so changes in
        // their effects lead to invalidateSelf through onStateInvalidated.
        maskDrawable.setStateListener(this);
        strokeDrawable.setStateListener(this);
        closeIconMaskDrawable = new COUIMaskEffectDrawable(context, 1);
        closeIconMaskDrawable.setStateListener(this);
        redDotOffsetHorizontal = context.getResources().getDimensionPixelOffset(R.dimen.coui_chip_red_dot_offset_horizontal);
        redDotOffsetVertical = context.getResources().getDimensionPixelOffset(R.dimen.coui_chip_red_dot_offset_vertical);
        // Read last, overwriting the icons, text, paddings, colors and sizes set above.
        initAttributes(attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * Places a closeIconSize square closeIconEndPadding in from the end edge of the full bounds
     * (right in LTR, left in RTL), centered vertically. Example: bounds 0..124 by 0..40, end
     * padding 8 and size 16 give 100..116 by 12..28. The rect stays empty when the icon is neither
     * displayed nor mid-animation.
     */
    private void calculateCloseIconRect(@NonNull Rect chipBounds, @NonNull RectF outRect) {
        outRect.setEmpty();

        if (!isCloseIconDisplayed() && !isCloseIconAnimating()) {
            return;
        }

        float iconEnd = closeIconEndPadding;
        if (!isRtl()) {
            outRect.right = chipBounds.right - iconEnd;
            outRect.left = outRect.right - closeIconSize;
        } else {
            outRect.left = chipBounds.left + iconEnd;
            outRect.right = outRect.left + closeIconSize;
        }

        float chipCenterY = chipBounds.exactCenterY();
        outRect.top = chipCenterY - closeIconSize / 2.0f;
        outRect.bottom = outRect.top + closeIconSize;
    }

    /**
     * Builds a full-height strip at the end edge, as wide as start padding plus icon size plus end
     * padding. Example: 4 + 16 + 8 on bounds ending at 124 gives 96..124. It stays empty while the
     * close icon is not displayed, whatever the animation state.
     */
    private void calculateCloseIconTouchRect(@NonNull Rect chipBounds, @NonNull RectF outRect) {
        outRect.setEmpty();
        if (!isCloseIconDisplayed()) {
            return;
        }

        float iconTotalWidth = closeIconEndPadding + getCloseIconSize() + closeIconStartPadding;
        if (!isRtl()) {
            outRect.right = chipBounds.right;
            outRect.left = outRect.right - iconTotalWidth;
        } else {
            outRect.left = chipBounds.left;
            outRect.right = outRect.left + iconTotalWidth;
        }

        outRect.top = chipBounds.top;
        outRect.bottom = chipBounds.bottom;
    }

    /**
     * Space left for text inside minWidth after the start part (icon block or chipStartPadding),
     * both text paddings and the end part (close icon block or chipEndPadding). It never goes
     * below 0 and is 0 for empty text. Example: minWidth 96, start 12, text paddings 4 + 4, end 12
     * gives 64.
     */
    private int getTextMaxWidth() {
        if (TextUtils.isEmpty(getText())) {
            return 0;
        }
        return Math.max(
                (int) (
                        minWidth
                                - (isChipIconDisplayed() ? getIconTotalWidth() : chipStartPadding)
                                - textStartPadding
                                - textEndPadding
                                - (!isCloseIconDisplayed()
                                && !isCloseIconAnimating() ? chipEndPadding : getCloseIconTotalWidth())),
                0);
    }

    /**
     * Returns without touching outRect when the red dot is off. Otherwise the dot is anchored past
     * the end edge of the text rect or, with no text, of the chip icon rect; with neither, outRect
     * is left empty. Example in LTR: anchor right 85, horizontal offset 2 and dot width 6 give
     * 87..93. The top is redDotOffsetVertical measured from the canvas origin, not from the chip
     * top.
     */
    private void calculateRedDotBounds(@NonNull Rect chipBounds, @NonNull RectF outRect) {
        if (!isRedDotEnabled()) {
            return;
        }
        outRect.setEmpty();
        int redDotWidth = redDotHelper.getViewWidth(1, 0);
        int redDotHeight = redDotHelper.getViewHeight(1);

        // 基于Text或按照Icon来确认布局起点
        if (!TextUtils.isEmpty(text)) {
            calculateTextBounds(chipBounds, outRect);
        } else {
            if (!isChipIconDisplayed()) {
                return;
            }
            calculateChipIconBounds(chipBounds, outRect);
        }

        // 确认红点显示左右位置
        if (!isRtl()) {
            outRect.left = outRect.right + redDotOffsetHorizontal;
            outRect.right = outRect.left + redDotWidth;
        } else {
            outRect.right = outRect.left - redDotOffsetHorizontal;
            outRect.left = outRect.right - redDotWidth;
        }
        // 确认红点显示上下位置
        outRect.top = redDotOffsetVertical;
        outRect.bottom = outRect.top + redDotHeight;
    }

    /**
     * Returns the rect between the start part plus textStartPadding and the end part plus
     * textEndPadding. When the text is narrower than that space, the extra is split evenly to
     * center it. Example: width 120, start 16, end 16 and text 50 give (120 − 32 − 50) / 2 = 19
     * more on each side, so 35..85. RTL swaps which padding sits on the left.
     */
    @SuppressLint("RestrictedApi")
    private void calculateTextBounds(@NonNull Rect chipBounds, @NonNull RectF outRect) {
        outRect.setEmpty();
        if (text == null) {
            return;
        }

        float textSize = textDrawableHelper.getTextPaint().measureText(getText().toString());
        float drawableStartPadding = isChipIconDisplayed() ? getIconTotalWidth() : chipStartPadding;
        float drawableEndPadding = !isCloseIconDisplayed() && !isCloseIconAnimating() ? chipEndPadding :
                getCloseIconTotalWidth();
        float startPadding = drawableStartPadding + textStartPadding;
        float endPadding = drawableEndPadding + textEndPadding;
        if (!TextUtils.isEmpty(getText().toString()) && chipBounds.width() - endPadding - startPadding > textSize) {
            float paddingMoreWidth = (chipBounds.width() - endPadding - startPadding - textSize) / 2;
            startPadding += paddingMoreWidth;
            endPadding += paddingMoreWidth;
        }
        if (!isRtl()) {
            outRect.left = chipBounds.left + startPadding;
            outRect.right = chipBounds.right - endPadding;
        } else {
            outRect.left = chipBounds.left + endPadding;
            outRect.right = chipBounds.right - startPadding;
        }
        outRect.top = chipBounds.top;
        outRect.bottom = chipBounds.bottom;
    }

    /**
     * Ascent is negative, so this midpoint lies above the baseline. Example: ascent −30 and
     * descent 8 give −11, and subtracting it from the chip center y puts the baseline 11 px below
     * center, which centers the glyph box.
     */
    @SuppressLint("RestrictedApi")
    private float getTextCenterOffset() {
        textDrawableHelper.getTextPaint().getFontMetrics(fontMetrics);
        return (fontMetrics.descent + fontMetrics.ascent) / 2.0f;
    }

    /**
     * Asks the path adapter for a smooth round rect over chipBounds, clips the canvas to path and
     * floods the clip with the fill color; save and restore drop the clip afterwards. This is only
     * reached in corner mode 1, the one mode where getPathAdapter is non-null.
     */
    private void drawSmoothBackground(@NonNull Canvas canvas, float cornerRadius) {
        canvas.save();
        path.reset();
        OplusPathAdapter pathAdapter = smoothRoundCornerHelper.getPathAdapter();
        pathAdapter.addSmoothRoundRect(
                chipBounds.left,
                chipBounds.top,
                chipBounds.right,
                chipBounds.bottom,
                cornerRadius,
                cornerRadius,
                Path.Direction.CCW);
        canvas.clipPath(path);
        canvas.drawColor(fillPaint.getColor());
        canvas.restore();
    }

    // Public
    // ------------------------------------------------------------------------------------------------
    @NonNull
    public static COUIChipDrawable create(@NonNull Context context, @Nullable AttributeSet attributeSet, @AttrRes int defStyleAttr,
        @StyleRes int defStyleRes) {
        // Public entry point to the private constructor, which reads every attribute at once.
        return new COUIChipDrawable(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * Parses drawable XML whose root element must be "chip". When the XML names no style,
     * Widget_COUI_Chip_Suggestion is used as the default style resource, with couiChipStyle as the
     * default style attribute.
     */
    @SuppressLint("RestrictedApi")
    @NonNull
    public static COUIChipDrawable createFromXml(@NonNull Context context, @XmlRes int id) {
        AttributeSet attributeSet = DrawableUtils.parseDrawableXml(context, id, "chip");
        int styleId = attributeSet.getStyleAttribute();
        if (styleId == 0) {
            styleId = R.style.Widget_COUI_Chip_Suggestion;
        }
        return COUIChipDrawable.create(context, attributeSet, R.attr.couiChipStyle, styleId);
    }

    // Drawing
    // ----------------------------------------------------------------------------------------------

    private void drawBackground(@NonNull Canvas canvas, @NonNull Rect chipBounds) {
        // On the first draw the width follows the current close icon display state. Both widths
        // come from getIntrinsicWidth, so it must have run before this point.
        if (currentWidth == UNSET_VALUE) {
            currentWidth = isCloseIconDisplayed() ? checkedWidth : uncheckedWidth;
        }

        if (customDrawable != null) {
            customDrawable.setBounds(chipBounds);
            customDrawable.draw(canvas);
        } else {
            fillPaint.setColor(currentBackgroundColor);

            // With a close icon drawable, the background is currentWidth wide and anchored to the
            // start edge, so during the spring only the end edge moves. Example in LTR: bounds
            // 0..124 with currentWidth 110 give 0..110; in RTL the same gives 14..124.
            if (closeIcon != null) {
                if (!isRtl()) {
                    this.chipBounds.set(chipBounds.left, chipBounds.top,
                        chipBounds.left + currentWidth, chipBounds.bottom);
                } else {
                    this.chipBounds.set(chipBounds.right - currentWidth, chipBounds.top,
                        chipBounds.right, chipBounds.bottom);
                }

            } else {
                this.chipBounds.set(chipBounds);
            }

            // A negative radius gives a pill: for a 120 × 40 chip the radius is 20.
            float cornerRadius = chipCornerRadius >= 0 ? chipCornerRadius : Math.min(this.chipBounds.width(), this.chipBounds.height()) / 2f;
            // Mode 0 fills a shape path, mode 1 clips to a smooth rect, and any other mode draws a
            // plain round rect.
            int mode = smoothRoundCornerHelper.getCornerMode();
            // 0: shape path, 1: smooth corner path, others: plain round rect
            switch (mode) {
                case 0:
                    drawPathBackground(canvas, cornerRadius);
                    break;
                case 1:
                    drawSmoothBackground(canvas, cornerRadius);
                    break;
                default:
                    drawRoundRect(canvas, cornerRadius);
                    break;
            }
        }
    }

    /**
     * Moves the canvas so the icon draws at its own origin, sized to the computed icon rect, then
     * moves back. Tint is applied on every draw, so changes to currentIconTint from the tint
     * animation show up without further calls.
     */
    private void drawChipIcon(@NonNull Canvas canvas, @NonNull Rect chipBounds) {
        if (!isChipIconDisplayed()) {
            return;
        }

        calculateChipIconBounds(chipBounds, this.chipBounds);

        float translateX = this.chipBounds.left;
        float translateY = this.chipBounds.top;

        canvas.translate(translateX, translateY);
        chipIcon.setBounds(0, 0, (int) this.chipBounds.width(), (int) this.chipBounds.height());
        if (chipIconApplyTint) {
            chipIcon.setTint(currentIconTint);
        }
        chipIcon.draw(canvas);
        canvas.translate(-translateX, -translateY);
    }

    /**
     * Draws nothing unless the close icon is displayed or its progress is above zero. The icon
     * rect comes from the full bounds, and the icon is then moved to follow the animated
     * background edge, scaled by getCloseIconScale and faded by progress. Its press mask is drawn
     * first so the icon sits on top.
     */
    private void drawCloseIcon(@NonNull Canvas canvas, @NonNull Rect chipBounds) {
        if (!isCloseIconDisplayed() && !isCloseIconAnimating()) {
            return;
        }
        // Without an animation object the icon is drawn fully opaque and at full scale.
        float alphaProgress = closeIconAnimation != null ? closeIconAnimation.getNormalizedProgress() : 1.0f;
        float iconScale = closeIconAnimation != null ? closeIconAnimation.getCloseIconScale() : 1.0f;
        calculateCloseIconRect(chipBounds, this.chipBounds);
        float translateX = this.chipBounds.left;
        float translateY = this.chipBounds.top;
        // Shifts the icon center back by half the width still missing. Example in LTR: icon rect
        // 76..92 (center 84), checkedWidth 100 and currentWidth 80 give 84 − 50 + 40 − 76 = −2 in
        // local coordinates, so the icon center sits at 74, 10 px left of its settled 84.
        float centerX = this.chipBounds.centerX() - checkedWidth / 2f;
        float iconCenterX = centerX
                + (isRtl() ? checkedWidth - currentWidth / 2f : currentWidth / 2f) - translateX;
        // iconCenterY holds the top of the scaled icon inside the rect. Example: height 16 at
        // scale 0.65 gives (int) (16 × 0.35 / 2) = 2, and the bottom is then 2 + 10.4.
        float iconCenterY = (int) (this.chipBounds.height() * (1f - iconScale) / 2f);
        canvas.translate(translateX, translateY);
        // Example: progress 0.5 gives alpha (int) 127.5 = 127.
        closeIcon.setAlpha((int) (MAX_ALPHA * alphaProgress));
        closeIcon.setBounds((int) (iconCenterX - this.chipBounds.width() * iconScale / 2f), (int) iconCenterY,
                (int) (iconCenterX + this.chipBounds.width() * iconScale / 2f),
                (int) (iconCenterY + this.chipBounds.height() * iconScale));
        // The mask is a square of closeIconTouchBoundsSize × scale centered on the icon, with
        // corner radii of half its size, which makes it round.
        closeIconMaskBounds.set(iconCenterX - closeIconTouchBoundsSize * iconScale / 2f,
                this.chipBounds.height() / 2f - closeIconTouchBoundsSize * iconScale / 2f,
                iconCenterX + closeIconTouchBoundsSize * iconScale / 2f,
                this.chipBounds.height() / 2f + closeIconTouchBoundsSize * iconScale / 2f);
        closeIconMaskDrawable.setMaskRect(closeIconMaskBounds, closeIconMaskBounds.width() / 2f, closeIconMaskBounds.height() / 2f);
        closeIconMaskDrawable.draw(canvas);
        closeIcon.draw(canvas);
        canvas.translate(-translateX, -translateY);
    }

    /**
     * Only active when the debug paint exists. Draws half-transparent outlines of the bounds, icon
     * rect and close icon rect, a red touch rect, lines at each font metric relative to the
     * baseline, and a black center line.
     */
    @SuppressLint("RestrictedApi")
    private void drawDebugBounds(@NonNull Canvas canvas, @NonNull Rect chipBounds) {
        if (strokePaint == null) {
            return;
        }

        strokePaint.setColor(ColorUtils.setAlphaComponent(Color.BLACK, 127));
        canvas.drawRect(chipBounds, strokePaint);

        if (isChipIconDisplayed()) {
            calculateChipIconBounds(chipBounds, this.chipBounds);
            canvas.drawRect(this.chipBounds, strokePaint);
        }

        if (isCloseIconDisplayed() || isCloseIconAnimating()) {
            calculateCloseIconRect(chipBounds, this.chipBounds);
            canvas.drawRect(this.chipBounds, strokePaint);
        }

        strokePaint.setColor(ColorUtils.setAlphaComponent(Color.RED, 127));
        calculateCloseIconTouchRect(chipBounds, this.chipBounds);
        canvas.drawRect(this.chipBounds, strokePaint);

        if (text != null) {
            calculateTextOrigin(chipBounds, textOrigin);

            canvas.drawLine(
                    chipBounds.left,
                    fontMetrics.top + textOrigin.y,
                    chipBounds.right,
                    fontMetrics.top + textOrigin.y,
                    strokePaint);
            canvas.drawLine(
                    chipBounds.left,
                    fontMetrics.ascent + textOrigin.y,
                    chipBounds.right,
                    fontMetrics.ascent + textOrigin.y,
                    strokePaint);
            canvas.drawLine(
                    chipBounds.left,
                    fontMetrics.descent + textOrigin.y,
                    chipBounds.right,
                    fontMetrics.descent + textOrigin.y,
                    strokePaint);
            canvas.drawLine(
                    chipBounds.left,
                    fontMetrics.bottom + textOrigin.y,
                    chipBounds.right,
                    fontMetrics.bottom + textOrigin.y,
                    strokePaint);
            canvas.drawLine(
                    chipBounds.left,
                    fontMetrics.leading + textOrigin.y,
                    chipBounds.right,
                    fontMetrics.leading + textOrigin.y,
                    strokePaint);

            strokePaint.setColor(ColorUtils.setAlphaComponent(Color.BLACK, 127));
            canvas.drawLine(
                    chipBounds.left,
                    chipBounds.exactCenterY(),
                    chipBounds.right,
                    chipBounds.exactCenterY(),
                    strokePaint);
        }
    }

    /**
     * Needs both the flag and a created helper. The dot rect comes from calculateRedDotBounds,
     * which overwrites the shared scratch rect.
     */
    private void drawRedDot(@NonNull Canvas canvas, @NonNull Rect chipBounds) {
        if (redDotEnabled == false || redDotHelper == null) {
            return;
        }
        calculateRedDotBounds(chipBounds, this.chipBounds);
        redDotHelper.drawRedPoint(canvas, 1, 1, this.chipBounds);
    }

    /**
     * Used for any corner mode other than 0 or 1.
     */
    private void drawRoundRect(@NonNull Canvas canvas, float cornerRadius) {
        canvas.drawRoundRect(chipBounds, cornerRadius, cornerRadius, fillPaint);
    }

    /**
     * Mode 0: the helper writes a round rect over chipBounds into path through COUIShapePath, and
     * path is filled with the fill paint.
     */
    private void drawPathBackground(@NonNull Canvas canvas, float cornerRadius) {
        canvas.save();
        path.reset();
        smoothRoundCornerHelper.applyCornerRadius(cornerRadius);
        canvas.drawPath(path, fillPaint);
        canvas.restore();
    }

    /**
     * Rebuilds the same rect the background used and hands it with one corner radius to both the
     * mask and the stroke. It reads currentWidth, so it depends on drawBackground having run first
     * in draw. With a custom drawable, the mask covers the full bounds.
     */
    private void drawMask(@NonNull Canvas canvas, @NonNull Rect bounds) {
        float cornerRadius = chipCornerRadius >= 0 ? chipCornerRadius : Math.min(bounds.width(), bounds.height()) / 2f;

        if (customDrawable != null) {
            chipBounds.set(bounds);
        } else if (closeIcon != null) {
            if (!isRtl()) {
                chipBounds.set(bounds.left, bounds.top, bounds.left + currentWidth, bounds.bottom);
            } else {
                chipBounds.set(bounds.right - currentWidth, bounds.top, bounds.right, bounds.bottom);
            }
        } else {
            chipBounds.set(bounds);
        }

        maskDrawable.setMaskRect(chipBounds, cornerRadius, cornerRadius);
        strokeDrawable.setStrokeRect(chipBounds, cornerRadius, cornerRadius);
        maskDrawable.draw(canvas);
        strokeDrawable.draw(canvas);
    }

    /**
     * Lays out the text rect, picks the baseline and alignment, refreshes the paint from the text
     * appearance for the current state, then draws. Clipping, and ellipsizing if set, happen only
     * when the measured text is wider than its rect. The sliding offset is applied only around the
     * drawText call.
     */
    @SuppressLint("RestrictedApi")
    private void drawText(@NonNull Canvas canvas, @NonNull Rect chipBounds) {
        if (text == null) {
            return;
        }

        calculateTextBounds(chipBounds, this.chipBounds);

        Paint.Align align = calculateTextOrigin(chipBounds, textOrigin);

        if (textDrawableHelper.getTextAppearance() != null) {
            textDrawableHelper.getTextPaint().drawableState = getState();
            textDrawableHelper.updateTextPaintDrawState(context);
        }
        textDrawableHelper.getTextPaint().setTextAlign(align);
        // Both widths are rounded before comparing, so a sub-pixel overflow does not clip.
        // Example: 80.4 and 80.3 both round to 80.
        boolean clipText = Math.round(textDrawableHelper.getTextWidth(getText().toString()))
                > Math.round(this.chipBounds.width());
        int saveCount = 0;
        if (clipText) {
            saveCount = canvas.save();
        }
        if (clipText) {
            canvas.clipRect(this.chipBounds);
        }
        CharSequence text = this.text;
        // Ellipsizing to the rect width keeps the string within the clip rather than letting it be
        // cut off mid-glyph.
        if (clipText && ellipsize != null) {
            text =
                    TextUtils.ellipsize(
                            text, textDrawableHelper.getTextPaint(), this.chipBounds.width(), ellipsize);
        }
        canvas.translate(offsetX, offsetY);
        canvas.drawText(text, 0, text.length(), textOrigin.x, textOrigin.y, textDrawableHelper.getTextPaint());
        canvas.translate(-offsetX, -offsetY);
        if (clipText) {
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Must run after calculateTextBounds, because it reads the text rect left in this.chipBounds.
     * In LTR the origin x is bounds.left plus the rect's left with LEFT alignment; in RTL it is
     * the rect's right with RIGHT alignment. The baseline centers the font box on the bounds
     * center. With null text the origin stays at 0, 0.
     */
    @NonNull
    Paint.Align calculateTextOrigin(@NonNull Rect bounds, @NonNull PointF textOrigin) {
        Paint.Align align = Paint.Align.LEFT;
        textOrigin.set(0, 0);
        if (text != null) {
            if (!isRtl()) {
                textOrigin.x = bounds.left + chipBounds.left;
                align = Paint.Align.LEFT;
            } else {
                textOrigin.x = chipBounds.right;
                align = Paint.Align.RIGHT;
            }
            textOrigin.y = bounds.centerY() - getTextCenterOffset();
        }
        return align;
    }

    // Helpers
    // -----------------------------------------------------------------------------------------------------
    private boolean isRtl() {
        // Follows the layout direction set on this drawable, which onLayoutDirectionChanged also
        // copies down to the child drawables.
        return DrawableCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Example: 23.0 and 23.000000001 count as equal; 23 and 22 do not.
     */
    private boolean floatsEqual(float x, float y) {
        return Math.abs(x - y) < EPSILON;
    }

    /**
     * True when the current drawable state contains state_enabled. The disabled color setters use
     * it to decide whether to apply their value right away.
     */
    private boolean isStateEnabled() {
        return StateSet.stateSetMatches(enabledStateSet, getState());
    }

    private static boolean isStatefulDrawable(@Nullable Drawable drawable) {
        return drawable != null && drawable.isStateful();
    }

    // Initialization
    // ---------------------------------------------------------------------------------------------
    @SuppressLint({ "RestrictedApi", "VisibleForTests" })
    private void initAttributes(@Nullable AttributeSet attributeSet, @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        // A style named in the XML takes priority; without one the default style attribute is
        // stored. applyTheme later checks whether the stored id is an attr or a style.
        if (attributeSet != null) {
            styleResId = attributeSet.getStyleAttribute();
        }

        if (styleResId == 0) {
            styleResId = defStyleAttr;
        }

        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.COUIChip, defStyleAttr,
                defStyleRes);
        setChipCheckable(styledAttributes.getBoolean(R.styleable.COUIChip_android_checkable, false));
        // Set directly, so no state change or animation runs. The first real state change later
        // compares against this value.
        checked = styledAttributes.getBoolean(R.styleable.COUIChip_android_checked, false);
        uncheckedBackgroundColor = styledAttributes.getColor(R.styleable.COUIChip_uncheckedBackgroundColor, 0);
        checkedBackgroundColor = styledAttributes.getColor(R.styleable.COUIChip_checkedBackgroundColor, 0);
        uncheckedDisabledBackgroundColor = styledAttributes.getColor(R.styleable.COUIChip_uncheckedDisabledBackgroundColor,0);
        checkedDisabledBackgroundColor = styledAttributes.getColor(R.styleable.COUIChip_checkedDisabledBackgroundColor,0);
        chipIconApplyTint = styledAttributes.getBoolean(R.styleable.COUIChip_chipIconApplyTint, true);
        uncheckedChipIconTint = styledAttributes.getColor(R.styleable.COUIChip_uncheckedChipIconTint, 0);
        checkedChipIconTint = styledAttributes.getColor(R.styleable.COUIChip_checkedChipIconTint, 0);
        uncheckedDisabledChipIconTint = styledAttributes.getColor(R.styleable.COUIChip_uncheckedDisabledChipIconTint,0);
        checkedDisabledChipIconTint = styledAttributes.getColor(R.styleable.COUIChip_checkedDisabledChipIconTint, 0);
        uncheckedTextColor = styledAttributes.getColor(R.styleable.COUIChip_uncheckedTextColor, 0);
        checkedTextColor = styledAttributes.getColor(R.styleable.COUIChip_checkedTextColor, 0);
        uncheckedDisabledTextColor =
                styledAttributes.getColor(R.styleable.COUIChip_uncheckedDisabledTextColor, 0);
        checkedDisabledTextColor = styledAttributes.getColor(R.styleable.COUIChip_checkedDisabledTextColor, 0);
        minHeight = styledAttributes.getDimension(R.styleable.COUIChip_android_minHeight, 0);
        minWidth = styledAttributes.getDimensionPixelSize(R.styleable.COUIChip_android_minWidth, 0);
        maxWidth =
                styledAttributes.getDimensionPixelSize(R.styleable.COUIChip_android_maxWidth, Integer.MAX_VALUE);
        chipStartPadding = styledAttributes.getDimension(R.styleable.COUIChip_chipStartPadding, 0);
        chipEndPadding = styledAttributes.getDimension(R.styleable.COUIChip_chipEndPadding, 0);
        chipCornerRadius = styledAttributes.getDimension(R.styleable.COUIChip_chipCornerRadius, UNSET_VALUE);
        chipIcon = styledAttributes.getDrawable(R.styleable.COUIChip_chipIcon);
        // The icon is hidden unless the style enables it, even when a chipIcon drawable is given.
        chipIconVisible = styledAttributes.getBoolean(R.styleable.COUIChip_chipIconVisible,false);
        chipIconSize =
                styledAttributes.getDimension(R.styleable.COUIChip_chipIconSize, UNSET_VALUE);
        chipIconStartPadding = styledAttributes.getDimension(R.styleable.COUIChip_chipIconStartPadding, 0);
        chipIconEndPadding = styledAttributes.getDimension(R.styleable.COUIChip_chipIconEndPadding, 0);
        // Text is kept non-null, so later getText().toString() calls never meet null.
        text = styledAttributes.getText(R.styleable.COUIChip_android_text);
        if (text == null) {
            text = "";
        }
        textStartPadding = styledAttributes.getDimension(R.styleable.COUIChip_textStartPadding, 0);
        textEndPadding = styledAttributes.getDimension(R.styleable.COUIChip_textEndPadding, 0);

        // Both appearances go through their setters, so the one matching the current checked state
        // is pushed into textDrawableHelper.
        setTextAppearance(
                MaterialResources.getTextAppearance(
                        context, styledAttributes, R.styleable.COUIChip_android_textAppearance));
        setCheckedTextAppearance(
                MaterialResources.getTextAppearance(context, styledAttributes,
                        R.styleable.COUIChip_checkedTextAppearance));
        // An explicit android:textSize wins; otherwise the base appearance's size is used, or 0
        // when there is none.
        setTextSize(styledAttributes.getDimension(R.styleable.COUIChip_android_textSize,
                textAppearance != null ? textAppearance.getTextSize() : 0));
        // Follows the android:ellipsize enum: 1, 2 and 3 map to start, middle and end. 0 and any
        // other value leave ellipsize null, so long text is only clipped.
        int val_ellipsize = styledAttributes.getInt(R.styleable.COUIChip_android_ellipsize, 0);
        switch(val_ellipsize) {
            case 1:
                setEllipsize(TextUtils.TruncateAt.START);
                break;
            case 2:
                setEllipsize(TextUtils.TruncateAt.MIDDLE);
                break;
            case 3:
                setEllipsize(TextUtils.TruncateAt.END);
                break;
        }
        closeIcon = styledAttributes.getDrawable(R.styleable.COUIChip_closeIcon);
        closeIconVisible = styledAttributes.getBoolean(R.styleable.COUIChip_closeIconVisible,false);
        closeIconSize = styledAttributes.getDimension(R.styleable.COUIChip_closeIconSize, 0);
        closeIconStartPadding = styledAttributes.getDimension(R.styleable.COUIChip_closeIconStartPadding, 0);
        closeIconEndPadding = styledAttributes.getDimension(R.styleable.COUIChip_closeIconEndPadding, 0);
        closeIconTouchBoundsSize =
                styledAttributes.getDimensionPixelSize(R.styleable.COUIChip_closeIconTouchBoundsSize, 0);

        // Tells the delegate that the size may have changed, now that text, paddings and icons are
        // set.
        onTextSizeChange();
        styledAttributes.recycle();
    }

    /**
     * Detaches a drawable that is being replaced or hidden, so its invalidations no longer reach
     * this chip.
     */
    private void unsetDrawableCallback(@Nullable Drawable drawable) {
        if (drawable != null) {
            drawable.setCallback(null);
        }
    }

    /**
     * Stores the text translation and reports it to the delegate. The close icon spring calls this
     * every frame and resets it to 0, 0 when the spring ends.
     */
    private void updateOffset(float deltaX, float deltaY) {
        this.offsetX = deltaX;
        this.offsetY = deltaY;

        COUIChipDrawableDelegate delegate = delegateRef.get();
        if (delegate != null) {
            delegate.onOffsetChanged(deltaX, deltaY);
        }
    }

    /**
     * startX and endX center the text within the space left at the unchecked and checked widths,
     * measured from the start edge. Example: start block 12, text paddings 4 + 4, chip end 12,
     * uncheckedWidth 96 and text 50 give startX = 16 + (64 − 50) / 2 = 23. With a close icon block
     * of 28 and checkedWidth 98, endX = 16 + 0 = 16, so the text has to slide by 7. The RTL values
     * measure from the other edge and are never less than chipEndPadding.
     */
    @SuppressLint("RestrictedApi")
    private void updateTextStartPositions(int totalWidth) {
        float textWidth = textDrawableHelper.getTextWidth(getText().toString());

        float uncheckedRemainingWidth = uncheckedWidth
                - (isChipIconDisplayed() ? getIconTotalWidth() : chipStartPadding)
                - textStartPadding - textEndPadding - chipEndPadding;
        float checkedRemainingWidth = checkedWidth
                - (isChipIconDisplayed() ? getIconTotalWidth() : chipStartPadding)
                - textStartPadding - textEndPadding - (closeIcon != null ?
                closeIconStartPadding + closeIconSize + closeIconEndPadding : chipEndPadding);

        startX = (isChipIconDisplayed() ? getIconTotalWidth() : chipStartPadding)
                + textStartPadding + Math.max(uncheckedRemainingWidth - textWidth, 0f) / 2f;
        endX = (isChipIconDisplayed() ? getIconTotalWidth() : chipStartPadding)
                + textStartPadding + Math.max(checkedRemainingWidth - textWidth, 0f) / 2f;

        startXRtl = Math.max(chipEndPadding, totalWidth - textWidth - startX);
        endXRtl = Math.max(chipEndPadding, totalWidth - textWidth - endX);
    }

    /**
     * Sums start part, both text paddings, text width and chipEndPadding, rounds, then clamps.
     * Example: 12 + 4 + 50.4 + 4 + 12 = 82.4 rounds to 82, which minWidth 96 raises to 96.
     */
    @SuppressLint("RestrictedApi")
    private void calculateUncheckedWidth() {
        uncheckedWidth = Math.min(Math.max(
                Math.round((isChipIconDisplayed() ? getIconTotalWidth() : chipStartPadding)
                        + textStartPadding + textDrawableHelper.getTextWidth(getText().toString())
                        + textEndPadding + chipEndPadding), minWidth), maxWidth
        );
    }

    /**
     * Handles a new chip state together with the close icon state. Focused and hovered states are
     * removed from the chip state when the close icon owns them.
     */
    @SuppressLint("RestrictedApi")
    private boolean applyStateChange(@NonNull int[] chipState, @NonNull int[] closeIconState) {
        // Scans the close icon state only until both focused and hovered have been found.
        boolean closeIconFocused = false;
        boolean closeIconHovered = false;
        for (int state : closeIconState) {
            if (closeIconFocused && closeIconHovered) {
                break;
            }
            if (state == android.R.attr.state_hovered) {
                closeIconHovered = true;
            } else if (state == android.R.attr.state_focused) {
                closeIconFocused = true;
            }
        }
        // Keeps every chip state entry except focus or hover that the close icon already holds,
        // while still reading checked and enabled from the full set. Example: chip {enabled,
        // focused, checked} with close icon {focused} gives {enabled, checked, 0}; the unused tail
        // of the array stays 0.
        int[] filteredState = new int[chipState.length];
        boolean enabled = false;
        boolean newChecked = false;
        int count = 0;
        for (int state : chipState) {
            if (state == android.R.attr.state_checked) {
                newChecked = true;
            } else if (state == android.R.attr.state_enabled) {
                enabled = true;
            }
            if ((!closeIconFocused || state != android.R.attr.state_focused)
                    && (!closeIconHovered || state != android.R.attr.state_hovered)) {
                filteredState[count++] = state;
            }
        }
        // Lets the base class see the filtered state. Its return value is not used; this method
        // always returns true.
        super.onStateChange(filteredState);
        if (enabled && isVisible()) {
            // The tint animation is created lazily on the first checked change and seeded at the
            // end matching the previous checked value. Later changes spring from wherever progress
            // currently is.
            if (newChecked != checked && tintAnimation == null) {
                tintAnimation = new TintAnimation();
                tintAnimation.setProgress(checked ? ChipAnimation.maxProgress : ChipAnimation.minProgress);
            }
            // Springs toward the new checked end point, starting from wherever progress is now, so
            // an interrupted change reverses smoothly. TintAnimation.setProgress then writes the
            // colors on every frame.
            if (tintAnimation != null) {
                tintAnimation.getSpringAnimation().animateToFinalPosition(
                        !newChecked ? ChipAnimation.minProgress : ChipAnimation.maxProgress);
            } else {
                currentBackgroundColor = newChecked ? checkedBackgroundColor : uncheckedBackgroundColor;
                currentTextColor = newChecked ? checkedTextColor : uncheckedTextColor;
                currentIconTint = newChecked ? checkedChipIconTint : uncheckedChipIconTint;
                applyTextColor(currentTextColor);
            }
        } else {
            if (tintAnimation != null) {
                tintAnimation.getSpringAnimation().cancel();
                tintAnimation.getSpringAnimation().setStartValue(
                        !newChecked ? ChipAnimation.minProgress : ChipAnimation.maxProgress);
            }
            if (enabled) {
                currentBackgroundColor = newChecked ? checkedBackgroundColor : uncheckedBackgroundColor;
                currentTextColor = newChecked ? checkedTextColor : uncheckedTextColor;
                currentIconTint = newChecked ? checkedChipIconTint : uncheckedChipIconTint;
            } else {
                currentBackgroundColor = newChecked ? checkedDisabledBackgroundColor : uncheckedDisabledBackgroundColor;
                currentTextColor = newChecked ? checkedDisabledTextColor : uncheckedDisabledTextColor;
                currentIconTint = newChecked ? checkedDisabledChipIconTint : uncheckedDisabledChipIconTint;
            }
            applyTextColor(currentTextColor);
        }
        // The state drawables are still unset while the constructor applies the first state.
        Drawable mask = maskDrawable;
        if (mask != null) {
            mask.setState(filteredState);
        }
        Drawable stroke = strokeDrawable;
        if (stroke != null) {
            stroke.setState(filteredState);
        }
        Drawable closeIconMask = closeIconMaskDrawable;
        if (closeIconMask != null) {
            // The close icon mask gets the unfiltered close icon state, so it can show focus or
            // hover that was taken out of the chip's own state.
            closeIconMask.setState(closeIconState);
        }
        // A checked flip swaps the text appearance and notifies the delegate of the new typeface.
        // Going to checked without a checkedTextAppearance keeps the current one.
        if (newChecked != checked) {
            if (newChecked && checkedTextAppearance != null
                    && checkedTextAppearance != textDrawableHelper.getTextAppearance()) {
                textDrawableHelper.setTextAppearance(checkedTextAppearance, context);
                notifyTypefaceChanged();
            } else if (!newChecked && textAppearance != textDrawableHelper.getTextAppearance()) {
                textDrawableHelper.setTextAppearance(textAppearance, context);
                notifyTypefaceChanged();
            }
        }
        // Stored last, so every comparison above sees the previous checked value.
        checked = newChecked;
        return true;
    }

    /**
     * Like the unchecked width, but the end part is close icon space whenever a close icon
     * drawable exists, even if it is hidden now. Example: 12 + 4 + 50 + 4 + (4 + 16 + 8) = 98
     * after rounding and clamping with minWidth 96.
     */
    @SuppressLint("RestrictedApi")
    private void calculateCheckedWidth() {
        checkedWidth = Math.min(Math.max(
                Math.round((isChipIconDisplayed() ? getIconTotalWidth() : chipStartPadding)
                        + textStartPadding + textDrawableHelper.getTextWidth(getText().toString())
                        + textEndPadding
                        + (closeIcon != null ? closeIconStartPadding + closeIconSize + closeIconEndPadding : chipEndPadding)),
                minWidth), maxWidth
        );
    }

    /**
     * An unset size falls back to the icon's intrinsic height, capped at the chip's intrinsic
     * height, so a tall icon does not overflow the chip.
     */
    private float getChipIconHeight() {
        float chipIconHeight = chipIconSize;
        if (chipIconHeight <= 0.0f && chipIcon != null) {
            chipIconHeight =
                    Math.min(chipIcon.getIntrinsicHeight(), getIntrinsicHeight());
        }
        return chipIconHeight;
    }

    /**
     * Hooks a new child drawable into this chip: it gets the callback and the current layout
     * direction, level and visibility. A stateful chip icon takes the chip state and a stateful
     * close icon takes lastState. Null is ignored.
     */
    private void initDrawable(@Nullable Drawable drawable) {
        if (drawable == null) {
            return;
        }
        drawable.setCallback(this);
        DrawableCompat.setLayoutDirection(drawable, DrawableCompat.getLayoutDirection(this));
        drawable.setLevel(getLevel());
        drawable.setVisible(isVisible(), false);

        if (drawable == chipIcon && drawable.isStateful()) {
            drawable.setState(getState());
        }
        if (drawable == closeIcon && drawable.isStateful()) {
            drawable.setState(getLastState());
        }
    }

    /**
     * An unset size falls back to the icon's intrinsic width. With no icon it stays the unset
     * value, but callers check isChipIconDisplayed first.
     */
    private float getChipIconWidth() {
        float chipIconWidth = chipIconSize;
        if ((chipIconWidth <= 0.0f) && (chipIcon != null)) {
            chipIconWidth = chipIcon.getIntrinsicWidth();
        }
        return chipIconWidth;
    }

    // Calculation
    // ----------------------------------------------------------------------------------------------

    private void calculateChipIconBounds(@NonNull Rect chipBounds, @NonNull RectF outRect) {
        // Places the icon chipIconStartPadding in from the start edge (left in LTR, right in RTL)
        // and centers it vertically. Example: bounds 0..124 by 0..40, start padding 8 and a 20 ×
        // 20 icon give 8..28 by 10..30.
        outRect.setEmpty();
        if (!isChipIconDisplayed()) {
            return;
        }

        float iconStart = chipIconStartPadding;
        float width = getChipIconWidth();
        if (!isRtl()) {
            outRect.left = chipBounds.left + iconStart;
            outRect.right = outRect.left + width;
        } else {
            outRect.right = chipBounds.right - iconStart;
            outRect.left = outRect.right - width;
        }
        float height = getChipIconHeight();
        float chipCenterY = chipBounds.exactCenterY();
        outRect.top = chipCenterY - height / 2f;
        outRect.bottom = outRect.top + height;
    }

    /**
     * The full bounds minus the close icon block at the end edge when the close icon is displayed.
     * Animation progress is ignored here.
     */
    private void calculateContentBounds(@NonNull Rect chipBounds, @NonNull RectF outRect) {
        outRect.set(chipBounds);
        if (isCloseIconDisplayed()) {
            float iconTotalWidth = closeIconEndPadding + closeIconSize + closeIconStartPadding;
            if (!isRtl()) {
                outRect.right = chipBounds.right - iconTotalWidth;
            } else {
                outRect.left = chipBounds.left + iconTotalWidth;
            }
        }
    }

    float getEndXRtl() {
        return endXRtl;
    }

    /**
     * Notifies only while the close icon is displayed or its progress is above zero, because the
     * padding affects layout only then. Other padding setters notify whenever the value changes.
     */
    public void setCloseIconStartPadding(float closeIconStartPadding) {
        if (this.closeIconStartPadding != closeIconStartPadding) {
            this.closeIconStartPadding = closeIconStartPadding;
            if (isCloseIconDisplayed() || isCloseIconAnimating()) {
                invalidateSelf();
                notifySizeChange();
            }
        }
    }

    @Px
    public int getMaxWidth() {
        return maxWidth;
    }

    /**
     * Stores the new close icon state even when it cannot be applied yet. It is applied right away
     * only while the close icon is displayed; otherwise onStateChange passes it along later.
     * Arrays.equals also treats a null lastState as different from any non-null set. Returns true
     * only when applyStateChange ran.
     */
    public final boolean setChipState(@NonNull int[] stateSet) {
        if (!Arrays.equals(lastState, stateSet)) {
            lastState = stateSet;
            if (isCloseIconDisplayed()) {
                return applyStateChange(getState(), stateSet);
            }
        }
        return false;
    }

    /**
     * Counts close icon space whether or not the icon is visible or exists; callers decide whether
     * it applies.
     */
    float getCloseIconTotalWidth() {
        return (closeIconStartPadding + closeIconSize + closeIconEndPadding);
    }

    float getStartX() {
        return startX;
    }

    // Animations
    // ---------------------------------------------------------------------------------------------

    /**
     * Enable the Mask drawing
     *
     * @param maskEnable motion state(true: motion state & false: default state) Perform the
     *                   corresponding animation based on the current state
     */
    public void setMaskEnabled(boolean maskEnable) {
        // While the close icon is displayed, or its progress is above zero, this enters or leaves
        // the press effect on the close icon mask. Otherwise the mask is reset.
        if (isCloseIconDisplayed() || isCloseIconAnimating()) {
            if (maskEnable) {
                closeIconMaskDrawable.enterMaskEffect();
            } else {
                closeIconMaskDrawable.exitMaskEffect();
            }
        } else if (!isCloseIconAnimating()) {
            closeIconMaskDrawable.reset();
        }
    }

    float getEndX() {
        return endX;
    }

    public void setCloseIconVisible(boolean visible) {
        setCloseIconVisible(visible, true);
    }

    @NonNull
    public CharSequence getText() {
        return text;
    }

    public void setCloseIconVisible(boolean visible, boolean animationEnabled) {
        if (closeIconVisible != visible) {
            // wasDisplayed and isDisplayed also depend on closeIcon being non-null. Toggling
            // visibility with a null icon therefore changes only the flag, not the layout.
            boolean wasDisplayed = isCloseIconDisplayed();
            closeIconVisible = visible;
            boolean isDisplayed = isCloseIconDisplayed();

            boolean visibilityChanged = wasDisplayed != isDisplayed;
            if (animationEnabled) {
                // The animation is created only when showing, so hiding before the first show
                // takes the branches that set currentWidth at once.
                if (closeIconAnimation == null && visible) {
                    closeIconAnimation = new CloseIconAnimation();
                }
                if (visibilityChanged) {
                    if (isDisplayed) {
                        if (closeIconAnimation != null) {
                            closeIconAnimation.getSpringAnimation().animateToFinalPosition(ChipAnimation.maxProgress);
                        } else {
                            currentWidth = checkedWidth;
                        }
                    } else {
                        if (closeIconAnimation != null) {
                            closeIconAnimation.getSpringAnimation().animateToFinalPosition(ChipAnimation.minProgress);
                        } else {
                            currentWidth = uncheckedWidth;
                        }
                    }
                    invalidateSelf();
                    // Size and offset work is skipped when both widths match, because then the
                    // chip does not change size.
                    if (checkedWidth != uncheckedWidth) {
                        notifySizeChange();

                        // Only when showing: the text starts at its unchecked position and
                        // CloseIconAnimation.setProgress shrinks the offset as progress rises.
                        // Example: startX 23 and endX 16 start the text 7 px toward the end. The
                        // value is truncated to int.
                        if (closeIconVisible) {
                            // 根据RTL适配拖尾消失方向
                            if (!isRtl() && !floatsEqual(startX, endX)) {
                                updateOffset((int) (startX - endX), 0);
                            } else if (isRtl() && !floatsEqual(startXRtl, endXRtl)) {
                                updateOffset((int) (startXRtl - endXRtl), 0);
                            }
                        }
                    }
                }
            } else if (visibilityChanged) {
                if (isDisplayed) {
                    currentWidth = checkedWidth;
                } else {
                    currentWidth = uncheckedWidth;
                }
                invalidateSelf();
                if (checkedWidth != uncheckedWidth) {
                    notifySizeChange();
                }
            }
            // With no host view attached, the bounds are set to the new intrinsic size so the
            // drawable stays usable on its own. getIntrinsicWidth also refreshes both widths and
            // the text positions.
            if (getCallback() == null) {
                setBounds(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
            }
        }
    }

    @SuppressLint("RestrictedApi")
    public TextAppearance getTextAppearance() {
        return textAppearance;
    }

    /**
     * Replaces any earlier delegate. Passing null stops every callback.
     */
    public void setDelegate(@Nullable COUIChipDrawableDelegate delegate) {
        delegateRef = new WeakReference<>(delegate);
    }

    public float getTextEndPadding() {
        return textEndPadding;
    }

    public void setEllipsize(@Nullable TextUtils.TruncateAt truncateAt) {
        this.ellipsize = truncateAt;
    }

    @SuppressLint("RestrictedApi")
    public float getTextSize() {
        return textDrawableHelper.getTextPaint().getTextSize();
    }

    public void setMaxWidth(@Px int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public float getTextStartPadding() {
        return textStartPadding;
    }

    public final void setShouldDrawText(boolean shouldDrawText) {
        if (this.shouldDrawText != shouldDrawText) {
            this.shouldDrawText = shouldDrawText;
            invalidateSelf();
        }
    }

    /**
     * True whenever the animation exists and progress is above zero. That includes resting fully
     * shown, so callers treat "displayed or animating" as "close icon space is in use".
     */
    boolean isCloseIconAnimating() {
        return closeIconAnimation != null && closeIconAnimation.getNormalizedProgress() > 0f;
    }

    @ColorInt
    public int getUncheckedBackgroundColor() {
        return uncheckedBackgroundColor;
    }

    /**
     * Creates the red dot helper with the small red dot style on first enable. Disabling only
     * clears the flag and redraws.
     */
    public void setRedDotEnabled(boolean isEnable) {
        this.redDotEnabled = isEnable;
        if (redDotEnabled && redDotHelper == null) {
            redDotHelper = new COUIHintRedDotHelper(context, null, com.support.reddot.R.styleable.COUIHintRedDot,
                    0, com.support.reddot.R.style.Widget_COUI_COUIHintRedDot_Small);
        }
        invalidateSelf();
    }

    @ColorInt
    public int getUncheckedChipIconTint() {
        return uncheckedChipIconTint;
    }

    /**
     * Null becomes an empty string. The cached text width is marked dirty so the next measure
     * picks up the new text, and the delegate is asked to relayout only when the text really
     * changed.
     */
    @SuppressLint("RestrictedApi")
    public void setText(@Nullable CharSequence text) {
        if (text == null) {
            text = "";
        }
        if (!TextUtils.equals(this.text, text)) {
            this.text = text;
            textDrawableHelper.setTextWidthDirty(true);
            invalidateSelf();
            notifySizeChange();
        }
    }

    @ColorInt
    public int getUncheckedDisabledBackgroundColor() {
        return uncheckedDisabledBackgroundColor;
    }

    /**
     * Applied to the text helper at once only when the unchecked appearance is the one in use.
     * While checkable and checked, it is only stored until the chip is unchecked.
     */
    @SuppressLint("RestrictedApi")
    public void setTextAppearance(@Nullable TextAppearance textAppearance) {
        if (!isChipCheckable() || !checked) {
            textDrawableHelper.setTextAppearance(textAppearance, context);
        }
        this.textAppearance = textAppearance;
    }

    @ColorInt
    public int getUncheckedDisabledChipIconTint() {
        return uncheckedDisabledChipIconTint;
    }

    public void setTextEndPadding(float padding) {
        if (textEndPadding != padding) {
            textEndPadding = padding;
            invalidateSelf();
            notifySizeChange();
        }
    }

    @ColorInt
    public int getUncheckedDisabledTextColor() {
        return uncheckedDisabledTextColor;
    }

    /**
     * Writes the size into both appearances as well as the paint, so swapping appearances on a
     * checked change keeps the same size. The cached width is marked dirty and the delegate is
     * notified.
     */
    @SuppressLint("RestrictedApi")
    public void setTextSize(@Dimension float textSize) {
        if (textAppearance != null) {
            textAppearance.setTextSize(textSize);
        }
        if (checkedTextAppearance != null) {
            checkedTextAppearance.setTextSize(textSize);
        }
        textDrawableHelper.getTextPaint().setTextSize(textSize);
        textDrawableHelper.setTextWidthDirty(true);
        onTextSizeChange();
    }

    @ColorInt
    public int getUncheckedTextColor() {
        return uncheckedTextColor;
    }

    public void setTextStartPadding(float padding) {
        if (textStartPadding != padding) {
            textStartPadding = padding;
            invalidateSelf();
            notifySizeChange();
        }
    }

    public boolean isChipCheckable() {
        return chipCheckable;
    }

    /**
     * Drives the press effect of the whole-chip mask directly, independent of the close icon
     * state.
     */
    public void setMaskEnabledOnCheck(boolean maskEnableOnCheck) {
        if (maskEnableOnCheck) {
            maskDrawable.enterMaskEffect();
        } else {
            maskDrawable.exitMaskEffect();
        }
    }

    public boolean isChipIconStateful() {
        return isStatefulDrawable(chipIcon);
    }

    /**
     * The new color is shown at once only when the chip is unchecked and no tint spring is
     * running. A running spring would overwrite it, and it reads the new end color on its next
     * frame anyway. The enabled state is not checked here.
     */
    public void setUncheckedBackgroundColor(@ColorInt int uncheckedBackgroundColor) {
        if (this.uncheckedBackgroundColor != uncheckedBackgroundColor) {
            this.uncheckedBackgroundColor = uncheckedBackgroundColor;
            if (!checked && (tintAnimation == null || !tintAnimation.getSpringAnimation().isRunning())) {
                currentBackgroundColor = this.uncheckedBackgroundColor;
                invalidateSelf();
            }
        }
    }

    public boolean isChipIconVisible() {
        return chipIconVisible;
    }

    public void setUncheckedChipIconTint(@ColorInt int uncheckedChipIconTint) {
        if (this.uncheckedChipIconTint != uncheckedChipIconTint) {
            this.uncheckedChipIconTint = uncheckedChipIconTint;
            if (!checked && (tintAnimation == null || !tintAnimation.getSpringAnimation().isRunning())) {
                currentIconTint = this.uncheckedChipIconTint;
                invalidateSelf();
            }
        }
    }

    public boolean isLayoutSupported() {
        return true;
    }

    /**
     * The disabled variants apply at once only when the chip is unchecked, the state lacks
     * state_enabled, and no tint spring is running.
     */
    public void setUncheckedDisabledBackgroundColor(@ColorInt int uncheckedDisabledBackgroundColor) {
        if (this.uncheckedDisabledBackgroundColor != uncheckedDisabledBackgroundColor) {
            this.uncheckedDisabledBackgroundColor = uncheckedDisabledBackgroundColor;
            if (!checked && !isStateEnabled()
                    && (tintAnimation == null || !tintAnimation.getSpringAnimation().isRunning())) {
                currentBackgroundColor = this.uncheckedDisabledBackgroundColor;
                invalidateSelf();
            }
        }
    }

    public boolean isCloseIconVisible() {
        return closeIconVisible;
    }

    public void setUncheckedDisabledChipIconTint(@ColorInt int uncheckedDisabledChipIconTint) {
        if (this.uncheckedDisabledChipIconTint != uncheckedDisabledChipIconTint) {
            this.uncheckedDisabledChipIconTint = uncheckedDisabledChipIconTint;
            if (!checked && !isStateEnabled() && (tintAnimation == null || !tintAnimation.getSpringAnimation().isRunning())) {
                currentIconTint = this.uncheckedDisabledChipIconTint;
                invalidateSelf();
            }
        }
    }

    public void setUncheckedDisabledTextColor(@ColorInt int uncheckedDisabledTextColor) {
        if (this.uncheckedDisabledTextColor != uncheckedDisabledTextColor) {
            this.uncheckedDisabledTextColor = uncheckedDisabledTextColor;
            if (!checked && !isStateEnabled() && (tintAnimation == null || !tintAnimation.getSpringAnimation().isRunning())) {
                currentTextColor = this.uncheckedDisabledTextColor;
                invalidateSelf();
            }
        }
    }

    public boolean isRedDotEnabled() {
        return redDotEnabled;
    }

    public void setUncheckedTextColor(@ColorInt int uncheckedTextColor) {
        if (this.uncheckedTextColor != uncheckedTextColor) {
            this.uncheckedTextColor = uncheckedTextColor;
            if (!checked && (tintAnimation == null || !tintAnimation.getSpringAnimation().isRunning())) {
                currentTextColor = this.uncheckedTextColor;
                invalidateSelf();
            }
        }
    }

    @ColorInt
    public int getCheckedBackgroundColor() {
        return checkedBackgroundColor;
    }

    public boolean isTextVisible() {
        return shouldDrawText;
    }

    @ColorInt
    public int getCheckedChipIconTint() {
        return checkedChipIconTint;
    }

    final boolean isChipIconDisplayed() {
        return chipIconVisible && chipIcon != null;
    }

    @ColorInt
    public int getCheckedDisabledBackgroundColor() {
        return checkedDisabledBackgroundColor;
    }

    /**
     * Sends the color to the delegate first, then writes it into both text appearances while text
     * is drawn, so either appearance shows the same animated color. It ends with a redraw.
     */
    @SuppressLint({ "RestrictedApi", "VisibleForTests" })
    protected void applyTextColor(int textColor) {
        COUIChipDrawableDelegate delegate = delegateRef.get();
        if (delegate != null) {
            delegate.onTextColorChanged(textColor);
        }

        if (shouldDrawText) {
            if (textAppearance != null) {
                textAppearance.setTextColor(ColorStateList.valueOf(textColor));
            }
            if (checkedTextAppearance != null) {
                checkedTextAppearance.setTextColor(ColorStateList.valueOf(textColor));
            }
        }
        invalidateSelf();
    }

    /**
     * Both the flag and the drawable are needed. setCloseIconVisible, layout and the touch rect
     * all use this test.
     */
    final boolean isCloseIconDisplayed() {
        return closeIconVisible && closeIcon != null;
    }

    @ColorInt
    public int getCheckedDisabledChipIconTint() {
        return checkedDisabledChipIconTint;
    }

    /**
     * Only reports when the helper has an appearance, sending the font that appearance resolves
     * for the current context.
     */
    @SuppressLint({ "RestrictedApi", "VisibleForTests" })
    protected void notifyTypefaceChanged() {
        COUIChipDrawableDelegate delegate = delegateRef.get();
        if (delegate != null && textDrawableHelper.getTextAppearance() != null) {
            delegate.onTypefaceChanged(textDrawableHelper.getTextAppearance().getFont(context));
        }
    }

    /**
     * Called by the mask and stroke drawables when their effect changes, so their animation frames
     * reach the screen.
     */
    @Override
    public void onStateInvalidated() {
        invalidateSelf();
    }

    @ColorInt
    public int getCheckedDisabledTextColor() {
        return checkedDisabledTextColor;
    }

    @SuppressLint("RestrictedApi")
    public TextAppearance getCheckedTextAppearance() {
        return checkedTextAppearance;
    }

    /**
     * Asks the delegate to measure again. Any size-affecting setter calls this after it changes a
     * value.
     */
    protected void notifySizeChange() {
        COUIChipDrawableDelegate delegate = delegateRef.get();
        if (delegate != null) {
            delegate.onChipDrawableSizeChange();
        }
    }

    @ColorInt
    public int getCheckedTextColor() {
        return checkedTextColor;
    }

    protected Drawable getCustomDrawable() {
        return customDrawable;
    }

    /**
     * Refreshes the state drawables for the new context, then reads the colors and close icon
     * again from the stored style. The stored id must be a resolvable resource:
     * getResourceTypeName throws Resources.NotFoundException for ids it cannot find. Re-running
     * onStateChange then recomputes the current colors from the new values.
     */
    public void applyTheme(Context context) {
        this.context = context;
        maskDrawable.refresh(context);
        strokeDrawable.refresh(context);
        closeIconMaskDrawable.refresh(context);
        int defStyleAttr = 0;
        int defStyleRes = 0;

        String typeName = context.getResources().getResourceTypeName(styleResId);
        if (TextUtils.equals(typeName, "attr")) {
            defStyleAttr = styleResId;
        } else if (TextUtils.equals(typeName, "style")) {
            defStyleRes = styleResId;
        }
        TypedArray styledAttributes = context.getTheme()
                .obtainStyledAttributes(null, R.styleable.COUIChip, defStyleAttr, defStyleRes);
        uncheckedBackgroundColor = styledAttributes.getColor(R.styleable.COUIChip_uncheckedBackgroundColor, 0);
        checkedBackgroundColor = styledAttributes.getColor(R.styleable.COUIChip_checkedBackgroundColor, 0);
        uncheckedDisabledBackgroundColor = styledAttributes.getColor(
                R.styleable.COUIChip_uncheckedDisabledBackgroundColor, 0);
        checkedDisabledBackgroundColor = styledAttributes.getColor(R.styleable.COUIChip_checkedDisabledBackgroundColor, 0);
        chipIconApplyTint = styledAttributes.getBoolean(R.styleable.COUIChip_chipIconApplyTint, true);
        uncheckedChipIconTint = styledAttributes.getColor(R.styleable.COUIChip_uncheckedChipIconTint, 0);
        checkedChipIconTint = styledAttributes.getColor(R.styleable.COUIChip_checkedChipIconTint, 0);
        uncheckedDisabledChipIconTint = styledAttributes.getColor(R.styleable.COUIChip_uncheckedDisabledChipIconTint, 0);
        checkedDisabledChipIconTint = styledAttributes.getColor(R.styleable.COUIChip_checkedDisabledChipIconTint, 0);
        uncheckedTextColor = styledAttributes.getColor(R.styleable.COUIChip_uncheckedTextColor, 0);
        checkedTextColor = styledAttributes.getColor(R.styleable.COUIChip_checkedTextColor, 0);
        uncheckedDisabledTextColor = styledAttributes.getColor(R.styleable.COUIChip_uncheckedDisabledTextColor, 0);
        checkedDisabledTextColor = styledAttributes.getColor(R.styleable.COUIChip_checkedDisabledTextColor, 0);
        closeIcon = styledAttributes.getDrawable(R.styleable.COUIChip_closeIcon);
        onStateChange(getState());

        invalidateSelf();
        styledAttributes.recycle();
    }

    // Drawing
    // ------------------------------------------------------------------------------------------------------
    @SuppressLint({ "RestrictedApi", "VisibleForTests" })
    @Override
    public void draw(@NonNull Canvas canvas) {

        // Empty bounds or zero alpha draw nothing at all.
        Rect bs = getBounds();
        if (bs.isEmpty() || getAlpha() == 0) {
            return;
        }
        // Below full alpha, every part is drawn into one layer that is composited at alpha, so
        // overlapping parts do not add up.
        int restoreCount = alpha < MAX_ALPHA
                ? CanvasCompat.saveLayerAlpha(
                canvas,
                bs.left, bs.top, bs.right, bs.bottom,
                alpha)
                : 0;
        // The order matters: drawBackground fills currentWidth, which drawMask reads. The close
        // icon and red dot are drawn after the text so they sit on top.
        drawBackground(canvas, bs);
        drawMask(canvas, bs);
        drawChipIcon(canvas, bs);
        if (shouldDrawText) {
            drawText(canvas, bs);
        }
        drawCloseIcon(canvas, bs);
        drawRedDot(canvas, bs);
        drawDebugBounds(canvas, bs);
        if (alpha < MAX_ALPHA) {
            canvas.restoreToCount(restoreCount);
        }
    }

    public float getChipCornerRadius() {
        return chipCornerRadius;
    }

    /**
     * Making the chip non-checkable clears checked directly, without a state change or animation.
     */
    public void setChipCheckable(boolean chipCheckable) {
        if (this.chipCheckable != chipCheckable) {
            this.chipCheckable = chipCheckable;
            if (!chipCheckable && checked) {
                checked = false;
            }
        }
    }

    public float getChipEndPadding() {
        return chipEndPadding;
    }

    public void setCheckedBackgroundColor(@ColorInt int checkedBackgroundColor) {
        if (this.checkedBackgroundColor != checkedBackgroundColor) {
            this.checkedBackgroundColor = checkedBackgroundColor;
            if (checked && (tintAnimation == null || !tintAnimation.getSpringAnimation().isRunning())) {
                currentBackgroundColor = this.checkedBackgroundColor;
                invalidateSelf();
            }
        }
    }

    /**
     * Unwraps any DrawableCompat wrapper so callers get the drawable that was set.
     */
    @Nullable
    public Drawable getChipIcon() {
        return chipIcon != null ? DrawableCompat.unwrap(chipIcon) : null;
    }

    public void setCheckedChipIconTint(@ColorInt int checkedChipIconTint) {
        if (this.checkedChipIconTint != checkedChipIconTint) {
            this.checkedChipIconTint = checkedChipIconTint;
            if (checked && (tintAnimation == null || !tintAnimation.getSpringAnimation().isRunning())) {
                currentIconTint = this.checkedChipIconTint;
                invalidateSelf();
            }
        }
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    /**
     * minHeight truncated to int; the content never changes it.
     */
    @Override
    public int getIntrinsicHeight() {
        return (int) this.minHeight;
    }

    /**
     * Has side effects: it refreshes both widths and the text start positions before returning,
     * and draw and the close icon spring depend on them. The returned width uses close icon space
     * while the icon is displayed or its progress is above zero.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public int getIntrinsicWidth() {
        calculateUncheckedWidth();
        calculateCheckedWidth();

        int width = Math.min(Math.max(
                Math.round((isChipIconDisplayed() ? getIconTotalWidth() : chipStartPadding) + textStartPadding
                        + textDrawableHelper.getTextWidth(getText().toString())
                        + textEndPadding
                        + (!isCloseIconDisplayed() && !isCloseIconAnimating() ? chipEndPadding :
                        getCloseIconTotalWidth())), minWidth), maxWidth);
        updateTextStartPositions(width);
        return width;
    }

    public float getChipIconEndPadding() {
        return chipIconEndPadding;
    }

    public void setCheckedDisabledBackgroundColor(@ColorInt int checkedDisabledBackgroundColor) {
        if (this.checkedDisabledBackgroundColor != checkedDisabledBackgroundColor) {
            this.checkedDisabledBackgroundColor = checkedDisabledBackgroundColor;
            if (checked && !isStateEnabled() && (tintAnimation == null || !tintAnimation.getSpringAnimation().isRunning())) {
                currentBackgroundColor = this.checkedDisabledBackgroundColor;
                invalidateSelf();
            }
        }
    }

    public float getChipIconSize() {
        return chipIconSize;
    }

    public void setCheckedDisabledChipIconTint(@ColorInt int checkedDisabledChipIconTint) {
        if (this.checkedDisabledChipIconTint != checkedDisabledChipIconTint) {
            this.checkedDisabledChipIconTint = checkedDisabledChipIconTint;
            if (checked && !isStateEnabled() && (tintAnimation == null || !tintAnimation.getSpringAnimation().isRunning())) {
                currentIconTint = this.checkedDisabledChipIconTint;
                invalidateSelf();
            }
        }
    }

    /**
     * Forwards a child's invalidation upward as this chip, so the host view redraws the whole
     * chip.
     */
    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    public float getChipIconStartPadding() {
        return chipIconStartPadding;
    }

    public void setCheckedDisabledTextColor(@ColorInt int checkedDisabledTextColor) {
        if (this.checkedDisabledTextColor != checkedDisabledTextColor) {
            this.checkedDisabledTextColor = checkedDisabledTextColor;
            if (checked && !isStateEnabled() && (tintAnimation == null || !tintAnimation.getSpringAnimation().isRunning())) {
                currentTextColor = this.checkedDisabledTextColor;
                invalidateSelf();
            }
        }
    }

    public float getMinHeight() {
        return minHeight;
    }

    /**
     * Applied to the text helper at once only while the chip is checkable and checked; otherwise
     * it is stored for the next checked change.
     */
    @SuppressLint("RestrictedApi")
    public void setCheckedTextAppearance(@Nullable TextAppearance textAppearance) {
        if (isChipCheckable() && checked) {
            textDrawableHelper.setTextAppearance(textAppearance, context);
        }
        this.checkedTextAppearance = textAppearance;
    }

    public float getChipStartPadding() {
        return chipStartPadding;
    }

    public void setCheckedTextColor(@ColorInt int checkedTextColor) {
        if (this.checkedTextColor != checkedTextColor) {
            this.checkedTextColor = checkedTextColor;
            if (checked && (tintAnimation == null || !tintAnimation.getSpringAnimation().isRunning())) {
                currentTextColor = this.checkedTextColor;
                invalidateSelf();
            }
        }
    }

    public void getChipContentBounds(@NonNull RectF outRect) {
        calculateContentBounds(getBounds(), outRect);
    }

    /**
     * Re-runs the state logic so colors and state drawables match after the background source
     * changes.
     */
    protected void setCustomDrawable(Drawable drawable) {
        customDrawable = drawable;
        onStateChange(getState());
    }

    @Nullable
    public Drawable getCloseIcon() {
        return closeIcon != null ? DrawableCompat.unwrap(closeIcon) : null;
    }

    /**
     * Only redraws, because the radius does not change the size. A negative value switches back to
     * the pill shape.
     */
    public void setChipCornerRadius(float chipCornerRadius) {
        this.chipCornerRadius = chipCornerRadius;
        invalidateSelf();
    }

    @Nullable
    public CharSequence getContentDescription() {
        return contentDescription;
    }

    public void setChipEndPadding(float chipEndPadding) {
        if (this.chipEndPadding != chipEndPadding) {
            this.chipEndPadding = chipEndPadding;
            invalidateSelf();
            notifySizeChange();
        }
    }

    /**
     * Copies the direction to the custom drawable and to the visible icons, and redraws when any
     * of them changed. It always returns true, whatever changed.
     */
    @Override
    public boolean onLayoutDirectionChanged(int layoutDirection) {
        boolean changed = super.onLayoutDirectionChanged(layoutDirection);
        if (customDrawable != null) {
            changed |= DrawableCompat.setLayoutDirection(customDrawable, layoutDirection);
        }
        if (isChipIconDisplayed()) {
            changed |= DrawableCompat.setLayoutDirection(chipIcon, layoutDirection);
        }
        if (isCloseIconDisplayed()) {
            changed |= DrawableCompat.setLayoutDirection(closeIcon, layoutDirection);
        }
        if (changed) {
            invalidateSelf();
        }
        return true;
    }

    /**
     * Passes the level to the custom drawable and to the visible icons, and reports a change when
     * any of them changed.
     */
    @Override
    protected boolean onLevelChange(int level) {
        boolean changed = super.onLevelChange(level);
        if (customDrawable != null) {
            changed |= customDrawable.setLevel(level);
        }
        if (isChipIconDisplayed()) {
            changed |= chipIcon.setLevel(level);
        }
        if (isCloseIconDisplayed()) {
            changed |= closeIcon.setLevel(level);
        }
        if (changed) {
            invalidateSelf();
        }
        return changed;
    }

    /**
     * Every platform state change goes through applyStateChange, together with the last close icon
     * state.
     */
    @Override
    public boolean onStateChange(int[] state) {
        return applyStateChange(state, getLastState());
    }

    /**
     * Called by TextDrawableHelper when the text size changes: the delegate is asked to relayout
     * and the chip redraws.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void onTextSizeChange() {
        notifySizeChange();
        invalidateSelf();
    }

    public float getCloseIconEndPadding() {
        return closeIconEndPadding;
    }

    /**
     * Compares the icon block width before and after the swap. Since a hidden or null icon counts
     * as 0, the delegate is notified only when the layout width changes. The old icon is detached
     * and the new one hooked in, then state is re-applied so its colors and state match.
     */
    public void setChipIcon(Drawable drawable) {
        Drawable oldDrawable = chipIcon;
        if (oldDrawable != drawable) {
            float oldVal = getIconTotalWidth();
            this.chipIcon = drawable;
            float newVal = getIconTotalWidth();
            unsetDrawableCallback(oldDrawable);
            initDrawable(this.chipIcon);
            onStateChange(this.getState());

            if (oldVal != newVal) {
                notifySizeChange();
            }
        }
    }

    public float getCloseIconSize() {
        return closeIconSize;
    }

    public void setChipIconEndPadding(float padding) {
        if (chipIconEndPadding != padding) {
            chipIconEndPadding = padding;
            invalidateSelf();
            notifySizeChange();
        }
    }

    public float getCloseIconStartPadding() {
        return closeIconStartPadding;
    }

    /**
     * Always redraws, but notifies the delegate only when the icon is shown and its block width
     * actually changed.
     */
    public void setChipIconSize(float chipIconSize) {
        if (this.chipIconSize != chipIconSize) {
            float oldVal = getIconTotalWidth();
            this.chipIconSize = chipIconSize;
            float newVal = getIconTotalWidth();
            invalidateSelf();
            if (!isChipIconDisplayed() || oldVal == newVal) {
                return;
            }
            notifySizeChange();
        }
    }

    public int[] getLastState() {
        return lastState;
    }

    public void setChipIconStartPadding(float padding) {
        if (chipIconStartPadding != padding) {
            chipIconStartPadding = padding;
            invalidateSelf();
            notifySizeChange();
        }
    }

    /**
     * Forwards animation scheduling from children to the host with this chip as the drawable.
     */
    @Override
    public void scheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable runnable, long when) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.scheduleDrawable(this, runnable, when);
        }
    }

    /**
     * Only stored here; draw applies it through a layer.
     */
    @Override
    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    /**
     * Passes visibility to the custom drawable and to the visible icons. A change in visibility
     * also decides, in applyStateChange, whether tint changes animate or happen at once.
     */
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (customDrawable != null) {
            changed |= customDrawable.setVisible(visible, restart);
        }
        if (isChipIconDisplayed()) {
            changed |= chipIcon.setVisible(visible, restart);
        }
        if (isCloseIconDisplayed()) {
            changed |= closeIcon.setVisible(visible, restart);
        }
        if (changed) {
            invalidateSelf();
        }
        return changed;
    }

    /**
     * Leaves outRect untouched when the close icon is hidden. Otherwise the end-edge strip is
     * grown evenly to at least closeIconTouchBoundsSize in each direction. Example: a 28 × 32
     * strip with size 40 grows 6 px on each side and 4 px at the top and bottom.
     */
    public void getCloseIconTouchBounds(@NonNull RectF outRect) {
        if (!isCloseIconDisplayed()) {
            return;
        }
        calculateCloseIconTouchRect(getBounds(), outRect);
        // Grow the touch area to at least the configured touch bounds size.
        if (outRect.width() < closeIconTouchBoundsSize) {
            float extraWidth = (closeIconTouchBoundsSize - outRect.width()) / 2.0f;
            outRect.left -= extraWidth;
            outRect.right += extraWidth;
        }
        if (outRect.height() < closeIconTouchBoundsSize) {
            float extraHeight = (closeIconTouchBoundsSize - outRect.height()) / 2.0f;
            outRect.top -= extraHeight;
            outRect.bottom += extraHeight;
        }
    }

    /**
     * Hooks the icon in or detaches it only when its displayed state really flips. A null icon
     * never flips it, so then only the flag changes.
     */
    public void setChipIconVisible(boolean visible) {
        if (chipIconVisible != visible) {
            boolean wasDisplayed = isChipIconDisplayed();
            this.chipIconVisible = visible;
            boolean isDisplayed = isChipIconDisplayed();
            if (wasDisplayed != isDisplayed) {
                if (isDisplayed) {
                    initDrawable(chipIcon);
                } else {
                    unsetDrawableCallback(chipIcon);
                }
                invalidateSelf();
                notifySizeChange();
            }
        }
    }

    float getCurrentWidth() {
        return currentWidth;
    }

    public void setMinHeight(float minHeight) {
        if (this.minHeight != minHeight) {
            this.minHeight = minHeight;
            invalidateSelf();
            notifySizeChange();
        }
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable runnable) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, runnable);
        }
    }

    public void setChipStartPadding(float startPadding) {
        if (chipStartPadding != startPadding) {
            chipStartPadding = startPadding;
            invalidateSelf();
            notifySizeChange();
        }
    }

    public void setCloseIcon(Drawable drawable) {
        Drawable oldDrawable = closeIcon;
        if (oldDrawable != drawable) {
            float oldVal = getCloseIconTotalWidth();
            this.closeIcon = drawable;
            float newVal = getCloseIconTotalWidth();
            unsetDrawableCallback(oldDrawable);
            initDrawable(closeIcon);
            onStateChange(this.getState());

            if (oldVal != newVal) {
                notifySizeChange();
            }
        }
    }

    /**
     * Writes the minimum width and height into size[0] and size[1], so the array needs at least
     * two slots. Unlike getIntrinsicWidth, close icon space counts only while the icon is
     * displayed, not while its progress is above zero.
     */
    @SuppressLint("RestrictedApi")
    void calculateMinSize(@NonNull int[] size) {
        float drawableStartPadding = isChipIconDisplayed() ? getIconTotalWidth() : chipStartPadding;
        float drawableEndPadding = isCloseIconDisplayed() ? getCloseIconTotalWidth() :
                chipEndPadding;
        int width = Math.min(
                Math.max(Math.round(drawableStartPadding + textStartPadding
                                + textDrawableHelper.getTextWidth(getText().toString())
                                + textEndPadding + drawableEndPadding),
                        minWidth), maxWidth
        );
        size[0] = width;
        size[1] = getIntrinsicHeight();
    }

    /**
     * Compares by reference, then stores the text wrapped by BidiFormatter so it reads in the
     * right direction inside mixed-direction text.
     */
    public void setContentDescription(@Nullable CharSequence description) {
        if (contentDescription != description) {
            contentDescription = BidiFormatter.getInstance().unicodeWrap(description);
            invalidateSelf();
        }
    }

    /**
     * Example: start padding 8, a 20 px icon and end padding 4 give 32. A hidden icon gives 0, and
     * callers then use chipStartPadding instead.
     */
    float getIconTotalWidth() {
        return isChipIconDisplayed() ? chipIconStartPadding + getChipIconWidth() + chipIconEndPadding : 0;
    }

    public TextUtils.TruncateAt getEllipsize() {
        return ellipsize;
    }

    public void setCloseIconEndPadding(float closeIconEndPadding) {
        if (this.closeIconEndPadding != closeIconEndPadding) {
            this.closeIconEndPadding = closeIconEndPadding;
            if (isCloseIconDisplayed() || isCloseIconAnimating()) {
                invalidateSelf();
                notifySizeChange();
            }
        }
    }

    float getStartXRtl() {
        return startXRtl;
    }

    /**
     * Always redraws, but notifies the delegate only when the close icon is displayed and its
     * block width changed.
     */
    public void setCloseIconSize(float closeIconSize) {
        if (this.closeIconSize != closeIconSize) {
            float oldWidth = getCloseIconTotalWidth();
            this.closeIconSize = closeIconSize;
            float newWidth = getCloseIconTotalWidth();
            invalidateSelf();
            if (isCloseIconDisplayed() && oldWidth != newWidth) {
                notifySizeChange();
            }
        }
    }

    // Custom interfaces
    // ---------------------------------------------------------------------------------------------------

    @Override
    public int getOpacity() {
        // The value of PixelFormat.TRANSLUCENT, since the rounded background leaves transparent
        // corners.
        return -3;
    }

    /**
     * Always stateful, so every state change reaches onStateChange.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public boolean isStateful() {
        return true;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    /**
     * Chip 尺寸、偏移、文字颜色和字体变化的回调接口
     */
    public interface COUIChipDrawableDelegate {
        /**
         * Called when the active text appearance changes its font on a checked change.
         */
        void onTypefaceChanged(Typeface typeface);

        void onOffsetChanged(float offsetX, float offsetY);

        void onTextColorChanged(int textColor);

        void onChipDrawableSizeChange();
    }


    /** Helper class of smooth corner mode. */
    private final class SmoothRoundCornerHelper {
        /**
         * Created only in corner mode 1, so getPathAdapter returns null in every other mode.
         */
        private OplusPathAdapter pathAdapter = null;
        /**
         * Read once per chip; a change in the global corner mode takes effect only for chips
         * created afterwards.
         */
        private final int cornerMode = RoundCornerUtil.getCornerMode();

        SmoothRoundCornerHelper() {
            // Mode 1 draws the background through the smooth round rect path adapter.
            if (cornerMode == 1) {
                pathAdapter = new OplusPathAdapter(path, cornerMode);
            }
        }

        OplusPathAdapter getPathAdapter() {
            return pathAdapter;
        }

        int getCornerMode() {
            return cornerMode;
        }

        /**
         * Writes a plain round rect over the current chipBounds into path, so chipBounds must
         * already hold the background rect.
         */
        void applyCornerRadius(float cornerRadius) {
            COUIShapePath.getRoundRectPath(path, chipBounds, cornerRadius);
        }
    }

    /**
     * Drives the close icon reveal: progress sets the background width, fades and scales the icon,
     * and slides the text from its unchecked to its checked position.
     */
    final class CloseIconAnimation extends ChipAnimation {
        /**
         * Also used as the smallest icon scale in getCloseIconScale.
         */
        private static final float springDamping = 0.3f;

        CloseIconAnimation() {
            super("CloseIconAnimation");
            COUISpringForce force = new COUISpringForce();
            // Starts at the hidden end; setCloseIconVisible then moves the final position to
            // either end.
            force.setFinalPosition(ChipAnimation.minProgress);
            force.setDampingRatio(CloseIconAnimation.springDamping);
            springAnimation = new COUISpringAnimation(this, progressProperty);
            springAnimation.setSpring(force);
            // A finished or cancelled spring always clears the text offset, so no leftover
            // translation stays.
            springAnimation.addEndListener((animation, canceled, value, velocity) -> onSpringEnd(animation, canceled, value, velocity));
        }

        private void onSpringEnd(
                COUIDynamicAnimation animation,
                boolean canceled,
                float value,
                float velocity) {
            updateOffset(0, 0);
        }

        @Override
        protected void setProgress(float value) {
            super.setProgress(value);
            // Example: uncheckedWidth 96, checkedWidth 124 and progress 0.5 give currentWidth 110.
            currentWidth = (checkedWidth - uncheckedWidth) * getNormalizedProgress() + uncheckedWidth;
            if (!isRtl() && (startX != endX)) {
                // The start-to-end gap is truncated to int, then scaled by the progress still
                // remaining. Example: a gap of 7 at progress 0.4 gives an offset of 4.2, and at
                // full progress it is 0.
                updateOffset((int) (startX - endX) * (1f - getNormalizedProgress()), 0);
            } else if (isRtl() && (startXRtl != endXRtl)) {
                updateOffset((int) (startXRtl - endXRtl) * (1f - getNormalizedProgress()), 0);
            }
            // Reaching the hidden end exactly asks the delegate to relayout at the smaller width.
            if (value == ChipAnimation.minProgress) {
                notifySizeChange();
            }
            invalidateSelf();
        }

        public float getCloseIconScale() {
            // Maps progress 0..1 to a scale of 0.3..1.0. Example: 0.5 gives 0.65.
            return 0.7f * getNormalizedProgress() + springDamping;
        }
    }

    /**
     * Blends the enabled unchecked and checked background, icon tint and text colors by progress.
     * The disabled colors are never animated.
     */
    final class TintAnimation extends ChipAnimation {
        TintAnimation() {
            super("TintAnimation");
            COUISpringForce force = new COUISpringForce();
            force.setFinalPosition(ChipAnimation.minProgress);
            force.setDampingRatio(ChipAnimation.dampingRatio);
            springAnimation = new COUISpringAnimation(this, progressProperty);
            springAnimation.setSpring(force);
        }

        @Override
        protected void setProgress(float value) {
            super.setProgress(value);
            // Example: progress 2500 gives 0.25, so each color is a quarter of the way from the
            // unchecked value to the checked value in every ARGB channel.
            currentBackgroundColor = (Integer) ChipAnimation.argbEvaluator.evaluate(
                    getNormalizedProgress(), uncheckedBackgroundColor, checkedBackgroundColor);
            currentIconTint = (Integer) ChipAnimation.argbEvaluator.evaluate(
                    getNormalizedProgress(), uncheckedChipIconTint, checkedChipIconTint);
            currentTextColor = (Integer) ChipAnimation.argbEvaluator.evaluate(
                    getNormalizedProgress(), uncheckedTextColor, checkedTextColor);
            applyTextColor(currentTextColor);
            invalidateSelf();
        }
    }

    /**
     * 基本动画类
     */
    abstract static class ChipAnimation {
        /**
         * 动画阻尼值
         */
        static final float dampingRatio = 0.3f;
        /**
         * Base for the two spring animations: a progress value from minProgress to maxProgress,
         * exposed as a FloatPropertyCompat so a spring can drive setProgress, which subclasses
         * extend to update the chip.
         */
        static final float minProgress = 0.0f;
        /**
         * Progress runs on a 0–10000 scale; getNormalizedProgress divides by this to get 0..1.
         */
        static final float maxProgress = 10000.0f;

        static final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        /**
         * Set by each subclass constructor. It is non-null after construction, as
         * getSpringAnimation promises.
         */
        COUISpringAnimation springAnimation;
        float progress = minProgress;
        final String animationName;
        final FloatPropertyCompat<ChipAnimation> progressProperty;

        ChipAnimation(String animationName) {
            this.animationName = animationName;
            // Bridges the spring to this object: reading gives the current progress and writing
            // goes through setProgress, so subclass side effects run on every frame.
            progressProperty = new FloatPropertyCompat<ChipAnimation>(animationName) {
                @Override
                public float getValue(ChipAnimation object) {
                    return object.getProgress();
                }

                @Override
                public void setValue(ChipAnimation object, float value) {
                    object.setProgress(value);
                }
            };
        }

        @NonNull
        COUISpringAnimation getSpringAnimation() {
            return springAnimation;
        }

        protected float getNormalizedProgress() {
            // Example: progress 5000 gives 0.5.
            return this.progress / maxProgress;
        }

        protected float getProgress() {
            return progress;
        }

        protected void setProgress(float value) {
            this.progress = value;
        }
    }
}
