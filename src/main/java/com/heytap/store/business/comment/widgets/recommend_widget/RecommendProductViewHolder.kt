/*
 * Binds one recommended-product card and runs its overlay menu. bind() fills the image, title,
 * discount labels, price, member text, description and the "more" button from a ProductInfosBean.
 * A long press or a tap on "more" inflates a mask once and adds it on top of the card, fading it
 * in while its three buttons slide up. The parent view's tag remembers which holder is showing its
 * mask, so opening one mask closes the mask on any sibling card first. Tapping a mask button asks
 * the CallBack to remove this item, and tapping the mask background only closes it.
 */
package com.heytap.store.business.comment.widgets.recommend_widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.widgets.recommend_widget.entity.ProductInfosBean
import com.heytap.store.business.comment.widgets.recommend_widget.widget.DiscountLabelLayout
import com.heytap.store.product_support.widget.IconTextView
import com.oppo.widget.PriceTextView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class RecommendProductViewHolder(itemView: View) : BaseViewHolder(itemView), View.OnClickListener {
    var productInfo: ProductInfosBean? = null
    /**
     * Inflated on the first showMask() and then reused; later calls attach and detach the same
     * view.
     */
    var maskView: View? = null
    /**
     * Stays null until the mask is first shown, so onClick cannot match these buttons before then.
     */
    var btnNoCare: View? = null
    var btnNoLike: View? = null
    var btnHadBuy: View? = null
    /**
     * When true, bind() shows the "more" button whatever the bean's isNotLike value is.
     */
    var isNoLike = false
    /**
     * If this is unset, the mask buttons still close the mask but no item is removed.
     */
    var callBack: CallBack? = null

    private val productImage: ImageView by lazy {
        itemView.findViewById(R.id.recommend_product_img)
    }
    private val productTitle: IconTextView by lazy {
        itemView.findViewById(R.id.recommend_product_title)
    }
    private val productLabelLayout: DiscountLabelLayout by lazy {
        itemView.findViewById(R.id.recommend_product_label_layout)
    }
    private val priceTextView: PriceTextView by lazy {
        itemView.findViewById(R.id.recommend_product_price_tv)
    }
    private val vipText: TextView by lazy {
        itemView.findViewById(R.id.recommend_product_vip_text)
    }
    private val describeText: TextView by lazy {
        itemView.findViewById(R.id.recommend_product_describe)
    }
    private val btnMore: View by lazy {
        itemView.findViewById(R.id.recommend_product_btn_more)
    }

    /**
     * Does nothing if the mask was never created or is already detached, so it is safe to call
     * twice; it assumes itemView is a ViewGroup.
     */
    fun removeMask() {
        if (maskView != null && maskView?.parent != null) {
            (itemView as ViewGroup).removeView(maskView)
        }
    }

    private fun showMask() {
        if (maskView == null) {
            // It is inflated without a root because addView below supplies its layout params.
            maskView = LayoutInflater.from(itemView.context).inflate(R.layout.pf_comment_recommend_product_card_mask_view, null, false)
        }
        // The parent check stops a repeated long press from adding the mask again and replaying
        // the animation.
        if (maskView?.parent == null) {
            val parent = itemView.parent as View
            // Another holder under the same parent may still show its mask; removing it first
            // keeps at most one mask open.
            if (parent.tag is RecommendProductViewHolder) {
                val viewHolder = parent.tag as RecommendProductViewHolder
                viewHolder.removeMask()
            }
            //记录当前显示遮罩的ViewHolder，以便之后移除
            parent.tag = this
            (itemView as ViewGroup).addView(maskView, -1, ViewGroup.LayoutParams(itemView.width, itemView.height))
            // Index -1 in addView above appends the mask as the last child, so it draws over the
            // card at the card's current pixel size.
            btnNoCare = maskView?.findViewById(R.id.btn_no_care)
            btnNoLike = maskView?.findViewById(R.id.btn_no_like)
            btnHadBuy = maskView?.findViewById(R.id.btn_had_buy)
            btnNoCare?.setOnClickListener(this)
            btnNoLike?.setOnClickListener(this)
            btnHadBuy?.setOnClickListener(this)
            maskView?.setOnClickListener(this)
            val utils = SizeUtils
            // Each button starts 5dp below its resting place and moves back to translationY 0.
            val trans = utils.dp2px(5f)
            val objectAnimatorNoCare = ObjectAnimator.ofFloat(btnNoCare, "translationY", trans.toFloat(), 0f)
            val objectAnimatorNoLike = ObjectAnimator.ofFloat(btnNoLike, "translationY", trans.toFloat(), 0f)
            val objectAnimatorHadBuy = ObjectAnimator.ofFloat(btnHadBuy, "translationY", trans.toFloat(), 0f)
            val objectAnimatorMaskView = ObjectAnimator.ofFloat(maskView, "alpha", 0F, 1F)
            AnimatorSet().apply {
                // All four animations run together for 150 ms.
                play(objectAnimatorNoCare).with(objectAnimatorNoLike).with(objectAnimatorHadBuy).with(objectAnimatorMaskView)
                duration = 150
                start()
            }
        }
    }

    /**
     * This picks marketPrice first, then priceStr, then "". For example, marketPrice "" and
     * priceStr "199" give "199".
     */
    private fun resolvePrice(productInfo: ProductInfosBean): String {
        return when {
            !TextUtils.isEmpty(productInfo.marketPrice) -> productInfo.marketPrice
            !TextUtils.isEmpty(productInfo.priceStr) -> productInfo.priceStr
            else -> ""
        }
    }

    private fun currencySymbol(productInfo: ProductInfosBean): String {
        var currency = "¥"
        val marketPrice = productInfo.marketPrice
        // The "¥" sign is dropped only when marketPrice is non-empty and has no ASCII or
        // full-width question mark. "1999" gives "", "1?99" gives "¥", and an empty marketPrice
        // gives "¥".
        if (!TextUtils.isEmpty(marketPrice) && !marketPrice.contains("?") && !marketPrice.contains("？")) {
            currency = ""
        }
        return currency
    }

    private fun originalPrice(productInfo: ProductInfosBean): String {
        var orPrice = ""
        val originalPriceStr = productInfo.originalPriceStr
        if (!TextUtils.isEmpty(originalPriceStr)) {
            orPrice = originalPriceStr
        }
        return orPrice
    }

    /**
     * Holders are reused, so each branch below sets visibility both ways to clear state left by
     * the previous item.
     */
    fun bind(productInfoBean: ProductInfosBean) {
        this.productInfo = productInfoBean
        if (!productInfoBean.url.isNullOrEmpty()) {
            HTStoreFacade.instance.getImageLoaderProxy()
            ImageLoader.load(productInfoBean.url).loadWithListener(productImage)
        }
        if (!productInfoBean.nameLabel.isNullOrEmpty()) {
            productTitle.setIconAndText(productInfoBean.nameLabel, productInfoBean.title)
        } else {
            productTitle.text = productInfoBean.title
        }
        productLabelLayout.apply {
            if (productInfoBean.isNeedDiscountLayout) {
                // The filter does not look at each element, so it keeps either all activities or
                // none. A null type or a null activityList gives an empty label list.
                val list = productInfoBean.activityList
                        ?.filter { productInfoBean.type != null }
                        ?.map { goodsActivityInfo ->
                            Pair(productInfoBean.type, goodsActivityInfo.activityInfo)
                        }
                        ?: emptyList()
                setLabels(list)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        // The main price comes from resolvePrice, the second price from originalPrice, and the
        // symbol from currencySymbol.
        priceTextView.setConfig(PriceTextView.Config(
                productInfoBean.pricePrefix.orEmpty(),
                resolvePrice(productInfoBean),
                false,
                productInfoBean.priceSuffix.orEmpty(),
                originalPrice(productInfoBean),
                true,
                currencySymbol(productInfoBean)
        ))
        if (productInfoBean.isNeedHeyTapLayout) {
            vipText.apply {
                // INVISIBLE keeps the row's space when the layout is wanted but the text is empty,
                // while GONE below drops the row entirely.
                visibility = if (productInfoBean.heytapInfos.isEmpty()) {
                    View.INVISIBLE
                } else {
                    vipText.text = productInfoBean.heytapInfos
                    View.VISIBLE
                }
            }
        } else {
            vipText.visibility = View.GONE
        }
        describeText.apply {
            visibility = if (productInfoBean.isNeedExtendLayout) {
                // Only the first extendList entry is shown, and only when it is non-empty.
                if (!productInfoBean.extendList.isNullOrEmpty() && !productInfoBean.extendList[0].isNullOrEmpty()) {
                    describeText.text = productInfoBean.extendList[0]
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            } else {
                View.GONE
            }
        }
        // This visibility also decides whether a long press can open the mask.
        btnMore.visibility =
                if (isNoLike || productInfoBean.isNotLike == 1)
                    View.VISIBLE
                else
                    View.GONE
    }

    init {
        // The long press is always consumed, even when the "more" button is hidden and nothing
        // happens.
        itemView.setOnLongClickListener {
            if (btnMore.visibility == View.VISIBLE) {
                showMask()
            }
            true
        }
        btnMore.setOnClickListener(this)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Any of the three mask buttons reports adapterPosition to the callback and then closes
        // the mask.
        if (v == btnNoCare || v == btnHadBuy || v == btnNoLike) {
            callBack?.remove(adapterPosition)
            removeMask()
        } else if (v == maskView) {
            removeMask()
        } else if (v == btnMore) {
            showMask()
        }
        // Click tracking runs for every click, including clicks that match no branch above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Marks the card as checked (selected state) after a click.
     */
    fun updateChecked(checked: Boolean) {
        // The selected state lets state-based drawables on the card switch their look.
        itemView.isSelected = checked
    }

    /**
     * It is implemented by the card's owner to drop the item at the given adapter position.
     */
    interface CallBack {
        fun remove(position: Int)
    }
}
