/*
 * Turns a submit-comment Result into a toast effect. The text comes from getDataOrNull on the
 * stored result. When that gives null, or msg itself is null, the toast carries null text.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.feature.post.data.bean.responseVo.PostSubmitCommentResponseVo
import com.oppo.community.feature.post.viewmodel.detail.PostAllCommentContract.Effect

internal class SubmitCommentResultToastEffect(private val result: Result<PostSubmitCommentResponseVo>) :
    () -> Effect {
    override fun invoke(): Effect {
        Effect.HideBottomBar
        return Effect.ShowToast(
            result.getDataOrNull()?.msg
        )
    }
}
