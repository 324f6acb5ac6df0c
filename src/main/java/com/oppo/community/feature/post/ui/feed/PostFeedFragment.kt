/*
 * Shows a paged post feed in a RecyclerView, as a vertical list or a staggered grid picked by a
 * FeedStyle ordinal passed to newInstance. onViewCreated builds the adapter first, gives the
 * content id and style to PostFeedViewModel, starts loading, then renders each postListState
 * emission as list data, load-more state and empty, loading or no-network views. Follow, praise
 * and comment-count events are forwarded to the view model. A successful main-page article upload
 * becomes a local FeedPostBean via createFeedPost and is prepended. A FeedListScrollListener
 * handles video playback and follows the fragment's pause, resume and destroy.
 */
package com.oppo.community.feature.post.ui.feed

import com.heytap.store.base.core.util.SpUtil
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.service.data.article.FeedAuthorBean
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.article.FeedPostContentBean
import com.oppo.community.core.service.data.article.FeedPostStateBean
import com.oppo.community.core.service.data.article.FeetCircleBean
import com.oppo.community.core.service.data.article.ImageBean
import com.oppo.community.core.service.data.article.PostTopicBean
import com.oppo.community.core.service.data.article.VideoBean
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.core.service.login.AccountHelper
import kotlinx.coroutines.runBlocking
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.lazyArgument
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.common.utils.withArguments
import com.oppo.community.core.service.ComponentCallback
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.post.UploadCallBack
import com.oppo.community.core.service.databinding.LayoutEmptyBinding
import com.oppo.community.core.service.databinding.LayoutLoadingBinding
import com.oppo.community.core.service.databinding.LayoutNoNetBinding
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.util.video.FeedListScrollListener
import com.oppo.community.core.service.widget.CommunityLoadMoreView
import com.oppo.community.feature.post.PostFeedAdapter
import com.oppo.community.feature.post.viewmodel.feed.PostFeedViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.oppo.community.feature.post.databinding.PostFragmentFeedBinding
import com.oppo.community.core.service.R as ServiceR

/**
 * Public entry used by the upload callback to build a post bean from the just-sent info, so it can
 * be shown before the server list is reloaded.
 */
fun createFeedPost(info: SendPostInfo): FeedPostBean {
    return info.buildFeedPost()
}

/**
 * 根据 SendPostInfo 构造 FeedPostBean
 */
private fun SendPostInfo.buildFeedPost(): FeedPostBean {
    //author
    val accountInfo = AccountHelper.getInstance().getAccountInfo()
    // 读取本地保存的社区 uid
    val uid = runBlocking {
        PreferenceStorage(appContext())
        SpUtil.getLong("community_uid", 0L)
    }
    // The author combines the logged-in account's name and avatar with the stored uid, which is 0
    // when no community_uid is saved; 4 and the empty string are passed as fixed values.
    val author = FeedAuthorBean(accountInfo.userName, 4, accountInfo.avatarUrl, "", uid)

    //feetCircle
    val group = group?.let { FeetCircleBean("", it.groupId, it.groupName!!) }

    //images
    val localImageList = imageList?.takeIf { it.isNotEmpty() }?.let {
        it.mapTo(java.util.ArrayList()) { image ->
            ImageBean(
                0,
                "file://${image.path!!}",
                image.width,
                image.height,
                if (image.isLivePhoto) 3 else 1
            )
        }
    }

    //video
    val localVideo = videoList?.takeIf { it.isNotEmpty() }?.let {
        val video = it[0]
        val localThumb = "file://${video.path!!}"
        VideoBean(
            localThumb,
            localThumb,
            0L,
            video.height,
            0L,
            localThumb,
            video.width
        )
    }

    //topics
    val topics = topicList?.takeIf { it.isNotEmpty() }?.let {
        // Null topic names become empty strings; a null or empty topic list yields null.
        it.mapTo(java.util.ArrayList()) { topic ->
            PostTopicBean(topic.topicId, topic.topicName ?: "")
        }
    }

    //content
    val content = FeedPostContentBean(
        group,
        "刚刚",
        localImageList,
        "",
        seriesType,
        "",
        "",
        postId,
        "",
        content ?: "",
        topics,
        localVideo,
        0,
        "",
        "0"
    )

    // The post gets a default-constructed FeedPostStateBean alongside the author and content built
    // above.
    return FeedPostBean(author, threadBaseInfoVO = content, threadStatVO = FeedPostStateBean())

}

