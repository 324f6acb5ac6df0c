/*
 * Binds a product bean to a product card and lets the user hide the card through a feedback mask.
 * bind() fills the image, the name with an optional icon label, the discount labels, the price
 * line, the member text and the description. bind() must run before any feedback click, because
 * onClick reads the bound data. A long press, or the more button, overlays a lazily inflated mask
 * with three feedback buttons. Tapping one of them calls callBack.remove(), removes the mask and
 * sends a click tracking event. The parent view's tag records which holder currently shows its
 * mask.
 */
package com.oppo.store.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.business.base.R
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.imageengine.FrescoEngine
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.widget.IconTextView
import com.oppo.widget.PriceTextView

class OldProductCardViewHolder @JvmOverloads constructor(itemView: View, private val layoutStyle: Int = OldProductCardViewHolder.STYLE_DEFAULT) : BaseRViewHolder<ProductInfosBean>(itemView), View.OnClickListener {
    private val productImage: SimpleDraweeView by lazy { itemView.findViewById(R.id.base_card_product_image) }
    private val productName: IconTextView by lazy { itemView.findViewById(R.id.base_card_product_name) }
    private val labelLayout: DiscountLabelLayout by lazy { itemView.findViewById(R.id.base_card_label_layout) }
    private val priceTextView: PriceTextView by lazy { itemView.findViewById(R.id.base_card_price_tv) }
    private val vipText: TextView by lazy { itemView.findViewById(R.id.base_card_vip_text) }
    /**
     * This view and moreButton are looked up eagerly and are nullable, so a card layout may leave
     * them out and the code skips them.
     */
    private var describeText: TextView? = itemView.findViewById(R.id.base_card_product_describe)
    private val moreButton: View? = itemView.findViewById(R.id.btn_more)
    /**
     * These three buttons stay null until showMaskView first attaches the mask.
     */
    var noCareButton: View? = null
    var noLikeButton: View? = null
    var hadBuyButton: View? = null
    var maskView: View? = null
    var callBack: CallBack? = null
    /**
     * onClick overwrites this with the module name it derives, so later clicks derive from that
     * replaced value.
     */
    var sectionName: String = ""
    var sectionId: String = ""

    init {
        // The listener always returns true, so every long press is consumed. The mask only appears
        // while the more button is visible.
        itemView.setOnLongClickListener {
            moreButton?.takeIf { it.visibility == View.VISIBLE }?.let {
                showMaskView()
            }
            true
        }
        moreButton?.setOnClickListener(this)
    }

    /**
     * The mask is inflated once and then reused. The parent check stops the same mask from being
     * added twice, and it lets any other holder's mask be removed first.
     */
    private fun showMaskView() {
        if (null == maskView) {
            maskView = LayoutInflater.from(itemView.context).inflate(R.layout.product_card_mask_view, null, false)
        }
        if (null == maskView?.parent) {
            // only one card in the list shows its mask at a time
            if ((itemView.parent as View).tag is OldProductCardViewHolder) {
                ((itemView.parent as View).tag as OldProductCardViewHolder).hideMaskView()
            }
            (itemView.parent as View).tag = this

            // The mask is sized to the card's current pixel size, which needs itemView to be a
            // ViewGroup with a non-null parent view. A later resize of the card does not resize
            // the mask.
            val coverLayoutParam = ViewGroup.LayoutParams(itemView.width, itemView.height)
            (itemView as ViewGroup).addView(maskView, -1, coverLayoutParam)
            maskView?.let {
                noCareButton = it.findViewById(R.id.btn_no_care)
                noLikeButton = it.findViewById(R.id.btn_no_like)
                hadBuyButton = it.findViewById(R.id.btn_had_buy)

                noCareButton?.setOnClickListener(this)
                noLikeButton?.setOnClickListener(this)
                hadBuyButton?.setOnClickListener(this)
                maskView?.setOnClickListener(this)
                // Each button slides 5dp up into place while the mask fades in, all together over
                // 150 ms.
                val animDistance = DisplayUtil.dpToPx(5.0f)
                val animator1 = ObjectAnimator.ofFloat(noCareButton, "translationY", animDistance, 0f)
                val animator2 = ObjectAnimator.ofFloat(noLikeButton, "translationY", animDistance, 0f)
                val animator3 = ObjectAnimator.ofFloat(hadBuyButton, "translationY", animDistance, 0f)
                val animator4 = ObjectAnimator.ofFloat(maskView, "alpha", 0.0f, 1.0f)
                val animatorSet = AnimatorSet()
                animatorSet.play(animator1).with(animator2).with(animator3).with(animator4)
                animatorSet.setDuration(150).start()
            }
        }
    }

