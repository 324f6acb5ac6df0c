/*
 * Shows a feed of posts in a ChildRecyclerView that sits inside a parent list, and keeps the shown
 * cards in step with events from elsewhere in the app. Data arrives through bindFlowData or
 * refreshData, which pass the tab entity to NestedFlowLoadMoreManager; that manager fills the
 * shared CommunityNestedFlowAdapter and loads later pages when the adapter's load-more listener
 * fires. While attached, the view listens to RxBus praise and live-booking events, login changes,
 * post uploads and two state flows, and patches matching items in the adapter. Detaching removes
 * these listeners and cancels the flow scope. The column count, layout manager and decorations
 * come from the entity's card type and the screen type, and are rebuilt each time initRecyclerView
 * runs. The view is its own LifecycleOwner, driven by attach, detach and window visibility.
 */
package com.oppo.community.core.widget.widget.home

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewParent
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.base.widget.recycler.CrashCatchStaggeredGridLayoutManager
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.base.widget.recyclerview.ParentRecyclerView
import com.heytap.store.base.widget.state.view.OStoreStateView
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginStateChangeListener
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.article.FeedAuthorBean
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.article.FeedPostContentBean
import com.oppo.community.core.service.data.article.FeedPostStateBean
import com.oppo.community.core.service.data.article.FeetCircleBean
import com.oppo.community.core.service.data.article.ImageBean
import com.oppo.community.core.service.data.article.PostTopicBean
import com.oppo.community.core.service.data.article.VideoBean
import com.oppo.community.core.service.data.comment.CommentCountBean
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.core.service.data.post.UploadCallBack
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.util.video.FeedListScrollListener
import com.oppo.community.core.widget.adapter.CommunityNestedFlowAdapter
import com.oppo.community.core.widget.data.ReportData
import com.oppo.community.core.widget.data.home.FlowTabEntity
import com.oppo.community.core.widget.data.home.PostStyle
import com.oppo.community.core.widget.data.home.TopPageRecommendFlowVO
import com.oppo.community.core.widget.databinding.WidgetNestedFlowViewBinding
import com.oppo.community.core.widget.manager.IFlowView
import com.oppo.community.core.widget.manager.INestedScrollListener
import com.oppo.community.core.widget.manager.LiveCardManager
import com.oppo.community.core.widget.manager.NestedFlowLoadMoreManager
import com.oppo.community.core.widget.viewholder.CommunityNestedFlowViewHolder
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * 嵌套信息流视图，内部使用 ChildRecyclerView 展示帖子列表。
 */
class CommunityNestedFlowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IFlowView, LifecycleOwner {

    private val logTag = "CommunityNestedFlowView"
    /**
     * Inflated with attachToParent true, so the layout's children are added to this LinearLayout
     * during construction.
     */
    private val binding = WidgetNestedFlowViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * First read in the init block through initLoadMoreManager, while mFlowEntity is still null,
     * so the adapter is built with the linear style ordinal; initRecyclerView later overwrites
     * cardType from the bound entity.
     */
    private val communityNestedFlowAdapter: CommunityNestedFlowAdapter by lazy {
        CommunityNestedFlowAdapter(mFlowEntity?.cardType?.ordinal ?: PostStyle.LINEAR.ordinal, true)
    }

    /**
     * Set by bindFlowData. Its cardType ordinal drives the column count, the adapter's cardType
     * and the load manager's cardType; null falls back to PostStyle.LINEAR.
     */
    var mFlowEntity: FlowTabEntity? = null
    var mReportData: ReportData? = null
    private var eventObservable: Observable<RxBus.Event>? = null
    private var loadMoreManager: NestedFlowLoadMoreManager? = null
    /**
     * Column count of the child list. It is recomputed by updateLayoutManager, and a value of 1
     * selects a linear list.
     */
    var spanCount = 1

    /**
     * States are pushed by onAttachedToWindow, onDetachedFromWindow and onWindowVisibilityChanged.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle
        get() {
        return lifecycleRegistry
    }

    private val liveCarManager by lazy { LiveCardManager() }
    private val feedListScrollListener by lazy { FeedListScrollListener() }
    /**
     * Invoked when the child list comes to rest while the parent list's first visible item is not
     * a CommunityNestedFlowViewHolder.
     */
    var childScrollStopCallback: (() -> Unit)? = null
    /**
     * Declared var because a cancelled scope cannot launch again; onAttachedToWindow replaces it
     * when it is inactive. The SupervisorJob keeps a failure in one collector from cancelling the
     * other.
     */
    private var stateFlowScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    // A restarted collector gets the current value again; a count already applied is skipped.
    private var handledCommentCount: CommentCountBean? = null

