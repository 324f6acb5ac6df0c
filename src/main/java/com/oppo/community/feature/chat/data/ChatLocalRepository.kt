/*
 * Declares the local chat message store, keyed by session id: inserts return generated row ids and
 * queries return lists of entities.
 */
package com.oppo.community.feature.chat.data

import com.oppo.community.feature.chat.data.db.LocalMsgEntity

interface ChatLocalRepository {
    fun insertMessage(oneMsg: LocalMsgEntity): Long
    fun insertMessages(list: List<LocalMsgEntity>): List<Long>

    fun updateMessage(oneMsg: LocalMsgEntity)
    fun deleteMessage(oneMsg: LocalMsgEntity)
    fun deleteSession(session: Long)

    fun getSessionMessages(session: Long): List<LocalMsgEntity>
    fun getRecentMessages(sessionId: Long): List<LocalMsgEntity>
}
