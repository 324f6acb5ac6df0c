/*
 * View holder for one credit-product grid cell: bind fills the image, name, credit text and rate
 * label from the product and records an exposure event. Clicks report the same fields, plus the
 * sort type set by the last bind, and then open the product's deep link when the hosting context
 * is an Activity. The old-price view gets translucent strike-through styling in the constructor
 * but is hidden on each bind.
 */
package com.oppo.store.action.adapter.integral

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
import com.oppo.store.action.util.trackProductClick
import com.oppo.store.action.util.trackProductExposure
import com.oppo.store.deeplink.DeepLinkInterpreter

class IntegralViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val image: ImageView
    private val name: TextView
    private val exchange: TextView
    private val oldPrice: TextView
    private val label: TextView

    private var sort : String = "normal"
    private val displayMode = 3
    /**
     * Set by bind and read by the click listener, so a click refers to the most recently bound
     * product.
     */
    var product: ProductContentBean? = null

    init {
        image = itemView.findViewById(R.id.image)
        name = itemView.findViewById(R.id.name)
        exchange = itemView.findViewById(R.id.exchange)
        oldPrice = itemView.findViewById(R.id.old_price)
        label = itemView.findViewById(R.id.label)


        var paint = oldPrice.paint
        // Translucent black, so the old price reads as secondary text.
        paint.color = Color.parseColor("#4c000000")
        // Adds strike-through to the paint's flags, to mark the old price.
        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        if (displayMode == 1 || displayMode == 2) {
            val context = ContextGetter.getContext()
            oldPrice.typeface =
                Typeface.createFromAsset(context.assets, "fonts/Oppo_Sans_Medium.ttf")
        }

        itemView.setOnClickListener {
            // The click is tracked before the link check, so a product without a link still
            // produces a click event but goes nowhere.
            if (itemView.context is Activity && product != null) {
                trackProductClick(layoutPosition, "$layoutPosition",
                    product?.getName() ?: "",sort,
                    product?.getGoodsSkuId()?.toString() ?: "",
                    product?.getGoodsSpuId()?.toString() ?: "",
                    product?.getCreditsRateDesc() ?: "")
                if (TextUtils.isEmpty(product?.getLink())) {
                    return@setOnClickListener
                }
                val deepLinkInterpreter = DeepLinkInterpreter(product?.getLink())
                deepLinkInterpreter.navigation(itemView.context as Activity, null)
            }
        }
    }

    fun bind(product: ProductContentBean?, sort: String) {
        this.sort = sort
        this.product = product

        if (product != null) {
            // Hidden at the start of each non-null bind.
            oldPrice.visibility = View.GONE
            // A product without an image URL throws here.
            val url = product.getUrl()!!
            ImageLoader.load(url).placeholder(R.color.base_img_bg).into(image)

            name.text = product.getName() ?: ""
            exchange.setTextColor(Color.parseColor("#F03446"))
            // The credit text view is hidden when the text is null or empty, since
            // TextUtils.isEmpty treats both alike.
            if (TextUtils.isEmpty(product.getCreditText())) {
                exchange.visibility = View.GONE
            } else {
                exchange.visibility = View.VISIBLE
            }
            exchange.text = product.getCreditText() ?: ""

            // The label shows only for a non-empty rate description; null and empty both hide it,
            // which resets recycled cells.
            if (product.getCreditsRateDesc() != null) {
                if (TextUtils.isEmpty(product.getCreditsRateDesc())) {
                    label.visibility = View.GONE
                } else {
                    label.text = product.getCreditsRateDesc()
                    if (label.visibility == View.GONE) {
                        label.visibility = View.VISIBLE
                    }
                }
            } else {
                label.visibility = View.GONE
            }

            // Exposure uses the same fields as the click event, keyed by the current layout
            // position.
            trackProductExposure(this.itemView,
                layoutPosition, "${layoutPosition}",
                product.getName() ?: "", sort,
                product.getGoodsSkuId()?.toString() ?: "",
                product.getGoodsSpuId()?.toString() ?: "",
                product.getCreditsRateDesc() ?: "")
        }
    }

    companion object {

        fun create(parent: ViewGroup): IntegralViewHolder {
            // Inflated without a parent, so the root's layout params from XML are not applied.
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.action_child_integral_product_grid_item2, null)
            return IntegralViewHolder(itemView)
        }
    }
}
