/*
 * Shows one feed tab in a ChildRecyclerView and keeps its cards in step with app-wide events.
 * onCreate reads the tab and report data from the arguments before anything touches the lazily
 * built adapter, which takes its card type from the tab. onCreate also starts the follow and
 * comment-count collectors, the RxBus subscription and the login listener. onCreateView inflates
 * the layout once, creates a NestedFlowLoadMoreManager and loads page 1; later calls reuse the
 * cached view. Host code drives video and live-card playback and exposure through the public
 * methods, which all act on the same recyclerView.
 */
package com.oppo.community.core.widget.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.exposure.ExposureScrolledPercentsCondition
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.base.widget.recycler.CrashCatchStaggeredGridLayoutManager
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.base.widget.state.view.OStoreStateView
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.homemodule.adapter.decoration.GridItemDecoration
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginStateChangeListener
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.util.video.FeedListScrollListener
import com.oppo.community.core.widget.R
import com.oppo.community.core.widget.adapter.CommunityNestedFlowAdapter
import com.oppo.community.core.widget.data.ReportData
import com.oppo.community.core.widget.data.home.FlowTabEntity
import com.oppo.community.core.widget.data.home.PostStyle
import com.oppo.community.core.widget.manager.LiveCardManager
import com.oppo.community.core.widget.manager.NestedFlowLoadMoreManager
import com.oppo.community.core.widget.widget.home.MultiFlowCardDecoration

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

private const val TAB_DATA = "tab_data"
private const val REPORT_DATA = "report_data"


class CommunityMultiFlowFragment : Fragment() {

    private var tabEntity: FlowTabEntity? = null
    private var reportData: ReportData? = null
    private var rootView: View? = null
    var recyclerView: ChildRecyclerView? = null
    private var loadMoreManager: NestedFlowLoadMoreManager? = null
    private var busObservable: Observable<RxBus.Event>? = null
    var spanCount: Int = 1

    var pendingPosition: Int = 0
    var exposureRangeProvider: (() -> Pair<Int, Int>)? = null
    var scrollIdleCallback: (() -> Unit)? = null

    /**
     * Built on first use, so tabEntity must already be read in onCreate; a missing tab falls back
     * to the linear style.
     */
    private val communityNestedFlowAdapter by lazy {
        CommunityNestedFlowAdapter(
            tabEntity?.cardType?.ordinal ?: PostStyle.LINEAR.ordinal
        )
    }
    private val feedListScrollListener by lazy { FeedListScrollListener() }
    private val liveCarManager by lazy { LiveCardManager() }
    private val logTag = "CommunityMultiFlowFragment"

    private val userCenterProxy: IStoreUserService? by lazy {
        HTAliasRouter.getInstance().navigation(IStoreUserService::class.java)
    }

    /**
     * Login and logout both reload page 1 through loadTab, which is skipped while a request is
     * still running.
     */
    private val loginStateListener = object : LoginStateChangeListener {
        override fun onLoginSuccess() {
            reloadFeed()
        }

        override fun onLogout() {
            reloadFeed()
        }
    }

    /**
     * Maps a card type ordinal to a column count. Type 1 gives 1. Type 3 gives 2 on screen type
     * 600 or 840 and 1 otherwise. Any other type uses getGridSpanCount, for example 4 on screen
     * type 840.
     */
    private fun resolveSpanCount(type: Int): Int {
        return when (type) {
            1 -> 1
            // context is null when the fragment is detached, so the application context is used
            // instead.
            3 -> when (OStoreScreenAdapterUtil.getScreenType(context ?: ContextGetterUtils.getApp())) {
                600,
                840 -> 2
                else -> 1
            }
            else -> getGridSpanCount()
        }
    }