    override fun getCurrentChildRv(): ChildRecyclerView? {
        return binding.childRecyclerView
    }

    /**
     * Looks up the enclosing ParentRecyclerView and checks whether its first visible row holds
     * this kind of nested flow holder. It assumes the parent's layout manager is a
     * LinearLayoutManager. It returns false when there is no parent list or when the lookup
     * throws; the exception is reported.
     */
    private fun isFirstItemNestedFlowHolder(): Boolean {
        findParentRecyclerView()?.run {
            val firstVisiblePosition =
                (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            try {
                // An empty parent list gives position -1, which matches no holder, so the result
                // is false.
                return findViewHolderForLayoutPosition(firstVisiblePosition) is CommunityNestedFlowViewHolder
            } catch (ex: Exception) {
                ex.reportException()
            }
        }
        return false
    }

    /**
     * Walks every ancestor rather than only the direct parent, because other containers may sit
     * between this view and the list. The nearest ParentRecyclerView is returned.
     */
    private fun findParentRecyclerView(): ParentRecyclerView? {
        var currentView: ViewParent? = parent
        while (currentView != null) {
            if (currentView is ParentRecyclerView) {
                return currentView
            }
            currentView = currentView.parent
        }
        return null
    }

    /**
     * initStateFlow launches the collectors, and initLoadMoreManager creates the manager, which
     * forces the lazy adapter to be built.
     */
    init {
        initStateFlow()
        initLoadMoreManager()
        orientation = VERTICAL
    }

    /**
     * Resolved on first use. When the lookup yields null, every call site is null-safe, so login
     * changes are simply not observed.
     */
    private val userCenterProxy: IStoreUserService? by lazy {
        HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
    }

    /**
     * Both a login and a logout rebuild the list and reload the current tab through refreshData.
     */
    private val loginStateListener = object : LoginStateChangeListener {
        override fun onLoginSuccess() {
            refreshData()
        }

        override fun onLogout() {
            refreshData()
        }
    }

    /**
     * Resolved during construction. When it is null, the upload callback is never registered.
     */
    private val postService: PostService? = HTAliasRouter.getInstance().getService(PostService::class.java)

    private val uploadCallBack: UploadCallBack = object : UploadCallBack {
        override fun onUploadStart(info: SendPostInfo?) {
        }

        // A card is inserted only for a successful upload of article type that started from the
        // main page, and only when the report data's omsId equals one of the two listed values.
        override fun onUploadFinish(info: SendPostInfo?) {
            if (info != null && info.isSuccess) {
                val from = info.from
                if (from == SendPostInfo.getMainPageName() && info.postType == SendPostInfo.getPostArticleType()) {
                    if (mReportData?.omsId != "510001" && mReportData?.omsId != "260007") {
                        return
                    }
                    (context as? Activity)?.runOnUiThread {
                        LogUtils.log(logTag, "uploadCallBack onCompleted")
                        // Scrolls to the top first so the card inserted at index 0 is in view.
                        binding.childRecyclerView.scrollToPosition(0)
                        val feedPostBean = buildSendArticle(info)
                        val preBean = TopPageRecommendFlowVO(
                            1,
                            feedPostBean
                        )
                        // addData at index 0 shifts every existing position, so the whole data set
                        // is redrawn.
                        communityNestedFlowAdapter.addData(0, listOf(preBean))
                        communityNestedFlowAdapter.notifyDataSetChanged()
                    }
                }
            }
        }

        override fun onUploadProgress(info: SendPostInfo?, progress: Int) {
        }
    }

    /**
     * Hands the adapter to the manager, which writes loaded pages into it. This must run before
     * any loadTab or loadMore call.
     */
    private fun initLoadMoreManager() {
        loadMoreManager = NestedFlowLoadMoreManager(
            context,
            communityNestedFlowAdapter,
        )
    }

    /**
     * Builds a local FeedPostBean from the upload info and the logged-in account. Image paths, the
     * video path and a group's name must be non-null, because the !! assertions throw otherwise.
     * Empty image, video or topic lists become null, not empty lists.
     */
    private fun buildSendArticle(info: SendPostInfo): FeedPostBean {
        // 获取用户信息
        val profile = AccountHelper.getInstance().getAccountInfo()
        // 构建作者信息，uid 取自本地保存的社区 uid
        val author = FeedAuthorBean(
            profile.avatarUrl,
            4,
            profile.userName,
            "",
            runBlocking {
                PreferenceStorage(appContext())
                SpUtil.getLong("community_uid", 0L)
            }
        )

        // 构建圈子信息
        val topic = info.group?.let {
            FeetCircleBean(
                "",
                it.groupId,
                it.groupName!!
            )
        }

        // 构建图片信息
        val imageArr: ArrayList<ImageBean>? = info.imageList?.let { images ->
            if (images.isNotEmpty()) {
                ArrayList<ImageBean>().apply {
                    images.forEach { image ->
                        add(
                            ImageBean(
                                0L,
                                "file://${image.path!!}",
                                image.width,
                                image.height,
                                if (image.isLivePhoto) 3 else 1
                            )
                        )
                    }
                }
            } else {
                null
            }
        }

        // 构建视频信息
        val video = info.videoList?.let { videoList ->
            if (videoList.isNotEmpty()) {
                // Only the first video is used, and the same file URI fills all three URL fields.
                val videoPath = "file://${videoList[0].path!!}"
                VideoBean(
                    videoPath,
                    videoPath,
                    0L,
                    videoList[0].height,
                    0L,
                    videoPath,
                    videoList[0].width
                )
            } else {
                null
            }
        }

        // 构建话题信息
        val labels = info.topicList?.let { topicList ->
            if (topicList.isNotEmpty()) {
                // A topic with a null name gets an empty string.
                ArrayList<PostTopicBean>().apply {
                    topicList.forEach { label ->
                        add(
                            PostTopicBean(
                                label.topicId,
                                label.topicName ?: ""
                            )
                        )
                    }
                }
            } else {
                null
            }
        }

        // 构建帖子内容
        val content = FeedPostContentBean(
            topic,
            "刚刚",
            imageArr,
            "",
            info.seriesType,
            "",
            "",
            info.postId,
            "",
            info.content ?: "",
            labels,
            video,
            0,
            "",
            "0"
        )

        // 构建帖子状态
        val stat = FeedPostStateBean()

        // 构建最终的帖子信息
        return FeedPostBean(
            author = author,
            threadBaseInfoVO = content,
            threadStatVO = stat
        )
    }

    /**
     * Card type ordinals 1 and 3 always give one column. Any other type depends on the screen
     * type: 600 gives 3, 840 gives 4 and any other value gives 2. For example, ordinal 0 on screen
     * type 840 yields a four-column staggered grid.
     */
    private fun calcSpanCount(cartType: Int): Int {
        LogUtils.log(
            logTag,
            "getSpanCount screenType${
                OStoreScreenAdapterUtil.getScreenType(
                    context ?: ContextGetterUtils.getContext()
                )
            }"
        )
        return when (cartType) {
            3, 1 -> 1
            else -> {
                val screenType =
                    OStoreScreenAdapterUtil.getScreenType(context ?: ContextGetterUtils.getContext())
                when (screenType) {
                    600 -> 3
                    840 -> 4
                    else -> 2
                }
            }
        }
    }

