/*
 * A text view that passes the touch coordinates of each long press to an optional callback.
 */
package com.oppo.store.product.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class LongClickTextView : AppCompatTextView {

    var longClickCallBack: ((X: Float, Y: Float) -> Unit)? = null

    @JvmOverloads
    constructor(context: Context, attr: AttributeSet? = null, def: Int = 0) : super(context, attr, def)


    /**
     * The callback runs before the default long-click handling, and that handling's result is
     * returned unchanged.
     */
    override fun performLongClick(x: Float, y: Float): Boolean {
        longClickCallBack?.invoke(x, y)
        return super.performLongClick(x, y)
    }
}