/**
 * feedAdapter and feedLayoutManager are lateinit and only set in setupAdapter, so any method
 * touching them, including scrollToTop and addHeaderView from the host, must run after
 * onViewCreated.
 */
class PostFeedFragment : BusinessFragment<PostFragmentFeedBinding>(), ComponentCallback {

    companion object {
        private const val contentIdKey = "extra_content_id"
        private const val contentTypeKey = "extra_content_type"
        /**
         * feedStyle is a FeedStyle ordinal read back through feedStyleValue, e.g. 2 gives
         * STAGGERED, while any value outside 0 to 2 falls back to LINEAR.
         */
        @JvmStatic
        fun newInstance(contentId: Long, feedStyle: Int): PostFeedFragment {
            return PostFeedFragment().withArguments(
                contentIdKey to contentId,
                contentTypeKey to feedStyle
            )
        }
    }

    /**
     * Recomputed on every call from the argument; the default argument 1 maps to LINEAR.
     */
    private fun getFeedStyle(): FeedStyle = FeedStyle.findStyleByOrdinal(feedStyleValue)

    private lateinit var feedAdapter: BaseQuickAdapter<FeedPostBean, BaseViewHolder>
    private var playingListener: FeedListScrollListener? = null
    /**
     * Main-thread handler for the delayed autoplay in onResume; onDestroy removes all its pending
     * callbacks.
     */
    private val uiHandler = Handler(Looper.getMainLooper())
    private val viewModel: PostFeedViewModel by viewModel()

    /**
     * Passed as a string into the adapter when setupAdapter runs, so it only takes effect if set
     * before onViewCreated.
     */
    var pageId: Long = 0L

    /**
     * Latest result seen from postListState; onReload skips a reload while it is Loading.
     */
    var loadResult: Result<*>? = null

    /**
     * May be null, and every use goes through ?., so upload events are not observed then.
     */
    private val postService : PostService? = HTAliasRouter.getInstance().getService(PostService::class.java)

    private val feedStyleValue by lazyArgument(contentTypeKey, default = 1)


    /**
     * Copied into viewModel.lastTid before the first loads; 0 when the argument is missing.
     */
    private val contentId by lazyArgument(contentIdKey, default = 0L)

    private lateinit var feedLayoutManager: RecyclerView.LayoutManager

    /**
     * The empty view only shows while the adapter has no items. A Success result gives the empty
     * layout and anything else the no-network layout; both reload on tap, and a tv_error_text
     * view, if the layout has one, gets the network-error string.
     */
    private fun showResult(result: Result<*>?) {
        val view = if (result is Result.Success<*>) {
            LayoutEmptyBinding.inflate(layoutInflater).root
        } else {
            LayoutNoNetBinding.inflate(layoutInflater).root
        }
        view.setOnClickListener { _ ->
            onReload()
        }
        val errorView = view.findViewById<TextView>(ServiceR.id.tv_error_text)
        errorView?.text = CommonConfig.pageNetErrorStr
        feedAdapter.emptyView = view
    }

    private fun setupAdapter() {
        when (getFeedStyle()) {
            FeedStyle.STAGGERED -> {
                //瀑布流布局
                val postFeedAdapter = PostFeedStaggeredAdapter(viewModel, pageId.toString())
                postFeedAdapter.source = "推荐-社区热帖"
                // The staggered load-more view gets a transparent placeholder and 0, while the
                // linear one uses the default constructor.
                val placeHolderResId = android.R.color.transparent
                postFeedAdapter.setLoadMoreView(CommunityLoadMoreView(placeHolderResId, 0))
                feedAdapter = postFeedAdapter
                //瀑布流布局适配
                val screenType = OStoreScreenAdapterUtil.getScreenType(context ?: ContextGetterUtils.getApp())
                // Column count follows the screen type: 600 gives 3 columns, 840 gives 4, any
                // other value 2; onConfigurationChanged repeats this mapping.
                val spanCount = when (screenType) {
                    600 -> 3
                    840 -> 4
                    else -> 2
                }
                val layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
                // With gap handling off, the grid does not move items between columns to close
                // gaps.
                layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE)
                feedLayoutManager = layoutManager
            }
            FeedStyle.LINEAR, FeedStyle.NONE -> {
                //线性布局
                val postFeedAdapter = PostFeedAdapter(viewModel, pageId.toString())
                postFeedAdapter.source = "推荐-社区热帖"
                postFeedAdapter.setLoadMoreView(CommunityLoadMoreView())
                feedAdapter = postFeedAdapter
                feedLayoutManager = LinearLayoutManager(requireContext())
            }
        }

