/*
 * Caps the number of flexbox rows itself instead of through the base class. The constructor moves
 * the base max-line value into maxLineLimit and sets the base to unlimited; getMaxLine reports -1
 * and setMaxLine only changes the private limit. Each time the base asks for its line list, rows
 * past the limit are removed and onMaxLineExceeded is called with true.
 */
package com.heytap.store.product.search.view

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager
import com.heytap.store.apm.util.reportException
import com.heytap.store.platform.tools.LogUtils

open class MaxLineFlexboxLayoutManager @JvmOverloads constructor(
    context: Context
) : FlexboxLayoutManager(context) {

    var onMaxLineExceeded: ((Boolean) -> Unit)? = null
    private var maxLineLimit: Int = -1

    init {
        maxLineLimit = super.getMaxLine()
        super.setMaxLine(-1)
    }

    override fun getFlexLinesInternal(): MutableList<FlexLine> {
        val lines = super.getFlexLinesInternal()
        val size = lines.size
        if (maxLineLimit in 1 until size) {
            onMaxLineExceeded?.invoke(true)
            lines.subList(maxLineLimit, lines.size).clear()
        }
        return lines
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
       // Layout exceptions are reported and logged instead of being thrown.
       try {
           super.onLayoutChildren(recycler, state)
       } catch (e: Exception) {
           reportException(e)
           LogUtils.e("", "e = $e")
       }
    }

    /**
     * 内部限制了最大行数
     * 使用 setMaxLine 修改的是内部限制的行数，不传给父类
     * */
    override fun setMaxLine(maxLine: Int) {
        maxLineLimit = maxLine
    }

    /**
     * 不允许竖向滚动
     * */
    override fun canScrollVertically(): Boolean = false

    /**
     * 始终返回 -1，父类不限制行数，实际的行数限制在 getFlexLinesInternal 中处理
     * */
    override fun getMaxLine(): Int {
        return -1
    }
}
