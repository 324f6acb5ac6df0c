/*
 * Holds the screen state for picking a post's circle: the load result, the circle list with its
 * selection flags, and two display flags.
 */
package com.oppo.community.feature.circle.viewmodel.post

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.article.CircleBean
import com.oppo.community.feature.circle.data.bean.CircleSelectListResponse

class CircleSelectContract {
    /**
     * Defaults match the screen before data arrives: loading, no circles, and no hint or menu
     * shown.
     */
    data class State(
        val result: Result<CircleSelectListResponse> = Result.Loading,
        // 分区列表
        val selectList: List<CircleBean> = listOf(),
        // 是否显示未加入分区的提示
        val showAddTint: Boolean = false,
        // 是否显示菜单
        val showMenu: Boolean = false
    ) : UiState

    sealed class Effect : UiEffect
}
