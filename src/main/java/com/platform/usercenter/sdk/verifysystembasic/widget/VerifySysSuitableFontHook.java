/*
 * Scales a TextView's drawn text to a level read from the SuitableFontView textLevel attribute or
 * set later. A view calls hookConstruction from its constructor: it reads the level and scales the
 * current size. After that, setTextScale and setTextSize send changes through scaleAndInvalidate,
 * which writes the scaled size onto the paint. The instance keeps the level, the last unscaled
 * size and the last scaled size, so a new level can start from the unscaled value. The static
 * scaleTextSize scales once and touches none of this state.
 */
package com.platform.usercenter.sdk.verifysystembasic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.garberex.appcompat.textutil.COUIChangeTextUtil;
import com.platform.usercenter.sdk.verifysystembasic.R;

/**
 * 适老化钩子，对文本类型View进行字体大小适配
 *
 */
public class VerifySysSuitableFontHook {
    /**
     * 适老化字体缩放等级
     */
    private int mTextScale = 0;

    /**
     * Unscaled pixel size behind the last scaling; stays 0 until the first scaling, which
     * setTextScale uses to tell whether any scaling has happened.
     */
    private float mBaseTextSize = 0;

    /**
     * Pixel size last written to the paint; setTextScale compares getTextSize against it to see if
     * the view still shows the hooked size.
     */
    private float mScaledTextSize = 0;

    /**
     * 修改textSize
     */
    private void scaleAndInvalidate(TextView textView, float textSize) {
        //如果修改过适老化等级 才做变化
        if (mTextScale > 0) {
            // Runs only when a level above 0 is set. The scaled size goes onto the paint, not
            // through setTextSize, so getTextSize then returns the scaled size; the unscaled size
            // is kept in mBaseTextSize. invalidate is needed because a paint change alone does not redraw.
            float scaleTextSize = COUIChangeTextUtil.getSuitableFontSize(textSize,
                    textView.getContext().getResources().getConfiguration().fontScale, mTextScale);
            TextPaint textPaint = textView.getPaint();
            textPaint.setTextSize(scaleTextSize);
            mBaseTextSize = textSize;
            mScaledTextSize = scaleTextSize;
            textView.invalidate();
        }
    }

    /**
     * 外部view更改字体适配等级
     */
    public static void scaleTextSize(View view, int baseTextSize, int scale) {
        // The instanceof test is already false for null, so null and any non-TextView return
        // without change.
        if (view == null || !(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        float fontScaleValue = view.getResources().getConfiguration().fontScale;
        // Starts from whatever getTextSize returns, which may already be a size scaled onto the
        // paint, and uses the scale argument as the level.
        float scaleTextSize = COUIChangeTextUtil.getSuitableFontSize(textView.getTextSize(), fontScaleValue, scale);
        TextPaint textPaint = textView.getPaint();
        textPaint.setTextSize(scaleTextSize);
        textView.invalidate();
    }

    /**
     * 读取自定义属性
     *
     */
    public void hookConstruction(TextView textView, Context context, AttributeSet attrs, int defStyleAttr) {
        // 读取自定义属性
        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SuitableFontView, defStyleAttr, 0);
            if (typedArray == null) {
                return;
            }
            // Defaults to 0 when the attribute is absent, so no scaling happens.
            mTextScale = typedArray.getInteger(R.styleable.SuitableFontView_textLevel, 0);
            // Every value read, inside or outside 1 to 5, ends up stored as read; only a value
            // above 0 leads to scaling.
            if (mTextScale == 1) {
                mTextScale = 1;
            } else if (mTextScale == 2) {
                mTextScale = 2;
            } else if (mTextScale == 3) {
                mTextScale = 3;
            } else if (mTextScale == 4) {
                mTextScale = 4;
            } else if (mTextScale == 5) {
                mTextScale = 5;
            }
            // Recycled before scaling, since the array is not read after this point.
            typedArray.recycle();
            //自定义属性初始化后 修改textSize
            scaleAndInvalidate(textView, textView.getTextSize());
        }
    }

    /**
     * Example: a 42px size scaled to 50px leaves getTextSize at 50, which equals mScaledTextSize,
     * so the new level is applied to 42 rather than 50. Passing 0 only stores the level and leaves
     * the paint as it is.
     */
    public void setTextScale(TextView textView, int textScale) {
        float textSize = textView.getTextSize();
        if (mBaseTextSize > 0 && textSize == mScaledTextSize) {
            textSize = mBaseTextSize;
        }
        mTextScale = textScale;
        scaleAndInvalidate(textView, textSize);
    }

    /**
     * A size without a unit is taken as sp.
     */
    public void setTextSize(TextView textView, float size) {
        setTextSize(textView, TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * With a level set, size is turned into pixels by its unit and then scaled onto the paint.
     */
    public void setTextSize(TextView textView, int unit, float size) {
        if (mTextScale > 0) {
            scaleAndInvalidate(textView, TypedValue.applyDimension(unit, size,
                    textView.getResources().getDisplayMetrics()));
        } else {
            // At level 0 the view's own setTextSize runs, and the stored base and scaled sizes are
            // left unchanged.
            textView.setTextSize(unit, size);
        }
    }
}
