/*
 * Drops the first flow-list entry with a matching thread tid and publishes the shortened copy
 * through setState.
 */
package com.oppo.community.feature.circle.viewmodel.detail

import com.oppo.community.core.common.network.Result

fun observePostRemove(viewModel: CircleDetailFragmentViewModel, tid: Long) {
    if (tid == 0L) {
        return
    }
    viewModel.currentState.flowList.toMutableList().let { list ->
        val bean = list.find { it.threadBaseInfoVO?.tid == tid }
        // With no match, or a zero tid, state stays untouched.
        bean?.let {
            list.remove(it)
            viewModel.setState { copy(Result.Success(Unit), false, flowList = list) }
        }

    }
}
