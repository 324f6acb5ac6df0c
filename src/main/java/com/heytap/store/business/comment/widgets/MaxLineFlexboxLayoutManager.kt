package com.heytap.store.business.comment.widgets

import android.content.Context
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * Applies the max line limit itself by trimming the flex lines, instead of using
 * FlexboxLayoutManager's own max line handling.
 */
class MaxLineFlexboxLayoutManager @JvmOverloads constructor(context: Context) :
    FlexboxLayoutManager(context) {

    private var storedMaxLine: Int = -1

    /**
     * Moves any preset limit into storedMaxLine and turns off the parent's own limit.
     */
    init {
        storedMaxLine = super.getMaxLine()
        super.setMaxLine(-1)
    }

    override fun getFlexLinesInternal(): MutableList<FlexLine> {
        val superLines = super.getFlexLinesInternal()

        val flexLinesCount = superLines.size
        if (storedMaxLine in 1 until flexLinesCount) {
            superLines.subList(storedMaxLine, flexLinesCount).clear()
        }
        return superLines
    }

    override fun setMaxLine(maxLine: Int) {
        storedMaxLine = maxLine
    }

    /**
     * Always -1, so the parent never applies a limit of its own.
     */
    override fun getMaxLine(): Int {
        return -1
    }
}
