/*
 * UI contract pairing a state of load Result, optional UserInfoBean, a FeedPostBean list and two
 * flags with an Effect type.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.feature.usercenter.data.bean.UserInfoBean

object OtherUserContract {

    data class State(
        val force: Boolean = false,
        val result: Result<*> = Result.Loading,
        val noMore: Boolean = true,
        val otherInfo: UserInfoBean? = null,
        val flowList: List<FeedPostBean> = emptyList()
    ) : UiState

    /**
     * Declares no subclasses in this object, so this contract defines no one-off events.
     */
    sealed class Effect : UiEffect

}
