/*
 * Binds one HomeItemDetail into a single-product card: the main image, an optional extra image, a
 * title with an optional label, a sub-title, promotion labels and a price line. bindData first
 * lets BaseRViewHolder handle the item, then bindDetail fills the views, and a null item leaves
 * them untouched. The price line is assembled from goodsForm by three private resolvers for the
 * price, the origin price and the currency symbol. Their results go to PriceTextView as a single
 * Config.
 */
package com.oppo.store.home.adapter.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.business.base.R
import com.oppo.store.entity.HomeItemDetail
import com.oppo.store.util.GlideUtil
import com.oppo.store.widget.DiscountLabelLayout
import com.oppo.widget.PriceTextView
import com.oppo.widget.TagTextView

class SingleProductCardViewHolder(itemView: View) :
    BaseRViewHolder<HomeItemDetail>(itemView) {
    private val productImage: ImageView = itemView.findViewById(R.id.action_product_img)
    private val titleText: TagTextView = itemView.findViewById(R.id.action_product_title)
    private val subTitleText: TextView = itemView.findViewById(R.id.action_product_sub_title)
    private val restoreImage: ImageView = itemView.findViewById(R.id.restore_area)
    private val saleLabelArea: DiscountLabelLayout = itemView.findViewById(R.id.sale_label_area)
    private val basePrice: PriceTextView = itemView.findViewById(R.id.base_card_price_tv)

    /**
     * Picks marketPrice when it is non-empty, otherwise price, otherwise an empty string. For
     * example, a null marketPrice with price "2999" gives "2999". The elvis fallbacks only satisfy
     * the nullable reads that follow the checks.
     */
    private fun resolvePrice(homeItemDetail: HomeItemDetail): String {
        var res = ""
        res = if (!homeItemDetail.goodsForm?.marketPrice.isNullOrEmpty()) {
            homeItemDetail.goodsForm?.marketPrice ?: res
        } else if (!homeItemDetail.goodsForm?.price.isNullOrEmpty()) {
            homeItemDetail.goodsForm?.price ?: res
        } else {
            res
        }
        return res
    }

    // The currency symbol is shown when there is no market price or the market price contains a question mark.
    private fun resolvePriceSymbol(homeItemDetail: HomeItemDetail): String {
        return if (TextUtils.isEmpty(homeItemDetail.goodsForm?.marketPrice)
            || (homeItemDetail.goodsForm != null && homeItemDetail.goodsForm?.marketPrice != null
                    && (homeItemDetail.goodsForm?.marketPrice!!.contains("?")
                    || homeItemDetail.goodsForm?.marketPrice!!.contains("？")))
        ) {
            "¥"
        } else ""
    }

    /**
     * Returns originPrice only when marketPrice is null or empty. When a market price exists, the
     * result is an empty string. For example, marketPrice "3999" with originPrice "4299" yields
     * "", and a null marketPrice with originPrice "4299" yields "4299".
     */
    private fun resolveOriginPrice(homeItemDetail: HomeItemDetail): String? {
        var res: String? = ""
        val marPrice = homeItemDetail.goodsForm?.marketPrice
        val originPrice = homeItemDetail.goodsForm?.originPrice
        if (marPrice.isNullOrEmpty() && originPrice.isNullOrEmpty()) {
            return res
        }
        res = if (marPrice.isNullOrEmpty()) {
            originPrice
        } else {
            res
        }
        return res
    }

    /**
     * The base class binding runs before the card-specific views are filled.
     */
    override fun bindData(homeItemDetail: HomeItemDetail?) {
        super.bindData(homeItemDetail)
        bindDetail(homeItemDetail)
    }

    fun bindDetail(homeItemDetail: HomeItemDetail?) {
        homeItemDetail?.apply {
            // This uses plain let, not ?.let, so a null imageLabel still enters the block and
            // hides the view just like an empty one.
            goodsForm?.imageLabel.let {
                if(it.isNullOrEmpty()) {
                    restoreImage.visibility = View.GONE
                } else {
                    GlideUtil.loadImage(it, restoreImage)
                    restoreImage.visibility = View.VISIBLE
                }
            }
            ImageLoader.load(pic).placeholder(R.color.base_card_bg).into(productImage)
            val labelTitle =  goodsForm?.nameLabel
            val productName = title
            // With a non-empty nameLabel the title is drawn with the label in front of it.
            // Otherwise only the product name is set.
            if (!labelTitle.isNullOrEmpty()) {
                titleText.setLabelAndText(labelTitle, productName)
            } else {
                titleText.setPlainText(productName)
            }

            if (goodsForm?.thirdTitle.isNullOrEmpty()) {
                subTitleText.visibility = View.GONE
            } else {
                subTitleText.text = goodsForm?.thirdTitle
                subTitleText.visibility = View.VISIBLE
            }

            if (goodsForm?.activityList.isNullOrEmpty()) {//促销标签等
                saleLabelArea.visibility = View.GONE
            } else {
                saleLabelArea.visibility = View.VISIBLE
            }
            // Reads back the visibility that was just set, so labels are built only when
            // activityList has entries.
            if (saleLabelArea.visibility != View.GONE) {
                val goodActivity: MutableList<Pair<Int?, String?>> = mutableListOf()
                goodsForm?.activityList?.forEach {
                    // Entries whose type is -1 are dropped. If every entry has that type,
                    // setLabels receives an empty list while the area stays visible.
                    if (it.type != -1){
                        goodActivity.add(Pair(it.type, it.activityInfo))
                    }
                }
                saleLabelArea.setLabels(goodActivity)
            }

            // A missing prefix or suffix becomes an empty string, so Config gets non-null text for
            // both.
            var prefixStr = ""
            goodsForm?.pricePrefix?.let {
                prefixStr = it
            }
            val priceStr = resolvePrice(this)
            var suffixStr = ""
            goodsForm?.priceSuffix?.let {
                suffixStr = it
            }
            // The elvis operator turns the nullable return type into the String that Config takes.
            val originStr = resolveOriginPrice(this) ?: ""
            val symbolStr = resolvePriceSymbol(this)
            val config = PriceTextView.Config(
                prefixStr,
                priceStr,
                false,
                suffixStr,
                originStr,
                true,
                symbolStr
            )
            basePrice.applyConfig(config)
        }

    }
}
