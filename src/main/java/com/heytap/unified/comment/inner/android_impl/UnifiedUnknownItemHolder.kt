/*
 * Fallback holder for a flat comment bean of any value type: every override here is empty, so
 * binding it sets no views, wires no listeners and posts no statistics events of its own.
 */
package com.heytap.unified.comment.inner.android_impl

import android.view.View
import com.heytap.unified.comment.android.ui.AbstractUnifiedCommentItemHolder
import com.heytap.unified.comment.base.common.FlatCommentBean
import com.heytap.unifiedstatistic.UnifiedStatEvent

open class UnifiedUnknownItemHolder constructor(itemView: View) :
    AbstractUnifiedCommentItemHolder<FlatCommentBean<*>>(itemView) {
    override fun initItemView(root: View) {}
    override fun emitStatisticEvent(
        time: String?,
        length: Int,
        content: String) {
    }

    override fun bindItem(position: Int, t: FlatCommentBean<*>?) {}
    override fun onItemPosition(position: Int) {}

    override fun <T : UnifiedStatEvent> emitStatEvent(eventType: Class<T>) {}
}
