/*
 * Turns new-message results into the badge count on the fragment's message view: a success stores
 * the bean in the fragment and shows its total, and any other result shows zero.
 */
package com.oppo.community.feature.home.ui.home

import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.home.data.bean.NewMessageBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class NewMessageCollector(
    private val scope: CoroutineScope,
    private val fragment: HomeContentFragment
) : FlowCollector<Result<NewMessageBean>> {
    override suspend fun emit(value: Result<NewMessageBean>) {
        val messageView = fragment.getBinding().messageView
        when (value) {
            is Result.Success -> {
                fragment.setNewMessage(value.data)
                // The total is read back from the fragment. If the bean or its total is null, the
                // badge shows 0; for example, a total of 5 shows 5L.
                messageView.setData((fragment.getNewMessage()?.total ?: 0).toLong())
            }

            else -> messageView.setData(0L)
        }
    }
}