    /**
     * Does nothing when the mask isn't attached. It leaves the parent's tag pointing at this
     * holder.
     */
    fun hideMaskView() {
        if (null != maskView?.parent) {
            (itemView as ViewGroup).removeView(maskView)
        }
    }

    override fun onClick(v: View?) {
        // These are identity checks against the mask's buttons, so a click only counts as feedback
        // after showMaskView has set them.
        if (v === noCareButton || v === hadBuyButton || v === noLikeButton) {
            callBack?.remove()
            hideMaskView()

            val sensorsBean = SensorsBean()
            // The match ignores case. Either branch replaces sectionName with one of the two fixed
            // module names.
            sectionName = if (sectionName.contains("首页", true)) {
                "首页-商品兴趣蒙层"
            } else {
                "我的-商品兴趣蒙层"
            }
            sensorsBean.setValue("module", sectionName)
            // data!! throws if bind() was never called.
            sensorsBean.setValue("adId", data!!.skuId.toString())
            sensorsBean.setValue("item_id", data.skuId.toString())
            sensorsBean.setValue("item_type", "goods")
            sensorsBean.setValue("toolid", "00000")
            sensorsBean.setValue("is_recommendation", true)
            sensorsBean.setValue("adPosition", adapterPosition)
            sensorsBean.setValue("weight", data.weight)
            sensorsBean.setValue("adName", data.title)
            // The clicked feedback button is cast to TextView, and its label is sent as the attach
            // value.
            sensorsBean.setValue("attach", (v as TextView).text.toString())
            sensorsBean.setValue("section_id", sectionId)
            sensorsBean.setValue("scene_id", data.sceneId)
            sensorsBean.setValue("exp_id", data.expId)
            sensorsBean.setValue("strategy_id", data.strategyId)
            sensorsBean.setValue("retrieve_id", data.retrieveId)
            sensorsBean.setValue("log_id", data.logId)
            StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean)
        } else if (v === maskView) {
            hideMaskView()
        } else if (v === moreButton) {
            showMaskView()
        }
    }

    fun bind(productInfoBean: ProductInfosBean) {
        // setData comes first so that onClick can read this bean. A recycled holder also drops any
        // mask left over from its last product.
        setData(productInfoBean)
        hideMaskView()
        if (!productInfoBean.url.isNullOrEmpty()) {
            FrescoEngine.load(productInfoBean.url).into(productImage)
            productImage.visibility = View.VISIBLE
        } else {
            productImage.setImageURI(null as String?)
        }
        // 商品名称处理
        val nameLabel = productInfoBean.nameLabel
        val name = productInfoBean.title
        if (!nameLabel.isNullOrEmpty()) {
            productName.setIconText(nameLabel, name)
        } else {
            productName.text = name
        }
        // 标签处理
        labelLayout.visibility = if (productInfoBean.isNeedDiscountLayout) View.VISIBLE else View.GONE
        // Activities whose type is null are skipped, while a null activityInfo is still passed on.
        val list = ArrayList<Pair<Int?, String?>>()
        if (productInfoBean.activityList?.isNotEmpty() == true) {
            for (activityListBean in productInfoBean.activityList) {
                activityListBean?.type?.let {
                    list.add(Pair(activityListBean.type, activityListBean.activityInfo))
                }
            }
        }

        // Labels are only pushed while the layout is visible, so a hidden layout keeps its old
        // labels.
        if (labelLayout.visibility != View.GONE) {
            labelLayout.setLabels(list)
        }
        // 价格
        priceTextView.applyConfig(PriceTextView.Config(
                productInfoBean.pricePrefix ?: "",
                resolvePrice(productInfoBean),
                false,
                productInfoBean.priceSuffix ?: "",
                getOriginalPrice(productInfoBean, layoutStyle) ?: "",
                true,
                resolvePriceSymbol(productInfoBean)))
        // 会员信息
        if (productInfoBean.isNeedHeyTapLayout) {
            // When member info is wanted but empty, the view is INVISIBLE so it keeps its space.
            // When member info is not wanted at all, it is GONE.
            val heytapInfos = productInfoBean.heytapInfos
            val totalEmpty = heytapInfos.isNullOrEmpty()
            vipText.visibility = if (totalEmpty) View.INVISIBLE else View.VISIBLE
            if (!totalEmpty) {
                vipText.text = heytapInfos
            }
        } else {
            vipText.visibility = View.GONE
        }
        describeText?.let {
            if (productInfoBean.isNeedExtendLayout) {
                // Only the first extend entry is shown. An empty first entry leaves the view
                // INVISIBLE.
                if (productInfoBean.extendList != null && (productInfoBean.extendList?.isNotEmpty() == true)) {
                    val list = productInfoBean.extendList
                    if (list!!.isNotEmpty() && !list[0].isNullOrEmpty()) {
                        it.text = list[0]
                        it.visibility = View.VISIBLE
                    } else {
                        it.visibility = View.INVISIBLE
                    }
                } else {
                    it.visibility = View.INVISIBLE
                }
            } else {
                it.visibility = View.GONE
            }
        }
        // The value 1 shows the more button. Any other value hides it, which also turns off the
        // long-press mask.
        if (productInfoBean.isNotLike == 1) {
            moreButton?.visibility = View.VISIBLE
        } else {
            moreButton?.visibility = View.GONE
        }
    }

    /**
     * Prefers marketPrice, then priceStr. For example, marketPrice "" and priceStr "99" give "99",
     * and both empty give "".
     */
    private fun resolvePrice(bean: ProductInfosBean): String {
        return if (!TextUtils.isEmpty(bean.marketPrice)) {
            bean.marketPrice
        } else if (!TextUtils.isEmpty(bean.priceStr)) {
            bean.priceStr
        } else {
            ""
        }
    }

    // the currency symbol is only passed when the market price is empty or contains a question mark
    private fun resolvePriceSymbol(bean: ProductInfosBean): String {
        return if (TextUtils.isEmpty(bean.marketPrice) || bean.marketPrice.contains("?") || bean.marketPrice.contains("？")) {
            "￥"
        } else {
            ""
        }
    }

    /**
     * The return value is never null, since every branch yields a string. In STYLE_PRICE_SPECIAL,
     * any price prefix or suffix suppresses the original price. For example, originalPriceStr
     * "199" with prefix "from" gives "" in style 3 but "199" in style 2.
     */
    private fun getOriginalPrice(bean: ProductInfosBean, layoutStyle: Int): String? {
        return if (layoutStyle == OldProductCardViewHolder.STYLE_PRICE_SPECIAL) {
            if (!TextUtils.isEmpty(bean.originalPriceStr) && (TextUtils.isEmpty(bean.pricePrefix) && TextUtils.isEmpty(bean.priceSuffix))) {
                bean.originalPriceStr
            } else {
                ""
            }
        } else {
            if (TextUtils.isEmpty(bean.originalPriceStr)) {
                ""
            } else {
                bean.originalPriceStr
            }
        }
    }

    companion object {
        /**
         * Only STYLE_PRICE_SPECIAL changes behaviour. Any other value takes the default
         * original-price branch.
         */
        const val STYLE_DEFAULT = 2
        const val STYLE_PRICE_SPECIAL = 3
    }

    /**
     * Called on a feedback click, before the mask is removed and the tracking event is sent.
     */
    interface CallBack {
        fun remove()
    }
}
