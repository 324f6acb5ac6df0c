/*
 * Receives the list view's events: refresh, load more, item and header taps, delete requests and
 * placeholder removal; only header taps have a default.
 */
package com.heytap.store.message.widget

import com.heytap.store.message.data.entity.CenterMessageTypeVO
import com.heytap.store.message.data.entity.CenterMessageVO

interface MessageListViewCallback {
    fun refresh()
    fun onHeaderClick(model: CenterMessageTypeVO, position: Int){}
    fun onItemClick(model: CenterMessageVO, position: Int)
    fun onLoadMore()
    fun onDeleteMessage(messageId: Long, status: Int, position: Int)
    fun onPlaceholderRemoved()
}
