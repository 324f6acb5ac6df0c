/*
 * Shows a grid of product cards on the home page, where each HomeItemDetail gets one of five view
 * types based on its gridType and cardType. Types 1 and 2 are built in code as a vertical
 * LinearLayout stacking three or two small cards. The other types inflate a large, middle or small
 * card layout. updateData replaces the list and the page info, then redraws everything. Every card
 * is filled by bindItemView, which clears the view, binds content and price, reports exposure and
 * sets a click that opens the item link and reports the click. The holders are inner classes, so
 * they read the adapter's page fields when they bind and when a card is clicked.
 */
package com.oppo.store.home.adapter

import android.app.Activity
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.entity.HomeItemDetail
import com.oppo.store.home.R
import com.oppo.store.home.util.reportAdClick
import com.oppo.store.home.util.reportExposureWithExtras
import com.oppo.store.util.StringUtil
import com.oppo.widget.LoadImageView
import com.oppo.widget.PriceTextView

// 产品网格控件布局-支持中小大组合
class ProductGridContentListAdapter : RecyclerView.Adapter<ProductGridContentListAdapter.BaseProductGridViewHolder>() {

    /**
     * Owned by the adapter: updateData copies the caller's elements into this list instead of
     * keeping the caller's list.
     */
    private var items: MutableList<HomeItemDetail> = mutableListOf()

    /**
     * Page info sent with exposure and click reports. These are empty strings until updateData
     * sets them.
     */
    private var pageName: String = ""
    private var pageId: String = ""
    private var pageUrl: String = ""

    override fun getItemCount(): Int = items.size

    /**
     * Example mappings: gridType 1 with cardType 1 gives 1 (three stacked cards), and gridType 1
     * with any other cardType gives 3 (large). gridType 2 with cardType 2 gives 2 (two stacked
     * cards), otherwise 4 (middle). Any gridType other than 1 to 4 gives 5. An out-of-range
     * position falls back to the default type, which onCreateViewHolder treats as small.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position) ?: return super.getItemViewType(position)
        return when (item.gridType) {
            1 -> {
                if (item.cardType == 1) {
                    1
                } else {
                    3
                }
            }

            2 -> {
                if (item.cardType == 2) {
                    2
                } else {
                    4
                }
            }

            3 -> 3
            4 -> 4
            else -> 5
        }
    }

    /**
     * getOrNull means a missing position binds null, and bindItemView then leaves the holder
     * cleared.
     */
    override fun onBindViewHolder(holder: BaseProductGridViewHolder, position: Int) {
        holder.bind(items.getOrNull(position))
    }

    /**
     * For types 1 and 2 the viewType also sets how many cards MultiCardGridViewHolder adds. The
     * container is a new LinearLayout, and no layout params are set on it here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseProductGridViewHolder {
        return when (viewType) {
            1, 2 -> {
                MultiCardGridViewHolder(LinearLayout(parent.context), viewType)
            }

            3 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.home_product_grid_list_item_large, parent, false)
                BaseProductGridViewHolder(view)
            }

            4 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.home_product_grid_list_item_middle, parent, false)
                BaseProductGridViewHolder(view)
            }

            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.home_product_grid_list_item_small, parent, false)
                BaseProductGridViewHolder(view)
            }
        }
    }

    /**
     * A null or empty list leaves the adapter empty, and null page values become empty strings.
     * notifyDataSetChanged rebinds every visible holder.
     */
    fun updateData(list: List<HomeItemDetail>?, pageName: String?, pageUrl: String?, pageId: String?) {
        items.clear()
        if (!list.isNullOrEmpty()) {
            items.addAll(list)
        }
        this.pageName = pageName ?: ""
        this.pageUrl = pageUrl ?: ""
        this.pageId = pageId ?: ""
        notifyDataSetChanged()
    }

    /**
     * Declared inner so binding and click handlers can read pageName, pageId and pageUrl. Declared
     * open so the multi-card holder can override bind.
     */
    open inner class BaseProductGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Resolved once per holder, on the first outline query.
         */
        val radius: Float by lazy {
            itemView.context.resources.getDimensionPixelSize(R.dimen.base_item_radius).toFloat()
        }

