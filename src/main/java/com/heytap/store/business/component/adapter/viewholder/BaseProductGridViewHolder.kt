package com.heytap.store.business.component.adapter.viewholder

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.business.component.R
import com.heytap.store.business.component.entity.ProductLatticeDetail
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.utils.getPriceSymbol
import com.heytap.store.business.component.utils.parseColorOrDefault
import com.heytap.store.business.component.widget.ProductLatticeLoaddingView
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * One product card of a product lattice: background, product picture, title, subtitle, price and
 * the sold-out label. A card with goodsCardType 2 is a picture only. [isBanner] marks a card shown
 * inside a carousel page, which keeps the page's own background.
 */
open class BaseProductGridViewHolder @JvmOverloads constructor(
    itemView: View,
    protected val isHaveGrid: Boolean = true,
    protected val isBanner: Boolean = false
) : RecyclerView.ViewHolder(itemView) {

    /** Each card's own background, put back when an item brings no background colour. */
    private val cardBackgrounds = HashMap<View, Drawable?>()

    /**
     * Binds [data] into [cardView] (the holder's own view, or one card of a stacked group).
     * A click sends (2, id, position) to [clickAction]; each bind reports the card to
     * [bindListener] as type 2 with the detail's id.
     */
    open fun bindData(
        cardView: View,
        data: ProductLatticeDetail?,
        position: Int,
        clickAction: ((Int, Long, Int) -> Unit)? = null,
        bindListener: IOStoreCompentBindListener? = null
    ) {
        val bgImg: ProductLatticeLoaddingView? = cardView.findViewById(R.id.product_grid_bg_img)
        val productImg: ImageView? = cardView.findViewById(R.id.product_grid_product_img)
        val title: TextView? = cardView.findViewById(R.id.product_grid_title)
        val subtitle: TextView? = cardView.findViewById(R.id.product_grid_subtitle)
        val price: PriceTextView? = cardView.findViewById(R.id.product_grid_price)
        val goodsLabel: TextView? = cardView.findViewById(R.id.tv_goods_label)

        // Recycled cards are reset first, so values of an earlier item never stay on screen.
        bgImg?.setImageUrl(null)
        productImg?.setImageDrawable(null)
        title?.text = ""
        subtitle?.text = ""
        price?.visibility = View.GONE
        goodsLabel?.visibility = View.GONE
        if (data == null) {
            cardView.setOnClickListener(null)
            return
        }

        if (!isBanner) {
            if (!cardBackgrounds.containsKey(cardView)) cardBackgrounds[cardView] = cardView.background
            if (data.backgroundColor.isNullOrEmpty()) cardView.background = cardBackgrounds[cardView]
            else cardView.setBackgroundColor(parseColorOrDefault(data.backgroundColor, Color.TRANSPARENT))
        }
        val background = if (!data.backgroundPicJson.isNullOrEmpty()) data.backgroundPicJson else data.backgroundPic
        bgImg?.setImageUrl(background)

        val picOnly = data.goodsCardType == 2
        if (!picOnly) {
            productImg?.let { ImageLoader.loadImage(data.pic ?: "", it) }
            title?.text = data.title ?: ""
            subtitle?.text = data.secondTitle ?: ""
            val goodsForm = data.goodsForm
            if (goodsForm != null && !(goodsForm.price.isNullOrEmpty() && goodsForm.marketPrice.isNullOrEmpty())) {
                // The market price, when given, is the one shown; a "?" in it hides the currency.
                val priceText = if (!goodsForm.marketPrice.isNullOrEmpty()) goodsForm.marketPrice else goodsForm.price
                price?.update(
                    price = priceText,
                    priceBold = true,
                    suffix = goodsForm.priceSuffix,
                    currencyAdaption = getPriceSymbol(goodsForm)
                )
                price?.visibility = View.VISIBLE
            }
            if (!data.noStockStr.isNullOrEmpty()) {
                goodsLabel?.text = data.noStockStr
                goodsLabel?.visibility = View.VISIBLE
            }
        }

        cardView.setOnClickListener {
            clickAction?.invoke(2, data.id, position)
        }
        bindListener?.onComponentBind(cardView, 2, position, data.id)
    }
}
