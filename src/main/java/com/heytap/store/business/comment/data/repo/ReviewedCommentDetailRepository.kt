/*
 * A singleton that deletes a reviewed comment and loads its content through a
 * ReviewedCommentDetailService created on first use. Both calls subscribe on RxJava's io scheduler
 * and return the raw HttpResult for the caller to check.
 */
package com.heytap.store.business.comment.data.repo

import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.comment.api.ReviewedCommentDetailService
import com.heytap.store.business.comment.data.entity.Comment
import com.heytap.store.business.comment.data.entity.CommentDeleteData
import com.heytap.store.business.comment.data.entity.HttpResult
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * 已评价评论详情仓库
 */
object ReviewedCommentDetailRepository {

    private val apiLazy: Lazy<ReviewedCommentDetailService> = lazy {
        HTStoreFacade.getInstance().getNetworkProxy().createService(ReviewedCommentDetailService::class.java)
    }

    private fun getApi(): ReviewedCommentDetailService = apiLazy.value

    /**
     * 删除评论
     */
    fun deleteComment(id: Long?): Observable<HttpResult<CommentDeleteData>> {
        // The id goes to the service unchanged, null included.
        return getApi().deleteComment(id).subscribeOn(Schedulers.io())
    }

    /**
     * 获取评论内容
     */
    fun getCommentContent(commentId: Long): Observable<HttpResult<Comment>> {
        return getApi().getCommentContentList(commentId).subscribeOn(Schedulers.io())
    }
}