    /**
     * Screen type 600 gives 3 columns, 840 gives 4, and any other value gives 2.
     */
    private fun getGridSpanCount(): Int {
        return when (OStoreScreenAdapterUtil.getScreenType(context ?: ContextGetterUtils.getApp())) {
            600 -> 3
            840 -> 4
            else -> 2
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabEntity = arguments?.getSerializable(TAB_DATA) as? FlowTabEntity
        // The tab names from the tab entity override those in the passed report data; without
        // report data this stays null.
        reportData = (arguments?.getSerializable(REPORT_DATA) as? ReportData)?.copy(
            tabName = tabEntity?.tabName.orEmpty(),
            tabSecondName = tabEntity?.tabSecondName.orEmpty()
        )
        // 观察关注/评论数状态变化，并监听登录状态
        initStateFlow()
        initRxBus()
    }

    private fun initStateFlow() {
        // launchWhenStarted suspends these collectors while the fragment is below STARTED, and
        // lifecycleScope cancels them when it is destroyed.
        lifecycleScope.launchWhenStarted {
            CommunityStateObserver.userFollowFlow.collect {
                // Events with a zero user id or a follow state of -1 are skipped.
                if (it.userId == 0L) return@collect
                if (it.followState == -1) return@collect
                communityNestedFlowAdapter.updateFollowStatus(it.userId, it.followState)
            }
        }
        lifecycleScope.launchWhenStarted {
            CommunityStateObserver.commentCountFlow.collect {
                // Events with a zero post id are skipped.
                if (it.tid == 0L) return@collect

                communityNestedFlowAdapter.updateCommentCount(it.tid, it.isAddComment)
            }
        }

        // This listener is removed again in onDestroy.
        userCenterProxy?.addLoginStateListener(loginStateListener)
    }

    private fun initRxBus() {
        // Drops any earlier registration first, so calling this twice still leaves a single
        // registration.
        busObservable?.let {
            RxBus.get().unregister(RxBus.Event::class.java, it)
            busObservable = null
        }
        busObservable = RxBus.get().register(RxBus.Event::class.java)
        busObservable!!.observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<RxBus.Event> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: RxBus.Event) {
                // Praise events carry a map. Only a String article_id, a Boolean praise_status and
                // a String praise_page are read, and keys of other types are ignored. For example,
                // {article_id="123", praise_status=true} marks post 123 as praised with an empty
                // page.
                if (t.tag == "event_tag_praise" && t.o != null) {
                    LogUtils.log("接收点赞通知")
                    val valueMap = t.o
                    if (valueMap is Map<*, *>) {
                        var articleId = ""
                        var type: Boolean? = null
                        var praisePage = ""
                        for (entry in (valueMap as MutableMap<*, *>).entries) {
                            if (entry.key is String) {
                                if (entry.key == "article_id" && entry.value is String) {
                                    articleId = entry.value as String
                                }

                                if (entry.key == "praise_status" && entry.value is Boolean) {
                                    type = entry.value as Boolean
                                }

                                if (entry.key == "praise_page" && entry.value is String) {
                                    praisePage = entry.value as String
                                }
                            }
                        }
                        // Nothing is updated unless both a status and a non-empty id were found.
                        type?.let {
                            if (articleId.isNotEmpty()) {
                                communityNestedFlowAdapter.updatePraiseStatus(articleId.toLong(), it, praisePage)
                            }
                        }
                    }
                } else if (t.tag == "live_subscribe_success" && t.o != null) {
                    val valueMap = t.o
                    if (valueMap is Map<*, *>) {
                        var liveId = ""
                        for (entry in (valueMap as MutableMap<*, *>).entries) {
                            if (entry.key is String) {
                                if (entry.key == "live_subscribe_success_stream_code" && entry.value is String) {
                                    liveId = entry.value as String
                                }
                            }
                        }
                        if (liveId.isNotEmpty()) {
                            try {
                                // toLongOrNull passes null for a non-numeric code, and any
                                // exception from the adapter is swallowed.
                                communityNestedFlowAdapter.updateLiveBooked(liveId.toLongOrNull())
                            } catch (ex: Exception) {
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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtils.log(logTag, "onCreateView  rootView = $rootView")
        // The root view is kept across onDestroyView, so the manager is created and page 1 is
        // loaded only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.widget_nested_multi_fragment_layout, null, false)
            recyclerView = rootView?.findViewById(R.id.child_rv)
            loadMoreManager = NestedFlowLoadMoreManager(inflater.context, communityNestedFlowAdapter)
            setupRecyclerView()
            loadMoreManager?.loadTab(tabEntity)
        } else {
            // Reuse the existing view and restore its saved scroll state
            refreshLayoutManager()
            // The layout manager is rebuilt first so the column count follows the current screen
            // type before the saved scroll state is applied.
            recyclerView?.restoreSaveState()
        }

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both registrations made in onCreate are released here, tied to the fragment's lifetime
        // rather than its view's.
        busObservable?.let { RxBus.get().unregister(RxBus.Event::class.java, it) }
        userCenterProxy?.removeLoginStateListener(loginStateListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Video stops with the view, while the cached root view itself is kept.
        feedListScrollListener.stopPlayback()
    }

    private fun setupRecyclerView() {
        // Runs before the decoration below is added, so the GridItemDecoration added there for two
        // spans sits at index 0. refreshLayoutManager later removes only GridItemDecoration entries.
        refreshLayoutManager()
        // The adapter starts with a state view in loading mode as its empty view, which
        // showLoadError in the manager later reuses for empty or error states.
        recyclerView?.adapter = communityNestedFlowAdapter.apply {
            cardType = (tabEntity?.cardType ?: PostStyle.LINEAR).ordinal
            reportData = this@CommunityMultiFlowFragment.reportData
            setLoadMoreView(FooterLoadMoreView())
            // 初始化状态页面
            val errorView = OStoreStateView(requireActivity())
            errorView.initView("Page_InformationFlow")
            errorView.showLoadView()
            setEmptyView(errorView)
            setHasStableIds(true)
            // The footer's load-more callback calls loadMore, which is ignored while a request is
            // running.
            setOnLoadMoreListener({
                loadMoreManager?.loadMore()
            }, this@CommunityMultiFlowFragment.recyclerView)
        }
        // Uses the spanCount just set by refreshLayoutManager; this decoration is added only here,
        // not on later layout refreshes.
        spanCount.takeIf { it > 1 }?.let {
            recyclerView?.addItemDecoration(MultiFlowCardDecoration(it))
        }
        recyclerView?.setHasFixedSize(true)
        recyclerView?.itemAnimator = null

        recyclerView?.addOnScrollListener(feedListScrollListener)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When the list settles at the top with data present, item 0 is rebound.
                    if (this@CommunityMultiFlowFragment.recyclerView?.isScrollTop == true && communityNestedFlowAdapter.data.size > 0) {
                        communityNestedFlowAdapter.notifyItemChanged(0)
                    }
                    scrollIdleCallback?.invoke()
                }
                // Live cards get every scroll state, not only idle.
                liveCarManager.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes only for the tab the user can see, with a reset passed to the live
        // cards.
        if (userVisibleHint) {
            updatePlaybackVisibility(isReset = true)
        }
    }

    override fun onPause() {
        super.onPause()
        pausePlayback()
    }

    /**
     * The scrolled-percent condition is set before exposure is scheduled for this list.
     */
    fun startExposure() {
        ExposureUtil.getInstance().setScrolledPercentsCondition(
            ExposureScrolledPercentsCondition(2000)
        )
        ExposureUtil.getInstance().delayExposure(recyclerView)
    }

    fun clearExposure() {
        ExposureUtil.getInstance().clearHasExposureSet()
    }

    fun pausePlayback() {
        liveCarManager.pauseView(recyclerView)
        feedListScrollListener.onPause()
    }

    /**
     * Video is always paused; live cards are paused only when onlyVideo is false.
     */
    fun pausePlaybackOptionally(onlyVideo: Boolean = false) {
        feedListScrollListener.onPause()
        if (!onlyVideo) {
            liveCarManager.pauseView(recyclerView)
        }
    }

    fun reloadFeed() {
        loadMoreManager?.loadTab(tabEntity)
    }

    /**
     * A visible tab resumes live cards and exposure, while a hidden tab clears the exposed set. In
     * both cases the video listener is then sent an idle state.
     */
    fun updatePlaybackVisibility(isReset: Boolean = false) {
        if (userVisibleHint) {
            liveCarManager.resumeView(recyclerView, isReset)
            startExposure()
        } else {
            clearExposure()
        }
        notifyScrollIdle()
    }

    /**
     * Live cards resume without a reset. Video either re-checks through a synthetic idle state or
     * is paused.
     */
    fun applyPlaybackState(needPlayVideo: Boolean = true) {
        liveCarManager.resumeView(recyclerView)
        if (needPlayVideo) {
            notifyScrollIdle()
        } else {
            feedListScrollListener.onPause()
        }
    }

    /**
     * Sends a synthetic idle state so the video listener checks the visible items as if a scroll
     * had just ended.
     */
    private fun notifyScrollIdle() {
        recyclerView?.let {
            feedListScrollListener.onScrollStateChanged(it, RecyclerView.SCROLL_STATE_IDLE)
        }
    }

    fun refreshLayoutManager() {
        // The ordinal of the tab's card type, defaulting to linear, chooses the column count.
        spanCount = resolveSpanCount((tabEntity?.cardType ?: PostStyle.LINEAR).ordinal)
        val layoutManager = if (spanCount == 1) {
            CrashCatchLinearLayoutManager(context)
        } else {
            // GAP_HANDLING_NONE stops the staggered layout from moving items between columns to
            // fill gaps.
            CrashCatchStaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL).apply {
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
        }
        // Walks backwards so that removing an entry does not shift the indices still to be
        // checked; only GridItemDecoration entries are dropped.
        for (i in (recyclerView?.itemDecorationCount ?: 0) - 1 downTo 0) {
            if (recyclerView?.getItemDecorationAt(i) is GridItemDecoration) {
                recyclerView?.removeItemDecorationAt(i)
            }
        }
        // Only a two-column layout gets grid spacing here; 3 or 4 columns get none.
        if (spanCount == 2) {
            recyclerView?.addItemDecoration(GridItemDecoration(2, 8f, false, 0.3f))
        }
        recyclerView?.layoutManager = layoutManager
        // The adapter is given the current column count.
        communityNestedFlowAdapter.source = spanCount
    }

    companion object {
        /**
         * Both values are stored as Serializable arguments and read back in onCreate.
         */
        fun newInstance(data: FlowTabEntity?, reportData: ReportData?): CommunityMultiFlowFragment {
            val args = Bundle().apply {
                putSerializable(TAB_DATA, data)
                putSerializable(REPORT_DATA, reportData)
            }

            return CommunityMultiFlowFragment().apply { arguments = args }
        }
    }
}
