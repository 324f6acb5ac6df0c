/*
 * Binds one HomeItemDetail to a single product card and rounds the card's corners once, when the
 * holder is built. Each bindData call fills the card from detail.goodsForm: VIP discount, image
 * label, product image, prefixed title, subtitle, activity labels, price and no-stock label. The
 * price view's top margin is chosen from three things: whether the title wraps at a fixed 184dp
 * width, whether there is a subtitle, and whether there are activity labels. The VIP discount view
 * and the goods label view are looked up lazily, so those lookups run only on first use.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.os.Build
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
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

@Suppress("MagicNumber")
class SingleProductCardViewHolder(itemView: View) : BaseRViewHolder<HomeItemDetail>(itemView) {

    init {
        clipToRoundRect(
            itemView,
            itemView.context.resources.getDimension(R.dimen.pf_home_product_base_item_radius)
        )
    }

    private val productImage: ImageView = itemView.findViewById(R.id.action_product_img)
    private val productTitle: TextView = itemView.findViewById(R.id.action_product_title)
    private val titleLabel: ImageView = itemView.findViewById(R.id.action_product_title_label)
    private val subTitle: TextView = itemView.findViewById(R.id.action_product_sub_title)

    private val imageLabelView: ImageView = itemView.findViewById(R.id.restore_area)
    private val discountLabelLayout: DiscountLabelLayout = itemView.findViewById(R.id.sale_label_area)
    private val priceView: PriceTextView = itemView.findViewById(R.id.base_card_price_tv)

    /**
     * The lookup runs on the first getVipDiscountView call, and the found view is cached for later
     * binds.
     */
    private val vipDiscountViewLazy = lazy {
        itemView.findViewById<VipDiscountTextView>(R.id.base_card_vip_discount)
    }
    private val goodsLabelViewLazy = lazy {
        itemView.findViewById<OStoreGoodsLabelView>(R.id.tv_goods_label)
    }

    /**
     * Returns marketPrice when it is non-empty, otherwise price, otherwise "". For example,
     * marketPrice "" and price "99" gives "99".
     */
    private fun getPriceText(bean: HomeItemDetail): String {
        return if (!bean.goodsForm?.marketPrice.isNullOrEmpty()) {
            bean.goodsForm?.marketPrice ?: ""
        } else if (bean.goodsForm?.price.isNullOrEmpty()) {
            ""
        } else {
            bean.goodsForm?.price ?: ""
        }
    }

    /**
     * Returns "¥" when marketPrice is null or empty, or when it contains an ASCII or full-width
     * question mark. Any other marketPrice, such as "199", gives "", so the text is shown without
     * a currency symbol.
     */
    private fun getPriceSymbol(bean: HomeItemDetail) =
        TextUtils.isEmpty(bean.goodsForm?.marketPrice).let {
            if (it) {
                "¥"
            } else {
                if (bean.goodsForm?.marketPrice?.contains("?") == true
                    || bean.goodsForm?.marketPrice?.contains("？") == true
                ) {
                    "¥"
                } else {
                    ""
                }
            }
        }

    private fun getGoodsLabelView(): OStoreGoodsLabelView? = goodsLabelViewLazy.value

    /**
     * Returns originPrice only when marketPrice is empty. In every other case it returns "",
     * including when goodsForm is null, so there is no struck-through price next to a marketPrice.
     */
    private fun getOriginPriceText(bean: HomeItemDetail): String? {
        return if (bean.goodsForm?.marketPrice.isNullOrEmpty() &&
            bean.goodsForm?.originPrice.isNullOrEmpty()
        ) {
            ""
        } else if (bean.goodsForm?.marketPrice.isNullOrEmpty()) {
            bean.goodsForm?.originPrice
        } else {
            ""
        }
    }

    private fun getVipDiscountView(): VipDiscountTextView = vipDiscountViewLazy.value

    /**
     * A null value hides the view. A non-null value sets horizontal layout, fills the label and
     * price tips, then shows the view.
     */
    private fun bindVipDiscounts(vipDiscounts: VipDiscounts?) {
        vipDiscounts?.let {
            getVipDiscountView().isVertical = false
            getVipDiscountView().setVipTip(vipDiscounts.label)
            getVipDiscountView().setDiscountTip(vipDiscounts.price)
            getVipDiscountView().visibility = View.VISIBLE
        } ?: run {
            getVipDiscountView().visibility = View.GONE
        }
    }

    /**
     * super.bindData runs before the views are filled.
     */
    override fun bindData(data: HomeItemDetail?) {
        super.bindData(data)
        bindProductContent(data)
    }

    /**
     * Measures the title's current text with its paint at a fixed 184dp width, not the view's real
     * width, and reports whether it needs more than one line. toString drops any spans from the
     * text. API 23 and up uses StaticLayout.Builder; older versions use the constructor with
     * spacing multiplier 1 and no extra spacing.
     */
    fun isMultiLine(tvTitle: TextView): Boolean {
        val text = tvTitle.text.toString()
        val paint = tvTitle.paint
        val requiredWidth = DisplayUtil.dip2px(184f)
        val layout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(text, 0, text.length, paint, requiredWidth).build()
        } else {
            val style = SpannableStringBuilder(text)
            StaticLayout(
                style,
                paint,
                requiredWidth,
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                0.0f,
                false
            )
        }
        val lineCount = layout.lineCount
        return lineCount > 1
    }

    fun bindProductContent(homeItemDetail: HomeItemDetail?) {
        // On null data the method returns early, and the views keep whatever was bound to them
        // before.
        val detail: HomeItemDetail = homeItemDetail ?: return
        val goodsFormInfo = detail.goodsForm
        //bind vip discount
        bindVipDiscounts(goodsFormInfo?.vipDiscounts)

        val imgUrl: String? = goodsFormInfo?.imageLabel
        // When the image label URL is null or empty, the label is hidden and no image is loaded
        // into it.
        if (imgUrl.isNullOrEmpty()) {
            imageLabelView.visibility = View.GONE
        } else {
            ImageLoader.display(imgUrl, imageLabelView)
            imageLabelView.visibility = View.VISIBLE
        }
        //bind product image
        ImageLoader.load(homeItemDetail.pic)
            .error(com.heytap.store.base.core.R.color.oui_color_text_iconbg)
            .load(productImage)

        //bind name label image
        val nameLabelImg = goodsFormInfo?.nameLabel
        // An empty nameLabel is passed as null. The wrap check after this call reads
        // productTitle's text, so the call must come first.
        setPrefix(
            productTitle,
            titleLabel,
            if (nameLabelImg.isNullOrEmpty()) null else nameLabelImg,
            homeItemDetail.title
        )

        // 是否折行
        val isMultiLine: Boolean = isMultiLine(productTitle)

        //bind sub title
        val hasSubTitle: Boolean = if (goodsFormInfo?.thirdTitle.isNullOrEmpty()) {
            subTitle.visibility = View.GONE
            false
        } else {
            subTitle.text = goodsFormInfo?.thirdTitle
            subTitle.visibility = View.VISIBLE
            true
        }

        //bind discount label area
        val activityList = goodsFormInfo?.activityList
        // This flag sets the label area's visibility and also feeds the price margin choice below.
        val hasActivityList: Boolean = !activityList.isNullOrEmpty()

        discountLabelLayout.visibility = if (hasActivityList) View.VISIBLE else View.GONE

        if (discountLabelLayout.visibility != View.GONE) {
            val typedLabels = mutableListOf<Pair<Int, String>>()
            // Entries with type -1 are skipped and a null activityInfo becomes "". As a result,
            // the label area can be visible with an empty list.
            activityList?.forEach { value ->
                if (value.type != -1) {
                    typedLabels.add(Pair(value.type, value.activityInfo ?: ""))
                }
            }
            discountLabelLayout.setTypedLabels(typedLabels)
        }

        (priceView.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = when {
            // Neither a subtitle nor labels gives 40dp when the title wraps, else 60dp. Both give
            // 12dp or 20dp, and exactly one gives 20dp or 40dp. For example, a subtitle, no labels
            // and a one-line title gives 40dp. If the layout params are not ConstraintLayout
            // params, the margin is left unchanged.
            !hasSubTitle && !hasActivityList -> {
                if (isMultiLine) DisplayUtil.dip2px(40f) else DisplayUtil.dip2px(60f)
            }
            hasSubTitle && hasActivityList -> {
                if (isMultiLine) DisplayUtil.dip2px(12f) else DisplayUtil.dip2px(20f)
            }

            else -> {
                if (isMultiLine) DisplayUtil.dip2px(20f) else DisplayUtil.dip2px(40f)
            }
        }

        //bind product price info
        priceView.update(
            price = getPriceText(detail),
            oldPrice = getOriginPriceText(detail),
            oldPriceStrike = true,
            prefix = goodsFormInfo?.pricePrefix ?: "",
            suffix = goodsFormInfo?.priceSuffix ?: "",
            currencyAdaption = getPriceSymbol(detail)
        )

        //bind nostock label style
        setLabel(
            goodsFormInfo?.noStockType,
            goodsFormInfo?.noStockStr,
            getGoodsLabelView()
        )
    }

}
