/*
 * Shows one category's recommended products as a two-column staggered grid inside a nested
 * recycler, fetching them from the recommendation model ten per page. bind stores the module name
 * and section key, and reloadSection clears the list and requests page 1. The load-more listener
 * and the retry buttons of the empty and error views also call loadData, so all of them share the
 * page, sectionId and sectionKey state. loadData's callback either appends products through
 * addProducts or goes to showError. The inner adapter builds the product cards, handles navigation
 * and click tracking on tap, and attaches exposure data to each bound card.
 */
package com.oppo.store.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.oppo.http.HttpResultSubscriber
import com.oppo.store.EmptyException
import com.oppo.store.adater.BaseRVAdapter
import com.oppo.store.business.base.R
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.model.CustomRecommendModel
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.connectivity.ConnectivityManagerProxy
import com.oppo.store.util.exposure.HomeExposureJson
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.exposure.ExposureScrollListener
import com.oppo.widget.LoadingView
import com.heytap.store.base.widget.recycler.CrashCatchStaggeredGridLayoutManager
import com.oppo.widget.recyclerview.ChildRecyclerView

class NestedCategoryContentViewHolder(
    /**
     * RecyclerView
     */
    val childRv: ChildRecyclerView
) : RecyclerView.ViewHolder(childRv) {

    private val adapter: NestedCategoryContentAdapter by lazy { NestedCategoryContentAdapter() }

    /**
     * Id sent with each request; only reloadSection sets it.
     */
    private var sectionId = ""

    private var moduleName = ""

    /**
     * Set by bind; it is only checked for the substring "mine" when the request type is chosen.
     */
    private var sectionKey: String = ""

    private var loading = false

    /**
     * Number of the next page to request. It is reset to 1 by reloadSection and goes up only after
     * a non-empty response.
     */
    private var page = 1

    init {
        val layoutManager = CrashCatchStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // With gap handling off, the layout manager does not move cards between spans to fill
        // gaps, so a card keeps its column.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        childRv.layoutManager = layoutManager
        adapter.setLoadMoreView(FooterLoadMoreView())
        adapter.setOnLoadMoreListener({
            // Loading more is allowed only once the list holds more than five items. With five
            // items, reaching the footer sends no request.
            if (adapter.data.size > 5) {
                loadData()
            }
        }, childRv)
        childRv.adapter = adapter
        childRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            var spacing = DisplayUtil.dpToPx(12f) // grid间距
            var edgeSpacing = DisplayUtil.dpToPx(3f)  // 商品内容边距
            var firstRowSpacing = DisplayUtil.dpToPx(10f) // 第一行上边距

            // Example: a card in span 0 gets 12dp on the outer left and 3dp on the right, and its
            // neighbour mirrors this, so the columns sit 6dp apart. The first row gets 10dp on
            // top, and later rows get 3dp. Views that are not product cards, such as the footer,
            // keep their offsets unchanged.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val holder = parent.getChildViewHolder(view)
                if (holder is ProductCardViewHolder) {
                    val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams

                    val topSpacing: Int
                    // In a two-span grid, positions 0 and 1 form the first row.
                    if (holder.layoutPosition < 2) {
                        topSpacing = firstRowSpacing
                    } else {
                        topSpacing = edgeSpacing
                    }

                    val bottomSpacing = edgeSpacing
                    if (params.spanIndex == 0) {
                        outRect.set(spacing, topSpacing, edgeSpacing, bottomSpacing)
                    } else {
                        outRect.set(edgeSpacing, topSpacing, spacing, bottomSpacing)
                    }
                }
            }
        })

        childRv.addOnScrollListener(ExposureScrollListener(1))

        childRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A card that stores itself in the list's tag is told once about the next
                // scroll-state change, and then the tag is cleared so the notice does not repeat.
                val tag = childRv.tag
                if (tag is ProductCardViewHolder) {
                    tag.onParentScroll()
                    childRv.tag = null
                }
            }
        })
        page = 1
    }

    private fun loadData() {
        loading = true
        // A section key containing "mine" selects the mine request type, and any other key selects
        // the default type. Each request asks for page `page` with a size of 10.
        CustomRecommendModel().getRecommendProducts(if (sectionKey.contains("mine")) CustomRecommendModel.mineType() else CustomRecommendModel.defaultType(),
            sectionId, page, 10, "", object : HttpResultSubscriber<ProductDetailsBean>() {
                override fun onSuccess(detail: ProductDetailsBean) {
                    loading = false
                    // An empty result is turned into an EmptyException so that showError can show
                    // the empty-data view instead of the error view.
                    if (NullObjectUtil.isNullOrEmpty(detail.infos)) {
                        onFailure(EmptyException())
                    } else {
                        adapter.sectionId = detail.sectionId ?: ""
                        // More than five items counts as "has more". For example, 10 items keep
                        // the footer able to load again, while 4 items end paging.
                        addProducts(detail.infos, detail.infos.size > 5)
                        // On failure the page is not advanced, so a retry asks for the same page
                        // number again.
                        page += 1
                    }
                }

                override fun onFailure(e: Throwable) {
                    loading = false
                    showError(e)
                    super.onFailure(e)
                }
            })
    }

    fun reloadSection(sectionId: String) {
        // Clearing the data first means a failure on this load finds an empty list and so gets the
        // full-size empty or error view.
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        page = 1
        this.sectionId = sectionId
        loadData()
    }

    /**
     * 商品列表
     */
    fun addProducts(dataList: List<ProductInfosBean>, hasMore: Boolean) {
        // New products are appended after the ones already loaded; earlier pages are not replaced.
        adapter.addData(dataList)

        if (hasMore) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    fun showError(t: Throwable) {
        // With more than one item already shown, an error only ends the footer. Otherwise a
        // transparent LoadingView replaces the list as its empty view, for example the empty-data
        // view when page 1 came back empty.
        if (adapter.data.size > 1) {
            adapter.loadMoreEnd()
        } else {
            val loadingView = LoadingView(itemView.context)
            loadingView.setBackgroundColor(Color.TRANSPARENT)
            if (t is EmptyException) {
                loadingView.showLoadingEmptyData(View.OnClickListener {
                    // A tap while offline does nothing, so the view stays as it is until the
                    // network is available.
                    if (!ConnectivityManagerProxy.isNetworkAvailable(itemView.context)) {
                        return@OnClickListener
                    }
                    loadingView.startLoading()
                    loadData()
                })
            } else {
                loadingView.showLoadingFragmentNetworkError(View.OnClickListener {
                    if (!ConnectivityManagerProxy.isNetworkAvailable(itemView.context)) {
                        return@OnClickListener
                    }
                    loadingView.startLoading()
                    loadData()
                })
            }
            adapter.setEmptyView(loadingView)
        }
    }

    /**
     * The parameter named sectionId is stored as sectionKey, not as the request id, and so it only
     * affects the request type. Call this before reloadSection so the first request uses the right
     * type.
     */
    fun bind(moduleName: String, sectionId: String) {
        this.moduleName = moduleName
        this.sectionKey = sectionId
        adapter.module = moduleName
    }

    class NestedCategoryContentAdapter : BaseRVAdapter<ProductInfosBean, ProductCardViewHolder>(0) {

        var module = ""
        var sectionId = ""

        override fun onCreateDefViewHolder(group: ViewGroup?, i: Int): ProductCardViewHolder {
            // The module and section id are handed to each holder once, when it is created. The
            // click listener and convert, by contrast, read the adapter's current values.
            return ProductCardViewHolder(getItemView(R.layout.home_store_hot_product_card2, group), 2).apply {
                setCallBack(object : ProductCardViewHolder.CallBack {
                    override fun remove() {
                        val position = adapterPosition
                        // adapterPosition is -1 when the holder is no longer bound, and this guard
                        // keeps that case from reaching remove.
                        if (position > -1) {
                            this@NestedCategoryContentAdapter.remove(position)
                        }
                    }
                })

                itemView.setOnClickListener { view ->

                    val holder = this
                    holder.product.also {
                        // Products flagged as needing login are navigated through a
                        // LoginInterceptor, and the others open their link directly.
                        val deepLinkInterpreter = DeepLinkInterpreter(it.link, if (it.isLogin) LoginInterceptor() else null)
                        deepLinkInterpreter.navigate(view.context as Activity?, null)
                        val bean = SensorsBean()
                        bean.setValue("module", module)
                        bean.setValue("toolid", "00000")
                        // This is the position at the moment of the tap, so it follows any
                        // removals made since the card was bound.
                        bean.setValue("adPosition", holder.adapterPosition)
                        bean.setValue("adName", it.title)
                        bean.setValue("adId", (it.skuId.toLong()).toString())
                        bean.setValue("item_id", (it.skuId.toLong()).toString())
                        bean.setValue("weight", it.weight)
                        bean.setValue("item_type", "goods")
                        bean.setValue("is_recommendation", true)
                        bean.setValue("section_id", sectionId)
                        bean.setValue("scene_id", it.sceneId)
                        bean.setValue("exp_id", it.expId)
                        bean.setValue("strategy_id", it.strategyId)
                        bean.setValue("retrieve_id", it.retrieveId)
                        bean.setValue("log_id", it.logId)
                        // The click event carries the same product fields as the exposure record
                        // built in convert.
                        StatisticsUtil.trackSensorsEvent("storeapp_ad_clk", bean)
                    }
                }

                bindModule(module)
                bindSectionId(sectionId)
            }
        }

        /**
         * The card's data is bound first. An exposure record is then built from the same product
         * and attached to the item view, with the position taken at bind time.
         */
        override fun convert(holder: ProductCardViewHolder, product: ProductInfosBean) {
            holder.bindData(product)
            val homeExposureJson = HomeExposureJson()
            homeExposureJson.module = module
            homeExposureJson.toolid = "0000"
            homeExposureJson.adPosition = (holder.adapterPosition).toString()
            homeExposureJson.adId = (product.skuId.toLong()).toString()
            homeExposureJson.adName = product.title
            homeExposureJson.item_id = (product.skuId.toLong()).toString()
            homeExposureJson.weight = product.weight
            homeExposureJson.item_type = "goods"
            homeExposureJson.is_recommendation = true
            homeExposureJson.addetail = ""
            homeExposureJson.attach = ""
            homeExposureJson.section_id = sectionId
            homeExposureJson.scene_id = product.sceneId
            homeExposureJson.exp_id = product.expId
            homeExposureJson.strategy_id = product.strategyId
            homeExposureJson.retrieve_id = product.retrieveId
            homeExposureJson.log_id = product.logId
            StoreExposureUtils.bindExposure(holder.itemView, homeExposureJson, null)
        }
    }

}
