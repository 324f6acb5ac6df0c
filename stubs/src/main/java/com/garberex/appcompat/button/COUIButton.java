// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIButton.
package com.garberex.appcompat.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A rounded button whose fill colour follows its enabled state. */
public class COUIButton extends AppCompatButton {

    private Integer drawableColor;
    private Integer disabledColor;

    public COUIButton(Context context) {
        super(context);
    }

    public COUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Fill colour when enabled. */
    public void setDrawableColor(int color) {
        drawableColor = color;
        updateBackground();
    }

    /** Fill colour when disabled. */
    public void setDisabledColor(int color) {
        disabledColor = color;
        updateBackground();
    }

    private boolean animEnable = true;

    /** Whether pressing the button plays the press (scale) animation. */
    public void setAnimEnable(boolean animEnable) {
        this.animEnable = animEnable;
    }

    public boolean isAnimEnable() {
        return animEnable;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateBackground();
    }

    private void updateBackground() {
        if (drawableColor == null && disabledColor == null) return;
        int enabledColor = drawableColor != null ? drawableColor : disabledColor;
        int offColor = disabledColor != null ? disabledColor : enabledColor;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(getResources().getDisplayMetrics().density * 100);
        bg.setColor(new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{offColor, enabledColor}));
        setBackground(bg);
    }
}
