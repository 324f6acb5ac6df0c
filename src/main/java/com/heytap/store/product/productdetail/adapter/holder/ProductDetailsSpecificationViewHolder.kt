/*
 * Binds the specification card by adjusting only its root layout. For non-zero screen types it
 * sets the card width to the screen width minus equal side margins of 115dp or 323dp. It also sets
 * a bottom margin from the margin field, converted from dp to pixels. The width and both margin
 * changes only take effect when the parent supplies margin-capable layout params.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailItemProductDetailsSpecificationsBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.Specification
import com.heytap.store.product.productdetail.utils.ScreenUtil

class ProductDetailsSpecificationViewHolder : ViewHolderProxy {
    override val layoutId: Int get() = R.layout.pf_product_product_detail_item_product_details_specifications

    var specification: Specification? = null
    /**
     * Bottom margin in dp; it is read at bind time, so it must be set before binding and is
     * applied only when screenType is non-zero.
     */
    var margin = 0.0f

    override fun bindItem(
        holder: ItemViewHolder<ViewDataBinding>,
        position: Int
    ) {
        holder.bind<PfProductProductDetailItemProductDetailsSpecificationsBinding> {
            ScreenUtil.instance.apply {
                // Types 1 and 3 use 115dp side margins, type 2 uses 323dp, and any other non-zero
                // type gets full width with zero side margins; e.g. a 1080 px screen with 345 px
                // margins yields a 390 px wide card.
                if (screenType != 0) {
                    var staticDistance = 0
                    if (this.screenType == 1 || this.screenType == 3) {
                        staticDistance = SizeUtils.instance.dp2px(115)
                    }
                    if (this.screenType == 2) {
                        staticDistance = SizeUtils.instance.dp2px(323)
                    }
                    val layoutParams = this@bind.rootLayout.layoutParams
                    val screenWidth = DisplayUtil.getScreenWidth(this@bind.root.context)
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.width = screenWidth - staticDistance * 2
                        layoutParams.marginStart = staticDistance
                        layoutParams.marginEnd = staticDistance
                        layoutParams.bottomMargin = SizeUtils.instance.dp2px(margin)
                    }
                }

            }

        }
    }
}
