/*
 * Room access to the chat message table: inserts replace rows that share a msgId, and reads and
 * bulk deletes are scoped to one session.
 */
package com.oppo.community.feature.chat.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface MsgDao {

    /**
     * Returned row ids follow the order of the input list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMsgs(messages: MutableList<LocalMsgEntity>): MutableList<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMsg(oneMsg: LocalMsgEntity): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateMsg(oneMsg: LocalMsgEntity)

    @Delete
    fun deleteMsg(oneMsg: LocalMsgEntity)

    @Query("DELETE FROM TableChatMsg WHERE sessionId = :session")
    fun deleteBySession(session: Long)

    /**
     * Anything not acknowledged, which covers both sent-without-receipt and failed messages.
     */
    @Query("SELECT * FROM TableChatMsg WHERE sessionId = :session AND sendStatus != 200 ")
    fun getUnsentMsgs(session: Long): MutableList<LocalMsgEntity>

    /**
     * Returns at most 30 rows, newest first by createdTime; callers showing them chronologically
     * must reverse the list.
     */
    @Query("SELECT * FROM TableChatMsg WHERE sessionId = :session ORDER BY createdTime DESC LIMIT 30")
    fun getRecentMsgs(session: Long): MutableList<LocalMsgEntity>
}
