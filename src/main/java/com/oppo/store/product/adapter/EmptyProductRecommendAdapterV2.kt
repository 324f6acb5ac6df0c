/*
 * Binds recommended product cards with the base product-card binding and adds a click that reports
 * a statistics event and then opens the product link. Before the base binding runs, each product's
 * needDiscountLayout is set from its activity list. A product that requires login gets a
 * LoginInterceptor on its deep link.
 */
package com.oppo.store.product.adapter

import android.app.Activity
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.exposure.ProductStatisticsUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.widget.viewholder.NestedCategoryContentAdapter
import com.oppo.store.widget.viewholder.OldProductCardViewHolder

class EmptyProductRecommendAdapterV2 : NestedCategoryContentAdapter() {
    override fun convert(holder: OldProductCardViewHolder, product: ProductInfosBean) {

        // This flag is set on the product before super.convert runs.
        product.let { cDetail ->
            cDetail.needDiscountLayout = NullObjectUtil.n(cDetail.activityList)
        }
        super.convert(holder, product)
        holder.itemView.setOnClickListener {
            val map = SensorsBean().apply {
                setValue("module", "商详-下架广告")
                setValue("toolid", "00000")
                // Header rows are left out of the reported position, so with one header a tap at
                // layoutPosition 3 reports 2.
                setValue("adPosition", holder.layoutPosition - headerLayoutCount)
                setValue("adId", product.skuId?.toString() ?: "")
                setValue("adName", product.title ?: "")
                setValue("attach", ProductStatisticsUtils.w.d().p())
            }
            StatisticsUtil.t0(map)

            // The adapter's context must be an Activity, or this cast throws at click time.
            DeepLinkInterpreter(product.link, if (product.isLogin) LoginInterceptor() else null).q(mContext as Activity, null)
        }
    }
}
