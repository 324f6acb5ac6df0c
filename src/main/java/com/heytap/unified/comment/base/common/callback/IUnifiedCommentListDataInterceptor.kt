package com.heytap.unified.comment.base.common.callback

import com.heytap.unified.comment.base.common.FlatCommentBean

/**
 * 评论列表数据拦截器
 */
interface IUnifiedCommentListDataInterceptor {

    /**
     * 对评论做过滤，返回过滤后的结果
     * @param commentList 原始的评论内容
     * @return 过滤后的结果
     */
    fun doCommentListFilter(commentList: Array<FlatCommentBean<*>>, totalCommentCount:Int): Array<FlatCommentBean<*>>
}
