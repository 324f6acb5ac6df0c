// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUICheckBox.
package com.garberex.appcompat.checkbox;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/** A check box with a three-way state: unchecked, partly checked, all checked. */
public class COUICheckBox extends AppCompatCheckBox {

    public static final int SELECT_NONE = 0;
    public static final int SELECT_PART = 1;
    public static final int SELECT_ALL = 2;

    private int state = SELECT_NONE;

    public COUICheckBox(Context context) {
        super(context);
    }

    public COUICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUICheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        if (isChecked() != (state == SELECT_ALL)) super.setChecked(state == SELECT_ALL);
    }

    @Override
    public void setChecked(boolean checked) {
        state = checked ? SELECT_ALL : SELECT_NONE;
        super.setChecked(checked);
    }
}
