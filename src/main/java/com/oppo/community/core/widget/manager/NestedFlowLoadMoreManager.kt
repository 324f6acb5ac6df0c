/*
 * Pages one tab's recommend flow into a CommunityNestedFlowAdapter and turns each reply into list
 * and footer states. loadTab stores the tab and resets to page 1, then loadMore requests the
 * current page on an IO thread and handles the reply on the main thread. The loading flag and
 * pageIndex are shared by both entry points and by the retry action of the state view. A request
 * is dropped while another is in flight, and pageIndex only advances after a page is appended.
 * Failures go through showLoadError, which picks between the footer's failure state and a
 * full-page state view.
 */
package com.oppo.community.core.widget.manager

import android.content.Context
import com.heytap.store.base.core.util.EmptyException
import com.heytap.store.base.widget.state.isOStoreStateNetError
import com.heytap.store.base.widget.state.view.OStoreStateView
import com.heytap.store.platform.tools.SPUtils
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.widget.adapter.CommunityNestedFlowAdapter
import com.oppo.community.core.widget.api.loadTopPageRecommendFlow
import com.oppo.community.core.widget.data.home.FlowTabEntity
import com.oppo.community.core.widget.data.home.TopPageRecommendFlowVO
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * @description 多列或者流或者帖子或者评论数据加载回调处理+ 加载状态处理
 */
class NestedFlowLoadMoreManager(
    var context: Context,
    val adapter: CommunityNestedFlowAdapter,
    var cardType: Int = 1,
    val haveInterest: Boolean = false,
) {
    //加载更多
    private var loading = false
    private var pageIndex = 1
    private var tabEntity: FlowTabEntity? = null

    /**
     * True when no time has been saved yet. If the user has already checked, it is true once more
     * than 30 days (2,592,000,000 ms) have passed and the adapter does not need a refresh.
     * Otherwise it is true after 7 days (604,800,000 ms, small enough for the Int arithmetic
     * below).
     */
    private fun needsInterestRefresh(): Boolean {
        val lastUpdate = SPUtils.getLong("community_interest_card_last_time", 0L)
        val userHaveCheck = SPUtils.getBoolean("community_interest_card_check", false)
        val currTime = System.currentTimeMillis() - lastUpdate

        return lastUpdate == 0L
                || (if (userHaveCheck) {//之前已经选过
            currTime > 1000L * 60 * 60 * 24 * 30 && !adapter.needsRefresh
        } else {
            currTime > 1000 * 60 * 60 * 24 * 7
        })
    }

    fun loadMore() {
        if (loading) {
            return
        }
        // The flag is set only when a tab exists; with a null tab nothing is requested and the
        // flag stays false.
        loading = tabEntity != null
        tabEntity?.apply {
            // Inside apply the receiver is the tab entity, so cardType, pageType, contentType,
            // contentId and infoFlowId all come from it, not from the constructor's cardType.
            loadTopPageRecommendFlow(
                viewType = cardType.ordinal,
                page = pageIndex,
                pageType = pageType.ordinal,
                contentType = contentType,
                contentId = contentId,
                infoFlowId = infoFlowId
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    object : Observer<BaseResponse<LoadMoreBean<TopPageRecommendFlowVO>>> {
                        override fun onError(it: Throwable) {
                            // The flag is cleared first so the retry action in showLoadError can
                            // start a new request.
                            loading = false
                            showLoadError(it)
                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: BaseResponse<LoadMoreBean<TopPageRecommendFlowVO>>) {
                            loading = false
                            if (t.succeeded) {
                                // Old rows are cleared only for a first page, so a reload replaces
                                // the list while later pages append.
                                if (pageIndex == 1) {
                                    adapter.data.clear()//加载到第一页了才消掉
                                }
                                // On an empty first page the data was just cleared, so
                                // showLoadError sees zero items and shows the empty view;
                                // pageIndex stays 1.
                                if (pageIndex == 1 && t.data?.noMore == true && t.data?.rows.isNullOrEmpty()) {
                                    showLoadError(EmptyException())
                                    return
                                }
                                // A null noMore counts as more pages to come, so the footer stays
                                // in load-more mode.
                                appendData(t.data?.rows?.toMutableList(), !(t.data?.noMore
                                    ?: false))
                                pageIndex++
                            } else {
                                // An unsuccessful first page shows the empty view; a later page
                                // only marks the footer as failed.
                                if (pageIndex == 1) {
                                    showLoadError(EmptyException())
                                } else {
                                    adapter.loadMoreFail()
                                }
                            }
                        }

                        override fun onComplete() {
                        }
                    }
                )
        }
    }

    /**
     * 请求
     */
    fun loadTab(flowEntity: FlowTabEntity?) {
        // A tab change while a request is in flight is ignored, not queued.
        if (loading) {
            return
        }
        pageIndex = 1
        tabEntity = flowEntity
        loadMore()
    }

    /**
     * 加载数据并处理状态
     */
    fun appendData(
        dataList: List<TopPageRecommendFlowVO>?,
        hasMore: Boolean
    ) {
        adapter.addData(dataList ?: listOf())
        if (hasMore) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }


    /**
     * 加载失败展示空页面
     */
    private fun showLoadError(t: Throwable) {
        // With two or more items a list is already on screen, so only the footer fails; with zero
        // or one item the full-page state view is shown instead.
        if (adapter.data.size > 1) {
            adapter.loadMoreFail()
        } else {
            // Reuses the adapter's current state view when it is one, otherwise builds a new one.
            val view = (adapter.emptyView as? OStoreStateView) ?: OStoreStateView(context).apply {
                initView("Page_InformationFlow")
            }
            with(view) {
                setClickAction { _, _ ->
                    showLoadView()
                    // Retries with the same pageIndex, since it is not advanced on failure.
                    loadMore()
                }
                if (t is EmptyException) {
                    showEmptyView()
                } else {
                    // Network errors are detected on the wrapped cause when there is one, else on
                    // the throwable itself.
                    if ((t.cause ?: t).isOStoreStateNetError()) {
                        showNetWorkError()
                    } else {
                        showError()
                    }
                }
            }
            adapter.emptyView = view
        }
    }

}
