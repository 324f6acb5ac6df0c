/*
 * Binds one ProductInfoBean onto a product card row held by a BaseViewHolder. The view lookups run
 * once, when the holder is built. After that, bind fills in the main image, an optional overlay
 * image, the title with prefix tags, the subtitle, the activity labels, the price, the VIP text
 * and the no-stock label. Each optional view is set to GONE when its source field is empty, so a
 * reused row does not keep showing the previous product's content. The title prefix is applied
 * from a posted runnable and is skipped if the hosting activity is finishing or destroyed by the
 * time it runs.
 */
package com.heytap.store.product.category.viewholder

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.core.view.nameprefix.setTagsPrefix
import com.heytap.store.base.widget.view.OStoreGoodsLabelView
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.data.ProductInfoBean
import com.heytap.store.product.common.utils.bindNoStockLabel
import com.heytap.store.product.common.utils.bindPriceInfo
import com.heytap.store.product_support.data.ProductCardActivity
import com.heytap.store.product_support.widget.DiscountLabelLayout

class SingleProductCardViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val productImage: ImageView = itemView.findViewById(R.id.action_product_img)
    private val titleView: TextView = itemView.findViewById(R.id.action_product_title)
    private val titleLayout: LinearLayoutCompat = itemView.findViewById(R.id.action_product_title_ll)
    private val subTitleView: TextView = itemView.findViewById(R.id.action_product_sub_title)
    private val restoreImage: ImageView = itemView.findViewById(R.id.restore_area)
    private val saleLabelLayout: DiscountLabelLayout =
        itemView.findViewById(R.id.sale_label_area)
    private val priceView = itemView.findViewById<PriceTextView>(R.id.pf_product_recommend_card_price)
    /**
     * vipView and labelView are nullable so that layouts without these ids can still bind. bind
     * only touches vipView inside let, and passes labelView to bindNoStockLabel as it is.
     */
    private val vipView: TextView? = itemView.findViewById(R.id.action_card_vip_layout)
    private val labelView: OStoreGoodsLabelView? = itemView.findViewById(R.id.action_product_label)

    private fun resolvePrice(bean: ProductInfoBean): String = when {
        bean.marketPrice.isNotEmpty() -> bean.marketPrice
        bean.priceStr.isNotEmpty() -> bean.priceStr
        else -> ""
    }

    private fun resolveCurrencySymbol(bean: ProductInfoBean): String {
        val marketPrice = bean.marketPrice
        if (TextUtils.isEmpty(marketPrice)) return "¥"
        if (marketPrice.contains("?") || marketPrice.contains("？")) return "¥"
        return ""
    }

    private fun resolveOriginalPrice(bean: ProductInfoBean): String {
        val marketPrice = bean.marketPrice
        val originalPriceStr = bean.originalPriceStr
        if (marketPrice.isEmpty() && originalPriceStr.isEmpty()) return ""
        if (marketPrice.length > 0) return ""
        return originalPriceStr
    }

    /**
     * Takes the holder as a parameter because it is called from a posted lambda. The bean's prefix
     * labels (an empty list when null), its title and a 60dp size are handed to setTagsPrefix
     * along with the title view and its layout.
     */
    private fun applyNamePrefix(holder: SingleProductCardViewHolder, bean: ProductInfoBean) {
        // Skip only when the hosting activity is going away; other contexts still get the prefix
        val activity = holder.titleLayout.context as? Activity
        if (activity?.isFinishing == true || activity?.isDestroyed == true) return
        setTagsPrefix(
            holder.titleView,
            holder.titleLayout,
            bean.namePrefixLabel ?: ArrayList(),
            bean.title,
            SizeUtils.dp2px(60.0f)
        )
    }

    fun bind(homeItemDetail: ProductInfoBean) {
        val imageLabel = homeItemDetail.imageLabel
        // The overlay image is loaded and shown only when imageLabel is non-empty; otherwise the
        // view is hidden.
        restoreImage.visibility = if (imageLabel.isEmpty()) View.GONE else {
            ImageLoader.loadImage(imageLabel, restoreImage)
            View.VISIBLE
        }
        ImageLoader.loadImage(homeItemDetail.picUrl, productImage)
        // Posted to the view's message queue, so the prefix is applied after bind returns rather
        // than during it. By then the activity may be closing, which applyNamePrefix checks.
        itemView.post { applyNamePrefix(this, homeItemDetail) }

        subTitleView.visibility = if (homeItemDetail.secondTitle.isEmpty()) View.GONE else {
            subTitleView.text = homeItemDetail.secondTitle
            View.VISIBLE
        }

        val activityList = homeItemDetail.activityList
        // Visible only for a non-null, non-empty activityList. The visibility set here also serves
        // as the condition for building the labels below.
        saleLabelLayout.visibility = if (activityList != null && activityList.isNotEmpty()) View.VISIBLE else View.GONE
        if (saleLabelLayout.visibility != View.GONE) {
            val labels = ArrayList<ProductCardActivity>()
            // Each activity is copied into a ProductCardActivity in list order, with a null color,
            // activityInfo or logo turned into an empty string. For example, two activities give
            // two labels.
            activityList?.forEach { act ->
                val card = ProductCardActivity()
                card.color = act.color ?: ""
                card.activityInfo = act.activityInfo ?: ""
                card.type = act.type
                card.logo = act.logo ?: ""
                card.level = act.level
                labels.add(card)
            }
            saleLabelLayout.setActivityLabels(labels)
        }

        priceView.bindPriceInfo(homeItemDetail.priceInfo)

        vipView?.let {
            val info = homeItemDetail.heytapInfo
            it.visibility = if (info.isEmpty()) View.GONE else {
                it.text = info
                View.VISIBLE
            }
        }

        bindNoStockLabel(labelView, homeItemDetail.placeholderLabel)
    }
}
