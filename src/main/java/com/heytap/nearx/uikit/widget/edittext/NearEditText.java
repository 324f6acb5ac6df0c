/*
 * Makes the NearEditText of com.heytap.nearx.uikit.widget available under the edittext package as
 * well; each constructor passes its arguments straight to the parent class and adds no behaviour.
 */
package com.heytap.nearx.uikit.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;

/**
 * NearX 输入框（edittext 包下的名字），与 {@link com.heytap.nearx.uikit.widget.NearEditText} 相同。
 */
public class NearEditText extends com.heytap.nearx.uikit.widget.NearEditText {

    public NearEditText(Context context) {
        super(context);
    }

    public NearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
