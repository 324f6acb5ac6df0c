package com.oppo.community.feature.msgnotify.data

import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.feature.msgnotify.data.bean.MsgNotifyDataBean
import com.oppo.community.feature.msgnotify.data.db.entity.MsgAtMineEntity
import com.oppo.community.feature.msgnotify.data.db.entity.MsgCommentEntity
import com.oppo.community.feature.msgnotify.data.db.entity.MsgPraiseEntity
import kotlinx.coroutines.flow.Flow

/**
 * Message notices: one page from the server, and the local cache of the last pages shown
 * (db_msg, one table per kind).
 */
interface MsgNotifyRepository {

    /** One page of notices of the given kind from the server. */
    fun loadInteractiveMessages(
        subtype: Byte,
        typeId: Long,
        page: Int,
        limit: Int
    ): Flow<BaseResponse<List<MsgNotifyDataBean>>>

    /** Caches comment notices; emits the row ids. */
    fun insertInteractiveMessages(list: List<MsgCommentEntity>): Flow<List<Long>>

    /** Caches mention notices; emits the row ids. */
    fun toAtMineIds(list: List<MsgAtMineEntity>): Flow<List<Long>>

    /** Caches praise notices; emits the row ids. */
    fun toPraiseIds(list: List<MsgPraiseEntity>): Flow<List<Long>>

    /** The latest cached comment notices, newest first. */
    fun observeCommentMessages(): Flow<List<MsgCommentEntity>>

    /** The latest cached mention notices, newest first. */
    fun observeAtMineMessages(): Flow<List<MsgAtMineEntity>>

    /** The latest cached praise notices, newest first. */
    fun observeReadPraiseMessages(): Flow<List<MsgPraiseEntity>>

    /** Every cached praise notice, oldest first. */
    fun observeUnreadPraiseMessages(): Flow<List<MsgPraiseEntity>>

    /**
     * The mention tab's clear step (its only caller), before it writes its list back: drops the cached mention
     * notices; emits the number of rows removed.
     */
    fun observeAtMineCount(): Flow<Int>

    /**
     * The praise tab's clear step (its only caller), before it writes its merged list back: drops the cached praise
     * notices; emits the number of rows removed.
     */
    fun observeCommentCount(): Flow<Int>

    /**
     * The comment tab's clear step (its only caller), before it writes its merged list back: drops the cached comment
     * notices, not the praise tab's; emits the number of rows removed.
     */
    fun cleanPraiseNotificationMessages(): Flow<Int>

    /** Drops the cached comment notices before a refresh, so the fresh page replaces them. */
    suspend fun allCommentMessagesDataRead()

    /** Drops every cached notice before a refresh. */
    suspend fun clearAllMessages()
}
