/*
 * Shows one tab of a recommendation feed in a nested child RecyclerView. The span count and layout
 * manager are chosen from the screen type and the tab's card type. newInstance packs the tab and
 * report data into arguments, and onCreate reads them back and subscribes to RxBus events that
 * patch praise and live-subscribe state in the adapter. onCreateView builds the view once and
 * reuses it afterwards, wiring the adapter, load-more helper and scroll listeners; scroll events
 * go to the CardOperator and to a weakly held NestedScrollHelper and INestedScrollListener. Card
 * playback and exposure are resumed or cleared by visibility through refreshExposure, onResume and
 * onPause.
 */
package com.heytap.store.product_support.widget

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.base.core.util.exposure.ExposureScrolledPercentsCondition
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.store.base.widget.recycler.CrashCatchStaggeredGridLayoutManager
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.base.widget.state.view.OStoreStateView
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.product_support.R
import com.heytap.store.product_support.adpter.RecommendListAdapter
import com.heytap.store.product_support.data.RecommendReportData
import com.heytap.store.product_support.data.RecommendTabEntity
import com.heytap.store.product_support.interfaces.INestedScrollListener
import com.heytap.store.product_support.util.CardOperator
import com.heytap.store.product_support.util.NestedScrollHelper
import com.heytap.store.product_support.util.RecommendLoadMoreHelper
import com.heytap.store.product_support.viewholder.RecommendCardBaseViewHolder

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

/**
 * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
 */
private const val TAB_DATA_KEY = "tab_data"
private const val REPORT_DATA_KEY = "report_data"

class NestedPagerFragment : Fragment() {
    var recyclerView: ChildRecyclerView? = null

    private var contentView: View? = null
    private var tabEntity: RecommendTabEntity? = null
    private var reportData: RecommendReportData? = null

    /**
     * Weak references keep the fragment from holding the parent's helper and listener alive; the
     * setters ignore null, so a null argument leaves the earlier reference in place.
     */
    private var scrollHelperRef: WeakReference<NestedScrollHelper>? = null
    private var scrollListenerRef: WeakReference<INestedScrollListener>? = null

    /**
     * Adapter and card operator are created on first use, which is normally inside onCreateView.
     */
    private val adapterLazy = lazy { RecommendListAdapter() }
    private val adapter by adapterLazy
    private val cardOperatorLazy = lazy { CardOperator() }
    private val cardOperator by cardOperatorLazy

    private var loadMoreHelper: RecommendLoadMoreHelper? = null
    private var eventObservable: Observable<RxBus.Event>? = null
    var pageIndex = 0
    /**
     * setupAdapter copies this into the adapter's spanProvider, so a value assigned after the
     * first onCreateView does not reach the adapter.
     */
    var sizeProvider: (() -> Pair<Int, Int>)? = null
    var pageTag: String?=null

    /**
     * Maps screen type to a column count, with card type 2 getting one column fewer; for example
     * screen type 840 gives 3 for type 2 and 4 otherwise, and any unlisted type gives 1 or 2. The
     * application context is used while the fragment is detached.
     */
    private fun calcSpanCount(cartType: Int): Int {
        val mContext: Context = context ?: ContextGetterUtils.getApp()
        return when (OStoreScreenAdapterUtil.getScreenType(mContext)) {
            600 -> if (cartType == 2) 2 else 3
            840 -> if (cartType == 2) 3 else 4
            else -> if (cartType == 2) 1 else 2
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            cardOperator.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only vertical movement updates the top state; horizontal-only callbacks are skipped.
            if (dy != 0 && recyclerView is ChildRecyclerView) {
                scrollHelperRef?.get()?.updateTopState(recyclerView.isScrollTop)
            }
            // Offsets are reported on every callback, including ones where dy is 0.
            scrollListenerRef?.get()
                ?.onNestedScroll(recyclerView.computeVerticalScrollOffset(), recyclerView.computeHorizontalScrollOffset())
            // Any card holder parked in the list's tag is released as soon as the list moves.
            recycleCardHolder()
        }
    }

    /**
     * configureLayoutManager runs first, so the list has a layout manager and decoration before
     * the adapter is attached at the end.
     */
    private fun setupAdapter() {
        configureLayoutManager()
        adapter.run {
            setLoadMoreView(FooterLoadMoreView())
            setOnLoadMoreListener({ onLoadMoreRequested() }, recyclerView)
            pageSource = calcSpanCount(tabEntity?.cardType ?: 0)
            setReportData(reportData, tabEntity?.title ?: "")
            emptyView = OStoreStateView(requireActivity()).apply {
                // Falls back to "Page_InformationFlow" when the tab has no sceneReveal or it is
                // empty.
                initView(if(tabEntity?.sceneReveal.isNullOrEmpty()) "Page_InformationFlow" else tabEntity?.sceneReveal ?: "Page_InformationFlow")
                // The empty view starts in its loading state until data arrives.
                showLoadView()
            }
            spanProvider = sizeProvider
            recyclerView?.adapter = this
            cardStyle = tabEntity?.showInterested ?: false
        }
    }

