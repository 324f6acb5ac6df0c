/*
 * Pages recommended products from CustomRecommendModel into a NestedCategoryContentAdapter, ten
 * per request, starting at page 1. refresh clears the list and restarts. loadData requests the
 * current page, and its callback appends the results, advances pageIndex and decides whether more
 * pages may follow. loadMoreCount limits automatic follow-ups: the first short page or failure
 * triggers one more request at once, and a second in a row ends loading or shows an error view.
 * dataListener hears about every page, with null on failure.
 */
package com.oppo.store.util

import android.content.Context
import android.graphics.Color
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.EmptyException
import com.heytap.store.base.core.util.NullObjectUtil
import com.heytap.store.base.core.view.LoadingView
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.model.CustomRecommendModel
import com.oppo.store.widget.viewholder.NestedCategoryContentAdapter
import com.oppo.store.widget.viewholder.OldProductCardViewHolder

class RecommendLoadMoreHelper(
    var context: Context,
    var adapter: NestedCategoryContentAdapter
) {

    /**
     * When null or empty, loadData derives the request source from pageType, so pageType "mineTab"
     * sends "mine" and anything without "mine" sends "homePage".
     */
    var source: String? = ""
    /**
     * Next page to request; it only advances after a non-empty page arrives, so a failed page is
     * requested again.
     */
    private var pageIndex = 1
    /**
     * Counts consecutive short or failed responses; a page of five or more items and refresh both
     * reset it to 0.
     */
    private var loadMoreCount = 0
    private var loading = false
    private var linkCode = ""
    var pageType = ""
    var moduleCode = ""
    var extraParam = ""

    /**
     * Gets the page index and that page's items, or null when the request failed or came back
     * empty; on success the index is already advanced, so after page 1 loads it receives 2.
     */
    var dataListener: ((Int, List<ProductInfosBean>?) -> Unit)? = null

    val cardCallBack: OldProductCardViewHolder.CallBack = object : OldProductCardViewHolder.CallBack {
        override fun remove(adapterPosition: Int) {
            // Negative positions are skipped, and whether or not anything was removed, an emptied
            // list triggers loadData for the current pageIndex.
            if (adapterPosition > -1) {
                // 在UI上删除此项
                adapter.remove(adapterPosition)
            }
            if (adapter.getData().size <= 0) {
                loadData()
            }
        }
    }

    /**
     * Clears the items and restarts at page 1 with loadMoreCount reset.
     */
    fun refresh(linkCode: String){
        // Items are cleared directly on the adapter's list, and linkCode is stored before loadData
        // because every request sends it.
        this.adapter.getData().clear()
        this.pageIndex = 1
        this.loadMoreCount = 0
        this.linkCode = linkCode
        loadData()
    }

    fun loadData() {
        loading = true
        var s = if (source.isNullOrEmpty()) {
            if (pageType.contains("mine")) {
                "mine"
            } else {
                "homePage"
            }
        } else {
            source ?: ""
        }
        val model = CustomRecommendModel().apply {
            loadRecommendDetail(s, linkCode, pageIndex, 10, extraParam, object : HttpResultSubscriber<ProductDetailsBean>() {
                override fun onSuccess(detail: ProductDetailsBean) {
                    loading = false
                    // An empty or missing infos list goes through onFailure with EmptyException,
                    // so it counts toward loadMoreCount and can bring up the empty-data view.
                    if (NullObjectUtil.isNullOrEmpty(detail.infos)) {
                        this.onFailure(EmptyException())
                    } else {
                        pageIndex++
                        if (detail.infos.size < 5) {
                            if (loadMoreCount >= 1) {
                                appendData(detail.infos, false)
                            } else {
                                appendData(detail.infos, true)
                                loadData()
                            }
                            loadMoreCount++
                        } else {
                            appendData(detail.infos, true)
                            loadMoreCount = 0
                        }
                    }
                }

                override fun onFailure(e: Throwable) {
                    loading = false
                    dataListener?.invoke(pageIndex,null)
                    // The first failure retries the same page right away, and a second failure in
                    // a row shows the error; the count is increased after the retry is issued.
                    if (loadMoreCount >= 1) {
                        showLoadError(e)
                    } else {
                        loadData()
                    }
                    loadMoreCount++
                    super.onFailure(e)
                }
            })
        }
    }

    /**
     * The listener is called first, with the already advanced pageIndex, and after the items are
     * added hasMore picks loadMoreComplete or loadMoreEnd.
     */
    fun appendData(dataList: List<ProductInfosBean>, hasMore: Boolean) {
        dataListener?.invoke(pageIndex,dataList)
        adapter.addData(dataList)
        if (hasMore) adapter.loadMoreComplete() else adapter.loadMoreEnd()
    }

    fun showLoadError(t: Throwable) {
        // With any item loaded the list just ends. Otherwise a LoadingView becomes the
        // adapter's empty view.
        if (adapter.data.size > 0) {
            adapter.loadMoreEnd()
        } else {
            val dataLoadingView = LoadingView(context)
            dataLoadingView.setBackgroundColor(Color.TRANSPARENT)
            if (t is EmptyException) {
                dataLoadingView.showLoadingEmptyData() {
                    // With no network the tap is ignored. Otherwise the view shows progress and
                    // reloads the current page, but loadMoreCount is not reset, so another failure
                    // shows the error again without an automatic retry.
                    if (!ConnectivityManagerProxy.checkNetworkState(context)) {
                        return@showLoadingEmptyData
                    }
                    dataLoadingView.showLoadingProcess()
                    loadData()
                }
            } else {
                dataLoadingView.showLoadingFragmentNetworkError {
                    if (!ConnectivityManagerProxy.checkNetworkState(context)) {
                        return@showLoadingFragmentNetworkError
                    }
                    dataLoadingView.showLoadingProcess()
                    loadData()
                }
            }
            adapter.setEmptyView(dataLoadingView)
        }
    }
}