        /**
         * Rounds the corners to the view's current size each time the outline is queried, and
         * turns on clipping so the children follow the rounded shape.
         */
        var outlineProvider: ViewOutlineProvider = object : ViewOutlineProvider() {

            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
                view.clipToOutline = true
            }
        }

        /**
         * Takes the target view as a parameter so the multi-card holder can reuse the same binding
         * for each child card instead of the holder's own itemView.
         */
        fun bindItemView(itemView: View, item: HomeItemDetail?) {
            itemView.outlineProvider = outlineProvider
            val bgImg: LoadImageView = itemView.findViewById(R.id.product_grid_bg_img)
            val productImg: ImageView = itemView.findViewById(R.id.product_grid_product_img)
            val title: TextView = itemView.findViewById(R.id.product_grid_title)
            val subTitle: TextView = itemView.findViewById(R.id.product_grid_subtitle)
            val price: PriceTextView = itemView.findViewById(R.id.product_grid_price)

            // Holders are recycled, so images, text and the click target are cleared and the price
            // is hidden first. This keeps a null item or one without goodsForm from showing the
            // previous item's data.
            bgImg.setImageResource("")
            productImg.setImageResource(0)
            title.text = ""
            subTitle.text = ""
            itemView.setOnClickListener(null)
            price.visibility = View.GONE

            // Wrapping the body in run lets a null item return early, after the reset above,
            // without leaving bindItemView.
            run {
                if (item == null) {
                    return@run
                }
                val context = itemView.context

                // The theme card color is passed to StringUtil.parseColor as the fallback for
                // backgroundColor.
                itemView.setBackgroundColor(
                    StringUtil.parseColor(
                        item.backgroundColor, ContextCompat.getColor(context, R.color.home_product_grid_card_bg_color)
                    )
                )
                // Integer math gives 255 * 60 / 100 = 153, which is about 60% opacity. The
                // background is set on the line just above, so it is present here.
                itemView.background.alpha = 255 * 60 / 100

                // The JSON background image takes priority, and the plain backgroundPic is used
                // only when backgroundPicJson is empty.
                if (item.backgroundPicJson.isNotEmpty()) {
                    bgImg.setImageResource(item.backgroundPicJson)
                } else {
                    bgImg.setImageResource(item.backgroundPic)
                }

                ImageLoader.load(item.pic, productImg)

                title.text = item.title
                subTitle.text = item.secondTitle
                val goodsForm = item.goodsForm
                if (goodsForm != null) {
                    // If marketPrice is not empty it is shown with no symbol. Otherwise price is
                    // shown with "¥". For example, marketPrice "" and price "1999" give priceText
                    // "1999" and symbolSuffixTextPrice "¥".
                    var marketPrice: String
                    val priceSymbol: String
                    if (goodsForm.marketPrice.isNotEmpty()) {
                        priceSymbol = ""
                        marketPrice = goodsForm.marketPrice
                    } else {
                        priceSymbol = "¥"
                        marketPrice = goodsForm.price
                    }
                    val priceShowSymbolSuffix = PriceTextView.Config(
                        showPriceTitle = "",
                        priceText = marketPrice,
                        isFlating = false,
                        symbolSuffixText = goodsForm.priceSuffix,
                        linePrice = "",
                        isShowReedEnvelopes = true,
                        symbolSuffixTextPrice = priceSymbol
                    )

                    price.applyConfig(priceShowSymbolSuffix)
                    price.visibility = View.VISIBLE
                }

                // The same extras list goes to both the exposure report and the click report. It
                // carries sku_id only when goodsForm exists.
                val extras = mutableListOf<Pair<String, String>>()
                if (goodsForm != null) {
                    extras.add(Pair("sku_id", goodsForm.skuId.toString()))
                }
                reportExposureWithExtras(
                    data = item,
                    item = itemView,
                    location = item.position,
                    pageName = pageName,
                    pageId = pageId,
                    pageUrl = pageUrl,
                    type = "100",
                    extras = extras
                )
                // Navigation happens only when the context is an Activity and the link is not
                // empty. Items marked isLogin go through a LoginInterceptor. The click is reported
                // either way.
                itemView.setOnClickListener {
                    if (itemView.context is Activity) {
                        if (item.link.isNotEmpty()) {
                            DeepLinkInterpreter(
                                item.link, if (item.isLogin) {
                                    LoginInterceptor()
                                } else {
                                    null
                                }
                            ).navigate(itemView.context as Activity, null)
                        }
                    }
                    reportAdClick(
                        itemView.context, item.position, pageName, pageId, pageUrl, "100", item, extras
                    )
                }
            }
        }

        open fun bind(item: HomeItemDetail?) {
            bindItemView(itemView, item)
        }
    }

    /**
     * 纵向叠放两张或三张小卡片的网格内容
     */
    inner class MultiCardGridViewHolder(v: LinearLayout, val layoutType: Int) : BaseProductGridViewHolder(v) {

        /**
         * The card views are created in init. thirdCard stays null unless layoutType is 1, so bind
         * skips it for the two-card layout.
         */
        private var firstCard: View? = null
        private var secondCard: View? = null
        private var thirdCard: View? = null

        init {
            addCards(v, layoutType)
        }

        /**
         * Inflates the cards from the small layout, in order. Every card after the first gets a
         * top margin equal to the card spacing dimension, so it does not touch the card above it.
         */
        private fun addCards(layout: LinearLayout, type: Int): LinearLayout {
            val context = layout.context
            val spacing = context.resources.getDimensionPixelOffset(R.dimen.home_product_grid_card_spacing)
            val layoutId = R.layout.home_product_grid_list_item_small
            layout.orientation = LinearLayout.VERTICAL

            firstCard = LayoutInflater.from(layout.context).inflate(layoutId, layout, false)
            layout.addView(firstCard)

            secondCard = LayoutInflater.from(layout.context).inflate(layoutId, layout, false)
            (secondCard?.layoutParams as? LinearLayout.LayoutParams)?.topMargin = spacing
            layout.addView(secondCard)

            if (type == 1) {
                thirdCard = LayoutInflater.from(layout.context).inflate(layoutId, layout, false)
                (thirdCard?.layoutParams as? LinearLayout.LayoutParams)?.topMargin = spacing
                layout.addView(thirdCard)
            }

            return layout
        }

        override fun bind(item: HomeItemDetail?) {
            // The item carries its sub-cards as a List in extendObj. A card whose slot is missing
            // or does not hold a HomeItemDetail is bound with null, which clears it.
            val data = item?.extendObj as? List<*> ?: emptyList<Any?>()

            // Cards take list slots 0, 1 and 2. For example, a three-card holder given a
            // two-element list binds the third card with null, which clears it. The container
            // itself gets no outline, click or exposure, because only the child cards are passed
            // to bindItemView.
            firstCard?.let {
                val cardItem = data.getOrNull(0)
                bindItemView(it, cardItem as? HomeItemDetail)
            }

            secondCard?.let {
                val cardItem = data.getOrNull(1)
                bindItemView(it, cardItem as? HomeItemDetail)
            }

            thirdCard?.let {
                val cardItem = data.getOrNull(2)
                bindItemView(it, cardItem as? HomeItemDetail)
            }
        }
    }
}
