/*
 * Holds the report screen's state, the latest network result and its reason list, plus one-off
 * toast and overseas-dialog effects.
 */
package com.oppo.community.feature.post.viewmodel.report

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.post.data.bean.responseVo.PostReportReasonResponseVo

class PostReportContract {
    /**
     * Starts as loading with no reasons until a fetch emits.
     */
    data class State(
        val result: Result<*> = Result.Loading,
        val reportInfo: List<PostReportReasonResponseVo.PostReportReasonBean>? = null
    ) : UiState

    sealed class Effect : UiEffect {
        data class ShowToast(val msg: String?) : Effect()

        object ShowOverSeaDialog : Effect()
    }
}
