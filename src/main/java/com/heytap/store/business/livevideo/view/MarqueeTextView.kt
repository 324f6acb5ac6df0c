/*
 * TextView that always reports itself focused, so a marquee ellipsize keeps scrolling even when
 * the view never actually gains focus.
 */
package com.heytap.store.business.livevideo.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {}
    constructor(context: Context, attr: AttributeSet, defStyle: Int) : super(context, attr, defStyle) {}

    //return true will run scroller
    override fun isFocused() = true
}
