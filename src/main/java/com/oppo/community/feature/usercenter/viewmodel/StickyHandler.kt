/*
 * Handles a sticky request result: a failed result does nothing, and a success reloads the user's
 * flow list unless its body reports code 500.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.common.network.isSucceeded
import com.oppo.community.feature.usercenter.data.bean.SignResponseBean

private suspend fun FragmentUpdateViewModel.handleSticky(
    result: Result<SignResponseBean>,
    uid: Long
) {
    if (result.isSucceeded()) {
        // With code 500 the body's msg is shown as a toast instead, and the list is not reloaded.
        if (result.getDataOrNull()?.code == 500) {
            dispatchAction {
                FragmentUpdateContract.Effect.ShowToast(result.getDataOrNull()?.msg)
            }
        } else {
            loadUserFlowList(uid, true)
        }
    }
}
