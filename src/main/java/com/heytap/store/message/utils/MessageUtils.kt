package com.heytap.store.message.utils

import android.app.Activity
import com.heytap.store.message.data.entity.CenterMessageVO
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.oppo.community.core.service.services.MsgNotifyService

/**
 * Helpers of the message centre: unread badges, finding messages in lists, and the hand-over to
 * the community's interactive messages.
 */
object MessageUtils {

    private const val COMMUNITY_PACKAGE = "com.oppo.community"

    /** Badge text: the count, or "99+" above 99. */
    @JvmStatic
    fun formatUnreadCount(count: Int): String = if (count > 99) "99+" else count.toString()

    /** Index of the message with this id, or -1. */
    @JvmStatic
    fun getMessageIndex(messageId: Long, messages: List<CenterMessageVO>?): Int {
        if (messages == null) return -1
        return messages.indexOfFirst { it.messageId == messageId }
    }

    /** Index of the message with this id among the adapter's items, or -1. */
    @JvmStatic
    fun indexOfMessage(messageId: Long, items: List<Any?>?): Int {
        if (items == null) return -1
        return items.indexOfFirst { it is CenterMessageVO && it.messageId == messageId }
    }

    /** Whether this app is the community app rather than the store. */
    @JvmStatic
    fun isCommunity(): Boolean = ContextGetterUtils.getAppContext()?.packageName == COMMUNITY_PACKAGE

    /**
     * Opens the community's list of interactive messages of this type through its router
     * service; nothing happens when the community module isn't there.
     */
    @JvmStatic
    fun openCommunityInteractiveMessage(activity: Activity, typeId: Long) {
        HTAliasRouter.getInstance().getService(MsgNotifyService::class.java)
            ?.launchMsgNotifyList(activity, typeId)
    }

    /**
     * Drops the items of type 0 from a page the server sent: that type is the split line, which the
     * list inserts itself between read and unread messages.
     */
    @JvmStatic
    fun processMessages(messages: MutableList<CenterMessageVO>): MutableList<CenterMessageVO> =
        messages.filterTo(ArrayList()) { it.type != 0 }
}
