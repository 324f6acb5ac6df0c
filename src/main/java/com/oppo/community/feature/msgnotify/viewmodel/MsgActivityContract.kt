/*
 * Pairs an immutable UiState with a UiEffect hierarchy; a default State means loading, a refresh
 * requested and no message count yet.
 */
package com.oppo.community.feature.msgnotify.viewmodel

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.msgnotify.data.bean.MsgNotifyCountBean

class MsgActivityContract {

    data class State(
        val result: Result<*> = Result.Loading,
        val refresh: Boolean = true,
        val msgCount: MsgNotifyCountBean? = null        //请求消息接口，下发的消息实体类
    ) : UiState

    sealed class Effect : UiEffect {

    }
}
