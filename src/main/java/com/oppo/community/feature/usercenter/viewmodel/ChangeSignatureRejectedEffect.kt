/*
 * Toasts the msg of a rejected signature change; invoke casts to Result.Success, so it must only
 * wrap a success result.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.usercenter.data.bean.SignResponseBean

class ChangeSignatureRejectedEffect(
    private val result: Result<SignResponseBean>
) : (() -> UserCenterContract.Effect) {
    override fun invoke(): UserCenterContract.Effect
        = UserCenterContract.Effect.ShowToast((result as Result.Success).data.msg)
}
