/*
 * Builds a toast effect from a reply response. The message is read on each invoke, and a null
 * message gives ShowToast(null).
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.feature.post.data.bean.responseVo.PostReplyResponseVo
import com.oppo.community.feature.post.viewmodel.detail.PostAllCommentContract.Effect

internal class NotifyNewReplyToastEffect(private val response: PostReplyResponseVo) :
    () -> Effect {
    override fun invoke(): Effect = Effect.ShowToast(response.message?.msg)
}
