// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIToolbar.
package com.garberex.appcompat.toolbar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/** An AppCompat toolbar that can center its title and tint its navigation icon. */
public class COUIToolbar extends Toolbar {

    private boolean titleCenterStyle;
    private TextView centerTitleView;

    public COUIToolbar(Context context) {
        super(context);
    }

    public COUIToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The text view that shows the title (the centered one when the center style is on). */
    public TextView getCOUITitleTextView() {
        if (titleCenterStyle) return ensureCenterTitle();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView && child != centerTitleView
                    && getTitle() != null && getTitle().equals(((TextView) child).getText())) {
                return (TextView) child;
            }
        }
        if (getTitle() == null) setTitle("");
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView && child != centerTitleView) return (TextView) child;
        }
        return ensureCenterTitle();
    }

    public void setIsTitleCenterStyle(boolean center) {
        if (titleCenterStyle == center) return;
        CharSequence title = getTitle();
        titleCenterStyle = center;
        if (center) {
            super.setTitle(null);
            ensureCenterTitle().setText(title);
            centerTitleView.setVisibility(VISIBLE);
        } else {
            if (centerTitleView != null) {
                centerTitleView.setVisibility(GONE);
                title = centerTitleView.getText();
            }
            super.setTitle(title);
        }
    }

    public boolean isTitleCenterStyle() {
        return titleCenterStyle;
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleCenterStyle) {
            ensureCenterTitle().setText(title);
        } else {
            super.setTitle(title);
        }
    }

    @Override
    public CharSequence getTitle() {
        if (titleCenterStyle && centerTitleView != null) return centerTitleView.getText();
        return super.getTitle();
    }

    @Override
    public void setTitleTextColor(int color) {
        super.setTitleTextColor(color);
        if (centerTitleView != null) centerTitleView.setTextColor(color);
    }

    /** Title size in sp. */
    public void setTitleTextSize(float size) {
        getCOUITitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void tintNavigationIconDrawable(int color) {
        Drawable icon = getNavigationIcon();
        if (icon != null) {
            icon = icon.mutate();
            icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            setNavigationIcon(icon);
        }
    }

    private TextView ensureCenterTitle() {
        if (centerTitleView == null) {
            centerTitleView = new TextView(getContext());
            centerTitleView.setSingleLine(true);
            centerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            addView(centerTitleView, lp);
        }
        return centerTitleView;
    }

    /** Layout params of the toolbar's children. */
    public static class LayoutParams extends Toolbar.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
