// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIJumpPreference.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

/** A preference row that opens another page. */
public class COUIJumpPreference extends COUIPreference {

    public COUIJumpPreference(Context context) {
        super(context);
    }

    public COUIJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIJumpPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public COUIJumpPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** setAssignment */
    public void Y(CharSequence text) {
        setAssignment(text);
    }
}
