/*
 * A Button that sends its construction attributes and every text-size call through its own
 * SuitableFontHook, so the paint size follows a text level that can also be changed later with
 * setTextScale.
 */
package com.oppo.store.service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SuitableFontButton extends Button {

    /**
     * One hook per button, so each button keeps its own text level.
     */
    private SuitableFontHook mSuitableFontHook = new SuitableFontHook();

    public SuitableFontButton(Context context) {
        this(context, null);
    }

    public SuitableFontButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuitableFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Without attrs the level is never read and stays 0, so setTextSize puts the unscaled size
        // on the paint.
        if (attrs == null) {
            return;
        }
        mSuitableFontHook.hookConstruction(this, context, attrs, defStyleAttr);
    }

    public void setTextScale(int scale) {
        // A scale of 0 or less stops scaling; later size calls then set the unscaled pixel size.
        mSuitableFontHook.setTextScale(this, scale);
    }

    /**
     * Neither override calls super; the hook sets the size straight on the paint.
     */
    @Override
    public void setTextSize(float size) {
        mSuitableFontHook.setTextSize(this, size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        mSuitableFontHook.setTextSize(this, unit, size);
    }
}
