/*
 * Shows product cards in a RecyclerView, choosing per item between a large, middle or small single
 * card and a vertical stack of two or three small cards. updateData replaces the items and the
 * tab, module name and module id used for reporting, then refreshes everything. getItemViewType
 * maps each item's gridType and cardType to a view type, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder runs the prepareHolder hook before bind. Every card is filled by
 * bindItemView, which also reports exposure and sets a click listener that jumps to the item's
 * link and reports the click.
 */
package com.heytap.store.homemodule.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.widget.view.LoadImageView
import com.heytap.store.base.widget.view.OStoreGoodsLabelView
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.home.R
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.statistics.reportAdClick
import com.heytap.store.homemodule.statistics.reportExposureDetail
import com.heytap.store.homemodule.utils.getPriceSymbol
import com.heytap.store.homemodule.utils.jumpWithLogin
import com.heytap.store.homemodule.utils.setLabel
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * 商品列表卡片
 */
open class ProductGridContentListAdapter :
    RecyclerView.Adapter<ProductGridContentListAdapter.BaseProductGridViewHolder>() {

    /**
     * The adapter holds its own list, so later changes to the caller's list are not seen until the
     * next updateData.
     */
    private val itemList: MutableList<HomeItemDetail> = mutableListOf()
    /**
     * Reporting context read by the holders; it is never null because updateData turns null
     * arguments into empty strings.
     */
    private var tabName: String = ""
    private var moduleName: String = ""
    private var moduleId: String = ""

    override fun getItemCount(): Int {return itemList.size}

    /**
     * View types are 1 and 2 for stacks of three and two cards, 3 for the large layout, 4 for the
     * middle layout and anything else for the small layout. A mismatched pair falls back to a
     * single card: gridType 1 with cardType 2 gives 3 (large), and gridType 2 with cardType 1
     * gives 4 (middle). A position outside the list defers to the superclass.
     */
    override fun getItemViewType(position: Int): Int {
        val item = itemList.getOrNull(position) ?: return super.getItemViewType(position)

        return when (item.gridType) {
            1 -> if (item.cardType == 1) 1 else 3 // 多卡片 (card_type=1)
            2 -> if (item.cardType == 2) 2 else 4 // 多卡片 (card_type=2)
            3 -> 3 // 超大卡片
            4 -> 4 // 普通卡片
            else -> 5 // 默认普通卡片
        }
    }

    fun updateData(
        data: List<HomeItemDetail>?,
        tabName: String?,
        moduleId: String?,
        moduleName: String?
    ) {
        // Clearing first means a null or empty list leaves the adapter empty rather than keeping
        // old items.
        itemList.clear()
        if (!data.isNullOrEmpty()){
            itemList.addAll(data)
        }
        this.tabName = tabName ?: ""
        this.moduleId = moduleId ?: ""
        this.moduleName = moduleName ?: ""
        // A full refresh, because both the whole list and the reporting context may have changed.
        notifyDataSetChanged()
    }

    /**
     * Hook run before each bind; it is empty here and overridden by the pad subclass to restyle
     * the root view.
     */
    open fun prepareHolder(holder: BaseProductGridViewHolder){}

    override fun onBindViewHolder(holder: BaseProductGridViewHolder, position: Int) {
        prepareHolder(holder)
        // getOrNull lets a stale position bind null, which clears the card instead of throwing.
        holder.bind(itemList.getOrNull(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseProductGridViewHolder {
        return when (viewType) {
            // Stacked cards use a bare LinearLayout; MultiCardGridViewHolder inflates the small
            // cards into it and uses viewType to decide how many.
            1, 2 -> {
                // 多卡片 (card_type=1 或 card_type=2)
                val container = LinearLayout(parent.context)
                MultiCardGridViewHolder(container, viewType)
            }

            3 -> {
                // 超大卡片
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_home_product_grid_list_item_large, parent, false)
                BaseProductGridViewHolder(view)
            }

            4 -> {
                // 普通卡片
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_home_product_grid_list_item_middle, parent, false)
                BaseProductGridViewHolder(view)
            }

            else -> {
                // 默认普通卡片
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_home_product_grid_list_item_small, parent, false)
                BaseProductGridViewHolder(view)
            }
        }
    }

    /**
     * 单个卡片的基础Holder
     */
    open inner class BaseProductGridViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Single-card holders bind their own root view; the stacked holder overrides this to bind
         * each child card instead.
         */
        open fun bind(data: HomeItemDetail?) {
            bindItemView(itemView, data)
        }

        /**
         * Looks up the card views under the given root, so the same code fills a single-card root
         * or one child of a stacked card; each root passed in must contain all six ids.
         */
        fun bindItemView(itemView: View, data: HomeItemDetail?) {
            val bgImg: LoadImageView = itemView.findViewById(R.id.product_grid_bg_img)
            val productImg: ImageView = itemView.findViewById(R.id.product_grid_product_img)
            val title: TextView = itemView.findViewById(R.id.product_grid_title)
            val subtitle: TextView = itemView.findViewById(R.id.product_grid_subtitle)
            val price: PriceTextView = itemView.findViewById(R.id.product_grid_price)
            val goodsLabel: OStoreGoodsLabelView = itemView.findViewById(R.id.tv_goods_label)

            // 初始化默认值
            bgImg.setImageResource("")
            // Holders are reused, so every field and the click listener are reset before binding;
            // with null data the card stays blank and not clickable.
            productImg.setImageResource(0)
            title.text = ""
            subtitle.text = ""
            itemView.setOnClickListener(null)
            price.visibility = View.GONE

            //缺货处理
            val soldOutType = data.let { it?.goodsForm?.noStockType }
            val soldOutText = data.let { it?.goodsForm?.noStockStr }
            // setLabel is called even for null data, with a null type and null text.
            setLabel(soldOutType, soldOutText, goodsLabel)
            data?.let {
                // 设置背景图片
                if (it.backgroundPicJson.isNotEmpty()) {
                    // The JSON background takes priority; backgroundPic is used only when
                    // backgroundPicJson is empty.
                    bgImg.setImageResource(it.backgroundPicJson)
                } else {
                    bgImg.setImageResource(it.backgroundPic)
                }
                // 设置产品图片
                val pImg = it.pic
                ImageLoader.loadImage(pImg, productImg)
                // 设置文字
                title.text = it.title
                subtitle.text = it.secondTitle
                // 设置价格
                if (it.goodsForm != null) {
                    // A non-empty marketPrice wins; for example, marketPrice "" with price "1999"
                    // shows 1999. The price view becomes visible only when goodsForm exists;
                    // otherwise it stays hidden from the reset above.
                    val priceStr = if (!it.goodsForm!!.marketPrice.isNullOrEmpty()) it.goodsForm!!.marketPrice
                    else it.goodsForm!!.price
                    val priceSuffixStr = it.goodsForm!!.priceSuffix
                    val priceSymbolStr = getPriceSymbol(it)
                    price.update(
                        price = priceStr,
                        priceBold = true,
                        suffix = priceSuffixStr,
                        currencyAdaption = priceSymbolStr
                    )

                    price.visibility = View.VISIBLE
                }
                // 曝光埋点与点击事件
                val extendedParams = arrayListOf<Pair<String, String>>().apply {
                    // sku_id is added only when goodsForm and its skuId are present, and the same
                    // list is sent with both the exposure report and the click report.
                    it.goodsForm?.skuId?.let { skuId -> add("sku_id" to skuId.toString()) }
                }
                // Exposure is reported on every bind, using the item's own position field rather
                // than the adapter position.
                it.reportExposureDetail(
                    itemView,
                    position = it.position,
                    tabName = tabName,
                    moduleName = moduleName,
                    id = moduleId,
                    others = extendedParams
                )
                // The listener reads tabName, moduleName and moduleId from the adapter at click
                // time, so an updateData between bind and click changes what is reported.
                itemView.setOnClickListener {
                    // Navigation needs an Activity context and a non-empty link, but the click is
                    // reported either way; items with isLogin set jump through a LoginInterceptor.
                    if (itemView.context is Activity && data.link.isNotEmpty()){
                       val interceptor = if (data.isLogin) LoginInterceptor() else null
                        jumpWithLogin(itemView.context as Activity,data.link,interceptor)
                    }
                    // Only when noStockType equals 20 does the report carry noStockStr as
                    // adDetail; otherwise, or if that text is null, it sends an empty string.
                    val isSoldOut = data.goodsForm?.noStockType == 20
                    itemView.context.reportAdClick(
                        position = data.position,
                        tabName = tabName,
                        moduleName = moduleName,
                        infoBean = data,
                        id = moduleId,
                        others = extendedParams,
                        adDetail = (if (isSoldOut) data.goodsForm?.noStockStr else "") ?: ""
                    )
                }
            }
        }
    }

    /**
     * Stacks small cards vertically inside one row; gridType is the view type, where 1 gives three
     * cards and any other value gives two.
     */
    inner class MultiCardGridViewHolder(
        itemView: LinearLayout,
        val gridType: Int
    ) : BaseProductGridViewHolder(itemView) {

        /**
         * Child card roots are created once in init; thirdView stays null unless gridType is 1,
         * which is how bind knows to skip it.
         */
        private var firstView: View? = null
        private var secondView: View? = null
        private var thirdView: View? = null

        init {
            // The spacing is applied as a top margin to every card after the first, so the first
            // card sits flush with the top of the container.
            val params = itemView.context.resources
                .getDimensionPixelOffset(R.dimen.pf_home_product_grid_card_spacing)
            val res = R.layout.pf_home_product_grid_list_item_small

            // 创建纵向排列的容器
            itemView.orientation = LinearLayout.VERTICAL

            // 第一个小卡片
            firstView = LayoutInflater.from(itemView.context)
                .inflate(res, itemView, false)
            itemView.addView(firstView)

            // 第二个小卡片
            secondView = LayoutInflater.from(itemView.context)
                .inflate(res, itemView, false)
            (secondView?.layoutParams as? LinearLayout.LayoutParams)?.topMargin = params
            itemView.addView(secondView)

            // card_type=1 显示3个卡片
            if (gridType == 1) {
                // 第三个小卡片
                thirdView = LayoutInflater.from(itemView.context)
                    .inflate(res, itemView, false)
                (thirdView?.layoutParams as? LinearLayout.LayoutParams)?.topMargin =
                    params
                itemView.addView(thirdView)
            }
        }

        /**
         * extendObj must be a List. Elements that are not HomeItemDetail, or that are missing,
         * bind their card with null, which clears it.
         */
        override fun bind(data: HomeItemDetail?) {
            // 从extendObj中获取多个卡片数据
            val items = data?.extendObj as? List<*> ?: emptyList<Any?>()

            // 绑定第一个卡片数据
            firstView?.let { view ->
                val item1 = items.getOrNull(0) as? HomeItemDetail
                // The row's own item is never bound directly; only the entries of its extendObj
                // fill the child cards, at indices 0, 1 and 2.
                bindItemView(view, item1)
            }

            // 绑定第二个卡片数据
            secondView?.let { view ->
                val item2 = items.getOrNull(1) as? HomeItemDetail
                bindItemView(view, item2)
            }

            // card_type=1 绑定第三个卡片数据
            thirdView?.let { view ->
                val item3 = items.getOrNull(2) as? HomeItemDetail
                bindItemView(view, item3)
            }
        }
    }

    /**
     * PAD 端
     */
    class ProductGridContentListPadAdapter : ProductGridContentListAdapter() {
        /**
         * Every position gets view type 4, so the pad adapter always uses the middle layout and
         * never builds stacked cards, whatever the gridType.
         */
        override fun getItemViewType(position: Int): Int {
            return 4
        }

        /**
         * Runs before every bind, giving each card the standard background and a fixed pad width;
         * the middle layout is inflated with the RecyclerView as parent, so layoutParams is
         * already set here.
         */
        override fun prepareHolder(holder: BaseProductGridViewHolder) {
            holder.itemView.apply {
                setBackgroundResource(R.drawable.pf_home_card_standard_bg)
                layoutParams.width =
                    context.resources.getDimensionPixelSize(R.dimen.pf_home_grid_item_pad_width)
            }
        }
    }
}
