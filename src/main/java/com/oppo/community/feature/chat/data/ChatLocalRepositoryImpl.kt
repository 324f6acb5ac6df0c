/*
 * Wraps a MsgDao so that every call swallows exceptions. Failed inserts return 0 or an empty list
 * and failed queries return an empty list, so callers cannot tell a failure from no data.
 */
package com.oppo.community.feature.chat.data

import com.oppo.community.feature.chat.data.db.LocalMsgEntity
import com.oppo.community.feature.chat.data.db.MsgDao

class ChatLocalRepositoryImpl(
    private val msgDao: MsgDao
) : ChatLocalRepository {

    /**
     * A result of 0L means the insert threw, not a real row id.
     */
    override fun insertMessage(oneMsg: LocalMsgEntity): Long {
        try {
            return msgDao.insertMsg(oneMsg)
        } catch (e: Exception) {
        }
        return 0L
    }

    override fun insertMessages(list: List<LocalMsgEntity>): List<Long> {
        try {
            // The ids come back in whatever order the DAO returns them; on failure the list is
            // empty, with no partial ids.
            return msgDao.insertMsgs(list.toMutableList())
        } catch (e: Exception) {
        }
        return arrayListOf()
    }

    override fun updateMessage(oneMsg: LocalMsgEntity) {
        try {
            return msgDao.updateMsg(oneMsg)
        } catch (e: Exception) {
        }
    }

    override fun deleteMessage(oneMsg: LocalMsgEntity) {
        try {
            return msgDao.deleteMsg(oneMsg)
        } catch (e: Exception) {
        }
    }

    /**
     * A failure is ignored silently and the session's rows stay as they were.
     */
    override fun deleteSession(session: Long) {
        try {
            msgDao.deleteBySession(session)
        } catch (e: Exception) {
        }
    }

    /**
     * Reads through the DAO's getUnsentMsgs query for the session, whatever the interface name
     * suggests.
     */
    override fun getSessionMessages(session: Long): List<LocalMsgEntity> {
        try {
            return msgDao.getUnsentMsgs(session)
        } catch (e: Exception) {
        }
        return ArrayList()
    }

    override fun getRecentMessages(sessionId: Long): List<LocalMsgEntity> {
        try {
            // Reverses the DAO's order; for example, rows returned as 5, 4, 3 reach the caller as
            // 3, 4, 5.
            return msgDao.getRecentMsgs(sessionId).reversed()
        } catch (e: Exception) {
        }
        return ArrayList()
    }
}