    /**
     * Kept so that a second initRecyclerView removes the earlier decoration before adding a new
     * one, instead of stacking spacing.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    /**
     * Kept for the same reason: a rerun unregisters the previous scroll listener before
     * registering a new one.
     */
    private var childScrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Runs on every attach and every refreshData. Each listener and decoration is removed before
     * it is added, so repeated runs leave one of each. The adapter is reassigned each time.
     */
    private fun initRecyclerView() {
        spanCount = calcSpanCount(mFlowEntity?.cardType?.ordinal ?: PostStyle.LINEAR.ordinal)
        updateLayoutManager()

        binding.apply {
            communityNestedFlowAdapter.apply {
                cardType = mFlowEntity?.cardType?.ordinal ?: PostStyle.LINEAR.ordinal
                this.reportData = mReportData
                setLoadMoreView(FooterLoadMoreView())
                // Until data arrives, the empty view shows its loading state.
                emptyView = OStoreStateView(this@CommunityNestedFlowView.context).apply {
                    initView("Page_InformationFlow")
                    showLoadView()
                }
                // Scrolling near the end of the child list calls loadMore on the manager, which
                // appends the next page.
                setOnLoadMoreListener(
                    { loadMoreManager?.loadMore() },
                    binding.childRecyclerView
                )
            }
            childRecyclerView.adapter = communityNestedFlowAdapter
            itemDecoration?.let {
                binding.childRecyclerView.removeItemDecoration(it)
            }
            // Only a multi-column grid gets MultiFlowCardDecoration; a single column keeps no
            // decoration.
            if (spanCount > 1) {
                val flowCardDecoration =
                    MultiFlowCardDecoration(
                        spanCount = spanCount
                    )
                itemDecoration = flowCardDecoration
                binding.childRecyclerView.addItemDecoration(flowCardDecoration)
            }
            binding.childRecyclerView.setHasFixedSize(true)
            // With no item animator, notifyItemChanged calls and in-place updates redraw without
            // change animations.
            binding.childRecyclerView.itemAnimator = null
            // Removing before adding keeps a single registration of the feed listener across
            // reruns.
            binding.childRecyclerView.removeOnScrollListener(feedListScrollListener)
            binding.childRecyclerView.addOnScrollListener(feedListScrollListener)

            childScrollListener?.let { binding.childRecyclerView.removeOnScrollListener(it) }
            childScrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // On reaching idle, the first item is rebound if the child list sits at its
                    // top. The stop callback fires unless the parent's first visible row is a
                    // nested flow holder. Every state change, idle or not, is passed on to the
                    // live card manager.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (binding.childRecyclerView.isScrollTop) {
                            if (communityNestedFlowAdapter.data.size > 0)
                                communityNestedFlowAdapter.notifyItemChanged(0)
                        }
                        if (!isFirstItemNestedFlowHolder()) {
                            childScrollStopCallback?.invoke()
                        }
                    }
                    liveCarManager.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            }.also { binding.childRecyclerView.addOnScrollListener(it) }
        }
    }

    /**
     * Unregisters any earlier observable first, so attaching again does not subscribe twice to the
     * same bus.
     */
    private fun subscribeRxBus() {
        eventObservable?.let {
            RxBus.get().unregister(RxBus.Event::class.java, it)
            eventObservable = null
        }
        eventObservable = RxBus.get().register(RxBus.Event::class.java)
        eventObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Observer<RxBus.Event> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(event: RxBus.Event) {
                // The praise payload must be a map with String keys. Values of the wrong type are
                // ignored, and article_id must be numeric because toLong throws otherwise. For
                // example, a map of article_id "123", praise_status true and praise_page "p" calls
                // updatePraiseStatus(123, true, "p"). A missing praise_status or an empty article
                // ID changes nothing.
                if (event.tag == "event_tag_praise" && event.o != null) {
                    LogUtils.print("接收点赞通知")
                    event.o?.let { data ->
                        var articleId = ""
                        var praiseStatus: Boolean? = null
                        var pageName = ""
                        if (data is Map<*, *>) {
                            data.entries.forEach { entry ->
                                if (entry.key is String) {
                                    var key = entry.key as String
                                    when (key) {
                                        "article_id" ->
                                            if (entry.value is String)
                                                articleId = entry.value as String

                                        "praise_status" ->
                                            if (entry.value is Boolean)
                                                praiseStatus = entry.value as Boolean

                                        "praise_page" ->
                                            if (entry.value is String)
                                                pageName = entry.value as String
                                    }
                                }
                            }
                        }
                        praiseStatus?.let {
                            if (articleId.isNotEmpty()) {
                                communityNestedFlowAdapter.updatePraiseStatus(
                                    articleId.toLong(), it, pageName
                                )
                            }
                        }
                    }
                } else if (event.tag == "live_subscribe_success") {
                    event.o?.let { data ->
                        var liveStreamCode = ""
                        if (data is Map<*, *>) {
                            data.entries.forEach { entry ->
                                if (entry.key is String) {
                                    val key = entry.key as String
                                    when (key) {
                                        "live_subscribe_success_stream_code" ->
                                            if (entry.value is String)
                                                liveStreamCode = entry.value as String
                                    }
                                }
                            }
                        }
                        // toLongOrNull passes null to the adapter for a non-numeric code.
                        if (liveStreamCode.isNotEmpty()) {
                            try {
                                communityNestedFlowAdapter.updateLiveBooked(liveStreamCode.toLongOrNull())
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

    /**
     * Two collectors run on the main dispatcher. collectLatest cancels an unfinished handler when
     * a newer value arrives. A follow update is applied only when userId is not 0 and followState
     * is not -1.
     */
    private fun initStateFlow() {
        stateFlowScope.launch {
            CommunityStateObserver.userFollowFlow.collectLatest { bean ->
                if (bean.userId != 0L && bean.followState != -1) {
                    communityNestedFlowAdapter.updateFollowStatus(bean.userId, bean.followState)
                }
            }
        }
        stateFlowScope.launch {
            CommunityStateObserver.commentCountFlow.collectLatest { bean ->
                if (bean.tid != 0L && bean != handledCommentCount) {
                    handledCommentCount = bean
                    communityNestedFlowAdapter.updateCommentCount(bean.tid, bean.isAddComment)
                }
            }
        }
    }

    /**
     * Recomputes the column count from the current entity. One column gets a linear manager, more
     * get a vertical staggered grid. The same count is set as the adapter's source.
     */
    fun updateLayoutManager() {
        spanCount = calcSpanCount(mFlowEntity?.cardType?.ordinal ?: PostStyle.LINEAR.ordinal)
        val layoutManagerTmp = if (spanCount == 1) {
            CrashCatchLinearLayoutManager(context)
        } else {
            CrashCatchStaggeredGridLayoutManager(
                spanCount,
                StaggeredGridLayoutManager.VERTICAL
            ).apply {
                // The grid does not move items to fill column gaps, so items keep the column they
                // were laid out in.
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
        }
        binding.childRecyclerView.layoutManager = layoutManagerTmp
        communityNestedFlowAdapter.source = spanCount
    }

    override fun setFolded(folded: Boolean) {
        super.setFolded(folded)
    }

    override fun onFlowShown() {
    }

    override fun onFlowHidden() {
    }

    /**
     * A running fling is stopped before the jump to the top, because a fling still in progress
     * could move the list away again.
     */
    override fun onFlowReset() {
        binding.childRecyclerView.run {
            if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                stopScroll()
            }
            scrollToPosition(0)
        }
    }

    /**
     * Always pauses feed video. Live cards are paused too unless onlyVideo is true.
     */
    fun pausePlayback(onlyVideo: Boolean = false) {
        feedListScrollListener.onPause()
        if (onlyVideo.not()) {
            liveCarManager.pauseView(binding.childRecyclerView)
        }
    }

    /**
     * Live cards always resume. An idle scroll state is replayed to the feed listener so it runs
     * its idle handling on the current list; otherwise video stays paused.
     */
    fun resumePlayback(needPlayVideo: Boolean = true) {
        liveCarManager.resumeView(binding.childRecyclerView)
        if (needPlayVideo) {
            feedListScrollListener.onScrollStateChanged(
                binding.childRecyclerView,
                RecyclerView.SCROLL_STATE_IDLE
            )
        } else {
            feedListScrollListener.onPause()
        }
    }

    /**
     * Resets the scroll, rebuilds the list setup, then reloads the current entity from the
     * manager.
     */
    fun refreshData() {
        onFlowReset()
        initRecyclerView()
        loadMoreManager?.loadTab(mFlowEntity)
    }

    /**
     * Stores the entity and report data and starts loading. The layout is not rebuilt here; a
     * changed card type takes effect at the next initRecyclerView or updateLayoutManager.
     */
    fun bindFlowData(flowEntity: FlowTabEntity, reportData: ReportData) {
        this.mFlowEntity = flowEntity
        this.mReportData = reportData
        loadMoreManager?.loadTab(flowEntity)
        loadMoreManager?.apply {
            cardType = this@CommunityNestedFlowView.mFlowEntity?.cardType?.ordinal ?: PostStyle.LINEAR.ordinal
        }
    }

    override fun setNestedScrollListener(listener: INestedScrollListener) {
        TODO("Not yet implemented")
    }

    /**
     * On first attach the scope from construction is still active, so the init collectors are not
     * duplicated. After a detach has cancelled the scope, a new scope is made and the collectors
     * are launched again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        subscribeRxBus()
        userCenterProxy?.addLoginStateListener(loginStateListener)
        postService?.registerUploadCallback(uploadCallBack)
        initRecyclerView()
        if (!stateFlowScope.isActive) {
            stateFlowScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            initStateFlow()
        }
    }

    /**
     * Mirrors the attach registrations, cancels both collectors, marks the lifecycle destroyed and
     * stops feed playback.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        eventObservable?.let {
            RxBus.get().unregister(RxBus.Event::class.java, it)
        }
        userCenterProxy?.removeLoginStateListener(loginStateListener)
        postService?.unregisterUploadCallback(uploadCallBack)
        stateFlowScope.cancel()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        feedListScrollListener.stopPlayback()
    }

    /**
     * VISIBLE drives START then RESUME; INVISIBLE and GONE drive PAUSE then STOP, so observers of
     * this lifecycle follow window visibility.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        when (visibility) {
            View.VISIBLE -> {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }

            View.INVISIBLE, View.GONE -> {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }
        }
    }
}
