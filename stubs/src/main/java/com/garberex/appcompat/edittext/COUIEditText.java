// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIEditText.
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The COUI styled text field. Here it is a plain EditText; the callers use only EditText and View
 * members (text, selection, single line, measuring and layout).
 */
public class COUIEditText extends EditText {

    public COUIEditText(Context context) {
        super(context);
    }

    public COUIEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
