/*
 * A text view that always reports itself as focused.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * @Description 重写 isFocus 方法，使textView不必获取焦点就可以滚动
 */
class MarqueeTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    /**
     * This constructor and the three-argument one require a non-null `AttributeSet`, so
     * programmatic creation without attributes must use the one-argument constructor.
     */
    constructor(
        context: Context, attr: AttributeSet
    ) : super(context, attr)

    constructor(context: Context, attr: AttributeSet, defStyle: Int) : super(
        context,
        attr,
        defStyle
    )

    override fun isFocused(): Boolean {
        return true
    }
}
