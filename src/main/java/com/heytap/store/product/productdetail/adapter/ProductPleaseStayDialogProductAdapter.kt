/*
 * Binds the recommended products in the stay dialog. Each row reports itself through
 * exposureAction when it binds and shows an image, a title and a price. A tap calls clickAction
 * and then opens the item's link. Both callbacks can be set from outside and default to doing
 * nothing, so the owner has to assign them before rows bind to receive events.
 */
package com.heytap.store.product.productdetail.adapter

import android.app.Activity
import android.content.res.Resources
import android.view.View
import com.heytap.store.base.core.data.RecommendGoodsDetailVo
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.R
import com.heytap.store.product.category.data.PriceInfo
import com.heytap.store.product.common.utils.bindPriceInfo
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductProductStayDialogProductItemBinding
import com.heytap.store.product.productdetail.adapter.holder.ItemViewHolder
import com.heytap.store.product.productdetail.utils.setRectRadius

internal class ProductPleaseStayDialogProductAdapter :
    RecyclerListAdapter<RecommendGoodsDetailVo, PfProductProductStayDialogProductItemBinding>() {
    /**
     * Called on every bind, so the same item can be reported again when its row is rebound after
     * scrolling.
     */
    var exposureAction: (View, RecommendGoodsDetailVo, Int) -> Unit = { _, _, _ -> }
    var clickAction: (RecommendGoodsDetailVo, Int) -> Unit = { _, _ -> }

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.pf_product_product_stay_dialog_product_item
    }

    override fun releaseResources() {

    }

    override fun onBindItemView(vh: ItemViewHolder<PfProductProductStayDialogProductItemBinding>, position: Int) {
        val binding = vh.binding
        val item = data[position]

        val exposureView = binding.root
        exposureAction.invoke(exposureView, item, position)

        ImageLoader.load(item.url ?: "")
            .loadWithListener(binding.recentImage)

        // Copies each price field from the item and keeps nulls when priceInfo is missing, so a
        // PriceInfo is built even for items with no price data.
        val card = PriceInfo(
            "",
            item.priceInfo?.price,
            item.priceInfo?.marketPrice,
            item.priceInfo?.buyPrice,
            item.priceInfo?.prefix,
            item.priceInfo?.suffix,
            item.priceInfo?.currencyTag
        )
        // Prefers spuDisplayName when it is neither null nor empty, then goodsSpuName, then an
        // empty string.
        binding.recentTitle.text = if (!item.spuDisplayName.isNullOrEmpty()) {
            item.spuDisplayName
        } else {
            item.goodsSpuName ?: ""
        }
        binding.cardPrice.bindPriceInfo(card)

        // The position captured here is the one from bind time. Navigation happens only when the
        // view's context is an Activity and the item has a link; clickAction runs in every case.
        binding.rootLayout.setOnClickListener {
            clickAction.invoke(item, position)
            val activity = it.context as? Activity
            activity?.let { act ->
                item.link?.let { url ->
                    navigateToUrl(url, act)
                }
            }
        }
        val resources = Resources.getSystem()
        val density = resources.displayMetrics.density
        // Corner radius of 12 dp in pixels, taken from the system display density.
        val radius = density * 12
        binding.rootLayout.setRectRadius(radius)
    }
}
