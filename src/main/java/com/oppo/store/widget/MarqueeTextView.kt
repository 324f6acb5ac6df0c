/*
 * An AppCompatTextView whose three constructors only forward to the parent, so its one change is
 * the isFocused override, letting marquee text run without real focus.
 */
package com.oppo.store.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView : AppCompatTextView {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {}

    constructor(context: Context, attr: AttributeSet, defStyle: Int) : super(context, attr, defStyle) {}

    /**
     * Always reports focus, so the marquee keeps scrolling.
     */
    override fun isFocused(): Boolean {
        return true
    }
}
