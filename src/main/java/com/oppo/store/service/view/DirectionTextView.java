/*
 * TextView whose three constructors all chain into the three-argument one; when XML attributes are
 * present it passes itself and those attributes to DirectionViewHook.hookConstruction.
 */
package com.oppo.store.service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DirectionTextView extends TextView {
    public DirectionTextView(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Code-created instances have no attributes, so the hook is skipped for them.
        if (null == attrs) {
            return;
        }
        DirectionViewHook.hookConstruction(this, context, attrs, defStyleAttr);
    }

    public DirectionTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirectionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }
}
