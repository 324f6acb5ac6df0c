// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUICheckBox (widget package).
package com.garberex.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The three-state COUI check box under its widget-package name. */
public class COUICheckBox extends com.garberex.appcompat.checkbox.COUICheckBox {

    public COUICheckBox(Context context) {
        super(context);
    }

    public COUICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUICheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
