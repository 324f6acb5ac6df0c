/*
 * Binds one search suggestion row that shows a product card with an image, a title, an optional
 * points badge, an optional marketing line and an optional price. The item's first and end flags
 * mark the row's place in its group and decide the rounded corners, padding and margins. Which
 * optional pieces are visible decides the fixed card height. Each call rewrites the views from the
 * current item, except that a null item changes nothing and null goods only reset the background.
 */
package com.heytap.store.product.search.viewHolder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.category.data.PriceInfo
import com.heytap.store.product.common.utils.bindPriceInfo
import com.heytap.store.product.common.utils.buildPointsTextData
import com.heytap.store.product.search.data.SearchPreWordItemData

class MaxAttentionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val container: ConstraintLayout = itemView.findViewById(R.id.max_attention_content)
    private val productImage: ImageView = itemView.findViewById(R.id.product_iv)
    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val contentLayout: LinearLayout = itemView.findViewById(R.id.content)
    private val pointsFrame: FrameLayout = itemView.findViewById(R.id.points_fl)
    private val pointsView: TextView = itemView.findViewById(R.id.points)
    private val marketingView: TextView = itemView.findViewById(R.id.marketing)
    private val priceView: PriceTextView = itemView.findViewById(R.id.product_price)

    fun bind(itemData: SearchPreWordItemData?) {
        itemData?.let {
            // Stores the item together with its layout position at bind time as the view tag, so
            // code reading the tag gets both without asking the adapter.
            itemView.setTag(Pair(it, layoutPosition))
            val cardRadius = SizeUtils.dp2px(10f).toFloat()
            // Only the group's first row rounds its top corners and only its last row rounds its
            // bottom corners; a row that is both first and end gets 10dp on all four corners, and
            // a middle row gets none.
            val topRadius = if (it.first) cardRadius else 0f
            val bottomRadius = if (it.end) cardRadius else 0f
            val background = GradientDrawable().apply {
                setColor(
                    ContextCompat.getColor(
                        itemView.context,
                        com.heytap.store.base.core.R.color.oui_color_bg_top
                    )
                )
                // GradientDrawable takes x/y pairs in the order top-left, top-right, bottom-right,
                // bottom-left, so the first four values are the top corners and the last four the
                // bottom ones.
                cornerRadii = floatArrayOf(
                    topRadius, topRadius,
                    topRadius, topRadius,
                    bottomRadius, bottomRadius,
                    bottomRadius, bottomRadius
                )
            }
            container.background = background
        }
        // From here on itemData is known to be non-null, which is why later lines read
        // itemData.first and itemData.end without a null check.
        val data = itemData?.goods ?: return

        productImage.setRectRadius(SizeUtils.dp2px(10f))
        ImageLoader.loadImage(data.url ?: "", productImage)
        titleView.text = data.title ?: ""
        val points = buildPointsTextData(data.goodsActivityInfoDTOList)
        // The badge frame is shown only when the built points data has non-empty text; a null
        // result from buildPointsTextData also hides it.
        var visibilityPoints = if (points?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        val marketingTips = data.secondTitle ?: ""
        var visibilityMarketing =
            if (data.secondTitle.isNullOrEmpty()) View.GONE else View.VISIBLE

        pointsFrame.visibility = visibilityPoints
        marketingView.visibility = visibilityMarketing
        // The content row holding the badge and the marketing line collapses only when both of
        // them are hidden.
        val visibilityContent =
            if (visibilityPoints == View.VISIBLE || visibilityMarketing == View.VISIBLE) {
                View.VISIBLE
            } else {
                View.GONE
            }
        contentLayout.visibility = visibilityContent
        pointsView.text = points?.text ?: ""
        points?.let {
            // Color.parseColor throws on a string it cannot read, and a failure partway keeps the
            // steps already done; for example a valid textColor with a bad backgroundColor changes
            // the text colour but leaves the frame's previous background.
            try {
                pointsView.setTextColor(Color.parseColor(it.textColor))
                val border = GradientDrawable().apply {
                    setColor(Color.parseColor(it.backgroundColor))
                    setStroke(
                        SizeUtils.dp2px(0.33f),
                        Color.parseColor(it.strokeColor)
                    )
                    cornerRadius = SizeUtils.dp2px(3f).toFloat()
                }
                pointsFrame.background = border
            } catch (e: Exception) {
                // Invalid color strings leave the default style
            }

        }
        marketingView.text = marketingTips


        // visibilityPoints is reused here to hold the price visibility, and the height rule below
        // reads it in that sense.
        visibilityPoints = if (!data.price.isNullOrEmpty()) {
            val oldPrice = data.originalPrice
            val newPrice = data.price
            val pricePrefix = data.pricePrefix
            priceView.bindPriceInfo(
                PriceInfo(
                    originalPrice = oldPrice,
                    price = newPrice,
                    prefix = pricePrefix,
                    currencyTag = "￥"
                )
            )
            View.VISIBLE
        } else {
            View.GONE
        }
        priceView.visibility = visibilityPoints

        val realPaddingTop = SizeUtils.dip2px(6f)
        val realMargin = SizeUtils.dip2px(12f)
        // Padding follows the same first/end rule as the corners: 6dp on top for the first row and
        // 6dp at the bottom for the last row.
        container.updatePadding(
            top = if (itemData.first) realPaddingTop else 0,
            bottom = if (itemData.end) realPaddingTop else 0
        )

        container.layoutParams?.let {
            if (it is RecyclerView.LayoutParams) {
                // A card missing either its price or its content row is 74dp tall, and a card with
                // both is 82dp.
                val height =
                    if (visibilityPoints == View.GONE || visibilityContent == View.GONE) {
                        SizeUtils.dp2px(74f)
                    } else {
                        SizeUtils.dp2px(82f)
                    }
                // The padding set above is added to the fixed height; for example a first row that
                // is not the last and has a price and a content row gets 82dp plus 6dp top
                // padding, with a 12dp top margin and no bottom margin.
                it.height = height + container.paddingTop + container.paddingBottom
                it.topMargin = if (itemData.first) realMargin else 0
                it.bottomMargin = if (itemData.end) realMargin else 0
                container.layoutParams = it
            }
        }
    }
}
