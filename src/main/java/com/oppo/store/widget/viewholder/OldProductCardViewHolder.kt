/*
 * Binds a product bean into a list card that shows an image, a title with an optional icon label,
 * discount labels, a price line, a subtitle and an optional "more" button. A long press, when the
 * more button is visible, or a tap on that button inflates a mask overlay with three feedback
 * buttons. The parent view's tag records which holder has its mask open, so opening one mask
 * closes the other. A feedback tap asks the CallBack to remove the item at this holder's adapter
 * position, closes the mask and sends a click event built from the bound bean. bindProductInfo
 * clears any mask left from an earlier bind, then posts a second pass that rebinds the price
 * without the original price when the line is too wide.
 */
package com.oppo.store.widget.viewholder

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.business.base.R
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.widget.DiscountLabelLayout
import com.oppo.widget.IconTextView
import com.oppo.widget.PriceTextView

/**
 * itemCount is passed to getOriginalPriceText as its style, where STYLE_DETAIL (3) stands for the
 * detail style. A type of 2 selects the flow-one-card mask layout, and any other value selects the
 * default mask.
 */
class OldProductCardViewHolder @JvmOverloads constructor(
    itemView: View,
    private val itemCount: Int = DEFAULT_ITEM_COUNT,
    val type: Int = 1
) : BaseRViewHolder<ProductInfosBean>(
    itemView
), View.OnClickListener {

    /**
     * These views are looked up lazily on their first use in bindProductInfo and are reused on
     * later binds.
     */
    private val productImage by lazy { itemView.findViewById<ImageView>(R.id.base_card_product_image) }
    private val productName by lazy { itemView.findViewById<IconTextView>(R.id.base_card_product_name) }
    private val labelLayout by lazy { itemView.findViewById<DiscountLabelLayout>(R.id.base_card_label_layout) }
    private val priceTextView by lazy { itemView.findViewById<PriceTextView>(R.id.base_card_price_tv) }
    private var secondTitleView: TextView? = null

    /**
     * These stay null until the mask is first shown, and they are looked up again each time the
     * mask is attached.
     */
    var btnNoCare: View? = null
    var btnNoLike: View? = null
    var btnHadBuy: View? = null
    var maskView: View? = null
    private var btnMore: View? = null
    /**
     * This must be set before bindProductInfo, because that method sets the more button's
     * visibility from it, and the long press only opens the mask while the button is visible.
     */
    var showMoreButton: Boolean = false
    var callBack: CallBack? = null

    init {
        secondTitleView = itemView.findViewById(R.id.base_card_product_describe)
        btnMore = itemView.findViewById(R.id.btn_more)
        // The long press is always consumed by returning true, even when no mask opens.
        itemView.setOnLongClickListener {
            if (btnMore?.visibility == View.VISIBLE) {
                showMaskView()
            }
            true
        }
        btnMore?.setOnClickListener(this)
    }

    private fun showMaskView() {
        if (null == maskView) {
            // The mask is inflated once per holder without a parent and reused afterwards, since
            // it is added to the card only when shown.
            maskView = LayoutInflater.from(context).inflate(if (type == 2) R.layout.base_recomend_flow_one_card_mask_view else R.layout.product_card_mask_view, null, false)
        }

        // When the mask is already attached, nothing happens, so a repeated long press neither
        // stacks a second mask nor replays the animation.
        if (maskView?.parent == null) {
            // only one card of the list shows its mask at a time; the parent's tag holds the current one
            if ((itemView.parent as View).tag is OldProductCardViewHolder) {
                ((itemView.parent as View).tag as OldProductCardViewHolder).removeMaskView()
            }
            (itemView.parent as View).tag = this
            (itemView as ViewGroup).addView(maskView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams(itemView.width, itemView.height))
            btnNoCare = maskView?.findViewById(R.id.btn_no_care)
            btnNoLike = maskView?.findViewById(R.id.btn_no_like)
            btnHadBuy = maskView?.findViewById(R.id.btn_had_buy)
            btnNoCare?.setOnClickListener(this)
            btnNoLike?.setOnClickListener(this)
            btnHadBuy?.setOnClickListener(this)
            maskView?.setOnClickListener(this)
            // The three buttons start 5dp lower and slide up while the mask fades from transparent
            // to opaque, and all four run together for 150 ms.
            val transVal: Float = DisplayUtil.dip2px(5f)
            val animator0 = ObjectAnimator.ofFloat(btnNoCare, "translationY", transVal, 0f)
            val animator1 = ObjectAnimator.ofFloat(btnNoLike, "translationY", transVal, 0f)
            val animator2 = ObjectAnimator.ofFloat(btnHadBuy, "translationY", transVal, 0f)
            val animator3 = ObjectAnimator.ofFloat(maskView, "alpha", 0f, 1f)
            val set = AnimatorSet()
            set.play(animator0).with(animator1).with(animator2).with(animator3)
            set.setDuration(150).start()
        }
    }

    var moduleName: String = ""
    var sectionId: String = ""
    var moduleCode: String = ""

    /**
     * marketPrice is preferred, then priceStr, and an empty string is used when both are empty.
     */
    private fun resolveMarketPrice(productInfoBean: ProductInfosBean): String {

        return when {
            !TextUtils.isEmpty(productInfoBean.marketPrice) -> {
                productInfoBean.marketPrice
            }
            !TextUtils.isEmpty(productInfoBean.priceStr) -> {
                productInfoBean.priceStr
            }
            else -> {
                ""
            }

        }
    }

    /**
     * The symbol is empty when marketPrice is non-empty and contains neither "?" nor "？". For
     * example, "199" gives "", while an empty marketPrice or one containing "?" gives "¥".
     */
    private fun resolveCurrencySymbol(productInfoBean: ProductInfosBean) =
        if (!TextUtils.isEmpty(productInfoBean.marketPrice) && !productInfoBean.marketPrice.contains(
                "?"
            ) && !productInfoBean.marketPrice.contains("？")
        ) {
            ""
        } else {
            "¥"
        }

    /**
     * The type parameter shadows the class property and receives itemCount. With type 3 and
     * pricePrefix "from", the result is "" even when originalPriceStr is set. With the default of
     * 2, the result is originalPriceStr whenever it is non-empty.
     */
    private fun getOriginalPriceText(productInfoBean: ProductInfosBean, type: Int): String? {
        val isInvalidPrice = when (type) {
            STYLE_DETAIL -> TextUtils.isEmpty(productInfoBean.originalPriceStr) || !TextUtils.isEmpty(
                productInfoBean.pricePrefix
            ) || !TextUtils.isEmpty(productInfoBean.priceSuffix)
            else -> TextUtils.isEmpty(productInfoBean.originalPriceStr)
        }
        return if (isInvalidPrice) {
            ""
        } else {
            productInfoBean.originalPriceStr
        }
    }

    /**
     * 绑定商品信息
     * @param productInfoBean 商品信息
     */
    fun bindProductInfo(productInfoBean: ProductInfosBean) {
        bindData(productInfoBean)
        // A reused holder may still carry a mask opened for an earlier item, so the mask is
        // detached before the new data is shown.
        removeMaskView()
        if (!TextUtils.isEmpty(productInfoBean.url)) {
            val requestOptions = ImageLoader.load(productInfoBean.url)
                .placeholder(R.color.base_shop_card_bg)
            requestOptions.into(productImage)
            // Made visible only when there is a url. Without one, the visibility is left as it
            // was and the image an earlier bind set is cleared.
            productImage.visibility = View.VISIBLE
        } else {
            productImage.setImageDrawable(null)
        }

        val label = productInfoBean.nameLabel
        val title = productInfoBean.title
        if (!TextUtils.isEmpty(label)) {
            productName.setIconText(label, title)
        } else {
            productName.setText(title)
        }

        val actList = productInfoBean.activityList
        // The label row is hidden only when both the activity list and heytapInfos are empty.
        if (actList.isNullOrEmpty() && productInfoBean.heytapInfos.isNullOrEmpty()) {
            labelLayout.visibility = View.GONE
        } else {
            labelLayout.visibility = View.VISIBLE
            // Each tag pairs an activity type with its text, and entries whose type is null are
            // skipped. heytapInfos is always added last, with type 6.
            val tags = mutableListOf<Pair<Int?, String?>>()
            actList?.forEach {
                it?.type?.let { type ->
                    tags.add(type to it.activityInfo)
                }
            }
            if (productInfoBean.heytapInfos.isNullOrEmpty().not()) {
                tags.add(6 to productInfoBean.heytapInfos)
            }
            labelLayout.setLabels(tags)
        }
        // The first pass shows the original price next to the market price.
        priceTextView.bindConfig(
            PriceTextView.Config(
                productInfoBean.pricePrefix ?: "",
                resolveMarketPrice(productInfoBean),
                false,
                productInfoBean.priceSuffix ?: "",
                getOriginalPriceText(productInfoBean, itemCount) ?: "",
                true,
                resolveCurrencySymbol(productInfoBean)
            )
        )

        val descText = productInfoBean.secondTitle
        if (descText.isNullOrEmpty()) {
            secondTitleView?.visibility = View.GONE
        } else {
            secondTitleView?.text = productInfoBean.secondTitle
            secondTitleView?.visibility = View.VISIBLE
        }
        if (showMoreButton) {
            btnMore?.visibility = View.VISIBLE
        } else {
            btnMore?.visibility = View.GONE
        }
        // when the prices do not fit into the card, show them again without the original price
        priceTextView.post {
            if (priceTextView.width + 36 >= itemView.width) {
                val originalPriceStr = getOriginalPriceText(productInfoBean, itemCount)
                priceTextView.bindConfig(
                    PriceTextView.Config(
                        if (originalPriceStr.isNullOrEmpty()) "" else productInfoBean.pricePrefix
                            ?: "",
                        resolveMarketPrice(productInfoBean),
                        false,
                        productInfoBean.priceSuffix ?: "",
                        "",
                        true,
                        resolveCurrencySymbol(productInfoBean)
                    )
                )
            }
        }
    }

    override fun onClick(v: View?) {
        // Views are compared by identity, so the buttons of a mask that was inflated again would
        // not match the old references.
        if (v === btnNoCare || v === btnHadBuy || v === btnNoLike) {
            // The position is read while the holder is still bound and is handed to the owner,
            // which removes the item.
            callBack?.remove(this.adapterPosition)
            removeMaskView()
            val sensorsBean = SensorsBean()
            // Any module name containing 首页 maps to the home mask label, and every other name maps
            // to the 我的 one. The mapped value still contains 首页, so repeated clicks keep the same
            // label.
            moduleName = if (moduleName.contains("首页", true)) {
                "首页-商品兴趣蒙层"
            } else {
                "我的-商品兴趣蒙层"
            }
            sensorsBean.setValue("module", moduleName)
            // data is force-unwrapped, so a feedback click before any bind throws.
            sensorsBean.setValue("adId", data!!.skuId.toString())
            sensorsBean.setValue("item_id", data.skuId.toString())
            sensorsBean.setValue("item_type", "goods")
            sensorsBean.setValue("toolid", "00000")
            sensorsBean.setValue("is_recommendation", true)
            sensorsBean.setValue("adPosition", this.adapterPosition)
            sensorsBean.setValue("weight", data.weight)
            sensorsBean.setValue("adName", data.title)
            // The tapped button is cast to TextView, and its visible text is reported as attach.
            sensorsBean.setValue("attach", (v as TextView).text.toString())
            sensorsBean.setValue("section_id", sectionId)
            sensorsBean.setValue("scene_id", data.sceneId)
            sensorsBean.setValue("exp_id", data.expId)
            sensorsBean.setValue("strategy_id", data.strategyId)
            sensorsBean.setValue("retrieve_id", data.retrieveId)
            sensorsBean.setValue("log_id", data.logId)
            sensorsBean.setValue("module_code", moduleCode)
            StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
        } else if (v === maskView) {
            removeMaskView()
        } else if (v === btnMore) {
            showMaskView()
        }
    }

    /**
     * This does nothing when the mask was never inflated or is already detached, and it leaves the
     * parent's tag pointing at this holder.
     */
    fun removeMaskView() {
        maskView?.let {
            if (it.parent != null) {
                (itemView as ViewGroup).removeView(maskView)
            }
        }
    }

    /**
     * The owner of the list implements this interface and receives the adapter position of the
     * card whose feedback button was tapped.
     */
    interface CallBack {
        fun remove(position: Int)
    }

    companion object {
        /**
         * The default of 2 does not match STYLE_DETAIL, so by default prefix and suffix do not
         * hide the original price.
         */
        const val DEFAULT_ITEM_COUNT = 2
        const val STYLE_DETAIL = 3
    }
}
