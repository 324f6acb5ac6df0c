/*
 * Binds one product bean into a grid cell of a points-exchange list, showing its image, name,
 * credit text and rate label, and records an exposure event on each bind. bindDetail stores the
 * bean and the sort value, and the click listener set up in init reads both later, at click time.
 * A click records the position, the ids and the rate, then opens the bean's link if the context is
 * an Activity and the link is non-empty.
 */
package com.heytap.store.business.marketing.adapter.interal

import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.bean.ProductContentBean
import com.heytap.store.business.marketing.util.navigate
import com.heytap.store.business.marketing.util.trackProductClick
import com.heytap.store.business.marketing.util.trackProductExposure
import com.heytap.store.platform.imageloader.ImageLoader

class IntegralViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val imageView: ImageView = itemView.findViewById(R.id.image)
    private val nameView: TextView = itemView.findViewById(R.id.name)
    private val exchangeView: TextView = itemView.findViewById(R.id.exchange)
    private val oldPriceView: TextView = itemView.findViewById(R.id.old_price)
    private val labelView: TextView = itemView.findViewById(R.id.label)
    private val spanCount = 3

    /**
     * Sort value from the latest bindDetail call, sent as sub_cate by the click tracking; it reads
     * "normal" until the first bind.
     */
    private var sortOrder: String = "normal"

    /**
     * Public and overwritten by bindDetail; the click listener reads it when tapped, so a recycled
     * holder reports the bean bound last, and a null bean makes the click do nothing.
     */
    var detail: ProductContentBean? = null

    init {
        // Styled once per holder; assigning STRIKE_THRU_TEXT_FLAG replaces every other paint flag
        // rather than adding to them.
        oldPriceView.paint.apply {
            this.color = Color.parseColor("#4c000000")
            this.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        itemView.setOnClickListener {
            // Navigation needs an Activity, so with any other context a click neither tracks nor
            // navigates.
            if (itemView.context is Activity) {
                detail?.let {
                    trackProductClick(
                        position_id = layoutPosition,
                        element_id = layoutPosition.toString(),
                        title = it.name ?: "",
                        sub_cate = sortOrder,
                        sku_id = it.goodsSkuId?.toString() ?: "",
                        spu_id = it.goodsSpuId?.toString() ?: "",
                        integral_rate = it.creditsRateDesc ?: ""
                    )
                    detail?.apply {
                        if (TextUtils.isEmpty(this.link)) {
                            // Leaves the let block, so a click on a bean with a null or empty link
                            // is still tracked but opens nothing.
                            return@let
                        }
                        navigate(itemView.context as Activity, it.link)
                    }
                }
            }
        }
    }

    fun bindDetail(detail: ProductContentBean?, sort: String) {
        this.sortOrder = sort
        this.detail = detail
        // A null bean still replaces detail and sortOrder but leaves every view as it was and
        // records no exposure.
        detail?.apply {
            // Hidden on every non-null bind and never shown again in this class.
            this@IntegralViewHolder.oldPriceView.visibility = View.GONE
            // A null url loads nothing, so a recycled holder keeps the image of its earlier bean.
            url?.let {
                ImageLoader.load(it).placeholder(R.color.pf_marketing_base_img_bg).into(imageView)
            }
            val nameText = name ?: ""
            val position = layoutPosition
            nameView.text = nameText
            exchangeView.setTextColor(Color.parseColor("#F03446"))
            // Null and empty credit text both hide the view and set blank text; otherwise the view
            // is made visible again, which a recycled holder hidden on an earlier bind needs.
            exchangeView.text = if (TextUtils.isEmpty(this.creditText)) {
                exchangeView.visibility = View.GONE
                ""
            } else {
                exchangeView.visibility = View.VISIBLE
                creditText
            }

            when {
                // Null and empty rate descriptions both hide the label; a non-empty one sets its
                // text and shows the label.
                this.creditsRateDesc == null -> {
                    labelView.visibility = View.GONE
                }
                TextUtils.isEmpty(creditsRateDesc) -> {
                    labelView.visibility = View.GONE
                }
                else -> {
                    labelView.text = creditsRateDesc
                    if (labelView.visibility == View.GONE) {
                        labelView.visibility = View.VISIBLE
                    }
                }
            }
            // 元素曝光埋点
            trackProductExposure(
                view = itemView,
                position_id = layoutPosition,
                element_id = position.toString(),
                title = nameText,
                sub_cate = sort,
                sku_id = this.goodsSkuId?.toString() ?: "",
                spu_id = this.goodsSpuId?.toString() ?: "",
                integral_rate = this.creditsRateDesc ?: ""
            )
        }
    }

    companion object {
        fun create(parent: ViewGroup): IntegralViewHolder {
            return IntegralViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.pf_marketing_child_integral_product_grid_item2, null))
        }
    }
}
