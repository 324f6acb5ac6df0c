/*
 * Converts chat messages between stored entities, server data and UI items. toUiMessages rebuilds
 * UI messages from stored rows, and filterNewUiMessages turns server data into UI messages that
 * are not already shown. toLocalMessages and toLocalMessagesBatch produce entities to store. The
 * thread attachment is kept as JSON in the entity and as a ThreadMsgVO object everywhere else.
 */
package com.oppo.community.feature.chat.utils

import android.text.Html
import com.heytap.store.base.core.util.GsonUtils
import com.oppo.community.core.common.utils.getApplication
import com.oppo.community.feature.chat.data.ChatRemoteMessageData
import com.oppo.community.feature.chat.data.ThreadMsgVO
import com.oppo.community.feature.chat.data.UIChatMessage
import com.oppo.community.feature.chat.data.db.LocalMsgEntity

object DataConvertUtil {

    /**
     * 数据库消息转UI消息
     */
    fun toUiMessages(msgList: List<LocalMsgEntity>, hostUid: Long): ArrayList<UIChatMessage> {
        val uiList = ArrayList<UIChatMessage>()
        for (localMsg in msgList) {
            // Stored thread JSON is parsed back into an object, and the null checks below treat a
            // null result as having no thread.
            val threadMsgVO = GsonUtils.jsonToObject(localMsg.threadMsg, ThreadMsgVO::class.java)
            // 3/4：自己发送的文本/帖子消息，5/6：收到的文本/帖子消息
            val type = if (hostUid == localMsg.fromUid) {
                if (threadMsgVO != null && threadMsgVO.tid > 0L) {
                    4
                } else {
                    3
                }
            } else {
                if (threadMsgVO != null && threadMsgVO.tid > 0L) {
                    6
                } else {
                    5
                }
            }

            val message = UIChatMessage()
            message.setType(type)
            localMsg.msg?.let {
                // Only the displayed text is HTML-parsed, and a null msg leaves text unset.
                message.text = Html.fromHtml(it)
            }
            val remoteData = ChatRemoteMessageData()
            remoteData.threadMsg = threadMsgVO
            remoteData.type = localMsg.type
            remoteData.toUid = localMsg.toUid
            remoteData.fromUid = localMsg.fromUid
            remoteData.id = localMsg.msgId
            remoteData.createdTime = localMsg.createdTime
            remoteData.msg = localMsg.msg // 这里赋值原始字符串
            message.remoteData = remoteData
            message.sendStatus = localMsg.sendStatus
            uiList.add(message)
        }
        return uiList
    }

    /**
     * 远程数据转数据库消息
     */
    fun toLocalMessages(remoteList: List<ChatRemoteMessageData>, sessionId: Long): ArrayList<LocalMsgEntity> {
        val dbList = ArrayList<LocalMsgEntity>()
        for (remoteMessage in remoteList) {
            val localMsg = LocalMsgEntity()
            localMsg.msgId = remoteMessage.id
            localMsg.sessionId = sessionId
            localMsg.createdTime = remoteMessage.createdTime
            localMsg.fromUid = remoteMessage.fromUid
            localMsg.msg = remoteMessage.msg ?: ""

            if (remoteMessage.threadMsg != null) {
                localMsg.threadMsg = GsonUtils.toJsonString(remoteMessage.threadMsg)
            }

            localMsg.toUid = remoteMessage.toUid
            localMsg.type = remoteMessage.type
            // Every server message is stored with status 200, the same value the batch conversion
            // requires before it stores a UI message.
            localMsg.sendStatus = 200

            dbList.add(localMsg)
        }
        return dbList
    }

    /**
     * 远程数据合并UI消息列表（过滤已存在的）
     */
    fun filterNewUiMessages(
        currentList: List<UIChatMessage>,
        remoteList: List<ChatRemoteMessageData>,
        hostUid: Long
    ): ArrayList<UIChatMessage> {
        val newList = ArrayList<UIChatMessage>()
        for (remoteMsg in remoteList) {
            val type = if (hostUid == remoteMsg.fromUid) {
                // Here a message counts as a post when it carries any thread object or has type 3,
                // which differs from the tid check used for stored rows.
                if (remoteMsg.threadMsg != null || remoteMsg.type == 3)
                    4
                else 3
            } else {
                if (remoteMsg.threadMsg != null || remoteMsg.type == 3)
                    6
                else 5
            }
            val message = UIChatMessage()
            message.setType(type)
            remoteMsg.msg?.let {
                message.text = Html.fromHtml(it)
            }
            message.remoteData = remoteMsg
            // A missing createdTime is formatted as 0.
            message.content =
                TimeUtil.formatRelativeTime(getApplication(), (message.remoteData?.createdTime ?: 0L))
            message.sendStatus = 200

            // 避免重复添加已展示的数据
            if (!currentList.contains(message)) {
                newList.add(message)
            }
        }
        return newList
    }

    /**
     * UI消息批量转数据库消息（倒序遍历，最多取30条）
     */
    fun toLocalMessagesBatch(
        uiMessages: List<UIChatMessage>,
        sessionId: Long
    ): ArrayList<LocalMsgEntity> {
        val dbList = ArrayList<LocalMsgEntity>()
        var count = 0
        // Walks from the last message backwards, so the result is in reverse order and the cap
        // keeps the last 30 qualifying messages.
        for (i in uiMessages.size - 1 downTo 0) {
            // Every UI message must carry remoteData, otherwise this line throws.
            val remoteMsg = uiMessages[i].remoteData!!
            // Messages with no server id or a status other than 200 are skipped and do not count
            // toward the cap. For example, if the last 35 of 40 messages include 5 unsent ones,
            // the loop still yields 30 entries, not 25.
            if (remoteMsg.id == 0L || uiMessages[i].sendStatus != 200) continue

            val localMsg = LocalMsgEntity()
            localMsg.msgId = remoteMsg.id
            localMsg.sessionId = sessionId
            localMsg.createdTime = remoteMsg.createdTime
            localMsg.fromUid = remoteMsg.fromUid
            localMsg.msg = remoteMsg.msg ?: ""

            if (remoteMsg.threadMsg != null) {
                localMsg.threadMsg = GsonUtils.toJsonString(remoteMsg.threadMsg)
            }

            localMsg.toUid = remoteMsg.toUid
            localMsg.type = remoteMsg.type
            localMsg.sendStatus = uiMessages[i].sendStatus

            dbList.add(localMsg)

            if (++count == 30) break
        }
        return dbList
    }
}