    /**
     * Further pages are requested only when more than four items are shown; with 0 to 4 items the
     * footer is marked as ended and no next page is fetched.
     */
    private fun onLoadMoreRequested() {
        if (adapter.data.size > 4) {
            loadMoreHelper?.loadPageData()
        } else {
            adapter.loadMoreEnd()
        }
    }

    /**
     * Called once from onCreate. The observable is kept so onDestroy can unregister it, and events
     * are observed on the main thread because they change the adapter.
     */
    private fun initRxBus() {
        eventObservable = RxBus.get().register(RxBus.Event::class.java)
        eventObservable!!.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<RxBus.Event> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(event: RxBus.Event) {
                    if (event.tag == "event_tag_praise") {
                        event.o?.let { obj ->
                            if (obj is MutableMap<*, *>) {
                                var articleId = ""
                                var status: Boolean? = null
                                // Scans all entries, and a later matching key overwrites an
                                // earlier one. Nothing is updated if the status is missing or the
                                // id is empty; for example
                                // {"article_id":"42","praise_status":true} calls
                                // updatePraiseStatus("42", true).
                                for ((key, value) in obj) {
                                    if (key is String) {
                                        if (key == "article_id" && value is String) {
                                            articleId = value
                                        }
                                        if (key == "praise_status" && value is Boolean) {
                                            status = value
                                        }
                                    }
                                }
                                status?.let { st ->
                                    articleId.takeIf { id -> id.isNotEmpty() }?.let { id ->
                                        adapter.updatePraiseStatus(id, st)
                                    }
                                }
                            }
                        }
                    }
                    if (event.tag == "live_subscribe_success") {
                        event.o?.let { obj ->
                            if (obj is MutableMap<*, *>) {
                                var streamCode = ""
                                for ((key, value) in obj) {
                                    if (key is String && key == "live_subscribe_success_stream_code" && value is String) {
                                        streamCode = value
                                    }
                                }
                                // A non-numeric code becomes null through toLongOrNull and is
                                // still passed on; any exception from the adapter update is
                                // swallowed.
                                streamCode.takeIf { it.isNotEmpty() }?.let {
                                    try {
                                        adapter.updateSubscribeStatus(it.toLongOrNull())
                                    } catch (e: Exception) {
                                        // do nothing
                                    }
                                }
                            }

                        }
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * The list's tag may hold a card view holder. It is recycled and the tag cleared, so a second
     * call does nothing.
     */
    fun recycleCardHolder() {
        recyclerView?.let {
            val holder = it.tag as? RecommendCardBaseViewHolder
            if (holder != null) {
                holder.recycle()
                it.tag = null
            }
        }
    }

    /**
     * Start exposure event
     */
    fun startExposure() {
        // The scrolled-percent condition is set before delayed exposure is scheduled on this list.
        ExposureUtil.getInstance()
            .setScrolledPercentsCondition(ExposureScrolledPercentsCondition(2000))
        ExposureUtil.getInstance().delayExposure(recyclerView)
    }

    fun clearExposure() {
        ExposureUtil.getInstance().clearHasExposureSet()
    }

    /**
     * Called from onPause.
     */
    fun pauseCardTracking() {
        cardOperator.pauseView(recyclerView)
    }

    fun stopCardTracking() {
        cardOperator.pauseView(recyclerView)
    }

    /**
     * Refresh data
     */
    fun refreshLoadMore() {
        // Reloads the current tab with whatever useCache value the helper last had.
        loadMoreHelper?.reloadWithEntity(tabEntity)
    }


    /**
     * Uses userVisibleHint: a visible page resumes its cards, passing isReset, and starts
     * exposure; a hidden page clears the recorded exposure set.
     */
    fun refreshExposure(isReset: Boolean = false) {
        if (userVisibleHint) {
            cardOperator.resumeView(recyclerView, isReset)
            startExposure()
        } else {
            clearExposure()
        }
    }

    fun showCards() {
        cardOperator.resumeView(recyclerView)
    }

    fun setScrollHelper(nestedScrollHelper: NestedScrollHelper?) {
        nestedScrollHelper?.let {
            scrollHelperRef = WeakReference(it)
        }
    }

    fun setScrollListener(listener: INestedScrollListener?) {
        listener?.let {
            scrollListenerRef = WeakReference(it)
        }
    }

    /**
     * A plain grid is used only for card type 2 with more than one span; otherwise a staggered
     * grid without gap handling is used. For example, card type 2 on a default screen gets 1 span
     * and so a single-column staggered list, while screen type 600 gives a 2-column grid.
     */
    fun configureLayoutManager() {
        val spanCount: Int = calcSpanCount(tabEntity?.cardType ?: 0)
        val layoutManager: RecyclerView.LayoutManager =
            // meaning: use staggered layout manager default
            if ((tabEntity?.cardType ?: 0) == 2 && spanCount > 1) {
                CrashCatchGridLayoutManager(context, spanCount)
            } else {
                CrashCatchStaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL).apply {
                    gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                }
            }
        recyclerView?.layoutManager = layoutManager
        adapter.pageSource = spanCount
        // 清空旧的分割线
        recyclerView?.let { list ->
            repeat(list.itemDecorationCount) {
                // Index 0 is removed each time because the remaining decorations shift down; the
                // count is read once before the loop. This keeps repeated calls from stacking
                // TwoCardFlowDecoration.
                list.removeItemDecorationAt(0)
            }
        }
        recyclerView?.addItemDecoration(TwoCardFlowDecoration(spanCount))
    }

    /**
     * Marks the report data with the exit source, then reloads the tab from cache.
     */
    fun applyExitSource(exitSource: String = "") {
        reportData?.let {
            it.fromStrategy = true
            it.exitSource = exitSource
        }
        loadMoreHelper?.run {
            useCache = true
            reloadWithEntity(tabEntity)
        }
    }

    /**
     * Horizontal padding comes from the screen spec and vertical padding is kept; the layout
     * manager is rebuilt so spans match the new width.
     */
    fun applyRecyclerPadding() {
        if (requireActivity() != null && recyclerView != null) {
            val padding = OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(requireActivity())
            recyclerView?.run {
                setPadding(padding, paddingTop, padding, paddingBottom)
            }
            configureLayoutManager()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyRecyclerPadding()
        // A full rebind follows because span counts may have changed with the configuration.
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing or wrongly typed arguments become null through as?, and the code downstream
        // reads tabEntity only through safe calls.
        tabEntity = arguments?.getSerializable(TAB_DATA_KEY) as? RecommendTabEntity
        reportData = arguments?.getSerializable(REPORT_DATA_KEY) as? RecommendReportData
        initRxBus()
    }

    /**
     * contentView outlives view recreation. The first call inflates and starts loading; later
     * calls only rebuild the layout manager and restore the list's saved state.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.pf_product_multi_recommend_page_content_view, null, false)
            recyclerView = contentView?.findViewById(R.id.content_list)
            // The helper shares the adapter, and its itemRemoveCallback becomes the adapter's item
            // click listener.
            loadMoreHelper = RecommendLoadMoreHelper(inflater.context, adapter).apply {
                adapter.itemClickListener = itemRemoveCallback
            }
            recyclerView?.addOnScrollListener(scrollListener)
            recyclerView?.addOnScrollListener(ExposureScrollListener())
            setupAdapter()
            // For position 0 opened from the home page, no reload starts here; padding is applied
            // and the view returned early.
            if(reportData?.position==0&&reportData?.isFromHomePage==true ){
                              applyRecyclerPadding()
                              return contentView!!
            }
            // Other tabs load fresh data, bypassing the cache.
            loadMoreHelper?.useCache = false
            loadMoreHelper?.reloadWithEntity(tabEntity)
        } else {
            configureLayoutManager()
            recyclerView?.restoreSaveState()
        }
        applyRecyclerPadding()
        return contentView!!
    }

    /**
     * Unregisters the observable registered in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        eventObservable?.let {
            RxBus.get().unregister(RxBus.Event::class.java, it)
        }
    }

    override fun onPause() {
        super.onPause()
        pauseCardTracking()
    }

    override fun onResume() {
        super.onResume()
        // Exposure is refreshed with reset only while the page is marked visible.
        if (userVisibleHint) {
            refreshExposure(true)
        }
    }

    companion object {
        /**
         * Either argument may be null; both are stored as Serializable under the shared keys.
         */
        fun newInstance(tabEntity: RecommendTabEntity?, reportData: RecommendReportData?): NestedPagerFragment {
            val bundle = Bundle().apply {
                putSerializable(TAB_DATA_KEY, tabEntity)
                putSerializable(REPORT_DATA_KEY, reportData)
            }
            return NestedPagerFragment().apply {
                arguments = bundle
            }
        }
    }
}
