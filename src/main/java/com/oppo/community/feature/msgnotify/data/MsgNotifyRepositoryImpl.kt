/*
 * Implements the message-notice repository over two sources: server pages through a lazily
 * resolved MsgNotifyApiService, and three cache tables through the DAOs of
 * MsgNotifyDatabase.instance. Each Flow method is cold, so its request or DAO call runs once per
 * collection, emits one value, and runs on whatever thread the collector uses. The two suspend
 * methods switch to Dispatchers.IO themselves.
 */
package com.oppo.community.feature.msgnotify.data

import com.oppo.community.core.common.network.lazyService
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.feature.msgnotify.data.bean.MsgNotifyDataBean
import com.oppo.community.feature.msgnotify.data.db.MsgNotifyDatabase
import com.oppo.community.feature.msgnotify.data.db.entity.MsgAtMineEntity
import com.oppo.community.feature.msgnotify.data.db.entity.MsgCommentEntity
import com.oppo.community.feature.msgnotify.data.db.entity.MsgPraiseEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * Server pages through [MsgNotifyApiService]; the cache through the DAOs of [MsgNotifyDatabase].
 */
class MsgNotifyRepositoryImpl : MsgNotifyRepository {

    /**
     * Resolved on first use in loadInteractiveMessages, not when the repository is constructed.
     */
    private val apiServiceLazy: Lazy<MsgNotifyApiService> = lazyService(MsgNotifyApiService::class.java)

    /**
     * Read on every call instead of being stored in a field, so each method uses whatever instance
     * MsgNotifyDatabase holds at that moment.
     */
    private fun db() = MsgNotifyDatabase.instance

    override fun loadInteractiveMessages(
        subtype: Byte,
        typeId: Long,
        page: Int,
        limit: Int
    ): Flow<BaseResponse<List<MsgNotifyDataBean>>> = flow {
        // A failed request throws inside the flow and reaches the collector as an exception,
        // because nothing here catches it.
        emit(apiServiceLazy.value.getInteractiveMessages(subtype, typeId, page, limit))
    }

    override fun insertInteractiveMessages(list: List<MsgCommentEntity>): Flow<List<Long>> = flow {
        // The DAO writes with INSERT OR REPLACE, so a notice whose id is already cached overwrites
        // that row rather than failing.
        emit(db().msgCommentDao().insertAll(list.toMutableList()))
    }

    override fun toAtMineIds(list: List<MsgAtMineEntity>): Flow<List<Long>> = flow {
        emit(db().msgAtMeDao().insertAll(list.toMutableList()))
    }

    override fun toPraiseIds(list: List<MsgPraiseEntity>): Flow<List<Long>> = flow {
        emit(db().msgPraiseDao().insertAll(list.toMutableList()))
    }

    override fun observeCommentMessages(): Flow<List<MsgCommentEntity>> = flow {
        // A null from the DAO becomes an empty list, so collectors never receive null.
        emit(db().msgCommentDao().getRecent() ?: emptyList())
    }

    override fun observeAtMineMessages(): Flow<List<MsgAtMineEntity>> = flow {
        emit(db().msgAtMeDao().getRecent() ?: emptyList())
    }

    override fun observeReadPraiseMessages(): Flow<List<MsgPraiseEntity>> = flow {
        emit(db().msgPraiseDao().getRecent() ?: emptyList())
    }

    override fun observeUnreadPraiseMessages(): Flow<List<MsgPraiseEntity>> = flow {
        emit(db().msgPraiseDao().getAllSorted() ?: emptyList())
    }

    override fun observeAtMineCount(): Flow<Int> = flow {
        emit(db().msgAtMeDao().deleteAll())
    }

    override fun observeCommentCount(): Flow<Int> = flow {
        emit(db().msgPraiseDao().deleteAll())
    }

    override fun cleanPraiseNotificationMessages(): Flow<Int> = flow {
        emit(db().msgCommentDao().deleteAll())
    }

    override suspend fun allCommentMessagesDataRead() {
        // This is the same DELETE that cleanPraiseNotificationMessages emits, run directly on IO
        // with its row count dropped.
        withContext(Dispatchers.IO) { db().msgCommentDao().deleteAll() }
    }

    override suspend fun clearAllMessages() {
        // These are three separate DAO calls with no enclosing transaction here, so a failure in
        // one leaves the tables after it as they were.
        withContext(Dispatchers.IO) {
            db().msgPraiseDao().deleteAll()
            db().msgCommentDao().deleteAll()
            db().msgAtMeDao().deleteAll()
        }
    }
}
