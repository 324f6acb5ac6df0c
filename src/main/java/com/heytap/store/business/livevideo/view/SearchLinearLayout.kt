/*
 * Row that adds text chips one at a time while they fit its laid-out width. addItem measures each
 * label at the same 12 dp size the chip uses and adds its width plus margin to hasUsedSize. It
 * returns null once a chip no longer fits. removeAllViews resets the count so the row can be
 * refilled.
 */
package com.heytap.store.business.livevideo.view

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat

import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.business.livevideo.R
import com.heytap.store.platform.tools.SizeUtils

class SearchLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val itemMargin = SizeUtils.dp2px(8f)
    private val horizontalPadding = SizeUtils.dp2px(18f)
    private val verticalPadding = SizeUtils.dp2px(5f)
    private val textSize = 12f
    private val textPaint = Paint().apply {
        textSize = SizeUtils.dp2px(12f).toFloat()
    }
    /**
     * Running pixel width of accepted chips, margins included.
     */
    var hasUsedSize = 0

    private fun getContentSize(): Int {
        val borderSize = paddingStart + paddingEnd + if (layoutParams is MarginLayoutParams) {
            MarginLayoutParamsCompat.getMarginStart((layoutParams as MarginLayoutParams)) + MarginLayoutParamsCompat.getMarginEnd((layoutParams as MarginLayoutParams))
        } else {
            0
        }
        return width - borderSize
    }

    fun addItem(text: String?): TextView? {
        val parentSize = getContentSize()
        // Negative when padding and margins exceed the width, such as before layout while width is
        // still 0.
        if (parentSize < 0) {
            return null
        }
        val content = text ?: ""
        val contentWidth = (textPaint.measureText(content) + horizontalPadding * 2)
        val remain = parentSize - hasUsedSize
        // The first chip is always accepted, even if wider than the row, and is then cut by the
        // end ellipsis. Example: with a row of 300, nothing used and a label 100 wide, remain is
        // 300, so the chip is added and used becomes 108.
        if (remain < contentWidth && hasUsedSize != 0) {
            return null
        } else {
            hasUsedSize += (contentWidth + itemMargin).toInt()
        }
        // Its result picks the text color and background resources below.
        val isDarkMode = COUIDarkModeUtil.b(context)
        val view = TextView(context).apply {
            setText(content)
            layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                // The end margin is added only when the remaining space still fits it; otherwise
                // the chip sits flush.
                it.setMargins(0, 0, if (remain > contentWidth + itemMargin) itemMargin else 0, 0)
            }
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            setSingleLine()
            setTextColor(ContextCompat.getColor(context, if (isDarkMode) R.color.pf_livevideo_good_package_history_white_text_color else R.color.pf_livevideo_good_package_history_dark_text_color))
            ellipsize = TextUtils.TruncateAt.END
            background = ContextCompat.getDrawable(context, if (isDarkMode) R.drawable.pf_livevideo_search_history_item_dark_bg else R.drawable.pf_livevideo_search_history_item_bg)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, this@SearchLinearLayout.textSize)
        }
        addView(view)
        return view
    }

    override fun removeAllViews() {
        super.removeAllViews()
        hasUsedSize = 0
    }
}
