/*
 * Wraps the comment service: a paged list of the user's own comments, the data needed before
 * writing a comment for an order item, and comment submission. Each method returns an Observable
 * set to subscribe on the IO scheduler, and nothing is sent until the caller subscribes.
 */
package com.heytap.store.business.comment.data.repo

import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.comment.api.CommentService
import com.heytap.store.business.comment.data.entity.Comment
import com.heytap.store.business.comment.data.entity.CommentToSubmit
import com.heytap.store.business.comment.data.entity.HttpResult
import com.heytap.store.business.comment.data.entity.HttpResultEdit
import com.heytap.store.platform.tools.GsonUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * 评论仓
 */
class CommentRepository {

    /**
     * Created on first use and reused by every call on this instance.
     */
    private val commentService by lazy {
        HTStoreFacade.getInstance().getNetworkProxy().createService(CommentService::class.java)
    }

    /**
     * 获取我的所有评论
     *
     * @param currentPage 当前页
     * @param pageCount 页大小
     */
    fun getAllComments(currentPage: Int, pageCount: Int): Observable<HttpResult<List<Comment>>> {
        return commentService.getAllComments(currentPage, pageCount).subscribeOn(Schedulers.io())
    }

    /**
     * 获取待提交评论的信息
     *
     * @param orderNo 订单号
     * @param skuId 商品skuId
     */
    fun getInfoToSubmit(orderNo: String, skuId: String): Observable<HttpResult<CommentToSubmit>> {
        return commentService.getInfoToSubmit(orderNo, skuId).subscribeOn(Schedulers.io())
    }

    /**
     * 添加评论
     *
     * @param commentToSubmit 待提交的评论
     */
    fun submitComment(commentToSubmit: CommentToSubmit): Observable<HttpResultEdit<Any>> {
        // The comment goes as one JSON string built by GsonUtils, so the payload follows
        // CommentToSubmit's fields as they serialize.
        return commentService.submitComment(GsonUtils.toJson(commentToSubmit))
            .subscribeOn(Schedulers.io())
    }
}
