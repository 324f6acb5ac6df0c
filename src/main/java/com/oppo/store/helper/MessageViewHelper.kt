package com.oppo.store.helper

import com.heytap.store.base.core.databinding.PfCoreBaseToolBarLayoutBinding
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.view.MessageViewCallback
import com.oppo.store.data.MainActionBarEntity

/**
 * @Description 消息中心View相关逻辑封装: the message icon of the home action bar, its unread badge
 * and its light or dark look.
 */
class MessageViewHelper(
    private val binding: PfCoreBaseToolBarLayoutBinding?,
    private val entity: MainActionBarEntity?
) {

    init {
        binding?.messageCountView?.setCallback(object : MessageViewCallback {
            override fun onClick(count: Long) {
                // Passes the count shown in the badge at click time.
                entity?.messageViewClickCallback?.invoke(count)
            }
        })
    }

    /** Light icons over a dark header, dark icons otherwise. */
    fun setLightStyle(isLightStyle: Boolean) {
        binding?.messageCountView?.updateMessageView(isLightStyle)
    }

    fun setUnreadCount(unreadNum: Long) {
        binding?.messageCountView?.setData(unreadNum)
        // Values above Int.MAX_VALUE wrap when narrowed for statistics.
        StatisticsUtil.setUnreadMessage(unreadNum.toInt())
    }
}
