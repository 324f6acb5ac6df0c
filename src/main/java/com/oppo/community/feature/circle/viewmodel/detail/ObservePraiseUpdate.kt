/*
 * Updates the first flow-list entry matching the tid, copying in the new praise status and a
 * praise count shifted by one, then publishes the list copy.
 */
package com.oppo.community.feature.circle.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.article.PostPraiseBean

fun observePraiseUpdate(viewModel: CircleDetailFragmentViewModel, bean: PostPraiseBean) {
    if (bean.tid == 0L) {
        return
    }
    viewModel.currentState.flowList.toMutableList().let { list ->
        val target = list.firstOrNull { it.threadBaseInfoVO?.tid == bean.tid }
        if (target != null) {
            val index = list.indexOf(target)
            list[index] = target.copy(
                praiseStatus = bean.praiseStatus,
                threadStatVO = target.threadStatVO?.let {
                    // The item's old praised flag picks the direction: praised with 5 praises
                    // becomes 4, unpraised with 5 becomes 6; a null stat stays null.
                    if (target.praised) {
                        it.copy(praise = it.praise - 1)
                    } else {
                        it.copy(praise = it.praise + 1)
                    }
                }
            )
            viewModel.setState { copy(Result.Success(Unit), false, flowList = list) }
        }
    }

}
