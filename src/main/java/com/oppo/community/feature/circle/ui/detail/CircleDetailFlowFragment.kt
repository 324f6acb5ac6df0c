/*
 * Shows one circle's post feed in a paged, scrollable list and keeps it in step with a view model
 * whose state and one-off effects are collected while the view is started. onViewCreated runs the
 * setup in a fixed order: init reads the arguments, initView builds the adapter and scroll
 * listeners, and initData makes the first request and starts observing. Refresh, retry, reload and
 * load-more all go through one rule on type and plateId, which picks between two view-model fetch
 * paths. On the first tab, a post uploaded successfully to this circle is turned into a local feed
 * bean and inserted without a refetch. Exposure reporting and video playback follow the fragment's
 * resume, pause and visibility changes.
 */
package com.oppo.community.feature.circle.ui.detail

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import androidx.annotation.DrawableRes
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.NetworkUtils
import com.oppo.community.core.common.R
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.printLog
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.common.utils.withArgs
import com.oppo.community.core.service.R as ServiceR
import com.oppo.community.core.service.articleflow.ArticleFlowAdapter
import com.oppo.community.core.service.articleflow.ArticleFlowClickEvent
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.core.service.data.account.AccountBean
import com.oppo.community.core.service.data.article.FeedAuthorBean
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.article.FeedPostContentBean
import com.oppo.community.core.service.data.article.FeetCircleBean
import com.oppo.community.core.service.data.article.ImageBean
import com.oppo.community.core.service.data.article.PostTopicBean
import com.oppo.community.core.service.data.article.VideoBean
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.core.service.data.post.UploadCallBack
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.login.LoginHelperCallBack
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ContentClickBean
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.util.video.FeedListScrollListener
import com.oppo.community.core.service.widget.CommunityLoadMoreView
import com.oppo.community.feature.circle.R as CircleR
import com.oppo.community.feature.circle.databinding.CircleDetailFlowFragmentBinding
import com.oppo.community.feature.circle.ui.detail.adapter.CircleDetailFlowAdapter
import com.oppo.community.feature.circle.viewmodel.detail.CircleDetailFragmentContract
import com.oppo.community.feature.circle.viewmodel.detail.CircleDetailFragmentViewModel
import kotlinx.coroutines.runBlocking
import org.koin.androidx.viewmodel.ext.android.viewModel

class CircleDetailFlowFragment : BusinessFragment<CircleDetailFlowFragmentBinding>() {
    val viewModel: CircleDetailFragmentViewModel by viewModel()

    /**
     * Runs on the main looper so the delayed scroll-idle dispatch touches views on the UI thread;
     * onDestroy drops any pending callback.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * May be null, and every use goes through ?., so the upload callback is simply never
     * registered when the service is missing.
     */
    private val postService: PostService? = HTAliasRouter.getInstance().getService(PostService::class.java)

    /**
     * Only onUploadFinish acts; start and progress are ignored. The callback is registered only
     * for the fragment on tab 0 and is unregistered in onDestroy.
     */
    private val uploadCallBack = object : UploadCallBack {
        override fun onUploadStart(postingInfo: SendPostInfo?) {
        }

        override fun onUploadFinish(postingInfo: SendPostInfo?) {
            postingInfo?.apply {
                // All four checks must pass: the upload succeeded, it came from the group page,
                // its group id equals this circle's id, and it is an article-type post. Anything
                // else leaves the list unchanged.
                if (isSuccess && from == SendPostInfo.getGroupPageName() && matchesCircleGroup(this) &&
                    postType == SendPostInfo.getPostArticleType()
                ) {
                    // The post is shown from local data straight away, so media paths are local
                    // files rather than server URLs.
                    viewModel.insertPost(buildSendArticle(this))
                }
            }
        }

        override fun onUploadProgress(postingInfo: SendPostInfo?, progress: Int) {
        }

    }

    /**
     * With no network the action is dropped silently. When logged out it asks for login, and the
     * action is not replayed after login succeeds.
     */
    private fun runIfLoggedIn(action: () -> Unit) {
        if (NetworkUtils.isConnected(requireContext())) {
            if (isUserLoggedIn()) {
                action()
            } else {
                requestLogin()
            }
        }
    }

