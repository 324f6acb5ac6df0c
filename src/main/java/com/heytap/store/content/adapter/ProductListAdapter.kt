/*
 * Binds product cards. Each row shows the product image, or a cleared image when the url is empty,
 * along with the name, a description that is hidden when empty, discount labels and a price.
 * Labels come from the activity list, followed by one extra entry for heytapInfos; the label
 * layout is hidden when both are empty. The price text is chosen from the price info by a fixed
 * priority.
 */
package com.heytap.store.content.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.content.R
import com.heytap.store.content.bean.PriceVoDTO
import com.heytap.store.content.bean.Product
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product_support.widget.DiscountLabelLayout
import com.heytap.store.product_support.widget.IconTextView
import kotlin.Pair

/**
 * 产品列表adapter
 */
class ProductListAdapter(list: List<Product>): BaseQuickAdapter<Product, BaseViewHolder>(
    R.layout.pf_content_rec_product_list_item, list
) {

    private fun updatePriceText(priceTextView: PriceTextView ,info: PriceVoDTO?) {
        if (info == null) {
            priceTextView.update()
            return
        }

        var oldPriceText = ""
        val currentPriceText: String

        // The priority is marketPrice, then buyPrice, then originalPrice paired with price, then
        // price alone; only the originalPrice branch fills the old text. Example: marketPrice
        // empty, buyPrice null, originalPrice "3999" and price "3499" give current "3499" and old
        // "3999".
        if (!info.marketPrice.isNullOrEmpty()) {
            currentPriceText = info.marketPrice!!
        } else if (!info.buyPrice.isNullOrEmpty()) {
            currentPriceText = info.buyPrice!!
        } else if (!info.originalPrice.isNullOrEmpty()) {
            oldPriceText = info.originalPrice!!
            currentPriceText = info.price ?: ""
        } else {
            currentPriceText = info.price?:""
        }

        // This branch is reached when both texts are empty, for example when all four fields are
        // null. If only originalPrice is set, current is empty but the full update still runs
        // because the old text is not empty.
        if (currentPriceText.isEmpty() && oldPriceText.isEmpty()) {
            priceTextView.update()
        } else {
            priceTextView.update(currentPriceText, null, null, oldPriceText, null, null, null, info.prefix, null, info.suffix, null, null, null, null, info.currencyTag, null)
        }
    }

    override fun convert(helper: BaseViewHolder, productInfoBean: Product) {
        // The tag is reset on every bind, so a recycled row never keeps the previous product.
        helper.itemView.tag = productInfoBean
        val prodImage = helper.getView<ImageView>(R.id.base_card_product_image)
        // With an empty url no load starts, so the image view is cleared instead.
        if (!TextUtils.isEmpty(productInfoBean.url)) {
            ImageLoader.load(productInfoBean.url)
                .error(com.heytap.store.base.core.R.color.oui_color_text_iconbg)
                .load(prodImage)
        } else {
            prodImage.setImageDrawable(null)
        }

        val prodName = helper.getView<IconTextView>(R.id.base_card_product_name)
        val title = productInfoBean.name
        val unitName: String = ""
        if (!TextUtils.isEmpty(unitName)) {
            prodName.setIconAndText(unitName, title)
        } else {
            prodName.text = title
        }
        val prodDesc = helper.getView<TextView>(R.id.base_card_product_describe)
        // Visibility is set on both branches, so a recycled row never keeps the description state
        // of an earlier product.
        if (productInfoBean.nameExtra.isNullOrEmpty()) {
            prodDesc?.visibility = View.GONE
        } else {
            prodDesc?.text = productInfoBean.nameExtra
            prodDesc?.visibility = View.VISIBLE
        }

        val discountLabelLayout = helper.getView<DiscountLabelLayout>(R.id.base_card_label_layout)
        if (productInfoBean.activityList.isNullOrEmpty() && productInfoBean.heytapInfos.isNullOrEmpty()) {
            discountLabelLayout.visibility = View.GONE
        } else {
            discountLabelLayout.visibility = View.VISIBLE
            val labelList = mutableListOf<Pair<Int, String>>()
            productInfoBean.activityList?.forEach {
                // Entries that are null or have no type are dropped, so each added pair keeps the
                // activity's own type.
                if (it != null && it.type != null) {
                    labelList.add(Pair(it.type ?: -1, it.activityInfo))
                }
            }

            productInfoBean.heytapInfos?.let {
                if (it.isNotEmpty()) {
                    // heytapInfos goes in as a single pair with type 6, after all the activity
                    // labels.
                    labelList.add(Pair(6, productInfoBean.heytapInfos))
                }
            }
            discountLabelLayout.setTypedLabels(labelList)
        }
        val priceTv = helper.getView<PriceTextView>(R.id.base_card_price_tv)
        updatePriceText(priceTv, productInfoBean.priceInfo)
    }
}
