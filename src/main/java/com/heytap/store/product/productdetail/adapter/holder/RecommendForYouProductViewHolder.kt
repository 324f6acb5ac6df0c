/*
 * Shows one page of recommended products as a grid that does not scroll. It has 6 columns when
 * ScreenUtil.screenType is above 0 and 3 otherwise. The first bind creates the adapter and layout
 * manager; every bind then swaps in new card holders built from items, handing each one this
 * page's position, addDetail and attach.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailItemRecommendForYouProductBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.ScreenUtil
import com.heytap.store.product_support.data.RecommendProductCardInfoBean

class RecommendForYouProductViewHolder : ViewHolderProxy {
    var adapter: CommonAdapter? = null
    var items: List<RecommendProductCardInfoBean> = listOf()
    var addDetail = ""
    var attach = ""

    override val layoutId: Int
        get() = R.layout.pf_product_product_detail_item_recommend_for_you_product

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemRecommendForYouProductBinding> {
            // The null check installs the layout manager only once, so the column count chosen at
            // the first bind stays fixed even if screenType changes later.
            if (adapter == null) {
                adapter = CommonAdapter()
                recyclerView.layoutManager =
                    object : GridLayoutManager(
                        recyclerView.context, if (ScreenUtil.screenType > 0) 6 else 3
                    ) {
                        // Both scroll directions are refused, so the grid never scrolls on its
                        // own.
                        override fun canScrollVertically(): Boolean {
                            return false
                        }

                        override fun canScrollHorizontally(): Boolean {
                            return false
                        }
                    }
                recyclerView.adapter = adapter
            }
            // Each bind builds new card holders. For example, every card on the page at position 1
            // gets index 1.
            adapter?.replaceData(items.map { entity ->
                RecommendForYouProductItemViewHolder().apply {
                    this.entity = entity
                    index = position
                    addDetail = this@RecommendForYouProductViewHolder.addDetail
                    attach = this@RecommendForYouProductViewHolder.attach
                }
            })
        }
    }
}
