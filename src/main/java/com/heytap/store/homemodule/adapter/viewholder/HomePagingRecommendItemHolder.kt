/*
 * Binds one recommended product cell: image, title, recommendation reason, price and stock label.
 * The itemConfig setter precomputes title, reason and price colors, and bindData reads both those
 * colors and the config's visibility flags. itemConfig must therefore be set before bindData, as
 * the inner paging adapter does in convert. Title color is finally overridden from headerInfo or a
 * context-based default.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.view.LoadImageView
import com.heytap.store.base.widget.view.OStoreGoodsLabelView
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.home.R
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.HomeItemHeaderInfo
import com.heytap.store.homemodule.data.ItemConfig
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.homemodule.utils.getDisplayPrice
import com.heytap.store.homemodule.utils.getPriceSymbol
import com.heytap.store.homemodule.utils.setLabel

internal class HomePagingRecommendItemHolder(
    view: View, val isScrollComonent: Boolean = false
) : BaseRViewHolder<HomeItemDetail>(view) {

    var headerInfo: HomeItemHeaderInfo? = null

    // Picks the text colors according to which of title, reason and price are shown
    var itemConfig: ItemConfig? = null
        set(value) {
            // Cases: title and reason shown gives title main, reason secondary, price main. Title
            // only gives price secondary, or main for a scroll component. Reason only gives reason
            // main, price secondary, or main for a scroll component. Neither gives price main.
            // Colors not assigned keep their earlier values, initially black.
            val mainTextColor =
                context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_primary)
            val secondaryTitleColor =
                context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_secondary)
            this.priceColor = if (value?.showTitle == true) {
                this.titleColor = mainTextColor
                if (value.showReason) {
                    this.reasonColor = secondaryTitleColor
                    mainTextColor
                } else {
                    if (isScrollComonent) mainTextColor else secondaryTitleColor
                }
            } else {
                if (value?.showReason == true) {
                    this.reasonColor = mainTextColor
                    if (isScrollComonent) mainTextColor else secondaryTitleColor
                } else {
                    mainTextColor
                }
            }

            // Stored after the colors are computed; a null config still resets price color to
            // main.
            field = value
        }

    var priceColor = Color.BLACK

    var titleColor = Color.BLACK

    var reasonColor = Color.BLACK

    private val imageView = getView(R.id.home_store_navigation_item_image) as LoadImageView

    private val titleView = getView(R.id.home_store_navigation_item_title) as TextView

    private val reasonView = getView(R.id.home_store_recommend_item_reason) as TextView

    private val priceView = getView(R.id.home_store_recommend_item_price) as PriceTextView

    private val labelView =
        getView(R.id.tv_item_goods_label) as OStoreGoodsLabelView

    override fun bindData(data: HomeItemDetail) {
        super.bindData(data)

        // A non-empty picJson takes priority over pic.
        imageView.loadUrl(if (data.picJson.isEmpty()) data.pic else data.picJson)

        titleView.visibility = if (itemConfig?.showTitle == true) View.VISIBLE else View.GONE
        titleView.text = data.title
        // This title color is replaced further down by the header-based color.
        titleView.setTextColor(titleColor)

        reasonView.visibility = if (itemConfig?.showReason == true) View.VISIBLE else View.GONE
        reasonView.text = data.goodsForm?.recommendReason ?: ""
        reasonView.setTextColor(reasonColor)

        priceView.visibility = if (itemConfig?.showPrice == true) View.VISIBLE else View.GONE
        priceView.update(
            price = getDisplayPrice(data),
            priceColor = priceColor,
            currencyAdaption = getPriceSymbol(data)
        )

        // The default is white or black depending on the check on the item context. A non-blank
        // colorTitle from headerInfo replaces it, with the default passed as
        // parseColorWithDefault's fallback.
        var textColor = if (COUIDarkModeUtil.b(itemView.context)) Color.WHITE else Color.BLACK
        headerInfo?.colorTitle?.takeIf { it.isNotBlank() }?.let {
            textColor = ThemeUtils.parseColorWithDefault(it, textColor)
        }
        titleView.setTextColor(textColor)

        // The label is driven by the goods form's no-stock type and text, both possibly null.
        setLabel(
            data.goodsForm?.noStockType,
            data.goodsForm?.noStockStr,
            labelView
        )
    }
}
