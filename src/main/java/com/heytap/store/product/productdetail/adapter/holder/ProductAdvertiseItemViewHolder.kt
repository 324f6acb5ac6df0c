/*
 * One cell of the four-column ad grid. On click it navigates to entity.link, passing an empty
 * string when the link is null. It then reports an ad-click event built from the cell's position
 * and the entity's skuId and title, with the current product id attached.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.product.R
import com.heytap.store.product.common.data.pb.ProductDetailInfos
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.setFastClickListener

class ProductAdvertiseItemViewHolder(var entity: ProductDetailInfos) : ViewHolderProxy {
    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_item_product_advertise_item
    }

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.itemView.setFastClickListener {
            navigateToUrl(entity.link ?: "", it.context)
            // Position within the flattened grid list modulo 4 gives the column, e.g. position 6
            // yields adPosition 2.
            val adPosition = position % 4
            val bean = SensorsBean()
            bean.setValue("module", "商详-图文广告")
            bean.setValue("toolid", "00000")
            bean.setValue("adPosition", adPosition.toString())
            // A null skuId or title is reported as an empty string rather than skipped.
            bean.setValue("adId", entity.skuId?.toString() ?: "")
            bean.setValue("adName", entity.title ?: "")
            bean.setValue("attach", ProductDetailDataReport.productId)
            StatisticsUtil.storeAppAdClick(bean)
        }
    }
}
