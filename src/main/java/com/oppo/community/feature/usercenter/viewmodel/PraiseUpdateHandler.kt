/*
 * Applies a praise change to the feed item with a matching thread tid, copying it with the new
 * praise status and a recounted praise total, then republishes the list.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.service.data.article.PostPraiseBean

private suspend fun FragmentUpdateViewModel.handlePraiseUpdate(bean: PostPraiseBean) {
    if (bean.tid == 0L) return
    val list = currentState.updateListItems.toMutableList()
    val feedBean = list.firstOrNull { item -> item.threadBaseInfoVO?.tid == bean.tid }
    feedBean?.let {
        val position = list.indexOf(it)
        // The count moves by one against the old praised flag: praised 5 becomes 4, unpraised 5
        // becomes 6.
        list[position] = it.copy(
            praiseStatus = bean.praiseStatus,
            threadStatVO = it.threadStatVO?.copy(
                praise = if (it.praised) it.threadStatVO!!.praise - 1 else it.threadStatVO!!.praise + 1
            )
        )
        applyStateUpdate { state -> state.copy(updateListItems = list.toList()) }
    }
}
