/*
 * Fills a product card from a HomeItemDetail and runs a feedback overlay on top of it. bindItem
 * sets the image, the title with an optional tag, discount labels, the price, VIP text, the
 * description and the more button, and it always clears any overlay first. A long press or a tap
 * on the more button inflates the overlay once, adds it over the card and animates it in. Tapping
 * one of its three buttons calls CallBack.remove, removes the overlay and sends a tracking event.
 * Cards under the same parent share that parent's tag, which records the card now showing an
 * overlay.
 */
package com.oppo.store.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.business.base.R
import com.oppo.store.entity.HomeItemDetail
import com.oppo.store.imageengine.FrescoEngine
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.GlideUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.widget.PriceTextView
import com.oppo.widget.TagTextView

class ProductCardViewHolder @JvmOverloads constructor(
    itemView: View, private val viewType: Int = VIEW_TYPE_2
) : BaseRViewHolder<HomeItemDetail>(itemView), View.OnClickListener {
    /**
     * These views are looked up on first use through the delegated properties at the end of the
     * class, not when the holder is built.
     */
    private val productImageLazy = lazy { itemView.findViewById(R.id.base_card_product_image) as SimpleDraweeView }
    private val productNameLazy = lazy { itemView.findViewById(R.id.base_card_product_name) as TagTextView }
    private val labelLayoutLazy = lazy { itemView.findViewById(R.id.base_card_label_layout) as DiscountLabelLayout }
    private val priceTextViewLazy = lazy { itemView.findViewById(R.id.base_card_price_tv) as PriceTextView }
    private val vipTextLazy = lazy { itemView.findViewById(R.id.base_card_vip_text) as TextView }
    /**
     * The nullable views may be absent from some layouts; each step that uses one is skipped when
     * it is null.
     */
    private val describeText: TextView? = itemView.findViewById(R.id.base_card_product_describe)
    private val restoreArea: ImageView? = itemView.findViewById(R.id.restore_area)
    /**
     * maskView is inflated on the first showMaskView and reused after that; the three button
     * fields are filled from it each time it is shown.
     */
    var maskView: View? = null
    var noCareButton: View? = null
    var noLikeButton: View? = null
    var hadBuyButton: View? = null
    var callBack: CallBack? = null
    private val moreButton: View? = itemView.findViewById(R.id.btn_more)
    var pageName: String = ""
    var sectionId: String = ""

    /**
     * The long press always consumes the event, but it opens the overlay only while the more
     * button is visible, which bindItem allows only when isNotLike is 1.
     */
    init {
        itemView.setOnLongClickListener {
            if (moreButton?.visibility == View.VISIBLE) {
                showMaskView()
            }
            true
        }
        moreButton?.setOnClickListener(this)
    }

    /**
     * A null item is passed to super but skips bindItem, so the views keep the previous item's
     * content.
     */
    override fun bind(data: HomeItemDetail?) {
        super.bind(data)
        data?.let { bindItem(it) }
    }

    override fun onClick(v: View?) {
        // The callback runs first, then the overlay is removed, then the click is tracked; attach
        // takes the clicked view's text, so that view must be a TextView.
        if (v === noCareButton || v === hadBuyButton || v === noLikeButton) {
            callBack?.remove()
            removeMaskView()
            val bean = SensorsBean()
            // The field is overwritten with the module name. If it contained 首页 it becomes
            // 首页-商品兴趣蒙层, which still matches on later clicks; any other value becomes 我的-商品兴趣蒙层.
            pageName = if (pageName.contains("首页", true)) "首页-商品兴趣蒙层" else "我的-商品兴趣蒙层"
            bean.setValue("module", pageName)
            // With no skuId, adId gets null from the safe call, while item_id gets the string
            // "null" from toString on a nullable value.
            bean.setValue("adId", itemData.goodsForm?.skuId?.toString())
            bean.setValue("item_id", itemData.goodsForm?.skuId.toString())
            bean.setValue("item_type", "goods")
            bean.setValue("toolid", "00000")
            bean.setValue("is_recommendation", true)
            bean.setValue("adPosition", adapterPosition)
            bean.setValue("adName", itemData.title)
            bean.setValue("attach", (v as TextView).text.toString())
            bean.setValue("section_id", sectionId)
            StatisticsUtil.trackEvent("storeapp_ad_clk", bean)
        } else if (v === maskView) {
            removeMaskView()
        } else if (v === moreButton) {
            showMaskView()
        }
    }

    /**
     * 展示蒙层View
     */
    private fun showMaskView() {
        if (maskView == null)
            // The view is inflated with no root so that it has no parent; its size comes from the
            // LayoutParams given at addView.
            maskView = LayoutInflater.from(context).inflate(R.layout.product_card_mask_view, null, false)
        // maskView.parent != null说明显示蒙层
        if (maskView?.parent != null) {
            return
        }

        // Only a tag of type OldProductCardViewHolder is hidden here; after that this card takes
        // the tag and the overlay is added at the card's current width and height.
        if ((itemView.parent as View).tag is OldProductCardViewHolder) {
            ((itemView.parent as View).tag as OldProductCardViewHolder).hideMaskView()
        }

        (itemView.parent as View).tag = this
        (itemView as ViewGroup).addView(maskView, -1, ViewGroup.LayoutParams(itemView.width, itemView.height))
        // The lookups and listeners are set again on every show, so the fields always point into
        // the current maskView.
        noCareButton = maskView?.findViewById(R.id.btn_no_care)
        noLikeButton = maskView?.findViewById(R.id.btn_no_like)
        hadBuyButton = maskView?.findViewById(R.id.btn_had_buy)
        noCareButton?.setOnClickListener(this)
        noLikeButton?.setOnClickListener(this)
        hadBuyButton?.setOnClickListener(this)
        maskView?.setOnClickListener(this)

        // All three buttons rise 5dp back to rest while the overlay fades from 0 to 1 alpha,
        // played together over 150 ms.
        val translationY = DisplayUtil.dpToPx(5f).toFloat()
        val bntCareTranslation =
                ObjectAnimator.ofFloat(noCareButton, "translationY", translationY, 0f)
        val bntLikeTranslation =
                ObjectAnimator.ofFloat(noLikeButton, "translationY", translationY, 0f)
        val bntHadBuyTranslation =
                ObjectAnimator.ofFloat(hadBuyButton, "translationY", translationY, 0f)
        val alphaAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 0f, 1f)
        AnimatorSet().apply {
            play(bntCareTranslation).with(bntLikeTranslation).with(bntHadBuyTranslation).with(alphaAnimator)
            duration = 150L
            start()
        }
    }

    /**
     *  隐藏蒙层
     */
    fun removeMaskView() {
        // Does nothing if the overlay was never inflated or is already detached; the parent's tag
        // is left unchanged.
        if (maskView?.parent != null) {
            (itemView as ViewGroup).removeView(maskView)
        }
    }

    /**
     * 初始化数据
     */
    fun bindItem(data: HomeItemDetail) {
        // Clearing first stops a recycled holder from showing the overlay that belonged to its
        // previous item.
        removeMaskView()
        if (viewType == VIEW_TYPE_2) {
            if (restoreArea != null) {
                val img = data.goodsForm?.imageLabel
                // An empty or null imageLabel hides the restore area, and any other value loads it
                // and shows it.
                if (img.isNullOrEmpty()) {
                    restoreArea.visibility = View.GONE
                } else {
                    GlideUtil.loadImage(img, restoreArea)
                    restoreArea.visibility = View.VISIBLE
                }
            }
        }
        // An empty pic clears the image an earlier bind set.
        if (!TextUtils.isEmpty(data.pic)) {
            FrescoEngine.load(data.pic).setAutoPlay(true).into(productImage)
            productImage.visibility = View.VISIBLE
        } else {
            // This branch does not change visibility, so the view keeps whatever state it had
            // before.
            productImage.setImageURI(null as String?)
        }
        // 处理商品名和标签
        val nameLabel = data.goodsForm?.nameLabel
        val goodsName = data.title
        if (!nameLabel.isNullOrEmpty()) {
            productName.showTitleWithTag(nameLabel, goodsName)
        } else {
            productName.showTitle(goodsName)
        }

        // 处理优惠信息
        val activityList = data.goodsForm?.activityList
        // Labels are built only when isNeedDiscountLayout is true. Activities with type -1 are
        // dropped, so types [1, -1, 2] give two pairs, and a null list gives an empty one.
        labelLayout.visibility = if (data.goodsForm?.isNeedDiscountLayout == true) View.VISIBLE else View.GONE
        if (labelLayout.visibility != View.GONE) {
            val items = mutableListOf<Pair<Int?, String?>>()
            activityList?.forEach {
                if (it.type != -1) {
                    items.add(Pair(it.type, it.activityInfo))
                }
            }
            labelLayout.setLabels(items)
        }
        // 处理价格部分
        val config = PriceTextView.Config(
                prefix = data.goodsForm?.pricePrefix ?: "",
                priceString = resolvePrice(data),
                priceStringForce = false,
                suffix = data.goodsForm?.priceSuffix ?: "",
                originPrice = resolveOriginPrice(data, viewType),
                originPriceForce = true,
                priceSymbol = resolvePriceSymbol(data)
        )
        priceTextView.applyConfig(config)
        // 处理VIP
        vipText.visibility = if (data?.goodsForm?.isNeedHeyTapLayout == true) {
            if (data.goodsForm?.heytapInfo.isNullOrEmpty()) View.INVISIBLE else {
                vipText.text = data.goodsForm?.heytapInfo
                View.VISIBLE
            }
        } else View.GONE

        describeText?.let {
            // Only the first extend entry is shown, and it follows the same GONE, INVISIBLE or
            // VISIBLE pattern as the VIP text.
            if (data.goodsForm?.isNeedExtendLayout == true) {
                val extendInfo = data.goodsForm?.extendList
                if (extendInfo!=null && extendInfo.size > 0 && !TextUtils.isEmpty(extendInfo.get(0))) {
                    it.text = extendInfo.get(0)
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.INVISIBLE
                }
            } else {
                it.visibility = View.GONE
            }
        }
        if (data.goodsForm?.isNotLike != null && data.goodsForm?.isNotLike == 1) {
            moreButton?.visibility = View.VISIBLE
        } else {
            moreButton?.visibility = View.GONE
        }
    }

    /**
     * 处理价格
     */
    private fun resolvePrice(data: HomeItemDetail): String = when {
        // marketPrice wins over price. For example, marketPrice "" and price "1999" give "1999",
        // and both empty give "".
        !data.goodsForm?.marketPrice.isNullOrEmpty() -> data.goodsForm?.marketPrice!!
        !data.goodsForm?.price.isNullOrEmpty() -> data.goodsForm?.price!!
        else -> ""
    }

    /**
     * 处理是否有带货币符号的价格
     */
    private fun resolvePriceSymbol(data: HomeItemDetail): String = when {
        // `or` evaluates both sides. "￥" is returned when marketPrice is null or empty, or when it
        // contains an ASCII or full-width question mark; for example, "1999" gives "".
        data.goodsForm?.marketPrice.isNullOrEmpty() -> "￥"
        data.goodsForm?.marketPrice!!.contains("?") or data.goodsForm?.marketPrice!!.contains("？") -> "￥"
        else -> ""
    }

    /**
     * 处理原价
     */
    private fun resolveOriginPrice(data: HomeItemDetail, viewType: Int): String = when {
        // For type 3 the origin price appears only when it is non-empty and there is neither a
        // prefix nor a suffix, so a prefix makes it "". Other types show any non-empty origin
        // price.
        viewType == VIEW_TYPE_3 -> if (data.goodsForm?.originPrice.isNullOrEmpty() or !data.goodsForm?.pricePrefix.isNullOrEmpty() or !data.goodsForm?.priceSuffix.isNullOrEmpty()) "" else data.goodsForm?.originPrice!!
        !data.goodsForm?.originPrice.isNullOrEmpty() -> data.goodsForm?.originPrice!!
        else -> ""
    }

    /**
     * 获取SimpleDraweeView
     */
    private val productImage by productImageLazy

    /**
     * 获取商品Name TextView
     */
    private val productName by productNameLazy

    /**
     * 获取价格组件
     */
    private val priceTextView by priceTextViewLazy

    /**
     * 获取优惠组件
     */
    private val labelLayout by labelLayoutLazy

    /**
     * 获取VIP组件
     */
    private val vipText by vipTextLazy

    /**
     * Only VIEW_TYPE_2 and VIEW_TYPE_3 change behaviour inside this class.
     */
    companion object {
        const val VIEW_TYPE_1 = 1
        const val VIEW_TYPE_2 = 2
        const val VIEW_TYPE_3 = 3
    }

    /**
     * 不感兴趣回调
     */
    public interface CallBack {
        /**
         * Called once per click on any of the three overlay buttons, before the overlay is removed
         * and the event is tracked.
         */
        fun remove()
    }

}
