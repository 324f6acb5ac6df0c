/*
 * Wraps a single-line NearEditText, spanning the full width, in a vertical LinearLayout, and
 * redirects focus requests to that field. The attributes given to the constructor style only the
 * container; the edit text is built from the context alone.
 */
package com.heytap.nearx.uikit.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * NearX 输入项：包着一个 {@link NearEditText}（带清除按钮和提示），通过 {@link #getEditText()} 操作。
 */
public class NearInputView extends LinearLayout {

    private final NearEditText editText;

    public NearInputView(Context context) {
        this(context, null);
    }

    public NearInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        editText = new NearEditText(context);
        editText.setSingleLine();
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public NearEditText getEditText() {
        return editText;
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // Focusing the container focuses the field instead, so callers can request focus on the
        // view as a whole.
        return editText.requestFocus(direction, previouslyFocusedRect);
    }
}
