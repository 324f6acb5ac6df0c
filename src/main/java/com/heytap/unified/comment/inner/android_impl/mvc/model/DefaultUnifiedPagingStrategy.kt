/*
 * Supplies fixed paging rules: every page, first or next, holds 12 items whatever list type or
 * counts are passed in, and the load-more label depends only on whether the list holds comments.
 */
package com.heytap.unified.comment.inner.android_impl.mvc.model

import android.content.Context

import com.heytap.unified.comment.base.common.StrategyListType
import com.heytap.unified.comment.base.common.ui.android.IUnifiedPagingStrategy
import com.heytap.unified.comment.inner.android_impl.R

/**
 * 默认内部的分页策略
 *
 *
 * @description：默认内部的分页策略
 **/
class DefaultUnifiedPagingStrategy : IUnifiedPagingStrategy {
    override fun provideLoadMoreText(
        listType: StrategyListType,
        context: Context,
        lastPagingSize: Int,
        leftCount: Int,
        totalCount: Int
    ): String {
        val text: String
        // Comment lists get a plain label, and any other list type gets the reply label formatted
        // with the page size, so it always shows 12 regardless of leftCount or totalCount.
        if (listType == StrategyListType.COMMENT) {
            text = context.getString(R.string.unified_comment_lh_load_more_comment)
        } else {
            text = String.format(
                context.getString(R.string.unified_comment_lh_load_more_reply),
                nextPagingSize
            )
        }
        return text
    }

    override fun provideInitPagingSize(listType: StrategyListType): Int = nextPagingSize

    override fun provideNextPagingSize(
        listType: StrategyListType,
        lastPagingSize: Int,
        leftCount: Int,
        totalCount: Int
    ): Int = nextPagingSize

    companion object {
        val nextPagingSize = 12
    }
}
