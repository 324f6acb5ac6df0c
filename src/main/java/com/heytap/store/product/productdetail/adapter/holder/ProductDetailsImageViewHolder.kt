/*
 * Binds one image row of the details list: it reports exposure, sizes the image by screen type,
 * loads detailsBean.url and opens detailsBean.link on click. Rows flagged logistics report with a
 * fixed module string, the fixed dot number and the bean title, and on click also send the link
 * and detailIndex. Other rows report exposure with reportType and the inherited index, and report
 * clicks with a fixed module and empty values. Each bind calls attachProductExposure again and
 * sets the click listener anew.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductProductDetailItemProductDetailsImageBinding
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.ScreenUtil
import com.heytap.store.product.productdetail.utils.setFastClickListener

class ProductDetailsImageViewHolder : DetailsViewHolderProxy() {
    override val layoutId: Int
        get() = R.layout.pf_product_product_detail_item_product_details_image

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        //曝光埋点上报
        if (detailsBean.logistics){
            ProductDetailDataReport.attachProductExposure(
                holder.itemView,
                detailsBean.title ?: "",
                dot_number = "250009",
                module = "物流公告位"
            )
        }else{
            // index is sent as text, e.g. 3 becomes "3".
            ProductDetailDataReport.attachProductExposure(
                holder.itemView,
                detailsBean.reportType,
                dot_number = index.toString()
            )
        }
        holder.bind<PfProductProductDetailItemProductDetailsImageBinding> {
            // Same inset rules as the title row, but applied to imageView rather than the row
            // root.
            if (ScreenUtil.screenType != 0) {
                var divider = 0
                // horizontal inset depends on the screen type
                when (ScreenUtil.screenType) {
                    1,
                    3 -> {
                        divider = SizeUtils.dp2px(115)
                    }

                    2 -> {
                        divider = SizeUtils.dp2px(323)
                    }
                    else -> {

                    }
                }
                var totalWidth =
                    com.heytap.store.base.core.util.DisplayUtil.getScreenWidth(rootContext)
                val paramsTitle = imageView.layoutParams
                if (paramsTitle is ViewGroup.MarginLayoutParams) {
                    paramsTitle.width = totalWidth - 2 * divider
                    paramsTitle.marginStart = divider
                    paramsTitle.marginEnd = divider
                }
            }
            // A null url leaves setUrl uncalled for this bind.
            detailsBean.url?.apply {
                imageView.setUrl(this)
            }

        }
        holder.itemView.setFastClickListener {
            // A null or empty link makes the click do nothing: no navigation and no click report.
            if (detailsBean.link.isNullOrEmpty()){
                return@setFastClickListener
            }
            // link is non-empty at this point, so the empty fallback is never used.
            navigateToUrl(detailsBean.link ?: "", it.context)
            if (detailsBean.logistics){
                // adPosition carries detailIndex as text, e.g. 2 becomes "2".
                ProductDetailDataReport.reportProductClick(
                    module = "物流公告位",
                    detailsBean.title ?: "",
                    attach2 = detailsBean.link.toString(),
                    others = listOf("adPosition" to detailsBean.detailIndex.toString())
                )
            }else{
                ProductDetailDataReport.reportProductClick(
                    module = "图文广告",
                    "",
                    attach2 = ""
                )
            }
        }
    }
}
