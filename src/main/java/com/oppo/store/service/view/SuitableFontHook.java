/*
 * Turns a text size into a paint size for a view, using a stored text level. When the level is
 * above 0, ChangeTextUtil.getSuitableFontSize derives the size from the base pixel size, the
 * system fontScale and the level. hookConstruction reads the level from the textLevel attribute
 * and scales the current size once. setTextScale and setTextSize apply it again later. The static
 * scaleTextSize does the same for any TextView using a level passed in.
 */
package com.oppo.store.service.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil;
import com.oppo.store.service.R;

/**
 * 字体自适应实现
 */
public class SuitableFontHook {

    /**
     * Text level. 0 disables scaling, and every size call then puts the unscaled size on the
     * paint.
     */
    private int mTextScale = 0;

    /**
     * Does nothing when the level is 0, so the paint keeps whatever size it had.
     */
    private void scaleAndInvalidate(TextView textView, float fontSize) {
        if (mTextScale > 0) {
            // The user's system font scale, 1.0 by default and larger when the system font is
            // enlarged.
            final float curFontScale = textView.getContext().getResources().getConfiguration().fontScale;
            final float finalFontSize = ChangeTextUtil.getSuitableFontSize(fontSize, curFontScale, mTextScale);
            textView.getPaint().setTextSize(finalFontSize);
            textView.invalidate();
        }
    }

    /**
     * Ignores null and non-TextView views, and takes the view's current pixel text size as the
     * base.
     */
    public static void scaleTextSize(View view, int fontSize, int textScale) {
        if ((view == null) || (!(view instanceof TextView))) {
            return;
        }
        TextView textView = (TextView) view;
        final float curFontScale = view.getResources().getConfiguration().fontScale;
        final float finalFontSize = ChangeTextUtil.getSuitableFontSize(textView.getTextSize(), curFontScale, textScale);
        textView.getPaint().setTextSize(finalFontSize);
        textView.invalidate();
    }

    public void hookConstruction(TextView textView, Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        // Passing defStyleAttr lets a theme style supply the level when the XML tag does not.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SuitableFontView, defStyleAttr, 0);
        if (typedArray == null) {
            return;
        }
        // An absent attribute reads as 0, which leaves scaling off.
        mTextScale = typedArray.getInteger(R.styleable.SuitableFontView_textLevel, 0);
        if (mTextScale == 1) mTextScale = 1;
        else if (mTextScale == 2) mTextScale = 2;
        else if (mTextScale == 3) mTextScale = 3;
        else if (mTextScale == 4) mTextScale = 4;
        else if (mTextScale == 5) mTextScale = 5;
        // Recycled before scaling; only the level is needed from the array.
        typedArray.recycle();
        scaleAndInvalidate(textView, textView.getTextSize());
    }

    public void setTextScale(final TextView textView, int scale) {
        mTextScale = scale;
        scaleAndInvalidate(textView, textView.getTextSize());
    }

    public void setTextSize(final TextView textView, float size) {
        // The one-argument form treats the size as SP; 14 at a scaled density of 3 becomes 42 px.
        setTextSize(textView, TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextSize(final TextView textView, int unit, float size) {
        final float px = TypedValue.applyDimension(unit, size, textView.getResources().getDisplayMetrics());
        if (mTextScale > 0) {
            scaleAndInvalidate(textView, px);
        } else {
            textView.getPaint().setTextSize(px);
            // A new unscaled size can change the measured size, so layout is requested as well as
            // a redraw.
            textView.requestLayout();
            textView.invalidate();
        }
    }
}
