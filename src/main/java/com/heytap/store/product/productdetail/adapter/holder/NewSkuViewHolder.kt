/*
 * Renders one spec group as a wrapping FlexboxLayout of SkuItemView chips, one per attribute in
 * skuBean.list, and routes taps to two callbacks set by the owner. A tap on a NotSelectable chip
 * calls closeAllTagListener, shows this chip's click tag and reports the click. A tap on any other
 * chip passes a check toggle to checkListener.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.google.android.flexbox.FlexboxLayout
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailItemNewSkuBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.SkuBean
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.widget.newsku.SkuItemView
import com.heytap.store.product.productdetail.widget.newsku.SkuStatus

/***
 * @Description 新规格组件
 * @Param skuBean
 */
class NewSkuViewHolder(var skuBean: SkuBean) : ViewHolderProxy {

    /**
     * Receives this item's position, the attribute key and value (null becomes an empty string)
     * and the requested checked state; the default does nothing.
     */
    var checkListener: (position: Int, type: String, value: String, isCheck: Boolean) -> Unit =
        { _, _, _, _ -> }

    var closeAllTagListener: () -> Unit = {}

    override val layoutId = R.layout.pf_product_product_detail_item_new_sku

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemNewSkuBinding> {
            // Chips are rebuilt from scratch on every bind, so each rebind shows the current
            // statuses from skuBean.
            flexLayout.removeAllViews()
            skuBean.list.forEach { skuAttribute ->
                val skuItemView = SkuItemView(flexLayout.context)
                skuItemView.layoutParams = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // 6 dp at start, end and bottom with none on top, so rows are separated only
                    // by the bottom margin.
                    marginStart = SizeUtils.dp2px(6f)
                    marginEnd = SizeUtils.dp2px(6f)
                    bottomMargin = SizeUtils.dp2px(6f)
                }
                skuItemView.skuAttribute = skuAttribute
                skuItemView.status = skuAttribute.status
                skuItemView.setOnClickListener {
                    // closeAllTagListener runs first so that this chip's tag is shown after it.
                    if (skuAttribute.status == SkuStatus.NotSelectable) {
                        closeAllTagListener()
                        skuItemView.showClickTag()

                        ProductDetailDataReport.reportElementClick(
                            pageId = "300",
                            pageName = "商品详情页",
                            elementName = "点击商品品项切换",
                            module = "选择商品${skuAttribute.key}",
                            others = listOf(
                                "sku_id" to "",
                                "spu_id" to ProductDetailDataReport.spuId,
                                "button_name" to skuAttribute.value
                            )
                        )
                    } else {
                        // Selected and SelectedOutOfStock both count as checked, so tapping either
                        // sends isCheck=false; any other selectable status sends true.
                        val tempCheck =
                            skuAttribute.status == SkuStatus.Selected || skuAttribute.status == SkuStatus.SelectedOutOfStock
                        checkListener(
                            position,
                            skuAttribute.key ?: "",
                            skuAttribute.value ?: "",
                            !tempCheck
                        )
                    }
                }
                flexLayout.addView(skuItemView)
            }
        }
    }
}
