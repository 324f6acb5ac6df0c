/*
 * Defines the state and one-off effects for topic detail. State is an immutable snapshot holding
 * the load result, header info, sort type, post list, and praise, insert and removal details.
 * Effect carries toast messages.
 */
package com.oppo.community.feature.topic.viewmodel.detail

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.topic.data.bean.TopicArticleBean
import com.oppo.community.feature.topic.data.bean.TopicInfoBean

class TopicDetailContract {
    /**
     * The defaults describe a first load: Loading, refresh and noMore true, sort type ALL, and
     * empty lists.
     */
    data class State(
        val result: Result<*> = Result.Loading,
        val noMore: Boolean = true,
        val refresh: Boolean = true,
        val force: Boolean = false,
        val header: TopicInfoBean? = null,
        val topicType: TopicType = TopicType.ALL,
        val topicPosts: List<TopicArticleBean> = listOf(),
        val isPraise: Boolean = false,
        val index: Int = 0,
        val newList: List<TopicArticleBean> = listOf(),
        val newBean: TopicArticleBean? = null,
        val removeBean: TopicArticleBean? = null
    ) : UiState

    /**
     * Sealed, so handlers can match every effect exhaustively; ShowToast is currently the only
     * one.
     */
    sealed class Effect : UiEffect {
        data class ShowToast(val content: String) : Effect()
    }
}
