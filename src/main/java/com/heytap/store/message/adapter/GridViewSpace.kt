/*
 * Adds vertical space under each row of a RecyclerView grid except the last, and only while
 * orientation is 1. For each child it works out the total row count and the child's row from the
 * column count and the child's layout position. It then sets a bottom offset of space dp,
 * converted to pixels on every call.
 */
package com.heytap.store.message.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.tools.SizeUtils
import kotlin.math.ceil

class GridViewSpace : RecyclerView.ItemDecoration {

    private var space: Int
    private var column: Int = 1
    var orientation = 1

    constructor(space: Int) {
        this.space = space
    }

    constructor(space: Int, column: Int) {
        this.space = space
        this.column = column
    }

    constructor(space: Int, column: Int, orientation: Int) {
        this.space = space
        this.column = column
        this.orientation = orientation
    }

    fun getColumn(): Int {
        return this.column
    }

    fun getSpace(): Int {
        return this.space
    }

    fun setColumn(column: Int) {
        this.column = column
    }

    fun setSpace(space: Int) {
        this.space = space
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = 0

        if (orientation == 1) {
            val itemCount = parent.layoutManager?.itemCount ?: 0
            // Rows are counted with ceiling division, so 7 items in 3 columns give ceil(2.33) = 3
            // rows.
            val row = ceil(itemCount / (column * 1.0)).toInt()
            val pos = parent.getChildLayoutPosition(view)
            // Layout positions are zero-based, so pos + 1 is used: pos 5 falls in row 2 and gets
            // the space, while pos 6 falls in row 3 and gets none.
            val curRow = ceil((pos + 1) / (column * 1.0)).toInt()
            if (curRow < row) { //不是最后一行
                outRect.bottom = SizeUtils.dp2px(space.toFloat())
            }
        }
    }
}
