/*
 * Sets the follow status on the author of every flow-list item whose author uid matches the user
 * id, then publishes the list with refresh off.
 */
package com.oppo.community.feature.circle.viewmodel.detail

import com.oppo.community.core.service.data.user.UserFollowStateBean

fun updateFollowState(viewModel: CircleDetailFragmentViewModel, bean: UserFollowStateBean) {
    if (bean.userId == 0L || bean.followState == -1) {
        return
    }
    viewModel.currentState.flowList.toMutableList().let { list ->
        for (i in list.indices) {
            val itemBean = list[i]
            if (itemBean.author?.uid == bean.userId) {
                list[i] = itemBean.copy(author = itemBean.author?.copy(followStatus = bean.followState))
            }
        }
        // Unlike the other updaters, state is set even when no author matched.
        viewModel.setState {
            copy(
                refresh = false,
                flowList = list.toList()
            )
        }
    }
}
