/*
 * Loads pages of recommended product cards into a load-more list adapter and shows error or empty
 * states when loading fails. reloadWithEntity resets the page and retry counters, stores the tab
 * entity and calls loadPageData, which builds a request from that entity. A successful page is
 * adjusted with settings from the entity and passed to appendData, which reports it through
 * pageLoadedCallback and updates the adapter's load-more footer. A failure retries once, then goes
 * to showLoadError. page, retryCount and tabEntity are shared by these calls, and no request is
 * made until an entity has been set.
 */
package com.heytap.store.product_support.util

import android.content.Context
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.util.EmptyException
import com.heytap.store.base.core.util.request
import com.heytap.store.base.widget.state.isOStoreStateNetError
import com.heytap.store.base.widget.state.view.OStoreStateView
import com.heytap.store.business.personal.sdk.util.PersonalSdkUtil
import com.heytap.store.product_support.adpter.RecommendListAdapter
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.data.RecommendTabEntity
import com.heytap.store.product_support.data.buildRecommendProductRequest

class RecommendLoadMoreHelper(
    var context: Context,
    var adapter: RecommendListAdapter
) {

    private var recommendSwitch: Int = 0
    var pageLoadedCallback: ((Int, List<RecommendProductCardInfoBean>?) -> Unit)? = null
    var useCache = false
    private var loading = false
    private var tabEntity: RecommendTabEntity? = null
    private var page = 1
    private var retryCount: Int = 0


    init {
        // Read once at construction and sent as a string with every page request.
        this.recommendSwitch = PersonalSdkUtil.getRecommendSwitch()
    }

    private val ipAddress: String
        get() {
            // Read again on each request, and a null address is replaced before it reaches the
            // request builder.
            return ConnectivityManagerProxy.getLocalIpAddress() ?: ""
        }

    fun loadPageData() {
        loading = true
        tabEntity?.let {
            buildRecommendProductRequest(
                it.showArea,
                it.linkCode,
                recommendSwitch.toString(),
                page.toString(),
                "10",
                it.skuId,
                it.sourceType,
                it.requestModuleName,
                it.requestModuleCode,
                getAccountId(),
                ipAddress,
                it.identityDistinct,
                it.labelSwitch,
                it.isProductDetail,
                it.contentSectionId,
                useCache,
                it.infoFlowId,
                it.goodsPicType,
                it.goodsNameType,
                it.goodsPrefix,
                it.goodsLabelSwitch,
                it.previewTime,
                it.otherRequestParams
            ).request(
                {
                    // The error callback reports the current page with a null list. With
                    // retryCount 0 it calls loadPageData again and retryCount becomes 1, so a
                    // second failure in a row reaches showLoadError.
                    loading = false
                    pageLoadedCallback?.invoke(page, null)
                    // retry once before showing the error state
                    if (retryCount >= 1) {
                        showLoadError(it)
                    } else {
                        loadPageData()
                    }
                    retryCount++
                },
                { data ->
                    loading = false
                    // A null or empty result is reported with a null list, and EmptyException is
                    // thrown instead of appending anything.
                    if (data.isNullOrEmpty()) {
                        pageLoadedCallback?.invoke(page, null)
                        throw EmptyException()
                    } else {
                        if (page == 1) {
                            // Page 1 replaces the adapter's items instead of appending to them, so
                            // a reload drops the old list.
                            adapter.data.clear()
                        }
                        // The page number advances before appendData runs, so pageLoadedCallback
                        // receives the next page number. For example, loading page 1 reports 2.
                        page++
                        data.forEach { recommendProductCardInfoBean ->
                            recommendProductCardInfoBean.isShowSecondTitle =
                                tabEntity?.isShowGoodsSlogan ?: true
                            recommendProductCardInfoBean.titleMaxLine =
                                tabEntity?.titleShowStyleNumber ?: 2
                            // it here is the entity captured by let. The two lines above read the
                            // current tabEntity and fall back to true and 2 when it is null.
                            recommendProductCardInfoBean.isProductDetail = it.isProductDetail
                        }
                        // Fewer than 5 items counts as a short page. With retryCount 0, 3 items
                        // are appended with more expected, the next page is requested and
                        // retryCount becomes 1. Another short page then ends loading. The error
                        // path shares this counter. Five or more items reset it.
                        if (data.size < 5) {
                            if (retryCount >= 1) {
                                appendData(data, false)
                            } else {
                                appendData(data, true)
                                loadPageData()
                            }
                            retryCount++
                        } else {
                            appendData(data, true)
                            retryCount = 0
                        }
                    }
                }
            )
        }

    }

    fun reloadWithEntity(recommendEntity: RecommendTabEntity?) {
        // Resetting to 1 makes the next successful response clear the adapter.
        page = 1
        retryCount = 0
        tabEntity = recommendEntity
        loadPageData()
    }

    /**
     * The callback runs before the items reach the adapter. hasMore chooses between
     * loadMoreComplete and loadMoreEnd.
     */
    fun appendData(dataList: List<RecommendProductCardInfoBean>, hasMore: Boolean) {
        pageLoadedCallback?.invoke(page, dataList)
        adapter.addData(dataList)
        if (hasMore) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    fun showLoadError(t: Throwable) {
        // With items already listed, only the load-more footer ends. The state view is used only
        // when the list is empty and dividers are shown.
        if (adapter.data.size > 0) {
            adapter.loadMoreEnd()
        } else {
            if (adapter.showDivider) {
                // An existing state view is reused. Otherwise a new one is created with the tab's
                // sceneReveal, or with the fixed scene name when sceneReveal is null or empty.
                val view = if (adapter.emptyView is OStoreStateView) {
                    adapter.emptyView as OStoreStateView
                } else {
                    OStoreStateView(context).apply {
                        initView(tabEntity?.sceneReveal.takeIf {
                            it.isNullOrEmpty() == false
                        } ?: "Page_InformationFlow")
                    }
                }
                // Retrying reloads the current page and keeps retryCount as it is.
                view.setClickAction { _, _ ->
                    view.showLoadView()
                    loadPageData()
                }

                if (t is EmptyException) {
                    view.showEmptyView()
                } else {
                    // The cause is tested when there is one, and otherwise the throwable itself.
                    if ((t.cause ?: t).isOStoreStateNetError()) {
                        view.showNetWorkError()
                    } else {
                        view.showError()
                    }
                }
                adapter.emptyView = view
            }
        }
    }

    /**
     * Negative positions skip removal, but the empty check still runs. The reload requests the
     * current page, not page 1.
     */
    val itemRemoveCallback: (Int) -> Unit = { removePosition: Int ->
        if (removePosition > -1) {
            adapter.remove(removePosition)
        }
        if (adapter.data.size <= 0) {//移除后如果没有属性了 去请求下推荐商品接口
            loadPageData()
        }
    }
}