    /**
     * A null posting info or a null group both give false. So do posts aimed at another circle.
     */
    private fun matchesCircleGroup(postingInfo: SendPostInfo?): Boolean {
        val group = postingInfo?.group
        return group != null && group.groupId == circleId
    }

    // Logs with the first non-logger stack frame as tag.
    private inline fun logWithCaller(level: Int, message: String) {
        // Walks the current stack and uses the first frame that isIgnorable rejects as the log
        // tag. The tag falls back to an empty string when every frame is ignorable.
        val caller = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
        printLog(level, caller?.simpleClassName() ?: "", message, null)
    }

    /**
     * The true argument marks a refresh, so the state handler scrolls to the top and shows a
     * full-page error on failure. Type 1 with plateId 0 resets the data type to 1 before fetching;
     * every other combination uses the plain feeds request. This has the same logic as refresh().
     */
    private fun requestFeeds() {
        if (type == 1 && plateId == 0) {
            logWithCaller(LogLevel.DEBUG.value, "yee -> getCircleDetailsFeedsInfo() 过算法")
            viewModel.setDataType(1)
            viewModel.getCircleDetailsByDataType(true, circleId, plateId, type)
        } else {
            viewModel.getCircleDetailsFeedsInfo(true, circleId, plateId, type)
        }
    }

    /**
     * Builds a feed bean from an upload result so it matches the server feed shape. Empty strings
     * and zeros fill the fields a local post has no value for.
     */
    private fun buildSendArticle(postingInfo: SendPostInfo): FeedPostBean {
        val accountInfo = AccountHelper.getInstance().getAccountInfo()
        val authorBean = FeedAuthorBean(
                accountInfo.avatarUrl, 4,
                accountInfo.userName,
                "",
                runBlocking {
                    PreferenceStorage(appContext)
                    SpUtil.getLong("community_uid", 0L)
                }
        )

        // Null when the post has no group. A group with a null name throws here because of !!.
        val circleBean = postingInfo.group?.let {
            FeetCircleBean(it.groupName!!, postingInfo.postId, it.groupId.toString())
        }
        val imageList = postingInfo.imageList.takeIf { !it.isNullOrEmpty() }?.let { list ->
            list.map {
                ImageBean(0, "file://" + it.path!!, it.width, it.height, if (it.isLivePhoto) 3 else 1)
            }
        } ?: emptyList()

        // Only the first video is used, and its file URL fills all three URL slots; duration and
        // size fields stay 0.
        val postVideoBean = postingInfo.videoList.takeIf { !it.isNullOrEmpty() }?.let {
            val video = it[0]
            val videoUrl = "file://" + video.path!!
            VideoBean(
                    videoUrl, videoUrl,
                    0, video.height, 0, videoUrl, video.width
            )
        }

        // A topic with a null name keeps its id and shows an empty name. A null or empty topic
        // list becomes an empty list.
        val topics = postingInfo.topicList.takeIf { !it.isNullOrEmpty() }?.let {
            it.map { topic ->
                PostTopicBean(topic.topicId, topic.topicName ?: "")
            }
        } ?: emptyList()

        val content = postingInfo.content ?: ""
        val contentStyle = postingInfo.seriesType
        val tid = postingInfo.postId
        val isTransLikePost = "0"
        // The post text is passed twice, as content and as a second text field, with a fixed "just
        // now" time label.
        val contentBean = FeedPostContentBean(
                circleBean, "刚刚", imageList, content, contentStyle, "",
                "", tid, "", content, topics, postVideoBean, 0, "", isTransLikePost
        )
        return FeedPostBean(authorBean, null, 0, "", contentBean, null)
    }

    private fun isUserLoggedIn(): Boolean {
        return AccountHelper.getInstance().isLoggedIn()
    }

    /**
     * On success it calls the host's onLoginSuccess, so it assumes the host activity is
     * CircleDetailActivity. A failed login does nothing.
     */
    private fun requestLogin() {
        AccountHelper.getInstance()
                .checkLogin(true, object : LoginHelperCallBack {
                    override fun loginSuccess(accountInfo: AccountBean) {
                        (activity as CircleDetailActivity).onLoginSuccess()
                    }

                    override fun loginFailed() {
                    }
                })
    }

