/*
 * Text view that decides whether to fold its text by laying the trimmed text out off-screen at its
 * current content width and comparing the line count with maxFoldLine. The result sets maxLines
 * and is reported to callBack as collapse, expand or no-fold. setExpandText stores the text and
 * posts the check so it runs after the view has been measured; updateExpanded reruns it with a new
 * state and requests a layout.
 */
package com.heytap.store.business.comment.widgets

import android.content.Context
import android.os.Build
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ExpandTextView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attr, defStyle) {
    interface ExpandCallBack {
        fun onCollapse()
        fun onNoFold()
        fun onExpand()
    }
    var callBack: ExpandCallBack? = null
    private var text: SpannableStringBuilder = SpannableStringBuilder("")

    /**
     * Example with maxFoldLine 3: six lines with isExpand false give maxLines 3 and onCollapse;
     * six lines with isExpand true give onExpand; three lines give onNoFold either way. A negative
     * maxFoldLine never collapses and always reports onExpand.
     */
    private fun applyLineLimit(isExpand: Boolean) {
        if (getStaticLayout().lineCount > maxFoldLine) {
            if (!isExpand && maxFoldLine >= 0) {
                // 说明需要折叠
                maxLines = maxFoldLine
                callBack?.onCollapse()
            } else {
                callBack?.onExpand()
                // 这时的情况是展开，直接把所有行展开即可
                maxLines = Int.MAX_VALUE
            }
        } else {
            // 说明我们不需要折叠，行数还没有到需要折叠的长度
            callBack?.onNoFold()
            maxLines = Int.MAX_VALUE
        }
    }

    /**
     * The width is the measured width minus horizontal padding, so the line count is only
     * meaningful once the view has been measured.
     */
    private fun getStaticLayout(): StaticLayout {
        var staticLayout: StaticLayout
        val str = text.trim()
        if (Build.VERSION.SDK_INT < 23) {
            @Suppress("DEPRECATION")
            staticLayout =
                StaticLayout(str, paint, measuredWidth - paddingLeft - paddingRight, Layout.Alignment.ALIGN_CENTER, 1f, 0f, true)
        } else {
            staticLayout = StaticLayout.Builder.obtain(str, 0, str.length, paint, measuredWidth - paddingLeft - paddingRight)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setLineSpacing(0f, 1f)
                    .setIncludePad(true)
                    .build()
        }
        return staticLayout
    }

    fun updateExpanded(isExpand: Boolean) {
        applyLineLimit(isExpand)
        requestLayout()
    }

    fun setExpandText(text: SpannableStringBuilder, isExpand: Boolean) {
        this.text = text
        setText(this.text.trim())
        post { applyLineLimit(isExpand) }
    }

    /**
     * 折叠行数
     */
    var maxFoldLine = 3
}
