/*
 * Loads recommended products page by page from ProductRepository into a RecommendProductAdapter,
 * and drives the adapter's load-more footer and empty view. Each non-empty response is handled on
 * the main thread, advances page and is appended through appendProducts. One retryCount serves
 * both the success and error paths. A short page or a failure therefore earns a single extra
 * request before load-more ends or an error view appears. refresh resets page and retryCount, and
 * callBack fetches again once removals empty the list.
 */
package com.heytap.store.business.comment.widgets.recommend_widget

import android.content.Context
import android.graphics.Color
import com.heytap.store.business.comment.data.repo.ProductRepository
import com.heytap.store.business.comment.service.ICommentSupportService
import com.heytap.store.business.comment.utils.HttpObserver
import com.heytap.store.business.personal.own.data.entity.ProductDetailsBean
import com.heytap.store.business.comment.widgets.recommend_widget.entity.ProductInfosBean
import com.heytap.store.business.comment.utils.EmptyException
import com.heytap.store.business.comment.widgets.recommend_widget.utils.ConnectivityManagerProxy
import com.heytap.store.business.comment.widgets.recommend_widget.utils.TransformUtils
import com.heytap.store.business.comment.widgets.recommend_widget.widget.LoadingView
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import io.reactivex.android.schedulers.AndroidSchedulers

class RecommendLoadMoreHelper(
    var context: Context,
    var adapter: RecommendProductAdapter,
    var position: String,
    private val sectionId: String
) {
    /**
     * 当前页数
     */
    private var page = 1
    /**
     * 是否在加载
     */
    private var loading = false
    /**
     * 重试次数
     */
    private var retryCount = 0
    /**
     * 推荐商品相关列表接口
     */
    private val recommendRepository: ProductRepository by lazy { ProductRepository() }
    
    /**
     * 推荐开关参数，"1" 或 "0"
     */
    private val isRecommend: String by lazy {
        // This is resolved once, on the first request. It is "1" only when the support service is
        // registered and reports isSupported, otherwise "0".
        val productService =
            HTAliasRouter.getInstance().getService(ICommentSupportService::class.java)
        if (productService != null && productService.isSupported()) "1" else "0"
    }

    /**
     * Given to view holders so they can drop their own item. A negative position skips the
     * removal, and an emptied list fetches the next page.
     */
    val callBack: RecommendProductViewHolder.CallBack = object : RecommendProductViewHolder.CallBack {
        override fun remove(position: Int) {
            if (position > -1) {
                adapter.remove(position)
            }
            if (adapter.data.size <= 0) {
                loadData()
            }
        }
    }

    fun loadData() {
        loading = true
        recommendRepository.getRecommendProducts("mine", sectionId, isRecommend, page.toString(), "10", "")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<ProductDetailsBean>() {
                override fun handleNext(t: ProductDetailsBean) {
                    loading = false
                    val list = TransformUtils.recommendInfos(t)
                    // Empty results go through handleError so they share the single retry. Once
                    // items exist, they just end load-more.
                    if (list.isNullOrEmpty()) {
                        handleError(EmptyException())
                        return
                    }
                    page++
                    if (list.size < 5) {
                        // A page under 5 items gets one more request. With retryCount 0, 3 items
                        // are appended and page 2 is fetched. If that page also returns 3,
                        // retryCount is now 1, so those items are appended and load-more ends.
                        if (retryCount < 1) {
                            appendProducts(list, true)
                            loadData()
                        } else {
                            appendProducts(list, false)
                        }
                        retryCount++
                    } else {
                        appendProducts(list, true)
                        retryCount = 0
                    }
                }

                override fun handleError(e: Throwable) {
                    loading = false
                    // The first failure is retried silently and any later one shows the error,
                    // since retryCount is reset only by a full page or by refresh.
                    if (retryCount < 1) {
                        loadData()
                    } else {
                        showError(e)
                    }
                    retryCount++
                }
            })
    }

    fun refresh() {
        adapter.data.clear()
        page = 1
        retryCount = 0
        loadData()
    }

    fun appendProducts(dataList: List<ProductInfosBean>, hasMore: Boolean) {
        adapter.addData(dataList)
        if (hasMore) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    /**
     * 发生错误
     */
    fun showError(t: Throwable) {
        // Once any item is listed, an error only ends load-more and does not replace the
        // list with a full-size view.
        if (adapter.data.size > 0) {
            adapter.loadMoreEnd()
            return
        }
        val loadingView = LoadingView(context)
        loadingView.setBackgroundColor(Color.TRANSPARENT)
        if (t is EmptyException) {
            loadingView.showLoadingEmptyData {
                // Taps while offline are ignored. Neither retry view resets retryCount, so a
                // further failure shows the error at once.
                if (!ConnectivityManagerProxy.isNetworkReachable(context)) {
                    return@showLoadingEmptyData
                }
                loadingView.showLoading()
                loadData()
            }
        } else {
            loadingView.showLoadingFragmentNetworkError {
                loadingView.showLoading()
                loadData()
            }
        }
        adapter.setEmptyView(loadingView)
    }
}
