/*
 * Holds one tick-mark drawable for a SeekBar and draws copies of it across the track. setTickMark
 * makes the bar the drawable's callback and matches its layout direction and state. The tint list
 * and mode are kept apart and applied again whenever either one or the drawable changes. When
 * called, drawableStateChanged and jumpDrawablesToCurrentState pass the bar's state on to the
 * mark.
 */
package com.heytap.nearx.uikit.internal.widget.seekbar;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.SeekBar;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Draws tick marks on a SeekBar: one mark per step from min to max, evenly spaced along the track
 * and centred vertically, tinted with the given tint list and mode.
 */
public class AppCompatSeekBarHelper {

    private final SeekBar view;
    private Drawable tickMark;
    private ColorStateList tickMarkTintList;
    private PorterDuff.Mode tickMarkTintMode;

    public AppCompatSeekBarHelper(SeekBar view) {
        this.view = view;
    }

    public void setTickMark(Drawable tickMark) {
        // Clearing the old drawable's callback stops it from invalidating this bar.
        if (this.tickMark != null) {
            this.tickMark.setCallback(null);
        }
        this.tickMark = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(view);
            DrawableCompat.setLayoutDirection(tickMark, view.getLayoutDirection());
            if (tickMark.isStateful()) {
                tickMark.setState(view.getDrawableState());
            }
            applyTint();
        }
        view.invalidate();
    }

    public Drawable getTickMark() {
        return tickMark;
    }

    public void setTickMarkTintList(ColorStateList tint) {
        tickMarkTintList = tint;
        applyTint();
    }

    public void setTickMarkTintMode(PorterDuff.Mode mode) {
        tickMarkTintMode = mode;
        applyTint();
    }

    private void applyTint() {
        if (tickMark == null || (tickMarkTintList == null && tickMarkTintMode == null)) {
            return;
        }
        // Mutating first keeps the tint off other drawables that share its state. The field then
        // holds the wrapper, so later draws and state changes use the tinted drawable.
        tickMark = DrawableCompat.wrap(tickMark.mutate());
        if (tickMarkTintList != null) {
            DrawableCompat.setTintList(tickMark, tickMarkTintList);
        }
        if (tickMarkTintMode != null) {
            DrawableCompat.setTintMode(tickMark, tickMarkTintMode);
        }
        if (tickMark.isStateful()) {
            tickMark.setState(view.getDrawableState());
        }
    }

    public void jumpDrawablesToCurrentState() {
        if (tickMark != null) {
            tickMark.jumpToCurrentState();
        }
    }

    public void drawableStateChanged() {
        // The bar is invalidated only when setState reports that the mark's look changed.
        if (tickMark != null && tickMark.isStateful() && tickMark.setState(view.getDrawableState())) {
            view.invalidateDrawable(tickMark);
        }
    }

    /** Draws the marks; call after the bar itself is drawn. */
    public void drawTickMarks(Canvas canvas) {
        if (tickMark == null) {
            return;
        }
        // getMin exists only from API 26; below that the range always starts at 0.
        int min = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? view.getMin() : 0;
        int count = view.getMax() - min;
        // A range of 0 or 1 draws no marks at all.
        if (count <= 1) {
            return;
        }
        int w = tickMark.getIntrinsicWidth();
        int h = tickMark.getIntrinsicHeight();
        // Integer halving makes a 9 px mark span -4..4. A negative intrinsic size gives a mark 2
        // px across.
        int halfW = w >= 0 ? w / 2 : 1;
        int halfH = h >= 0 ? h / 2 : 1;
        tickMark.setBounds(-halfW, -halfH, halfW, halfH);
        // A width of 620 with 10 px padding on each side and a count of 4 gives 600 / 4 = 150 px,
        // so the loop draws count + 1 = 5 marks, at 0, 150, 300, 450 and 600 px from the left
        // padding.
        float spacing = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / (float) count;
        int saveCount = canvas.save();
        // The origin moves to the left end of the track at mid-height, so each mark is drawn
        // centred on its point.
        canvas.translate(view.getPaddingLeft(), view.getHeight() / 2f);
        for (int i = 0; i <= count; i++) {
            tickMark.draw(canvas);
            canvas.translate(spacing, 0);
        }
        canvas.restoreToCount(saveCount);
    }
}
