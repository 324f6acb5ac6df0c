/*
 * Collects the post's goods list. A non-empty list shows the goods bag, fills the card with the
 * first item and the adapter with all items. An empty list hides the card root, and null leaves
 * the views unchanged.
 */
package com.oppo.community.feature.post.ui.detail

import android.view.View
import com.oppo.community.feature.post.data.bean.GoodsCardInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun PostDetailActivity.collectGoodsFlow(
    flow: Flow<List<GoodsCardInfo>?>,
    scope: CoroutineScope
) {
    flow.collect { goodsList ->
        goodsList?.let {
            if (it.size > 0) {
                isGoodsBarVisible = true
                binding.bottomActionBar.setGoodsBagVisible(it.size)
                // The card runnable is posted to run 100 ms later rather than inline.
                binding.productCardRoot.postDelayed(GoodsCardRunnable(this), 100)
                goodsCount = it.size

                binding.goodsCardView.setGoodsData(
                    it.getOrNull(0),
                    pageIndex.toString(),
                    goodsPrimaryLabel,
                    goodsSecondaryLabel,
                    0
                )

                goodsAdapter.setNewData(it)
            } else {
                isGoodsBarVisible = false
                binding.productCardRoot.visibility = View.GONE
            }
        }
    }
}
