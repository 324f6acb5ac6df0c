/*
 * Attaches an exposure report to the add-on matching section title each time it is bound. The
 * report carries the SKU ids of every goods item in list, joined by commas.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.newdata.AdditionGoodsInfo
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport

//超值加购
class AddBuyMatchingTitleViewHolder(var list: List<AdditionGoodsInfo>) : ViewHolderProxy {
    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_item_add_buy_matching_title
    }

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        ProductDetailDataReport.attachElementExposure(
            holder.itemView,
            "300",
            "商品详情页",
            "33",
            "",
            "01",
            "3003301",
            "超值搭配曝光",
            listOf(
                Pair(
                    "sku_id", list.map {
                        // A null goodsSkuId becomes the text "null". Ids 1 and 2 give "1,2", and
                        // an empty list gives an empty string.
                        it.goodsSkuId.toString()
                    }.joinToString(",")
                )
            )
        )
    }
}
