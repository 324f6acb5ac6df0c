/*
 * Shows a paged "recommend for you" block: a horizontal banner with an indicator, where each page
 * is a non-scrolling three-column grid of product cards. bindProducts stores the list of pages,
 * the page adapter hands each page's list to bindItems, and the grid adapter binds each card
 * through bindProduct and attaches an exposure record. The pages share one item decoration and
 * read productLists, detailTag and attachTag from the outer holder. Each card trims its activity
 * labels and price after layout, and on click opens the product link and records a click event.
 */
package com.oppo.store.product.adapter.viewhodler

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.navigationcallback.NavCallbackImpl
import com.oppo.store.product.R
import com.oppo.store.util.DecimalFormatUtils
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.exposure.HomeExposureJson
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.widget.IconTextView
import com.oppo.widget.PriceTextView
import com.oppo.widget.recycler.BannerIndicatorView
import com.oppo.widget.recycler.BannerLayoutManager
import com.oppo.widget.recycler.NestedSlidingRecyclerView

/**
 * Finds the banner and indicator in itemView and owns the page adapter and the list it reads, so
 * data should go in through bindProducts.
 */
class RecommendForYouViewHolder constructor(context: Context, itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    var indicatorView: BannerIndicatorView
    var contentView: NestedSlidingRecyclerView
    var pageAdapter: RecyclerView.Adapter<RecommendForYouOnePageViewHolder>? = null
    var itemClickListener: IProductsItemClickListener? = null
    /**
     * Owned list of pages. The page adapter reads this same list object, which is why bindProducts
     * clears and refills it instead of assigning a new list.
     */
    var productLists: MutableList<List<ProductInfosBean>> = ArrayList<List<ProductInfosBean>>()
    /**
     * Read when a card is bound, for exposure, and when it is clicked. While it is non-null it
     * replaces the ad detail and sets attach. It starts out non-null.
     */
    var detailTag: String? = ""
    /**
     * Only click tracking reads this. When it is non-null it overrides the attach value set from
     * detailTag.
     */
    var attachTag: String? = ""
    var layoutManager: BannerLayoutManager? = null

    /**
     * Runs once per holder. The outer pager has nested scrolling turned off, so it does not pass
     * nested scroll events to a scrolling parent.
     */
    init {
        contentView = itemView.findViewById(R.id.recommend_for_you_content_view_page)
        indicatorView = itemView.findViewById(R.id.recommend_for_you_indicator)
        layoutManager = BannerLayoutManager(itemView.context, contentView)
        contentView.isNestedScrollingEnabled = false
        contentView.layoutManager = layoutManager
        indicatorView.setDarkColor(itemView.context)
    }

    /**
     * Replaces the pages and refreshes them. The first call builds the page adapter and sets up
     * the indicator; later calls only notify. At the end the whole block is set to GONE when there
     * are no pages and to VISIBLE otherwise, so an empty list takes no height.
     */
    fun bindProducts(productLists: List<List<ProductInfosBean>>) {
        this.productLists.clear()
        this.productLists.addAll(productLists)
        if (pageAdapter == null) {
            val outerThis = this
            // Each page's count and data come straight from productLists, so they match whatever
            // the last bindProducts stored.
            pageAdapter = object : RecyclerView.Adapter<RecommendForYouOnePageViewHolder>() {
                override fun getItemCount(): Int {
                    return outerThis.productLists.size
                }

                override fun onBindViewHolder(holder: RecommendForYouOnePageViewHolder, position: Int) {
                    holder.bindItems(outerThis.productLists[position], position)
                }

                // The inflated layout root must be a RecyclerView or the cast throws. The return
                // inside the second apply leaves onCreateViewHolder with the configured view
                // wrapped in a page holder.
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendForYouOnePageViewHolder {
                    (LayoutInflater.from(parent.context).inflate(
                        R.layout
                            .recycler_view_layout, parent, false
                    ) as RecyclerView).apply {
                        isNestedScrollingEnabled = false
                        // Each page fills the banner in both directions and shows no over-scroll
                        // glow, while the grid inside it does not scroll.
                        layoutParams = RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.MATCH_PARENT
                        )
                        overScrollMode = View.OVER_SCROLL_NEVER
                    }.apply {
                        return RecommendForYouOnePageViewHolder(this)
                    }
                }
            }
            contentView.adapter = pageAdapter
            // The indicator is set up only here, with the page count from the first bind.
            indicatorView.setupWithRecyclerView(contentView, outerThis.productLists.size)
        } else {
            pageAdapter?.notifyDataSetChanged()
        }
        if (pageAdapter!!.itemCount == 0) {
            if (itemView.visibility == View.VISIBLE) {
                itemView.visibility = View.GONE
            }
        } else if (pageAdapter!!.itemCount > 0) {
            if (itemView.visibility != View.VISIBLE) {
                itemView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * One decoration shared by every page grid. For cells 0 to 5 of a three-column grid it adds
     * 3dp on the inner sides: column 0 gets a right gap, column 1 gets both, column 2 gets a left
     * gap. Cells from index 3 on also get a 10dp top gap. NO_POSITION (-1) gets no gaps.
     */
    val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val holder = parent.getChildViewHolder(view)!!
            val position = holder.adapterPosition
            when (position) {
                0 -> outRect.right = DisplayUtil.dpToPx(3f)
                1 -> {
                    outRect.left = DisplayUtil.dpToPx(3f)
                    outRect.right = DisplayUtil.dpToPx(3f)
                }
                2 -> outRect.left = DisplayUtil.dpToPx(3f)
                3 -> outRect.right = DisplayUtil.dpToPx(3f)
                4 -> {
                    outRect.left = DisplayUtil.dpToPx(3f)
                    outRect.right = DisplayUtil.dpToPx(3f)
                }
                5 -> outRect.left = DisplayUtil.dpToPx(3f)
            }
            if (position > 2) {
                outRect.top = DisplayUtil.dpToPx(10f)
            }
        }
    }


    /**
     * Wraps one page's RecyclerView. The shared decoration is added once in init, so rebinding the
     * holder does not add it again.
     */
    inner class RecommendForYouOnePageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            (itemView as RecyclerView).addItemDecoration(itemDecoration)
        }

        /**
         * Builds the grid adapter and layout manager only the first time this page view is bound.
         * That adapter keeps reading the items list and pageIndex captured in that first call;
         * later calls only ask it to refresh.
         */
        fun bindItems(items: List<ProductInfosBean>, pageIndex: Int) {
            val itemsRecyclerView = itemView as RecyclerView
            val adapter = itemsRecyclerView.getAdapter()
            if (adapter == null) {
                itemsRecyclerView.adapter = object : RecyclerView.Adapter<RecommendForYouOneItemViewHolder>() {
                    override fun getItemCount(): Int {
                        return items.size
                    }

                    // Binds the card, then builds an exposure record for it from the page-based
                    // position and the bean's recommendation fields.
                    override fun onBindViewHolder(holder: RecommendForYouOneItemViewHolder, position: Int) {
                        val productInfosBean = items[position]
                        holder.bindProduct(productInfosBean, position)

                        val addBean = HomeExposureJson()
                        addBean.module = StoreExposureUtils.buildModuleName(holder.itemView.context, "为你推荐")
                        addBean.item_id = "${productInfosBean.skuId}"
                        // other when skuId is null, else goods; the assignments further down set
                        // this field again.
                        addBean.item_type = if (productInfosBean.skuId == null) {
                            "other"
                        } else {
                            "goods"
                        }
                        addBean.weight = productInfosBean.weight
                        addBean.toolid = "0000"
                        addBean.adPosition = this@RecommendForYouOnePageViewHolder.computePosition(pageIndex, position).toString()
                        addBean.adId = "${productInfosBean.skuId}"
                        addBean.adName = productInfosBean.title

                        addBean.addetail = StoreExposureUtils.getAdDetail(productInfosBean)
                        addBean.attach = ""
                        // detailTag starts out non-null, so by default this branch replaces the
                        // detail taken from getAdDetail and also sets attach.
                        if (null != detailTag) {
                            addBean.addetail = detailTag
                            addBean.attach = "商品"
                        }

                        addBean.attach2 = "腰封"

                        // These set item_id, item_type and weight again. The record ends with
                        // item_id as the skuId text or null, and item_type always goods.
                        addBean.item_id = productInfosBean.skuId?.toString()
                        addBean.item_type = "goods"
                        addBean.weight = productInfosBean.weight
                        addBean.setIs_recommendation(true)
                        addBean.section_id = "productpage_related"
                        addBean.scene_id = productInfosBean.sceneId
                        addBean.exp_id = productInfosBean.expId
                        addBean.transParent = productInfosBean.transparent
                        addBean.strategy_id = productInfosBean.strategyId
                        addBean.retrieve_id = productInfosBean.retrieveId
                        addBean.log_id = productInfosBean.logId

                        // Called on every bind, so the record passed in matches the product the
                        // card shows now.
                        StoreExposureUtils.bindExposure(holder.itemView, addBean, null)
                    }

                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendForYouOneItemViewHolder {
                        return RecommendForYouOneItemViewHolder(
                            LayoutInflater.from(parent.context).inflate(
                                R.layout
                                    .product_detail_recommend_for_you_item, parent, false
                            )
                        )
                    }
                }
                // Three columns, with scrolling refused in both directions, so all of a page's
                // items are laid out at once inside the fixed banner page.
                itemsRecyclerView.layoutManager = object : GridLayoutManager(itemsRecyclerView.context, 3) {
                    override fun canScrollHorizontally(): Boolean {
                        return false
                    }

                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            } else {
                // listView数据更新是关联刷新
                if (itemsRecyclerView.isComputingLayout) {
                    // RecyclerView throws IllegalStateException if its adapter is notified during
                    // layout, so the refresh is posted to run after the current pass.
                    itemView.post(object : Runnable {
                        override fun run() {
                            itemsRecyclerView.getAdapter()?.notifyDataSetChanged()
                        }
                    })
                } else {
                    itemsRecyclerView.getAdapter()?.notifyDataSetChanged()
                }
            }
        }

        /**
         * Returns a flat index only when pageIndex is above 1. For example, page 2 with index 4
         * gives (2-1)*6+4 = 10. Pages 0 and 1 both return the index unchanged, so page 1 with
         * index 4 gives 4.
         */
        private fun computePosition(pageIndex: Int, index: Int): Int {
            var position = index
            if (pageIndex > 1) {
                position = (pageIndex - 1) * 6 + index
            }
            return position
        }
    }

    /**
     * Click callback signature that carries the tracking fields and the clicked bean.
     * itemClickListener holds an instance of it.
     */
    interface IProductsItemClickListener {
        fun onProductClick(
            detailtag: String?,
            item_id: String,
            item_type: String,
            weight: String,
            position: Int,
            productInfosBean: ProductInfosBean
        )
    }

    /**
     * Binds one product card: image, title with optional label, up to five activity labels and a
     * price line. After layout it trims labels and price that do not fit, and it sets the click
     * action.
     */
    inner class RecommendForYouOneItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This is the same id as labelLayout, so saleInfoWrap and labelLayout find the same view.
         */
        private val labelLayoutId = R.id.product_card_label_layout
        private val spareCount = 2
        /**
         * positionLimit and priceLimit are both 3. bindProduct passes priceLimit to
         * formatOriginalPrice, which compares it with positionLimit.
         */
        private val positionLimit = 3
        private val priceLimit = 3
        val productImage: ImageView
        val productName: IconTextView
        val labelLayout: LinearLayout
        private val saleInfoWrap: LinearLayout
        private val lijianLabel: TextView
        private val jifenLabel: TextView
        private val quanText: TextView
        private val mianxiText: TextView
        private val zengText: TextView
        val priceView: PriceTextView

        /**
         * Uses the marketPrice text as given if it is non-empty, otherwise the formatted numeric
         * price, otherwise an empty string. For example, a null marketPrice with price 1999 gives
         * 1999 formatted.
         */
        private fun formatMarketPrice(productInfosBean: ProductInfosBean) = if (!TextUtils.isEmpty(productInfosBean.marketPrice)) {
            productInfosBean.marketPrice
        } else {
            if (productInfosBean.price != null) {
                DecimalFormatUtils.priceFormat(productInfosBean.price, false)
            } else {
                ""
            }
        }

        /**
         * Returns the yen sign when marketPrice is empty or contains an ASCII or full-width
         * question mark, else an empty string. For example, "1999" gives "" and null gives "¥".
         * The !! calls only run after isEmpty has returned false.
         */
        private fun yenSymbolIfUnpriced(productInfosBean: ProductInfosBean) = if (TextUtils.isEmpty(productInfosBean.marketPrice) || productInfosBean.marketPrice!!.contains("?") || productInfosBean.marketPrice!!.contains("？")) "¥" else ""

        /**
         * At position 3 the strike price is empty when originalPrice is null or when a prefix or
         * suffix is present. At any other position, only a null originalPrice empties it. Both
         * callers pass 3.
         */
        private fun formatOriginalPrice(productInfosBean: ProductInfosBean, position: Int) = if (position == positionLimit) {
            if (productInfosBean.originalPrice == null || !TextUtils.isEmpty(productInfosBean.pricePrefix) || !TextUtils.isEmpty(productInfosBean.priceSuffix)) {
                ""
            } else {
                DecimalFormatUtils.priceFormat(productInfosBean.originalPrice, false)
            }
        } else {
            if (productInfosBean.originalPrice != null) {
                DecimalFormatUtils.priceFormat(productInfosBean.originalPrice, false)
            } else {
                ""
            }
        }

        /**
         * Finds all card views once per holder and sets the card background.
         */
        init {
            productImage = itemView.findViewById(R.id.product_card_product_image)
            productName = itemView.findViewById(R.id.product_card_product_name)
            labelLayout = itemView.findViewById(R.id.product_card_label_layout)
            priceView = itemView.findViewById(R.id.product_card_price_tv)
            saleInfoWrap = itemView.findViewById(labelLayoutId)
            lijianLabel = itemView.findViewById(R.id.action_card_lijian_label_text)
            jifenLabel = itemView.findViewById(R.id.action_card_jifen_label_text)
            quanText = itemView.findViewById(R.id.action_card_quan_text)
            mianxiText = itemView.findViewById(R.id.action_card_mianxi_text)
            zengText = itemView.findViewById(R.id.action_card_zeng_text)
            itemView.setBackgroundDrawable(itemView.context.resources.getDrawable(R.drawable.base_recommend_for_you_item_bg))
        }

        fun bindProduct(productInfosBean: ProductInfosBean, position: Int) {
            // The image is loaded and shown only when url is non-empty; otherwise the image view
            // is not touched.
            if (!TextUtils.isEmpty(productInfosBean.url)) {
                ImageLoader.load(productInfosBean.url!!)
                    .placeholder(R.color.base_shop_card_bg).into(productImage)
                productImage.visibility = View.VISIBLE
            }
            // 标题
            val tag = if (!TextUtils.isEmpty(productInfosBean.nameLabel)) {
                productInfosBean.nameLabel
            } else {
                ""
            }
            // title must be non-null; a null title throws here.
            val title = productInfosBean.title!!
            if (!TextUtils.isEmpty(tag)) {
                productName.setLabelAndText(tag!!, title)
            } else {
                productName.text = title
            }

            // 腰封列表
            val activityList = productInfosBean.getActivityList()
            // With no activities the label row is made INVISIBLE, so it still takes up its height
            // in the layout.
            if (activityList == null || activityList.isEmpty()) {
                saleInfoWrap.visibility = View.INVISIBLE
            } else {
                // Every label is hidden first, so a recycled card shows only this product's
                // activities.
                val count = saleInfoWrap.childCount
                for (i in 0 until count) {
                    saleInfoWrap.getChildAt(i).visibility = View.GONE
                }

                // Each type from 1 to 5 fills its own fixed label. Other types are ignored, and if
                // a type repeats, the last text wins.
                for (info in activityList) {
                    when (info.type) {
                        1 -> {
                            mianxiText.visibility = View.VISIBLE
                            mianxiText.text = info.activityInfo
                        }
                        2 -> {
                            zengText.visibility = View.VISIBLE
                            zengText.text = info.activityInfo
                        }
                        3 -> {
                            quanText.visibility = View.VISIBLE
                            quanText.text = info.activityInfo
                        }
                        4 -> {
                            lijianLabel.visibility = View.VISIBLE
                            lijianLabel.text = info.activityInfo
                        }
                        5 -> {
                            jifenLabel.visibility = View.VISIBLE
                            jifenLabel.text = info.activityInfo
                        }
                    }
                }

                saleInfoWrap.visibility = View.VISIBLE
            }

            // 价格
            val pricePrefix = productInfosBean.pricePrefix ?: ""
            // Builds the full price line: prefix, market price, suffix, strike price and the
            // optional currency sign.
            val price = formatMarketPrice(productInfosBean)
            val priceSuffix = productInfosBean.priceSuffix ?: ""
            val priceStrike = formatOriginalPrice(productInfosBean, priceLimit)
            val needPriceSymbol = yenSymbolIfUnpriced(productInfosBean)
            val config = PriceTextView.Config(pricePrefix, price, false, priceSuffix, priceStrike, true, needPriceSymbol)
            priceView.applyConfig(config)
            // A runnable posted by an earlier bind of this recycled holder is removed first, so it
            // cannot trim views against the new product.
            val preTag = saleInfoWrap.getTag()
            if (preTag is Runnable) {
                saleInfoWrap.removeCallbacks(preTag)
                saleInfoWrap.tag = null
            }
            // Posted so it runs after layout, when screen positions and widths have been measured.
            val r = object : Runnable {
                override fun run() {
                    if (saleInfoWrap.visibility != View.VISIBLE) {
                        return
                    }
                    val parentPosition = IntArray(2).apply {
                        saleInfoWrap.getLocationOnScreen(this)
                    }
                    val scrollLeft = parentPosition[0]
                    // The right limit for labels is the row's left edge on screen plus the title's
                    // width. For example, with the row at x=100 and a title 300 wide, a label at
                    // x=350 that is 80 wide ends at 430, which is past 400, so it is hidden.
                    val innerLeft = scrollLeft + productName.width
                    val selfPosition = IntArray(2)
                    var realIndex = 0
                    val count = saleInfoWrap.childCount
                    for (i in 0 until count) {
                        val child = saleInfoWrap.getChildAt(i)
                        if (child.visibility != View.VISIBLE) {
                            continue
                        }
                        selfPosition[0] = 0
                        selfPosition[1] = 0
                        child.getLocationOnScreen(selfPosition)
                        if (selfPosition[0] + child.width > innerLeft) {
                            child.visibility = View.GONE
                        }
                        // The first visible label gets a left margin of 0 and later ones get 4dp.
                        // A label hidden just above still gets a margin and still counts toward
                        // realIndex.
                        val layoutParam = child.layoutParams as LinearLayout.LayoutParams
                        if (realIndex == 0) {
                            layoutParam.leftMargin = 0
                        } else {
                            layoutParam.leftMargin = DisplayUtil.dpToPx(4f)
                        }
                        ++realIndex
                        child.layoutParams = layoutParam
                    }
                    // If the price still reaches the card's right edge, it is rebuilt from clone()
                    // with the suffix and original price cleared. formatOriginalPrice then returns
                    // an empty strike price for the null originalPrice.
                    if (priceView.right >= itemView.width) {
                        val infosBean = productInfosBean.clone()
                        infosBean.priceSuffix = ""
                        infosBean.originalPriceStr = ""
                        infosBean.originalPrice = null
                        val pricePrefix = infosBean.pricePrefix ?: ""
                        val price = formatMarketPrice(infosBean)
                        val priceStrike = formatOriginalPrice(infosBean, priceLimit)
                        val priceSuffix = ""
                        val needPriceSymbol = yenSymbolIfUnpriced(infosBean)
                        val config = PriceTextView.Config(pricePrefix, price, false, priceSuffix, priceStrike, true, needPriceSymbol)
                        priceView.applyConfig(config)
                    }
                }
            }
            // The tag holds the pending runnable so the next bind can cancel it.
            saleInfoWrap.setTag(r)
            saleInfoWrap.post(r)
            // A click does nothing unless link is non-empty. The card's context must be an
            // Activity, or the cast throws.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!TextUtils.isEmpty(productInfosBean.link)) {
                        SensorsBean.saveTransparent(productInfosBean.transparent)
                        // Navigation starts before the click event is built and sent.
                        val deepInterpreter = DeepLinkInterpreter(productInfosBean.link)
                        deepInterpreter.navigate(itemView.context as Activity, NavCallbackImpl())

                        val addBean = SensorsBean()
                        addBean.setValue("module", "商详-为你推荐")
                        addBean.setValue("item_id", "${productInfosBean.skuId}")
                        // 埋点：商品（goods）、其他（other）
                        val type = if (productInfosBean.skuId == null) {
                            "other"
                        } else {
                            "goods"
                        }
                        addBean.setValue("item_type", type)
                        addBean.setValue("weight", productInfosBean.weight)
                        addBean.setValue("toolid", "00000")
                        // Here adPosition is the position inside the page, not the page-based
                        // value from computePosition used for exposure.
                        addBean.setValue("adPosition", "$position")
                        addBean.setValue("adName", title)
                        addBean.setValue("adId", "${productInfosBean.skuId}")

                        // detailTag sets addetail and attach; a non-null attachTag then overrides
                        // attach.
                        if (null != detailTag) {
                            addBean.setValue("addetail", detailTag)
                            addBean.setValue("attach", "商品")
                        }

                        if (null != attachTag) {
                            addBean.setValue("attach", attachTag)
                        }

                        // item_id, item_type and weight are set again. The event keeps these later
                        // values, with item_type always goods.
                        addBean.setValue("item_id", "${productInfosBean.skuId}")
                        addBean.setValue("item_type", "goods")
                        addBean.setValue("weight", productInfosBean.weight)
                        addBean.setValue("is_recommendation", true)
                        addBean.setValue("attach2", "腰封")
                        addBean.setValue("section_id", "productpage_related")
                        addBean.setValue("scene_id", productInfosBean.sceneId)
                        addBean.setValue("exp_id", productInfosBean.expId)
                        addBean.setValue("strategy_id", productInfosBean.strategyId)
                        addBean.setValue("retrieve_id", productInfosBean.retrieveId)
                        addBean.setValue("log_id", productInfosBean.logId)
                        addBean.setValue("transparent", productInfosBean.transparent)

                        StatisticsUtil.trackEvent("storeapp_ad_clk", addBean)
                    }
                }
            })
        }
    }
}
