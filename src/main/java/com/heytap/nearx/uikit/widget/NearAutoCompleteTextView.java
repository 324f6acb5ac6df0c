package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * The Near auto-complete text field: an AppCompat AutoCompleteTextView that subclasses style
 * through the attributes they pass.
 */
public class NearAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public NearAutoCompleteTextView(Context context) {
        super(context);
    }

    public NearAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
