/*
 * A flexbox that always wraps its children and limits the number of rows through FlexboxLayout's
 * maxLine; maxLines mirrors that limit as a property.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout

/**
 * 服务标签的流式布局：换行排列，最多显示 maxLines 行（默认 1），超出的标签不显示。
 */
class FlexBoxLayoutMaxLines @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {

    var maxLines: Int = 1
        set(value) {
            field = value
            // Keeps maxLine in step with maxLines, so setting 2 lets a second row show.
            maxLine = value
        }

    init {
        flexWrap = FlexWrap.WRAP
        // maxLines is declared above this block, so it is already 1 here.
        maxLine = maxLines
    }
}
