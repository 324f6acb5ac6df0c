/*
 * Supplies a HasMore effect fixed at 2, whatever any request returned.
 */
package com.oppo.community.feature.post.viewmodel.detail

private object RecommendHasMoreDefault : () -> PostDetailContract.Effect {
    override fun invoke() = PostDetailContract.Effect.HasMore(2)
}
