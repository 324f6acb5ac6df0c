/*
 * Wraps a recommend-list result so that invoking it yields a HasMore effect carrying the
 * response's hasNext value.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.post.data.bean.responseVo.PostRecommendResponseVo

private class RecommendHasMoreEffect(private val result: Result<PostRecommendResponseVo>) :
    () -> PostDetailContract.Effect {
    /**
     * Invoke only with a Result.Success, because any other Result makes the cast throw
     * ClassCastException.
     */
    override fun invoke() =
        PostDetailContract.Effect.HasMore((result as Result.Success).data.hasNext)
}
