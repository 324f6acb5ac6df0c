/*
 * Holds the UI state and one-off effects for quick posting: the request result, the reply response
 * once present, and a toast or dialog effect.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.post.data.bean.responseVo.PostReplyResponseVo

class QuickPostContract {
    /**
     * Starts as Loading with no reply response.
     */
    data class State(
        val result: Result<*> = Result.Loading,
        val postReplyInfo: PostReplyResponseVo? = null
    ) : UiState

    sealed class Effect : UiEffect {
        data class ShowToast(val msg: String?) : Effect()

        /**
         * A singleton because this effect carries no data.
         */
        object ShowOverSeaDialog : Effect()
    }
}
