/*
 * Holds one recently browsed product row and turns a protobuf Products response into a flat list
 * of such rows. fromProducts walks every detail group and, inside it, every info. For each info it
 * copies the activities into JSON beans, wraps the placeholder label and the price info, and then
 * adds one row.
 */
package com.heytap.store.product.search.data

import androidx.annotation.Keep
import com.heytap.store.product.category.data.PriceInfo
import com.heytap.store.product.common.data.PlaceholderLabel
import com.heytap.store.product_support.data.GoodsActivityInfoJsonBean
import com.heytap.store.product_support.data.protobuf.GoodsActivityInfo
import com.heytap.store.product_support.data.protobuf.Products

@Keep
class RecentBrowseData(
    val imageUrl: String,
    val title: String,
    val link: String,
    val sku: Long,
    val priceInfo: PriceInfo,
    val lists: List<GoodsActivityInfoJsonBean>? = null,
    val placeholderLabel: PlaceholderLabel? = null
) {
    companion object {
        /**
         * The output is flattened in order, so two details holding 2 and 3 infos give a
         * five-element list. When details is null the result is an empty list.
         */
        fun fromProducts(products: Products): List<RecentBrowseData> {
            val list = mutableListOf<RecentBrowseData>()
            if (products.details == null) return emptyList()
            for (item in products.details) {
                for (infos in item.infos) {
                    // A new list is made for each info, so an info with a null or empty
                    // activityList still gets an empty, non-null list rather than null.
                    val goodsActivityInfoJsonBeanList = arrayListOf<GoodsActivityInfoJsonBean>()
                    if (null != infos.activityList && infos.activityList.isNotEmpty()) {
                        for (bean: GoodsActivityInfo in infos.activityList) {
                            val goodsActivityInfoJsonBean =
                                GoodsActivityInfoJsonBean()
                            // The protobuf type is converted with toInt before it is stored in the
                            // bean.
                            goodsActivityInfoJsonBean.type = bean.type.toInt()
                            goodsActivityInfoJsonBean.activityInfo = bean.activityInfo
                            goodsActivityInfoJsonBeanList.add(goodsActivityInfoJsonBean)
                        }
                    }
                    // This stays null when the info carries no placeholder label.
                    var order:PlaceholderLabel? = null
                    if (infos.placeholderLabel != null) {
                        order = PlaceholderLabel(
                            infos.placeholderLabel.type, infos.placeholderLabel.activityInfo
                        )
                    }
                    // A missing url, title or link becomes an empty string, and a missing skuId
                    // becomes 0.
                    list.add(
                        (RecentBrowseData(
                            infos.url ?: "",
                            infos.title ?: "",
                            infos.link ?: "",
                            infos.skuId ?: 0,
                            PriceInfo(
                                infos.priceInfo.originalPrice,
                                infos.priceInfo.price,
                                infos.priceInfo.marketPrice,
                                infos.priceInfo.buyPrice,
                                infos.priceInfo.prefix,
                                infos.priceInfo.suffix,
                                infos.priceInfo.currencyTag
                            ),
                            goodsActivityInfoJsonBeanList,
                            order
                        ))
                    )
                }
            }
            return list
        }
    }

}
