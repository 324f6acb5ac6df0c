package com.heytap.unified.db.table

import com.heytap.unified.db.IUnifiedDB
import com.heytap.unified.db.bean.ThumbStatusInfo

/**
 * 点踩数据相关的缓存
 */
interface IThumbStatusInfoDB : IUnifiedDB {

    /**
     * 根据评论和用户ID删除对应的点赞
     */
    suspend fun deleteThumbStatus(commentId: String, uid: String, replyId: String)

    /**
     * 根据评论和用户ID获取对应的点赞状态
     */
    suspend fun getThumbStatus(commentId: String, uid: String, replyId: String): ThumbStatusInfo?

    /**
     * 根据评论删除对应的点赞
     */
    suspend fun deleteThumbStatusByUser(uid: String, replyId: String)

    /**
     * 插入缓存
     */
    suspend fun insertThumbStatus(commentReply: ThumbStatusInfo)

    /**
     * 获取所有点赞
     */
    suspend fun getAllThumbStatus(): List<ThumbStatusInfo>?

    /**
     * 更新数据
     */
    suspend fun updateThumbStatus(commentReplyInfo: ThumbStatusInfo)

    /**
     * 清空缓存
     */
    suspend fun clearThumbStatus()

    /**
     * 清理旧数据
     */
    suspend fun clearOldThumbStatus()
}
