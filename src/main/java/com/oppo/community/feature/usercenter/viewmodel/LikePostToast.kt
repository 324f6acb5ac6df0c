/*
 * Turns a like-post response into a toast effect carrying its message text. The direct cast means
 * it must wrap a success result.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.Message

internal class LikePostToast(
    private val result: Result<Message>,
) : () -> FragmentUpdateContract.Effect {
    override operator fun invoke(): FragmentUpdateContract.Effect = FragmentUpdateContract.Effect.ShowToast((result as Result.Success).data.msg)
}
