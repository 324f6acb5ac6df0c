package com.heytap.unified.comment.base.common.ui.android

import android.content.Context
import com.heytap.unified.comment.base.common.StrategyListType

/**
 * How many comments or replies each page of a list loads, and the text of its load-more row.
 */
interface IUnifiedPagingStrategy {

    fun provideLoadMoreText(
        listType: StrategyListType,
        context: Context,
        lastPagingSize: Int,
        leftCount: Int,
        totalCount: Int
    ): String

    fun provideInitPagingSize(listType: StrategyListType): Int

    fun provideNextPagingSize(
        listType: StrategyListType,
        lastPagingSize: Int,
        leftCount: Int,
        totalCount: Int
    ): Int
}
