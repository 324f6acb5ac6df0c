/*
 * Binds one promotion block of the preferential dialog: a themed title plus one inflated row per
 * entry in promotionDetail's goodsPromotionsTipsInfos. Every bind clears the content layout and
 * rebuilds the rows from the current data. Each row shows a description, an optional
 * sub-description and an optional link entry. Tapping the link entry reports a click event and
 * then navigates to the tip's link.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductProductDetailDialogPreferentialItemBinding
import com.heytap.store.product.databinding.PfProductProductDetailDialogPreferentialItemViewBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.newdata.PromotionDetail
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.makeArgb
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.setThemeTextColor

class PreferentialViewHolder: ViewHolderProxy {

    var promotionDetail: PromotionDetail? = null
    var expanded: Boolean = false

    override val layoutId: Int get() = R.layout.pf_product_product_detail_dialog_preferential_item

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailDialogPreferentialItemBinding> {
            titleView.setThemeTextColor(
                darkColor = makeArgb(243, 65, 65, 1.0),
                normalColor = makeArgb(240, 52, 70, 1.0)
            )
            // With no promotionDetail the title becomes empty and the rebuild below adds no rows.
            titleView.text = promotionDetail?.title ?: ""
            // Rows are inflated into this layout on every bind. Without clearing first, rebinding
            // a recycled holder would append a second copy of each row.
            contentLayout.removeAllViews()
            val layoutInflater = LayoutInflater.from(contentLayout.context)
            // A null detail or a null tip list leaves the content empty. An empty list behaves the
            // same.
            promotionDetail?.goodsPromotionsTipsInfos?.let {list->
                list.forEach {promotionTip->
                    val itemBinding = DataBindingUtil.inflate<PfProductProductDetailDialogPreferentialItemViewBinding>(
                        layoutInflater,
                        R.layout.pf_product_product_detail_dialog_preferential_item_view,
                        contentLayout,
                        true
                    )
                    // Because inflate attached the row to contentLayout, its params are replaced
                    // here with full width, wrap height and a 5dp bottom gap between rows.
                    itemBinding.root.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        bottomMargin = SizeUtils.dp2px(5)
                    }

                    // The link entry is hidden when the tip has a null or empty link. The listener
                    // below is still attached, but it cannot be tapped while the entry is hidden.
                    itemBinding.insuranceDesView.isVisible = !promotionTip.link.isNullOrEmpty()
                    itemBinding.insuranceDesView.setFastClickListener {
                        // The same fixed report label is sent for every tip, regardless of which
                        // row was tapped.
                        ProductDetailDataReport.reportMembershipClick("会员权益面板-服务")
                        // A null link is passed on as an empty string, though the visibility rule
                        // above keeps that case from being tapped.
                        navigateToUrl(promotionTip.link ?: "", it.context)
                    }
                    itemBinding.descView.setThemeTextColor(
                        darkColor = makeArgb(255, 255, 255, 0.85),
                        normalColor = makeArgb(0, 0, 0, 0.85)
                    )
                    itemBinding.subDescView.setThemeTextColor(
                        darkColor = makeArgb(255, 255, 255, 0.55),
                        normalColor = makeArgb(0, 0, 0, 0.55)
                    )
                    itemBinding.descView.text = promotionTip.desc ?: ""
                    // The sub-description row only shows when there is text. Its text is still
                    // set, falling back to "" when null.
                    itemBinding.subDescView.isVisible = !promotionTip.subDesc.isNullOrEmpty()
                    itemBinding.subDescView.text = promotionTip.subDesc ?: ""
                }
            }
        }
    }
}
