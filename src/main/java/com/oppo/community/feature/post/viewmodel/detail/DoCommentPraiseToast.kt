/*
 * Turns a praise result into a ShowToast with the server message; it is valid only for
 * Result.Success, since the cast throws otherwise.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.Message

class DoCommentPraiseToast(private val result: Result<Message>) : () -> PostAllCommentContract.Effect {
    override fun invoke(): PostAllCommentContract.Effect {
        return PostAllCommentContract.Effect.ShowToast((result as Result.Success).data.msg)
    }

}
