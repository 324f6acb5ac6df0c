/*
 * Copies the commodity rows of a successful goods response into the view model's goodsCards; any
 * other result leaves the cards unchanged.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.post.data.bean.responseVo.PostDetailCommodityResponseV0

internal class GoodsInfoHandler(private val viewModel: PostDetailViewModel) {

    fun handle(result: Result<PostDetailCommodityResponseV0>) {
        if (result is Result.Success) {
            viewModel.goodsCards.value = result.data.rows
        }
    }
}
