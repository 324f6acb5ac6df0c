/*
 * Binds one HomeItemDetail product to a card view in a RecyclerView list. bindData hands non-null
 * data to bindContent, which sizes the image and then chooses which parts to fill from itemCount
 * and isSimpleStyle. The parts are image, name, description, discount labels, VIP discount and
 * price. Most child views are found lazily by id on first use and reused on each later bind. The
 * price, struck-through original price and currency symbol are each derived from goodsForm, with
 * marketPrice taking priority over the other price fields.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.view.nameprefix.setPrefix
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.view.OStoreGoodsLabelView
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.base.widget.view.VipDiscountTextView
import com.heytap.store.business.component.utils.clipToRoundRect
import com.heytap.store.home.R
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.VipDiscounts
import com.heytap.store.homemodule.utils.setLabel
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product_support.widget.DiscountLabelLayout
import kotlin.jvm.JvmOverloads

/**
 * itemCount picks the layout branch: 2 gets its own branch and any other value shares one, with
 * extra handling for 3. isPad only has an effect when isSimpleStyle is true.
 */
class ProductCardViewHolder @JvmOverloads constructor(
        itemView: View,
        private val itemCount: Int = 2,
        private val isSimpleStyle: Boolean = true,
        private val titleMaxLine: Int = 2,
        private val isPad: Boolean = false) : BaseRViewHolder<HomeItemDetail>(itemView) {

    companion object {
        const val STYLE_ONE = 1
        const val STYLE_TWO = 2
        const val STYLE_THREE = 3
        const val DEFAULT_STYLE = STYLE_ONE
        const val MAX_STYLE = 3
        const val TYPE_SIMPLE_A = 20
        const val TYPE_SIMPLE_B = 21
    }

    init {
        // The rounded clip is set once per holder, so recycled binds do not apply it again.
        clipToRoundRect(itemView, itemView.context.resources.getDimension(R.dimen.pf_home_product_base_item_radius))
    }

    /**
     * cardTag and trackName are only stored for callers through the getters and setters below;
     * binding never reads them.
     */
    private var cardTag = ""
    private var trackName = ""

    override fun bindData(data: HomeItemDetail?) {
        super.bindData(data)
        // A null item binds nothing, so the recycled views keep whatever the previous item showed.
        data?.let { bindContent(it) }
    }

    fun getItemCount(): Int {
        return itemCount
    }

    fun getCardTag(): String {
        return cardTag
    }

    fun setCardTag(cardTag: String) {
        this.cardTag = cardTag
    }

    fun getTrackName(): String {
        return trackName
    }

    fun setTrackName(trackName: String) {
        this.trackName = trackName
    }

    fun bindContent(homeItemDetail: HomeItemDetail) {
        // Sizing runs before the image is loaded, so the load uses the final layout params.
        applyImageSize()

        when (itemCount) {
            2 -> {
                if (isSimpleStyle) {
                    // The simple two-column card shows only image, name, description and price;
                    // the VIP view, label image and discount labels are left untouched.
                    bindImage(homeItemDetail)
                    bindProductName(homeItemDetail)
                    bindDescribe(homeItemDetail)
                    bindPrice(homeItemDetail)
                } else {
                    // Besides its own view, bindVipDiscount also sets the price view's bottom
                    // margin in this branch.
                    bindVipDiscount(homeItemDetail.goodsForm?.vipDiscounts, homeItemDetail.goodsForm?.isNeedShowVipLayout == true)
                    bindLabelImage(homeItemDetail)
                    bindImage(homeItemDetail)
                    bindProductName(homeItemDetail)
                    bindDescribe(homeItemDetail)
                    bindDiscountLabels(homeItemDetail)
                    bindPrice(homeItemDetail)
                }
            }
            else -> {
                // Every count other than 2 skips the description and discount labels.
                bindVipDiscount(homeItemDetail.goodsForm?.vipDiscounts, homeItemDetail.goodsForm?.isNeedShowVipLayout == true)
                bindImage(homeItemDetail)
                bindProductName(homeItemDetail)
                bindPrice(homeItemDetail)
                if (itemCount == 3) {
                    (productName.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                        if (homeItemDetail.goodsForm?.isNeedShowVipLayout == true) {
                            // The 25dp margin applies whenever the VIP layout is requested, even
                            // when the VIP view is INVISIBLE because there is no discount data, so
                            // name positions stay even across cards.
                            topMargin = DisplayUtil.dip2px(25f)
                        } else {
                            topMargin = DisplayUtil.dip2px(12f)
                        }
                    }
                }
            }
        }

        // The stock label is applied for every layout and style.
        setLabel(homeItemDetail.goodsForm?.noStockType, homeItemDetail.goodsForm?.noStockStr, goodsLabelView)
    }

    private fun applyImageSize() {
        // Non-simple cards keep their inflated image size.
        if (!isSimpleStyle) return
        val itemWidth = context.resources.getDimensionPixelSize(R.dimen.pf_home_product_item_pad_width)

        // On pad, the image becomes a square of the pad width dimension; for example, a 160px
        // dimension gives 160x160.
        if (isPad) {
            // 宽
            productImage.layoutParams?.let {
                it.width = itemWidth
            }
            productImage.layoutParams?.let {
                it.height = itemWidth
            }
        }
    }

    private fun bindVipDiscount(discount: VipDiscounts?, isNeedVip: Boolean) {
        vipDiscountView?.let {
            // INVISIBLE keeps the row's space when the VIP layout is required but has no data, so
            // neighbouring cards stay aligned; GONE removes it.
            if (discount == null) {
                it.visibility = if (isNeedVip) View.INVISIBLE else View.GONE
            } else {
                // Only the three-column card stacks the VIP text vertically.
                it.isVertical = itemCount == 3
                it.setVipTip(discount.label)
                it.setDiscountTip(discount.price)
                it.visibility = View.VISIBLE
            }
            if (itemCount != 3) {
                priceTextView.apply {
                    (layoutParams as? ConstraintLayout.LayoutParams)?.run {
                        // Any VIP view that takes space (VISIBLE or INVISIBLE) gets a 4dp gap
                        // under the price; GONE gets 0. Three-column cards leave the margin as it
                        // is.
                        bottomMargin = if (it.visibility == View.VISIBLE || it.visibility == View.INVISIBLE) {
                            DisplayUtil.dip2px(4f)
                        } else {
                            0
                        }
                    }
                }
            }

        }
    }

    private val productImage by lazy { itemView.findViewById<ImageView>(R.id.base_card_product_image) }
    private val productName by lazy { itemView.findViewById<TextView>(R.id.base_card_product_name) }
    private val productNameLabel by lazy { itemView.findViewById<ImageView>(R.id.action_product_title_label) }
    private val labelLayout by lazy { itemView.findViewById<DiscountLabelLayout>(R.id.base_card_label_layout) }
    private val priceTextView by lazy { itemView.findViewById<PriceTextView>(R.id.base_card_price_tv) }
    private val vipDiscountView by lazy { itemView.findViewById<VipDiscountTextView>(R.id.base_card_vip_discount) }
    private val lagerImageSize by lazy { context.resources.getDimension(R.dimen.pf_home_product_card_standard_image_len) }
    private val smallImageSize by lazy { context.resources.getDimension(R.dimen.pf_home_product_card_simple_image_len) }
    private val goodsLabelView by lazy { itemView.findViewById<OStoreGoodsLabelView>(R.id.tv_goods_label) }

    /**
     * Unlike the lazy views above, these two are looked up eagerly at construction, and each use
     * goes through ?.let.
     */
    private var describeView = itemView.findViewById<TextView>(R.id.base_card_product_describe)
    private val restoreAreaView = itemView.findViewById<ImageView>(R.id.restore_area) // 角标

    private fun bindImage(data: HomeItemDetail) {
        // With an empty pic the drawable is cleared but visibility is not changed.
        if (!TextUtils.isEmpty(data.pic)) {
            ImageLoader.from(data.pic).error(com.heytap.store.base.core.R.color.oui_color_text_iconbg)
                .load(productImage)
            productImage.visibility = View.VISIBLE
        } else {
            productImage.setImageDrawable(null)
        }
    }

    private fun bindProductName(data: HomeItemDetail) {
        val namePrefix = data.goodsForm?.nameLabel
        val realName = data.title
        productName.maxLines = titleMaxLine
        // The name prefix is shown only on non-simple cards with itemCount 1 or 2 and a non-empty
        // nameLabel; every other case passes null.
        if (namePrefix.isNullOrEmpty() || isSimpleStyle || (itemCount != 2 && itemCount != 1)) {
            setPrefix(productName, productNameLabel, null, realName)
        } else {
            setPrefix(productName, productNameLabel, namePrefix, realName)
        }
    }

    private fun bindDescribe(data: HomeItemDetail) {
        describeView?.let {
            // Only the first extendList entry is used. When the extend layout is requested but
            // that entry is missing or empty, the view goes INVISIBLE to keep its height.
            it.visibility = if (data.goodsForm?.isNeedExtendLayout == true) {
                val extendList = data.goodsForm?.extendList
                if (!extendList.isNullOrEmpty() && !TextUtils.isEmpty(extendList[0])) {
                    it.text = extendList[0]
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            } else {
                View.GONE
            }
        }
    }

    private fun bindDiscountLabels(data: HomeItemDetail) {
        val activityJson = data.goodsForm?.activityList
        // Labels are rebuilt only while the layout is visible; otherwise the old labels stay
        // inside the hidden view.
        labelLayout.visibility = if (data.goodsForm?.isNeedDiscountLayout == true) View.VISIBLE else View.GONE
        if (labelLayout.visibility != View.GONE) {
            val pairs = ArrayList<Pair<Int, String>>()
            var i = 0
            while (activityJson != null && i < activityJson.size) {
                val bean = activityJson[i]
                // Entries of type -1 are dropped and a null activityInfo becomes an empty string,
                // so types 1, -1 and 3 give two pairs.
                if (bean.type != -1) {
                    pairs.add(bean.type to (bean.activityInfo ?: ""))
                }
                i++
            }
            labelLayout.setTypedLabels(pairs)
        }
    }

    private fun bindLabelImage(data: HomeItemDetail) {
        // Only two-column cards show the corner image; it is hidden when imageLabel is null or
        // empty.
        if (itemCount == 2) {
            restoreAreaView?.let {
                it.visibility = if (data.goodsForm?.imageLabel.isNullOrEmpty()) {
                    View.GONE
                } else {
                    ImageLoader.display(data.goodsForm?.imageLabel, it)
                    View.VISIBLE
                }
            }
        }
    }

    private fun bindPrice(data: HomeItemDetail) {
        val price = resolvePrice(data)
        val originPrice = resolveOriginPrice(data, itemCount)
        priceTextView.update(
            price = price,
            oldPrice = originPrice,
            prefix = data.goodsForm?.pricePrefix ?: "",
            suffix = data.goodsForm?.priceSuffix ?: "",
            currencyAdaption = resolveCurrencySymbol(data)
        )
    }

    /**
     * A non-empty marketPrice wins over price; if both are empty the result is "".
     */
    private fun resolvePrice(bean: HomeItemDetail): String {
        return if (bean.goodsForm?.marketPrice.isNullOrEmpty()) {
            if (bean.goodsForm?.price.isNullOrEmpty()) "" else bean.goodsForm?.price ?: ""
        } else {
            bean.goodsForm?.marketPrice ?: ""
        }
    }

    private fun resolveOriginPrice(bean: HomeItemDetail, spanCount: Int): String {
        // The original price appears only when marketPrice is empty and originPrice is set. In the
        // three-column card a prefix or suffix also hides it; for example, originPrice "2999" with
        // pricePrefix "from" returns "".
        val isShowDiscount = if (TextUtils.isEmpty(bean.goodsForm?.marketPrice)) {
            if (spanCount == 3) {
                !TextUtils.isEmpty(bean.goodsForm?.originPrice) && TextUtils.isEmpty(bean.goodsForm?.pricePrefix) && TextUtils.isEmpty(bean.goodsForm?.priceSuffix)
            } else {
                !TextUtils.isEmpty(bean.goodsForm?.originPrice)
            }
        } else {
            false
        }
        return if (isShowDiscount) {
            bean.goodsForm?.originPrice ?: ""
        } else {
            ""
        }
    }

    private fun resolveCurrencySymbol(bean: HomeItemDetail): String {
        // The "¥" symbol is used when marketPrice is empty or contains an ASCII or full-width
        // question mark. Any other marketPrice gets no symbol, so its text is shown alone.
        return if (TextUtils.isEmpty(bean.goodsForm?.marketPrice)) {
            "¥"
        } else {
            if (bean.goodsForm?.marketPrice?.contains("?") == true ||
                    bean.goodsForm?.marketPrice?.contains("？") == true) {
                "¥"
            } else {
                ""
            }
        }
    }
}
