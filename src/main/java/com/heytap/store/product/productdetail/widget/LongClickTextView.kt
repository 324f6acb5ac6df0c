/*
 * A text view that passes the long-press touch coordinates to an optional callback before the
 * standard long-click handling runs.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.util.AttributeSet

class LongClickTextView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    def: Int = 0,
) : androidx.appcompat.widget.AppCompatTextView(
    context, attr,
    def
) {
    var longClickCallBack: ((x: Float, y: Float) -> Unit)? = null
    /**
     * The callback runs first, and the return value still comes from the default handling, so
     * listeners and menus behave as usual.
     */
    override fun performLongClick(x: Float, y: Float): Boolean {
        longClickCallBack?.invoke(x, y)
        return super.performLongClick(x, y)
    }

}