    private var feedAdapter: ArticleFlowAdapter? = null
    var type = 0
    /**
     * Set in onCreate. setUserVisibleHint checks it so exposure is not enabled before the fragment
     * exists.
     */
    private var created = false
    /**
     * One-shot flag. Armed in init only for plateId 0, then cleared on the first onResume after
     * exposure is enabled there.
     */
    private var reportOnResume = false
    private var visibleToUser = false

    private var circleId = 0L
    private var plateId = 0
    private var tabPosition = 0

    private var clickedPosition = 0

    private fun init() {
        // The casts throw if an argument is missing or has another type; newInstance supplies all
        // three. Because this runs in onViewCreated, circleId and plateId from an earlier
        // setCircleInfo are overwritten, while type is kept.
        circleId = requireArguments().get(CIRCLE_ID_KEY) as Long
        plateId = requireArguments().get(PLATE_ID_KEY) as Int
        tabPosition = requireArguments().get(TAB_POSITION_KEY) as Int
        if (plateId == 0) {
            reportOnResume = true
        }
    }

    /**
     * Cached window y of the root layout, measured on the first showError. It stays 0, and is
     * measured again, if the layout really sits at y 0.
     */
    var windowTop = 0

    private fun initData() {
        requestFeeds()
        viewModel.observePostRemove()
        viewModel.observeArticleUpdate()
        viewModel.updateFollowState()
        viewModel.observePraiseUpdate()

        // Only ShowToast effects with non-blank text are acted on; all other effects are consumed
        // and ignored.
        val effects = viewModel.effects()
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            effects.collect { effect ->
                if (effect is CircleDetailFragmentContract.Effect.ShowToast) {
                    if (effect.content.isNotBlank()){
                        this@CircleDetailFlowFragment.showToast(effect.content)
                    }
                }
            }
        }
        // 处理ui渲染
        val states = viewModel.state
        // launchWhenStarted suspends collection below STARTED, so state is applied only while the
        // view is at least started.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            states.collect { state ->
                when (state.result) {
                    is Result.Success -> {
                        // The adapter gets a fresh mutable copy, so later changes to the adapter
                        // data do not alter the state's list.
                        feedAdapter?.setNewData(state.flowList.toMutableList())
                        if (state.refresh) {
                            binding.recyclerView.scrollToPosition(0)
                        }
                        // noMore ends paging for good; otherwise the footer resets so the next
                        // scroll to the end can trigger onLoadMore.
                        if (state.noMore) {
                            feedAdapter?.loadMoreEnd()
                        } else {
                            feedAdapter?.loadMoreComplete()
                        }

                        if (state.flowList.isEmpty()) {
                            showError(ServiceR.drawable.ic_base_empty, getString(ServiceR.string.base_empty_hint))
                        } else {
                            showContentView2()
                        }
                        // After one second, an idle scroll state is replayed on the listener so it
                        // checks the visible items once the new data has been laid out.
                        handler.postDelayed({
                            scrollListener?.onScrollStateChanged(binding.recyclerView, RecyclerView.SCROLL_STATE_IDLE)
                        }, 1000)
                    }
                    is Result.Error, is Result.Fail -> {
                        // Only a failed refresh replaces the list with the error page. A failed
                        // load-more keeps the shown items and just marks the footer as failed.
                        if (state.refresh) {
                            showError(ServiceR.drawable.ic_base_error, getString(ServiceR.string.base_error_hint))
                        }
                        feedAdapter?.loadMoreFail()
                    }
                    else -> {}
                }
            }
        }
    }

    private var scrollListener: FeedListScrollListener? = null

    private fun initView() {
        scrollListener = FeedListScrollListener()
        // The string argument is this list's page label. Post and item clicks are handled here as
        // no-ops.
        val adapter = CircleDetailFlowAdapter("社区-圈子详情-信息流",
                object : ArticleFlowClickEvent {
                    override fun onPostClick(tid: Long) {
                    }

                    override fun onAuthorClick(authorId: Long, position: Int) {
                        runIfLoggedIn {
                            runBlocking {
                                PreferenceStorage(requireContext())
                                SpUtil.getLong("community_uid", 0L)
                            }
                            clickedPosition = position
                            viewModel.likePost(position)
                        }
                    }

                    override fun onItemClick(tid: Long, view: View) {
                    }

                    // A logged-out tap reports a follow click with status "2" before the login
                    // prompt. When already following, choosing any dialog item calls followAuthor
                    // and reports status "-1". Cancel only closes the dialog.
                    override fun onFollowClick(followBefore: Boolean, position: Int) {
                        if (!isUserLoggedIn()) {
                            reportContentClick("关注", "2")
                        }
                        runIfLoggedIn {
                            if (followBefore) {
                                context?.let {
                                    CommunityAlertDialogBuilder(it)
                                            .setItems(ServiceR.array.community_user_operation) { dialog, which ->
                                                dialog.dismiss()
                                                viewModel.followAuthor(position)
                                                reportContentClick("关注", "-1")
                                            }
                                            .setNegativeButton(CircleR.string.circle_cancel) { dialog, _ ->
                                                dialog.dismiss()
                                            }
                                            .show()
                                }
                            } else {
                                viewModel.followAuthor(position)
                            }
                        }
                    }
                })
        // When offline, paging is marked failed at once without a request (see loadMoreOrFail).
        adapter.setOnLoadMoreListener({ loadMoreOrFail(adapter) }, binding.recyclerView)
        adapter.setLoadMoreView(CommunityLoadMoreView())
        feedAdapter = adapter
        binding.viewContainer.setOnClickListener { onRetryClick(it) }
        // Tags the list with a module name under a shared tag key, which other code can read from
        // the view.
        binding.recyclerView.setTag(R.id.tag_module_name, "圈子详情页")
        feedAdapter?.contentId = circleId.toString()
        binding.recyclerView.adapter = feedAdapter
        // Removing the item animator stops change animations when setNewData replaces the whole
        // list.
        binding.recyclerView.itemAnimator = null
        scrollListener?.let { binding.recyclerView.addOnScrollListener(it) }
        // The exposure listener is attached here, but exposure is only switched on later, in
        // onResume or setUserVisibleHint.
        ReportManager.attachExposureListener(binding.recyclerView)
    }

    private fun loadMoreOrFail(adapter: CircleDetailFlowAdapter) {
        if (!isNetworkAvailable()) {
            adapter.loadMoreFail()
        } else {
            onLoadMore()
        }
    }

    /**
     * Every report uses this circle's id and the category "圈子"; only the module and status vary
     * between callers.
     */
    private fun reportContentClick(module: String, contentStatus: String) {
        val bean = ContentClickBean()
        bean.content_detail = ""
        bean.content_ID = circleId.toString()
        bean.content_category = "圈子"
        bean.content_type = ""
        bean.content_status = contentStatus
        bean.module = module
        bean.content_transparent = ""
        ReportManager.reportContentClick(bean)
    }

    /**
     * Hides the empty/error container and shows the list. This is the counterpart of showError.
     */
    private fun showContentView2() {
        binding.recyclerView.visibility = View.VISIBLE
        binding.viewContainer.visibility = View.GONE
    }

    /**
     * Hides the list and loading views and shows the icon and text in the container. Tapping the
     * container retries through onRetryClick.
     */
    private fun showError(
            @DrawableRes resIcon: Int,
            errorStr: String,
    ) {
        binding.recyclerView.visibility = View.GONE
        binding.viewContainer.visibility = View.VISIBLE
        binding.loadingView.visibility = View.GONE
        binding.loadingHint.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
        ImageLoader.load(requireContext(), resIcon).into(binding.errorView)
        binding.errorText.visibility = View.VISIBLE
        binding.errorText.text = errorStr
        // The padding is computed once. Example: windowTop 800 px with 200 dp = 600 px gives (800
        // − 600) / 2 = 100 px of top padding. An existing non-zero top padding is kept instead.
        // Note that the dp conversion uses the system display metrics.
        if (windowTop == 0) {
            val location = intArrayOf(0, 0)
            binding.rootLayout.getLocationInWindow(location)
            windowTop = location[1]
            binding.viewContainer.setPadding(
                    0, if (binding.viewContainer.paddingTop == 0)
                (windowTop - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 200.0f, Resources.getSystem().displayMetrics
                ).toInt()) / 2 else binding.viewContainer.paddingTop, 0, 0
            )
        }
    }

    /**
     * The clicked view is ignored. A retry is a full refresh through requestFeeds.
     */
    private fun onRetryClick(view: View) {
        requestFeeds()
    }

    /**
     * Load-more passes false and, unlike refresh, does not reset the data type, so paging
     * continues with the current one.
     */
    private fun onLoadMore() {
        if (type == 1 && plateId == 0) {
            logWithCaller(LogLevel.DEBUG.value, "yee -> onLoadMore() 过算法")
            viewModel.getCircleDetailsByDataType(false, circleId, plateId, type)
        } else {
            viewModel.getCircleDetailsFeedsInfo(false, circleId, plateId, type)
        }
    }

    /**
     * Public refresh for the host; it follows the same branch rule as requestFeeds.
     */
    fun refresh() {
        if (type == 1 && plateId == 0) {
            logWithCaller(LogLevel.DEBUG.value, "yee -> onRefresh() 过算法")
            viewModel.setDataType(1)
            viewModel.getCircleDetailsByDataType(true, circleId, plateId, type)
        } else {
            viewModel.getCircleDetailsFeedsInfo(true, circleId, plateId, type)
        }
    }

    /**
     * Lets the host change ids after creation; init replaces circleId and plateId when the view is
     * created.
     */
    fun setCircleInfo(circleId: Long, plateId: Int, type: Int) {
        this.circleId = circleId
        this.plateId = plateId
        this.type = type
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.created = true
    }

    /**
     * Stops video first, then drops pending handler callbacks so none run after destruction, then
     * unregisters the upload callback.
     */
    override fun onDestroy() {
        scrollListener?.stopPlayback()
        handler.removeCallbacksAndMessages(null)
        postService?.unregisterUploadCallback(uploadCallBack)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        scrollListener?.onPause()
    }

    override fun onReload() {
        super.onReload()
        requestFeeds()
    }

    /**
     * If nothing is playing (playingPosition −1), an idle scroll state is dispatched so the
     * listener re-checks the visible items; otherwise playback resumes. Exposure for plateId 0 is
     * enabled once, on the first resume.
     */
    override fun onResume() {
        super.onResume()
        scrollListener?.apply {
            if (playingPosition == -1) {
                dispatchScrollState(binding.recyclerView, RecyclerView.SCROLL_STATE_IDLE)
            } else {
                onResume()
            }
        }
        if (plateId == 0 && reportOnResume) {
            reportOnResume = false
            ReportManager.enableExposure(binding.recyclerView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        initView()
        initData()
        // Only the tab 0 instance listens for uploads, so a new post is inserted into one list and
        // not into every tab.
        if (tabPosition == 0) {
            postService?.registerUploadCallback(uploadCallBack)
        }
    }

    /**
     * Enables exposure only once created and visible. Any other combination clears the exposure
     * cache, which includes hidden calls made before onCreate.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && this.created) {
            logWithCaller(LogLevel.INFO.value, "yee -> isVisibleToUser: plate=$plateId")
            ReportManager.enableExposure(binding.recyclerView)
            this.visibleToUser = true
        } else {
            ReportManager.clearExposureCache()
            this.visibleToUser = false
        }
    }

    companion object {
        private const val CIRCLE_ID_KEY = "extra_circle_id"
        private const val PLATE_ID_KEY = "extra_plate_id"
        private const val TAB_POSITION_KEY = "extra_tab_position"

        /**
         * Use this factory: init reads exactly these three arguments and fails if one is missing.
         */
        @JvmStatic
        fun newInstance(circleId: Long, plateId: Int, tabPosition: Int): CircleDetailFlowFragment {
            return CircleDetailFlowFragment().withArgs(
                    CIRCLE_ID_KEY to circleId,
                    PLATE_ID_KEY to plateId,
                    TAB_POSITION_KEY to tabPosition
            )
        }
    }

    /**
     * Reads binding, so it is only usable while the fragment's view exists.
     */
    val recyclerView: RecyclerView
        get() = binding.recyclerView
}
