/*
 * Shows a row of product cards in a RecyclerView, where a card whose nested product list has more
 * than one entry becomes a swipeable pager backed by a second instance of this same adapter. In
 * the outer list each position maps directly to a product. In pager mode the item count is
 * effectively unbounded and every position is folded back onto the data with a modulo, so the
 * pager wraps around. Binding writes position and type tags onto each card view, and the shared
 * click handler reads those tags to find the product, open its deep link and send a click event.
 */
package com.oppo.store.category.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.oppo.store.category.R
import com.oppo.store.category.utils.CategoryReportUtil
import com.oppo.store.category.widget.viewpager.IndicatorView
import com.oppo.store.category.widget.viewpager.RecyclerViewPageChangeListener
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.imageengine.FrescoEngine
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.widget.PriceTextView

/**
 * The constructor context supplies the label drawables and the two-word label size, while view
 * holders inflate from the parent's context.
 */
class HorizontalPageAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var context: Context = context
    private var products: List<ProductInfosBean> = emptyList()
    private var pagerMode = false
    /**
     * Index of this pager's card in the outer adapter; it is written as the position tag of every
     * page, so click reports point at the outer card.
     */
    private var parentPosition = 0
    /**
     * Stored here and handed on to nested adapters in bindData.
     */
    private var pageId = ""
    private var moduleName = ""
    private var attachName = ""

    /**
     * Shared by every single-card holder; passing this adapter makes the click resolve against
     * this instance's products, not the outer list.
     */
    private var onClickListener = View.OnClickListener {
        onItemClick(this, it)
    }


    /**
     * Getter properties: each read calls getDrawable again instead of caching one drawable.
     */
    private val labelRedDrawable get() = this.context.getDrawable(R.drawable.category_product_label_red)
    private val labelYellowDrawable get() = this.context.getDrawable(R.drawable.category_product_label_yellow)
    private val labelGreenDrawable get() = this.context.getDrawable(R.drawable.category_product_label_green)
    /**
     * Read once at construction and applied to labels whose name is longer than one character.
     */
    private var labelTextSize = context.resources.getDimensionPixelSize(R.dimen.label_size_of_two_word).toFloat()

    /**
     * Folds an adapter position onto the data: with 4 products, position 9 maps to 9 % 4 = 1. It
     * is only reached when getItemCount is non-zero, so the list is not empty.
     */
    private fun toDataPosition(position: Int): Int {
        return position % products.size
    }

    override fun getItemCount(): Int {
        // A single product shows once and is not looped. With two or more, Int.MAX_VALUE positions
        // let the user keep swiping while toDataPosition wraps them.
        return if (pagerMode) {
            when (products.size) {
                0 -> 0
                1 -> 1
                else -> Int.MAX_VALUE
            }
        } else {
            products.size
        }
    }

    /**
     * Picks the pager holder when the product carries more than one nested product. Otherwise it
     * returns the base type, which RecyclerView reports as 0, so singleType never becomes a view
     * type.
     */
    override fun getItemViewType(position: Int): Int {
        val i = toDataPosition(position)
        val productInfosBeanList = products[i].productInfosBean
        return if (!NullObjectUtil.isEmpty(productInfosBeanList) && productInfosBeanList.size > 1) {
            viewPagerType
        } else {
            super.getItemViewType(i)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, bindPos: Int) {
        // In pager mode bindPos can be far above the data size; everything below except the
        // exposure report uses the folded position.
        val position = toDataPosition(bindPos)
        val bean = products[position]

        when (holder) {
            is ViewPagerViewHolder -> {
                holder.bindData(bean, position)
            }
            is BaseViewHolder -> {
                // Outer list: the card's own index plus singleType. Pager page: the outer card's
                // index, viewPagerType, and the page's index within the nested list under
                // key_tag_location, which onItemClick uses to pick the product.
                if (!pagerMode) {
                    with(holder) {
                        itemView.setTag(R.id.key_tag_position, position)
                        itemView.setTag(R.id.key_tag_type, singleType)
                    }
                } else {
                    with(holder) {
                        itemView.setTag(R.id.key_tag_position, parentPosition)//父节点
                        itemView.setTag(R.id.key_tag_type, viewPagerType)
                        itemView.setTag(R.id.key_tag_location, position)
                    }
                }
                // The indicator placeholder only takes space on pages inside a pager.
                holder.indicatorHolder.visibility = if (pagerMode) View.VISIBLE else View.GONE

                FrescoEngine.load(bean.url).into(holder.cover)
                holder.titleView.text = bean.title

                if (bean.secondTitle.isEmpty()) {
                    holder.descView.visibility = View.GONE
                } else {
                    holder.descView.text = bean.secondTitle
                    holder.descView.visibility = View.VISIBLE
                }

                // The ¥ sign is passed as the unit only when marketPrice is empty; with a market
                // price the unit is blank.
                val unit = if (TextUtils.isEmpty(bean.marketPrice)) {
                    "\u00A5"
                } else {
                    ""
                }

                val config = PriceTextView.Config(
                    "",
                    bean.priceStr,
                    false,
                    "",
                    bean.originalPriceStr ?: "",
                    true,
                    unit
                )
                holder.priceView.applyConfig(config)


                val labelText = holder.labelView
                // Only the first label is shown; a missing list or an empty first name hides the
                // label view.
                if (NullObjectUtil.isEmpty(bean.labels) || TextUtils.isEmpty(bean.labels[0].name)) {
                    labelText.visibility = View.GONE
                } else {
                    // A recycled holder may still have the larger size from an earlier bind, so
                    // one-character names restore the size read from the layout when the holder
                    // was made.
                    if (bean.labels[0].name.length > 1) {
                        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize)
                    } else {
                        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.labelDefaultTextSize)
                    }
                    labelText.text = bean.labels[0].name
                    // A label with no color uses red. Codes 201, 202 and 203 pick red,
                    // yellow and green, and any other code uses red.
                    when (bean.labels[0].color) {
                        201 -> labelText.background = labelRedDrawable
                        202 -> labelText.background = labelYellowDrawable
                        203 -> labelText.background = labelGreenDrawable
                        else ->{
                            labelText.background = labelRedDrawable
                        }
                    }
                    labelText.visibility = View.VISIBLE
                }
            }
        }

        val view = holder.itemView
        val entity = bean
        // Reported for every holder type with the raw bind position, so page 7 of a three-product
        // pager reports 7 while it shows product 1.
        CategoryReportUtil.reportExposure(view,moduleName,bindPos.toString(),entity.skuId?.toString(),entity.labels?.getOrNull(0)?.name,entity.title,attachName)

    }

    /**
     * Only single cards get the click listener; a pager card's clicks land on the pages bound by
     * its nested adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == viewPagerType) {
            ViewPagerViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.shop_item_horizontal,
                    parent,
                    false
                )
            )
        } else {
            val holder = BaseViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.shop_item_single_pager,
                    parent,
                    false
                )
            )
            holder.itemView.setOnClickListener(onClickListener)
            holder
        }
    }

     fun setParentPosition(parentPosition: Int) {
        this.parentPosition = parentPosition
    }

    fun setModuleInfo(moduleName: String,pageId:String,attachName:String){
        this.moduleName = moduleName
        this.pageId = pageId
        this.attachName = attachName
    }

     /**
      * Must be set before setData, because getItemCount depends on this flag and setData's
      * notifyDataSetChanged reads the count.
      */
     fun setPagerMode(pagerMode: Boolean) {
        this.pagerMode = pagerMode
    }

    /**
     * Keeps the given list as is and rebinds every item.
     */
    fun setData(dataList: List<ProductInfosBean>) {
        this.products = dataList
        notifyDataSetChanged()
    }

    /**
     * 初始化指示器
     */
    private fun setupIndicator(indicatorLayout: IndicatorView, products: List<ProductInfosBean>) {
        // Clears the indicator's child views before handing it the new list, then selects index 0
        // to match bindData's scroll to the first page.
        indicatorLayout.removeAllViews()
        indicatorLayout.setData(products)
        indicatorLayout.setSelectedIndex(0)
    }

    private fun onItemClick(adapter: HorizontalPageAdapter, view: View) {
        // A pager page stores its index within the nested list under key_tag_location, while its
        // key_tag_position holds the outer card's index.
        val type = view.getTag(R.id.key_tag_type) as Int
        val position = if (type == viewPagerType) {
            view.getTag(R.id.key_tag_location) as Int
        } else {
            view.getTag(R.id.key_tag_position) as Int
        }
        // An index outside this adapter's products yields null; the navigation step is then
        // skipped, but the click event is still sent.
        val productInfosBean =
            if (NullObjectUtil.isValidIndex(adapter.products, position)) adapter.products[position] else null

        if (!TextUtils.isEmpty(productInfosBean?.link)) {
            var interceptor: LoginInterceptor? = null
            // The product is non-null here because a non-empty link requires one; products flagged
            // isLogin navigate through a LoginInterceptor.
            if (productInfosBean!!.isLogin) { 
                interceptor = LoginInterceptor()
            }
            val deepLinkInterpreter = DeepLinkInterpreter(productInfosBean.link, interceptor)
            // The card view's context is cast to Activity for navigation.
            deepLinkInterpreter.navigate(view.context as Activity,null)
        }

        //数据上报
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("module",moduleName)
        sensorsBean.setValue("toolid","00000")
        // adPosition is the outer card's index even for a pager page; with no product, adId
        // becomes the string "null".
        sensorsBean.setValue("adPosition", view.getTag(R.id.key_tag_position).toString())
        sensorsBean.setValue("adId",productInfosBean?.skuId.toString())//商品ID
        sensorsBean.setValue("adName",productInfosBean?.title)//商品名称
        sensorsBean.setValue("addetail", productInfosBean?.labels?.getOrNull(0)?.name) // 标签
        sensorsBean.setValue("attach", attachName)
        StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean)
    }

    /**
     * Created on first use and shared by every pager holder this adapter creates, so their inner
     * lists reuse one view pool.
     */
    private val recyclerViewPool by lazy {
        RecyclerView.RecycledViewPool()
    }
    open inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cover: SimpleDraweeView = itemView.findViewById(R.id.sv_product_cover)
        var titleView: TextView = itemView.findViewById(R.id.tv_product_title)
        var descView: TextView = itemView.findViewById(R.id.tv_product_des)
        var priceView: PriceTextView = itemView.findViewById(R.id.tv_product_price)
        var labelView: TextView = itemView.findViewById(R.id.tv_product_label)
        /**
         * Captured from the inflated layout before any bind changes it, so it is the size to
         * restore for one-character labels.
         */
        val labelDefaultTextSize: Float = labelView.textSize
        var indicatorHolder: View = itemView.findViewById(R.id.indicator_view_holder)
    }

    inner class ViewPagerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private var indicatorView: IndicatorView? =
            view.findViewById(R.id.indicator_layout)
        /**
         * Last page reported by onPageSelected, in unbounded adapter positions.
         */
        private var currentPosition = 0
        private var isScrolling = false

        private val recyclerView = view.findViewById<RecyclerView>(R.id.rv_goods_horizontal_view)
        private val pageAdapter: HorizontalPageAdapter

        init {
            val layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            layoutManager.initialPrefetchItemCount = 20
            layoutManager.isItemPrefetchEnabled = true
            recyclerView.layoutManager = layoutManager
            recyclerView.setHasFixedSize(true)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.setRecycledViewPool(recyclerViewPool)
            val pagerSnapHelper: SnapHelper = PagerSnapHelper()
            // attachToRecyclerView throws if an OnFlingListener is already set, so any existing
            // one is cleared first.
            recyclerView.onFlingListener = null
            pagerSnapHelper.attachToRecyclerView(recyclerView)
            // Each pager holder owns a nested adapter of this same class; bindData switches it
            // into pager mode.
            pageAdapter = HorizontalPageAdapter(view.context)
            recyclerView.adapter = pageAdapter
            val onPageChangeListener = object : RecyclerViewPageChangeListener.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    if (indicatorView != null) {
                        // Wraps the unbounded page index onto the indicator's children: with three
                        // children, page 7 selects 7 % 3 = 1.
                        indicatorView!!.setSelectedIndex(position % indicatorView!!.childCount)
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    // A move to a different first item while idle, not from a drag or the snap
                    // settling, is treated as a reset and selects the first dot.
                    if (!isScrolling && currentPosition != firstVisibleItemPosition) {
                        indicatorView!!.setSelectedIndex(0)
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // True while dragging or settling, so onScrolled ignores moves made by the
                    // user or by the snap helper.
                    isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
                }
            }
            recyclerView.addOnScrollListener(RecyclerViewPageChangeListener(pagerSnapHelper, onPageChangeListener))
        }

        fun bindData(infoBean: ProductInfosBean, position: Int) {
            val productInfosBeanList = infoBean.productInfosBean
            // getItemViewType only chooses this holder for lists with more than one entry, so this
            // check normally passes.
            if (!NullObjectUtil.isEmpty(productInfosBeanList)) {
                pageAdapter.setPagerMode(true)
                // The folded outer index, which becomes every page's position tag.
                pageAdapter.setParentPosition(position)
                val adapter = pageAdapter
                adapter.setModuleInfo(moduleName,pageId,attachName)
                adapter.setData(productInfosBeanList)
                // Resets to the first page so a recycled holder does not keep the scroll of the
                // card it showed before; currentPosition is reset first so it matches the first
                // visible item afterwards.
                currentPosition = 0
                recyclerView.scrollToPosition(0)
                setupIndicator(indicatorView!!, productInfosBeanList)
            }
        }
    }

    companion object {
        /**
         * Must differ from the base view type 0 that getItemViewType returns for single cards;
         * singleType is only ever a tag value.
         */
        private const val viewPagerType = 15
        private const val singleType = 10000
    }
    
}
