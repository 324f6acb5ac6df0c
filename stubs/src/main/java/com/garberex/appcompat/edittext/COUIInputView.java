// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIInputView.
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * An input row: one EditText filling the view. The hint is read from android:hint.
 */
public class COUIInputView extends LinearLayout {

    private final EditText editText;

    public COUIInputView(Context context) {
        this(context, null);
    }

    public COUIInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        if (attrs != null) {
            String ns = "http://schemas.android.com/apk/res/android";
            int hintRes = attrs.getAttributeResourceValue(ns, "hint", 0);
            if (hintRes != 0) {
                editText.setHint(hintRes);
            } else {
                editText.setHint(attrs.getAttributeValue(ns, "hint"));
            }
        }
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }
}
