/*
 * Shows a staggered grid of recommended products with a load-more footer at the end, using the
 * holder's own item view as the RecyclerView. The inner adapter reads the holder's shared products
 * list and statistics fields directly. It binds product cards with exposure data and, when the
 * footer is bound, may request the next page. Callers append pages with addProducts and report
 * each load through finishLoadMore, which updates the footer and, on failure, arms tap-to-retry.
 * Card clicks open the product's deep link and always send a click statistic built from module,
 * sectionId, addDetail and attach.
 */
package com.oppo.store.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.NullObjectUtil
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.heytap.store.base.core.util.deeplink.navigationcallback.NavCallbackImpl
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.widget.refresh.foot.LoadMoreFootViewHold
import com.heytap.store.base.widget.refresh.foot.OnLoadFailClickListener
import com.oppo.store.ContextGetter
import com.oppo.store.business.base.R
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.util.exposure.HomeExposureJson
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.widget.viewholder.OldProductCardViewHolder
import com.heytap.store.base.widget.recycler.CrashCatchStaggeredGridLayoutManager

/**
 * The RecyclerView passed in becomes itemView, so every itemView cast to RecyclerView here refers
 * to it, and the recommend list is kept as products without copying.
 */
class BottomRecommendHolder
/**
 * 底部推荐列表的ViewHolder
 */
