/*
 * Removes the first feed item whose thread tid matches from the view model's list, then publishes
 * the empty-list or non-empty state update.
 */
package com.oppo.community.feature.usercenter.viewmodel

private suspend fun FragmentUpdateViewModel.handlePostRemove(tid: Long) {
    // A tid of 0 is ignored, and no match leaves state unchanged.
    if (tid == 0L) return
    val list = currentState.updateListItems.toMutableList()
    val removeBean =
        list.firstOrNull { bean -> bean.threadBaseInfoVO?.tid == tid }
    removeBean?.let {
        list.remove(it)
        if (list.isEmpty()) {
            applyStateUpdate(postRemoveEmptyUpdate(list))
        } else {
            applyStateUpdate(postRemoveUpdate(list))
        }
    }
}