        val recyclerView = binding.recyclerView
        // No item animations run, so setNewData swaps whole lists without animating each change.
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = feedLayoutManager
        recyclerView.adapter = feedAdapter
    }

    /**
     * Uses the adapter's empty view, so the loading layout appears only while the list is empty.
     */
    private fun showLoadingView2() {
        val view = LayoutLoadingBinding.inflate(layoutInflater).root
        val loadingText = view.findViewById<TextView>(ServiceR.id.tv_loading_hint)
        loadingText.text = CommonConfig.loadingStr
        feedAdapter.emptyView = view
    }

    fun supportsRefresh(): Boolean = true

    private fun initView() {
        playingListener = FeedListScrollListener()
        setupAdapter()
        val recyclerView = binding.recyclerView
        val adapter = feedAdapter
        // Offline, load-more is marked failed at once without a request; otherwise the view model
        // fetches the next page with refresh false.
        feedAdapter.setOnLoadMoreListener({
            if (!isNetworkAvailable()) {
                adapter.loadMoreFail()
            } else {
                viewModel.loadPostList(refresh = false)
            }
        }, binding.recyclerView)
        playingListener?.let {
            recyclerView.addOnScrollListener(it)
        }
    }

    /**
     * Sends scroll state 0, RecyclerView's idle state, so the listener reacts as if scrolling had
     * just stopped; skipped once the fragment is detached.
     */
    private fun resumePlayback(listener: FeedListScrollListener) {
        if (isDetached) {
            return
        }
        listener.dispatchScrollState(binding.recyclerView, 0)
    }

    /**
     * needRefresh is ignored; nothing scrolls while the adapter is empty.
     */
    override fun scrollToTop(needRefresh: Boolean) {
        if (feedAdapter.data.isNotEmpty()) {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    fun addHeaderView(headerView: View) {
        feedAdapter.addHeaderView(headerView)
    }

    override fun onError(code: Long, errorType: Int) {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Linear feeds keep their manager; only the grid's column count depends on screen type, so
        // only it is replaced.
        if (getFeedStyle() == FeedStyle.STAGGERED) {
            // After a configuration change the grid is rebuilt with the same screen-type column
            // count as in setup.
            val layoutManager = StaggeredGridLayoutManager(when (OStoreScreenAdapterUtil.getScreenType(requireActivity())) { 600 -> 3; 840 -> 4; else -> 2 }, StaggeredGridLayoutManager.VERTICAL)
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE)
            feedLayoutManager = layoutManager
            val recyclerView = binding.recyclerView
            recyclerView.layoutManager = feedLayoutManager
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 释放视频资源
        playingListener?.stopPlayback()
        // Drops any delayed resumePlayback still pending, so it cannot run after destroy.
        uiHandler.removeCallbacksAndMessages(null)
        // Balances the registration made at the end of onViewCreated.
        postService?.unregisterUploadCallback(uploadCallBack)

    }

    override fun onPause() {
        super.onPause()
        playingListener?.onPause()
        // Exposure reporting is turned back on for the list in onResume.
        ReportManager.clearExposureCache()
    }

    override fun onReload() {
        super.onReload()
        //如果正在加载中，则不需要再次加载
        if (loadResult is Result.Loading) {
            return
        }
        // The loading view shows at once and the refresh starts 500 ms later, unless by then the
        // fragment is detached or has no context.
        showLoadingView2()
        postDelayed(500L) {
            if (isDetached) return@postDelayed
            if (context == null) return@postDelayed
            viewModel.loadPostList(refresh = true)
        }
    }

    override fun onResume() {
        super.onResume()
        val listener = playingListener
        // If the listener already has a playing position, it is resumed directly instead of
        // waiting one second.
        if (listener != null) {
            if (listener.getPlayingPosition() == -1) {
                // 当前没有播放中的视频，延迟触发自动播放
                uiHandler.postDelayed({ resumePlayback(listener) }, 1 * 1000L)
            } else {
                listener.onResume()
            }
        }
        //上报曝光
        ReportManager.enableExposure(binding.recyclerView)
    }

    /**
     * Only onUploadFinish acts; start and progress events are ignored.
     */
    private val uploadCallBack = object : UploadCallBack {
        override fun onUploadStart(postingInfo: SendPostInfo?) {

        }

        // Builds the local bean and asks the view model to put it at the head of the list.
        private fun insertPostOnUi(postingInfo: SendPostInfo, fragment: PostFeedFragment) {
            val post = createFeedPost(postingInfo)
            fragment.viewModel.prependPost(post)
        }

        override fun onUploadProgress(postingInfo: SendPostInfo?, progress: Int) {
        }

        override fun onUploadFinish(postingInfo: SendPostInfo?) {
            // 如果是主页的发帖成功会回调
            if (postingInfo?.isSuccess == true && postingInfo.from == SendPostInfo.getMainPageName() && postingInfo.postType == SendPostInfo.getPostArticleType()) {
                // The insert is posted to the UI thread through the activity, so nothing is
                // inserted if the fragment has no activity at that moment.
                activity?.runOnUiThread {
                    insertPostOnUi(postingInfo, this@PostFeedFragment)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These collectors run in the view's lifecycle scope, so follow, praise and comment count
        // changes keep reaching the list while the view is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            CommunityStateObserver.userFollowFlow.collectLatest {
                if (it.userId != 0L && it.followState != -1) {
                    viewModel.updateFollowState(it.userId, it.followState)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            CommunityStateObserver.postPraiseFlow.collectLatest {
                if (it.tid != 0L) {
                    viewModel.updatePraiseState(it.tid, it.praiseStatus, it.praisePage)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            CommunityStateObserver.commentCountFlow.collectLatest {
                if (it.tid != 0L) {
                    viewModel.updateCommentCount(it.tid, it.isAddComment)
                }
            }
        }

        // initView must come first because the loads below emit into postListState, whose
        // collector uses feedAdapter.
        initView()
        // The content id and style are set on the view model before the three load calls that
        // follow.
        viewModel.lastTid = contentId
        viewModel.feedStyle = getFeedStyle()
        viewModel.loadFeedList()
        viewModel.refreshPosts()
        viewModel.loadMore()
        //数据流
        val postListState = viewModel.postListState
        // Unlike the three collectors above, this one suspends while the view is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            postListState.collect { state ->
                loadResult = state.result
                // Fail and Error both mark load-more failed and show the no-network view, while
                // Loading changes nothing on screen.
                val isError = state.result is Result.Fail<*> || state.result is Result.Error
                if (isError) {
                    feedAdapter.loadMoreFail()
                    showResult(state.result)
                } else if (state.result is Result.Loading) {
                } else if (state.result is Result.Success<*>) {
                    // The adapter gets a mutable copy, so it never holds the state's own list
                    // object.
                    feedAdapter.setNewData(state.feedList.toMutableList())
                    // 刷新后回到顶部
                    if (state.refresh && state.feedList.isNotEmpty()) {
                        val layoutManager = binding.recyclerView.layoutManager
                        if (layoutManager is StaggeredGridLayoutManager) {
                            // The grid is scrolled with offset 0 so the first item sits flush with
                            // the top; other managers use plain scrollToPosition.
                            layoutManager.scrollToPositionWithOffset(0, 0)
                        } else {
                            binding.recyclerView.scrollToPosition(0)
                        }
                    }
                    // loadMoreEnd stops further load-more calls once noMore is set;
                    // loadMoreComplete lets the next scroll to the end trigger one.
                    if (state.noMore) {
                        feedAdapter.loadMoreEnd()
                    } else {
                        feedAdapter.loadMoreComplete()
                    }
                    // On success this sets the empty layout, which only shows if the new list is
                    // empty.
                    showResult(state.result)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.messageFlow.collect { message ->
                showToast(message)
            }
        }
        // Registered last, after the adapter and collectors exist, and unregistered in onDestroy.
        postService?.registerUploadCallback(uploadCallBack)
    }
}
