/*
 * Binds a fixed-height price strip, choosing between an integral-style bar and a standard bar from
 * entity.isIntegral and building a fresh child view on every bind. The holder's fields carry state
 * into that child: productRefresh goes to both bar kinds, while clickPrice and the config-driven
 * background go only to the standard bar. entity is lateinit and read during bindItem, so it must
 * be assigned before the adapter binds this holder.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.databinding.PfProductProductDetailItemPriceBarBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.PriceBarEntity
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.widget.IntegralPriceBarView
import com.heytap.store.product.productdetail.widget.PriceBarView

class PriceBarViewHolder : ViewHolderProxy {
    var productRefresh: (() -> Unit)? = null
    var clickPrice: () -> Unit = {}
    lateinit var entity: PriceBarEntity
    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_item_price_bar
    }

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemPriceBarBinding> {
            // -1 is MATCH_PARENT; the height is a fixed 60dp converted to pixels for the current
            // density.
            rootLayout.layoutParams =
                FrameLayout.LayoutParams(-1, SizeUtils.dp2px(60))
            // The qualified this reads entity from the holder rather than from the binding
            // receiver.
            if (this@PriceBarViewHolder.entity.isIntegral) {
                (root as FrameLayout).addIntegralBar()
            } else {
                (root as FrameLayout).addPriceBar()
            }
        }
    }

    private fun FrameLayout.addIntegralBar() {
        // Clearing first keeps a recycled root holding exactly one bar instead of stacking a new
        // one on each bind.
        removeAllViews()
        addView(
            IntegralPriceBarView(context).apply {
                refreshProductDetail = productRefresh
                setData(entity)
            },
            FrameLayout.LayoutParams(-1, -1)
        )
    }

    private fun FrameLayout.addPriceBar() {
        // Each mode's colour comes from a global config key and falls back to the same theme
        // colour resource when the key gives nothing.
        val defaultBg = context.pickByDarkMode(
            ProductGlobalConfigViewModel.getColor(
                context,
                "PF_PRODUCT_DETAIL_PRICE_BAR_BACKGROUND_COLOR_NIGHT",
                com.heytap.store.base.core.R.color.oui_color_bg_top
            ),
            ProductGlobalConfigViewModel.getColor(
                context,
                "PF_PRODUCT_DETAIL_PRICE_BAR_BACKGROUND_COLOR",
                com.heytap.store.base.core.R.color.oui_color_bg_top
            )
        )
        removeAllViews()
        addView(
            PriceBarView(context).apply {
                this.defaultBg = defaultBg
                setData(entity)
                setProductRefresh(productRefresh)
                // The holder's current lambdas are handed over when the bar is built, so
                // productRefresh and clickPrice should be set before binding.
                this.clickPrice = this@PriceBarViewHolder.clickPrice
            },
            FrameLayout.LayoutParams(-1, -1)
        )
    }
}
