package com.heytap.unified.comment.base.common.viewmodel

import kotlin.jvm.Throws

/**
 * 在web调用 本地请求的接口
 * */
interface IWebCommentViewModel {
    /**
     * 持久化赞赞
     * @param json 体
     * */
    fun addThumbUpToDBByH5(json: String)

    /**
     * 删除赞赞
     * @param json 体
     * */
    fun deleteThumbUpFromDBByH5(json: String)

    /**
     * 获取该应用的所有赞赞
     * @param json 体
     * */
    @Throws(InterruptedException::class)
    fun getThumbUpFromDBByH5(json: String): String

    /**
     * 获取本地的评论
     * @param json 体
     * */
    @Throws(InterruptedException::class)
    fun getAllCommentReplyFromDBByH5(json: String): String

    /**
     * 持久化评论
     * @param json 体
     * */
    fun addCommentReplyToDBByH5(json: String)

    /**
     * 删除评论
     * @param json 体
     * */
    fun deleteCommentReplyFromDBByH5(json: String)
}
