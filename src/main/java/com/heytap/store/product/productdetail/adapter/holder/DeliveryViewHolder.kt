/*
 * Binds the expected-delivery row of the product detail list from a SkuExceptedDelivery. Each bind
 * first sizes the row, collapsing it unless showTime is true, then sets padding, bottom margin and
 * background by isCombineCard. Only when data is set does it attach the showDialog click, fill the
 * address and tips text, and colour the three labels from global config keys.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.databinding.PfProductProductDetailItemDeliveryBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.SkuExceptedDelivery
import com.heytap.store.product.productdetail.utils.applyCardBackgroundSplitCorners
import com.heytap.store.product.productdetail.utils.applySolidBackground
import com.heytap.store.product.productdetail.utils.parseHexColor
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.withAlpha

class DeliveryViewHolder : ViewHolderProxy {

    /**
     * Read on each bind; when it is null the row collapses and no text or listener is applied.
     */
    var data: SkuExceptedDelivery? = null
    var isCombineCard: Boolean = false

    var showDialog: () -> Unit = {}


    override val layoutId: Int get() =
        R.layout.pf_product_product_detail_item_delivery

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemDeliveryBinding> {
            // applyVisibility hides the row on true, so passing showTime != true collapses it
            // unless showTime is exactly true; null data counts as not true.
            rootLayout.applyVisibility(data?.showTime != true)
            rootLayout.setPadding(0, 0, 0, if (isCombineCard) SizeUtils.dp2px(6f) else 0)
            // A combined card gets 6dp bottom padding, a 10dp bottom margin and the split-corner
            // card background; otherwise padding and margin are 0 and the background is solid. The
            // safe cast skips the margin if the params are not RecyclerView ones.
            if (isCombineCard) {
                (rootLayout.layoutParams as? RecyclerView.LayoutParams)?.bottomMargin = SizeUtils.dp2px(10f)
                rootLayout.applyCardBackgroundSplitCorners()
            } else {
                (rootLayout.layoutParams as? RecyclerView.LayoutParams)?.bottomMargin = SizeUtils.dp2px(0f)
                rootLayout.applySolidBackground()
            }
            data?.let { delivery ->
                rootLayout.setFastClickListener { showDialog.invoke() }
                arrivalAddressText.text = delivery.showAddress.orEmpty()
                deliveryTipsText.text = delivery.showTips
                // Title and address colours each read one of two config keys, chosen by
                // COUIDarkModeUtil.b on the view's context, with the primary-text colour resource
                // passed as the third argument.
                arrivalTitleText.setTextColor(
                    if (COUIDarkModeUtil.b(arrivalTitleText.context))
                        ProductGlobalConfigViewModel.getColor(
                            arrivalTitleText.context,
                            "PRODUCT_ARRIVAL_TITLE_NIGHT_COLOR",
                            com.heytap.store.base.core.R.color.oui_color_text_primary
                        )
                    else
                        ProductGlobalConfigViewModel.getColor(
                            arrivalTitleText.context,
                            "PRODUCT_ARRIVAL_TITLE_COLOR",
                            com.heytap.store.base.core.R.color.oui_color_text_primary
                        )
                )
                arrivalAddressText.setTextColor(
                    if (COUIDarkModeUtil.b(arrivalAddressText.context))
                        ProductGlobalConfigViewModel.getColor(
                            arrivalAddressText.context,
                            "PRODUCT_ARRIVAL_ADDRESS_NIGHT_COLOR",
                            com.heytap.store.base.core.R.color.oui_color_text_primary
                        )
                    else
                        ProductGlobalConfigViewModel.getColor(
                            arrivalAddressText.context,
                            "PRODUCT_ARRIVAL_ADDRESS_COLOR",
                            com.heytap.store.base.core.R.color.oui_color_text_primary
                        )
                )
                // When logisticsLimit is true the tips use the configured tips colour with #FD8326
                // as the default; otherwise pickByDarkMode chooses between white and black at 55%
                // alpha.
                deliveryTipsText.setTextColor(
                    if ((data?.logisticsLimit == true))
                        ProductGlobalConfigViewModel.getColorWithDefault(
                            arrivalAddressText.context,
                            "PRODUCT_ARRIVAL_TIPS_COLOR",
                            parseHexColor("#FD8326")
                        )
                    else rootContext.pickByDarkMode(
                        Color.WHITE.withAlpha(0.55f),
                        Color.BLACK.withAlpha(0.55f)
                    )
                )
            }
        }
    }


    // Collapses the item when [visible] is true, otherwise shows it full width with side margins.
    fun View.applyVisibility(visible: Boolean) =
        (layoutParams as RecyclerView.LayoutParams).run {
            // Collapsing sets both sizes to 0 as well as GONE; the shown state restores
            // match-parent width, wrap-content height and 16dp side margins. The unchecked cast
            // throws if the params are not RecyclerView.LayoutParams.
            if (visible) {
                visibility = View.GONE
                height = 0
                width = 0
            } else {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                marginStart = SizeUtils.dp2px(16f)
                marginEnd = SizeUtils.dp2px(16f)
                visibility = View.VISIBLE
            }
            // Reassigning the same params object makes the view apply the changed size and
            // margins.
            this@applyVisibility.layoutParams = this
        }

}
