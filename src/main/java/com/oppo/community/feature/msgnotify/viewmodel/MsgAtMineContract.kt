/*
 * Holds the at-mine message screen's UI state and effect types; a fresh State starts in
 * Result.Loading, with operate 1, noMore true and both lists empty.
 */
package com.oppo.community.feature.msgnotify.viewmodel

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.msgnotify.data.bean.MsgNotifyDataBean

class MsgAtMineContract {

    /**
     * As a data class, its equals and copy cover all five fields, so one field can change while
     * the rest are kept.
     */
    data class State(
        val result: Result<*> = Result.Loading,
        val operate: Int = 1,
        val noMore: Boolean = true,
        val atMineList:List<MsgNotifyDataBean> = listOf(),
        val dbList: List<MsgNotifyDataBean> = listOf(),
    ):UiState

    sealed class Effect :UiEffect{

    }
}
