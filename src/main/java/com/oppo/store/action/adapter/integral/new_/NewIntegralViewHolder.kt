/*
 * Shows one credits product in a grid cell. bindProduct fills the image, name, credit text, rate
 * label and an old price drawn struck through, hiding whichever of these has no value. A click
 * listener set once in init reads the latest bound product. On a tap it sends an ad click event
 * and opens the product link as a deep link.
 */
package com.oppo.store.action.adapter.integral.new_

import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.ContextGetter
import com.oppo.store.action.R
import com.oppo.store.action.model.bean.ProductContentBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.util.PriceUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean

class NewIntegralViewHolder(convertView: View) : BaseViewHolder(convertView) {

    private var image: ImageView
    private var name: TextView
    private var exchange: TextView
    private var oldPrice: TextView
    private var label: TextView

    /**
     * Written by bindProduct and read by the click listener, so a tap always acts on the most
     * recently bound product.
     */
    var product: ProductContentBean? = null


    /**
     * Fixed at 3, so the font branch in init is not taken.
     */
    private val layoutStyle: Int = 3

    init {
        image = convertView.findViewById(R.id.image)
        name = convertView.findViewById(R.id.name)
        exchange = convertView.findViewById(R.id.exchange)
        oldPrice = convertView.findViewById(R.id.old_price)
        label = convertView.findViewById(R.id.label)

        // The strike-through is applied once here, and bindProduct later changes only the price's
        // text and visibility.
        oldPrice.paint.run {
            color = Color.parseColor("#4c000000")
            flags = Paint.STRIKE_THRU_TEXT_FLAG
        }

        if (layoutStyle == 1 || layoutStyle == 2) {
            val typeface =
                Typeface.createFromAsset(ContextGetter.getContext().assets, "fonts/Oppo_Sans_Medium.ttf")
            oldPrice.typeface = typeface
        }
        // Acts only when the context is an Activity and the product has a non-empty link. Missing
        // id, name or extra name are sent as empty strings, and the event is tracked before the
        // link opens.
        itemView.setOnClickListener {
            if (itemView.context is Activity && product != null) {
                if (!TextUtils.isEmpty(product!!.link)) {
                    val structure = SensorsBean()
                    structure.setValue("module", "原生列表页-积分抵现-商品列表")
                    structure.setValue("toolid", "00000")
                    // Uses layoutPosition at click time, so the reported position matches where
                    // the cell currently sits.
                    structure.setValue("adPosition", layoutPosition.toString())
                    structure.setValue(
                        "adId", product?.goodsSkuId?.toString() ?: ""
                    )
                    structure.setValue("adName", product?.name ?: "")
                    structure.setValue("addetail", product?.nameExtra ?: "")
                    StatisticsUtil.trackEvent("storeapp_ad_clk", structure)
                    DeepLinkInterpreter(product?.link).open(itemView.context as Activity, null)
                }
            }
        }
    }


    companion object {

        fun create(parent: ViewGroup): NewIntegralViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.action_child_integral_product_grid_item2, null)
            return NewIntegralViewHolder(view)
        }
    }


    /**
     * A null product is stored but leaves the views unchanged, and the click listener then does
     * nothing.
     */
    fun bindProduct(product: ProductContentBean?) {
        this.product = product
        if (product != null) {
            // The old price is hidden first and shown again only by the price check below.
            oldPrice.visibility = View.GONE
            ImageLoader.load(product.url!!, image)
            name.text = product.name ?: ""
            exchange.setTextColor(Color.parseColor("#F03446"))
            // An empty creditText hides the view and sets its text to ""; otherwise the view is
            // made visible with that text.
            exchange.text = when {
                TextUtils.isEmpty(product.creditText) -> {
                    exchange.visibility = View.GONE
                    ""
                }
                else -> {
                    exchange.visibility = View.VISIBLE
                    product.creditText
                }
            }
            // The label is hidden when the rate description is null or empty, and shown with its
            // text otherwise.
            if (product.creditsRateDesc == null) {
                label.visibility = View.GONE
            } else {
                if (TextUtils.isEmpty(product.creditsRateDesc)) {
                    label.visibility = View.GONE
                } else {
                    label.text = product.creditsRateDesc
                    if (label.visibility == View.GONE)
                        label.visibility = View.VISIBLE
                }
            }

            // The price is hidden when it is null or formats to an empty string. Otherwise the
            // formatted value is prefixed with the fullwidth yen sign, so 1999.0 shows as that
            // sign followed by formatPriceDefault(1999.0).
            if (product.price == null
                || PriceUtil.formatPriceDefault(product.price ?: 0.0).isNullOrEmpty()
            ) {
                oldPrice.visibility = View.GONE
            } else {
                oldPrice.text =
                    "\uFFE5" + PriceUtil.formatPriceDefault(product.price ?: 0.0)
                oldPrice.visibility = View.VISIBLE
            }

        }
    }
}
