/*
 * Immutable snapshot of a post list screen; the defaults describe the initial state: loading,
 * empty list, not a refresh, and no end reached.
 */
package com.oppo.community.feature.post.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.article.FeedPostBean

data class PostListState(
    val refresh: Boolean = false,//是否为刷新
    val force: Boolean = false,//刷新的时候是否需要将列表清空
    val result: Result<*> = Result.Loading,//加载类型
    val feedList: List<FeedPostBean> = emptyList(),//当前列表数据
    val noMore: Boolean = false,//没有更多了
    val isFirstPageHaveFocusList: Boolean = false,//第一页是否有关注的内容
)
