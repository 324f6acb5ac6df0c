// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIChip.
package com.garberex.appcompat.chip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatCheckBox;

/** A checkable chip: a text label on a rounded background that fills with the accent colour while checked. */
public class COUIChip extends AppCompatCheckBox {

    private final ChipBackground chipDrawable;

    public COUIChip(Context context) {
        this(context, null);
    }

    public COUIChip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIChip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        chipDrawable = new ChipBackground(density);
        setButtonDrawable(null);
        setBackground(chipDrawable);
        setGravity(Gravity.CENTER);
        int h = (int) (12 * density);
        int v = (int) (6 * density);
        setPadding(h, v, h, v);
        chipDrawable.P1(isChecked());
    }

    public ChipBackground getChipDrawable() {
        return chipDrawable;
    }

    /** The chip's rounded background. */
    public static class ChipBackground extends GradientDrawable {
        private static final int CHECKED_COLOR = Color.parseColor("#2DA74E");
        private static final int UNCHECKED_COLOR = Color.parseColor("#F2F2F2");

        ChipBackground(float density) {
            setShape(RECTANGLE);
            setCornerRadius(16 * density);
            setColor(UNCHECKED_COLOR);
        }

        /** Shows the checked or unchecked fill. */
        public void P1(boolean checked) {
            setColor(checked ? CHECKED_COLOR : UNCHECKED_COLOR);
        }
    }
}