(recommend: MutableList<ProductInfosBean>,
 recyclerView: RecyclerView, loadMoreListener: BaseQuickAdapter.RequestLoadMoreListener?) : RecyclerView.ViewHolder(recyclerView) {

    // Products use view type 1 and the single trailing footer uses 99; both are var, so changing
    // them changes what getItemViewType returns and what onCreateViewHolder matches.
    companion object {
        /**
         * 商品item的view type
         */
        var productViewType = 1

        /**
         * 脚view type
         */
        var footerViewType = 99
    }

    // Statistics module name: when null, click and exposure data carry no module; when it equals
    // the product-detail recommend string resource, an extra attach2 value is added.
    var module: String? = null

    /**
     * 商品被点击的回调
     */
    private val onClickListener = View.OnClickListener { v ->
        val tag = v.tag as Int
        // The tag is the adapter position stored in onBindViewHolder, and it doubles as the
        // reported adPosition.
        val productInfosBean = products[tag]
        // Navigation happens only with a non-empty link, but the click statistic below is sent
        // either way.
        if (!TextUtils.isEmpty(productInfosBean.link)) {
            SensorsBean.setTransparent(productInfosBean.transparent)
            val interpreter = DeepLinkInterpreter(productInfosBean.link)
            // The view's context is cast to Activity, so the RecyclerView must live in an Activity
            // context or this cast throws.
            interpreter.operate(v.context as Activity, NavCallbackImpl())
        }

        val sensorsBean = SensorsBean()
        module?.let { sensorsBean.setValue("module", it) }
        sensorsBean.setValue("toolid", "00000")
        sensorsBean.setValue("adPosition", tag.toString())
        sensorsBean.setValue("adName", productInfosBean.title)
        sensorsBean.setValue("adId", productInfosBean.skuId.toString())
        if (!TextUtils.isEmpty(addDetail))
            sensorsBean.setValue("addetail", addDetail)
        if (!TextUtils.isEmpty(attach))
            sensorsBean.setValue("attach", attach)
        if (ContextGetter.getContext().getString(R.string.statistics_string_product_detail_recommend_for_you) == module) {
            sensorsBean.setValue("attach2", "底部")
        }
        sensorsBean.setValue("item_id", productInfosBean.skuId.toString())
        sensorsBean.setValue("item_type", "goods")
        sensorsBean.setValue("weight", productInfosBean.weight)
        sensorsBean.setValue("is_recommendation", true)
        // The shared recommend values for this product are updated before attachCommonValue is
        // called on this bean.
        SensorsBean.updateRecommendCommonValue(sectionId, productInfosBean.sceneId, productInfosBean.expId, productInfosBean.strategyId, productInfosBean.retrieveId, productInfosBean.logId)
        sensorsBean.attachCommonValue()
        sensorsBean.setValue("transparent", productInfosBean.transparent)
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
    }
    var sectionId: String? = null
    var addDetail: String? = null
    var attach: String? = null

    // Reports true while no footer exists yet, otherwise the footer's own flag.
    val hasMore: Boolean
        get() {
            val footViewHolder = adapter.footViewHolder
            return footViewHolder?.hasMore ?: true
        }

    /**
     * 推荐的商品列表
     */
    var products: MutableList<ProductInfosBean>
    /**
     * 推荐列表RecyclerView
     */
    var recyclerView: RecyclerView

    // The adapter receives this at construction as its retryLoadMoreListener;
    // setAdapterLoadMoreListener later replaces only the adapter's copy.
    var loadMoreListener: BaseQuickAdapter.RequestLoadMoreListener? = null

    var adapter: BottomRecommendAdapter
    var layoutManager: CrashCatchStaggeredGridLayoutManager

    // Declared as an inner class so it reads products, module, sectionId and addDetail from the
    // holder at bind time, and sees a reassigned products list on the next layout.
    inner class BottomRecommendAdapter(var context: Context, var loadMoreListener: BaseQuickAdapter.RequestLoadMoreListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var footViewHolder: LoadMoreFootViewHold? = null
        var retryLoadMoreListener: BaseQuickAdapter.RequestLoadMoreListener? = null

        init {
            this.retryLoadMoreListener = loadMoreListener
        }

        override fun getItemCount(): Int {

            // An empty or null list gives zero items, which also hides the footer; otherwise there
            // is one extra slot, so 10 products give 11 items with the footer at position 10.
            if (NullObjectUtil.isNullOrEmpty(products)) {
                return 0
            }
            return products.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            // The slot at products.size is the footer, matching the +1 in getItemCount.
            return if (position == products.size) {
                footerViewType
            } else productViewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is OldProductCardViewHolder) {
                val itemData = products[position]
                // The discount layout is enabled only when the product has a non-empty activity
                // list.
                itemData.isNeedDiscountLayout = NullObjectUtil.notNullNotEmpty(itemData.activityList)
                holder.bindProductInfo(itemData)
                // This position tag is what onClickListener reads to find the product and report
                // adPosition.
                holder.itemView.tag = position

                //区域曝光
                val homeExposureJson = HomeExposureJson()
                module?.let { homeExposureJson.module = it }
                homeExposureJson.toolid = "0000"
                homeExposureJson.adPosition = position.toString()
                homeExposureJson.adId = itemData?.skuId.toString()
                homeExposureJson.adName = itemData?.title
                // addetail and attach default to empty and are filled only when addDetail is set,
                // with attach then fixed to a product label.
                homeExposureJson.addetail = ""
                homeExposureJson.attach = ""
                if (ContextGetter.getContext().getString(R.string.statistics_string_product_detail_recommend_for_you) == module) {
                    homeExposureJson.attach2 = "底部"
                }
                if (!TextUtils.isEmpty(addDetail)) {
                    homeExposureJson.addetail = addDetail
                    homeExposureJson.attach = "商品"
                }
                homeExposureJson.item_id = itemData?.skuId?.toString()
                homeExposureJson.item_type = "goods"
                homeExposureJson.weight = itemData?.weight
                homeExposureJson.is_recommendation = true
                homeExposureJson.section_id = sectionId
                homeExposureJson.scene_id = itemData.sceneId
                homeExposureJson.exp_id = itemData.expId
                homeExposureJson.strategy_id = itemData.strategyId
                homeExposureJson.retrieve_id = itemData.retrieveId
                homeExposureJson.log_id = itemData.logId
                homeExposureJson.transParent = itemData.transparent
                // The data is attached to the card view; the ExposureScrollListener added in init
                // is registered on this same RecyclerView.
                StoreExposureUtils.bindExposureData(holder.itemView, homeExposureJson, null)
            } else if (holder is LoadMoreFootViewHold) {
                // Binding the footer means the end of the list has come into view, which is what
                // triggers the next page request.
                startLoadMore()
            }
        } //loadMore

        private fun startLoadMore() {
            val footViewHolder = footViewHolder
            // A page is requested only when the footer exists and its shouldLoading check passes;
            // the footer is switched to loading before the listener runs, so a finishLoadMore
            // fired from inside the listener comes after startLoading.
            if (footViewHolder != null && footViewHolder.shouldLoading()) {
                footViewHolder.startLoading()
                retryLoadMoreListener?.onLoadMoreRequested()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            if (viewType == productViewType) {

                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.home_store_hot_product_card2, parent, false)
                // Cards get the white background only in light mode; in dark mode the layout's own
                // background stays.
                if (!NearDarkModeUtil.isDarkModeEnabled(parent.context)) {
                    itemView.setBackgroundResource(R.drawable.product_card_white_bg)
                }
                itemView.setOnClickListener(onClickListener)

                // With the 9dp horizontal padding from init, the 3dp side margins give 9+3=12dp at
                // the outer edges and 3+3=6dp between columns.
                val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = DisplayUtil.dip2px(6f)
                layoutParams.leftMargin = DisplayUtil.dip2px(3f)
                layoutParams.rightMargin = DisplayUtil.dip2px(3f)

                return OldProductCardViewHolder(itemView, 2)
            } else {
                // Any non-product type returns the single footer made by ensureFootViewHolder, so
                // the same instance is reused and must already exist.
                return footViewHolder!!
            }

        }

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            // The footer spans all columns so it sits below the grid instead of inside one column.
            if (holder.itemViewType == footerViewType) {
                val layoutParams = holder.itemView.layoutParams
                if (layoutParams != null && layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    layoutParams.isFullSpan = true
                }
            }
        }

        /**
         * On failure, a tap listener is set on the footer before the real result is applied by the
         * last line, so tapping a failed footer retries the load.
         */
        fun finishLoadMore2(success: Boolean, hasMore: Boolean) {
            if (!success) {
                //retry loadMore
                footViewHolder?.setLoadFailClickListener(object : OnLoadFailClickListener {
                    override fun onClick(loadMoreFootView: LoadMoreFootViewHold) {
                        // Resets the footer to a finished, successful state with its stored
                        // hasMore before startLoadMore checks shouldLoading.
                        footViewHolder?.finishLoadMore(true, footViewHolder!!.hasMore)
                        startLoadMore()
                    }
                })
            }

            footViewHolder?.finishLoadMore(success, hasMore)
        }

        fun ensureFootViewHolder() {
            if (footViewHolder == null) {
                // The footer is inflated once against the holder's RecyclerView; later calls keep
                // the existing instance.
                val inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.footer_load_or_no_more_item, recyclerView, false)
                footViewHolder = LoadMoreFootViewHold(inflate)
            }
        }
    }

    fun setAdapterLoadMoreListener(loadMoreListener: BaseQuickAdapter.RequestLoadMoreListener?) {
        // Replaces the listener used for both scroll-triggered and retry loads.
        this.adapter.retryLoadMoreListener = loadMoreListener
    }

    fun setHasMore(hasMore: Boolean) {
        // Does nothing while the footer does not exist.
        val footViewHolder = adapter.footViewHolder
        footViewHolder?.setHasMore(hasMore)
    }

    fun finishLoadMore(success: Boolean, hasMore: Boolean) {
        adapter.finishLoadMore2(success, hasMore)
    }

    /**
     * 加载更多
     *
     * @param recommendMore 下一页的数据
     */
    fun addProducts(recommendMore: MutableList<ProductInfosBean>) {
        var oldPos = 0
        // When the list is empty, the new page replaces it as the same list object, so later
        // appends change the caller's list; otherwise the page is appended.
        if (NullObjectUtil.isNullOrEmpty(products)) {
            products = recommendMore
        } else {
            oldPos = products.size
            products.addAll(recommendMore)
        }
        if (oldPos == 0) {
            (itemView as RecyclerView).adapter?.notifyDataSetChanged()
        } else {
            (itemView as RecyclerView).adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 滚动到顶部
     */
    fun scrollToTop() {
        // Stopping an active scroll first keeps it from moving the list away from position 0 after
        // the jump.
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.stopScroll()
        }
        layoutManager.scrollToPosition(0)
    }

    /**
     * 清空数据
     */
    fun clearProducts() {
        // Clears the shared list in place, so a list handed in earlier is emptied too;
        // getItemCount then returns 0 and the footer disappears.
        products.clear()
        (itemView as RecyclerView).adapter?.notifyDataSetChanged()
    }

    fun reset() {

    }

    // The adapter is built before it is attached, and the footer is created before any layout pass
    // can ask onCreateViewHolder for the footer type.
    init {
        this.products = recommend
        this.recyclerView = recyclerView
        this.loadMoreListener = loadMoreListener
        this.adapter = BottomRecommendAdapter(recyclerView.context, this.loadMoreListener)

        layoutManager = CrashCatchStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        var padding = DisplayUtil.dip2px(9f)
        // Only the side padding changes; the existing top and bottom padding are kept.
        recyclerView.setPadding(padding, recyclerView.paddingTop, padding, recyclerView.paddingBottom)

        // Two columns normally, three when DisplayUtil reports a pad window.
        var spanCount = 2
        if (DisplayUtil.isPadWindow()) {
            spanCount++
        }
        layoutManager = CrashCatchStaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
        (itemView as RecyclerView).layoutManager = layoutManager

        (itemView as RecyclerView).adapter = adapter
        (itemView as RecyclerView).addOnScrollListener(ExposureScrollListener())

        adapter.ensureFootViewHolder()
    }
}
