/*
 * Shows a feed of posts from followed accounts in a staggered grid, backed by
 * AttentionPostViewModel, and turns its postListState into page states (loading, empty, error),
 * adapter data, a header and load-more footer status. onViewCreated calls initView first, so the
 * adapter and layout manager exist before any collector or callback uses them. It then forwards
 * follow, praise and comment-count events from CommunityStateObserver to the view model. The
 * lifecycle methods drive video playback through FeedListScrollListener, exposure reporting, and a
 * page-view duration measured from onResume to onPause. A main-looper Handler holds the delayed
 * scroll dispatch and is cleared in onDestroy.
 */
package com.oppo.community.feature.post.ui.attention

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.platform.tools.ContextGetterUtils
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.ComponentCallback
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.util.video.FeedListScrollListener
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.databinding.PostFragmentFollowedBinding
import com.oppo.community.feature.post.viewmodel.attention.AttentionPostViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 关注子tab
 */
class PostFollowedFragment : BusinessFragment<PostFragmentFollowedBinding>(), ComponentCallback {

    /**
     * Null until initView runs; every use goes through a safe call, so callbacks that arrive
     * earlier do nothing.
     */
    private var adapter: PostFollowedAdapter<AttentionPostViewModel>? = null
    /**
     * Assigned only in initView; onConfigurationChanged reads it, so that method relies on
     * initView having run.
     */
    private lateinit var layoutManager : RecyclerView.LayoutManager

    var headerView: View? = null

    private var scrollListener: FeedListScrollListener? = null

    private val viewModel : AttentionPostViewModel by viewModel()
    /**
     * Used only for the delayed scroll dispatch in onResume; onDestroy removes all its pending
     * callbacks.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {

        @JvmStatic
        fun newInstance(): PostFollowedFragment {
            return PostFollowedFragment()
        }
    }

    /**
     * Adds a header only when none exists, so repeated refreshes that want a header never stack a
     * second one.
     */
    private fun addHeader() {
        if (null != adapter && adapter!!.headerLayoutCount == 0) {
            headerView = LayoutInflater.from(requireActivity()).inflate(R.layout.post_feed_item_header_layout, null)
            adapter?.addHeaderView(headerView!!)
        }
    }

    /**
     * Removes headers only when exactly one is present, matching the single header that addHeader
     * adds.
     */
    private fun removeHeader() {
        if (null != adapter && adapter!!.headerLayoutCount == 1) {
            adapter?.removeAllHeaderView()
        }
    }

    /**
     * 初始化view
     */
    private fun initView() {
        scrollListener = FeedListScrollListener()
        adapter = PostFollowedAdapter<AttentionPostViewModel>(viewModel, lifecycleOwner = this)
        // When offline, the footer is marked failed at once without a request; when signed out, no
        // request is made; otherwise the next page is loaded with false as the first argument,
        // unlike the refresh calls that pass true.
        adapter?.setOnLoadMoreListener({
            if (!isNetworkAvailable()) {
                adapter?.loadMoreFail()
            } else {
                if (AccountHelper.getInstance().checkLogin()) {
                    viewModel.loadPostList(false, isPostFllowFragment = true)
                }
            }
        }, binding.followedList)
        adapter?.setLoadMoreView(FooterLoadMoreView())
        // 屏幕类型 840 用 4 列，600 用 3 列，其余 2 列
        layoutManager = when(OStoreScreenAdapterUtil.getScreenType(context?: ContextGetterUtils.getApp())){
            840->StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
            600->StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            else->StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        }
        binding.root.setTag(com.oppo.community.core.common.R.id.tag_module_name,"关注-信息流")
        // Pull-to-refresh reloads with all three flags true; the indicator closes after 500 ms
        // whether or not the request has finished.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadPostList(true, true, true)
            it.finishRefresh(500)
        }
        binding.refreshLayout.isNestedScrollingEnabled=false
        binding.followedList.layoutManager = layoutManager
        binding.followedList.adapter = adapter
        // With no item animator, in-place changes from setNewData and follow or praise updates
        // redraw without change animations.
        binding.followedList.itemAnimator = null
        scrollListener?.let { binding.followedList.addOnScrollListener(it) }
        ReportManager.attachExposureListener(binding.followedList)
    }

    /**
     * 刷新
     */
    override fun scrollToTop(needRefresh: Boolean) {
        // Scrolls only when the list has items; the reload, shown through the loading view,
        // happens only for a logged-in user.
        if (!adapter?.data.isNullOrEmpty()) {
            binding.followedList.smoothScrollToPosition(0)
        }
        if (needRefresh) {
            if (AccountHelper.getInstance().checkLogin()) {
                binding.refreshView.showLoading {
                    viewModel.loadPostList(true, true, true)
                }
            }
        }
    }

    /**
     * Errors passed to this callback are ignored here.
     */
    override fun onError(code: Long, errorType: Int) {
    }

    //横竖方切换适配
    @SuppressLint("NotifyDataSetChanged")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the column count for the new screen type, resets the horizontal padding and
        // rebinds every item so the grid lays out with the new span count.
        val spanCount = when(OStoreScreenAdapterUtil.getScreenType(context?: ContextGetterUtils.getApp())){
            840->4
            600->3
            else->2
        }
        binding.followedList.setPadding(OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(requireContext()), 0, OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(requireContext()), 0)
        (layoutManager as? StaggeredGridLayoutManager)?.spanCount = spanCount
        adapter?.notifyDataSetChanged()
    }

    /**
     * 释放
     */
    override
    fun onDestroy() {
        super.onDestroy()
        // Stops playback and drops the pending delayed dispatch, so it cannot run against the view
        // after destroy.
        scrollListener?.stopPlayback()
        mainHandler.removeCallbacksAndMessages(null)
    }


    /**
     * A resumeTime of 0 means no onResume has happened since the last report.
     */
    private var resumeTime = 0L
    private var pauseTime = 0L

    override
    fun onPause() {
        super.onPause()
        scrollListener?.onPause()
        pauseTime=System.currentTimeMillis()
        ReportManager.clearExposureCache()
        // Reports only if onResume set resumeTime; for example, resume at 10000 ms and pause at
        // 25000 ms reports 15000. The reset to 0 keeps a second onPause without a resume from
        // reporting again.
        if (resumeTime!=0L){
            ReportManager.reportPageView("社区频道", "关注", pauseTime-resumeTime)
        }
        resumeTime=0
    }

    override
    fun onReload() {
        super.onReload()
        // Retries only when the state is neither loading nor already successful. It shows loading,
        // then after 500 ms checks login without prompting: a logged-in user triggers a load,
        // otherwise the page shows the login hint as a failure. The detached and context checks
        // stop the delayed block from touching a fragment that has gone.
        if (viewModel.postListState.value.result !is Result.Loading && viewModel.postListState.value.result !is Result.Success<*>) {
            switchState(Result.Loading,false)
            postDelayed(500L) {
                if (isDetached || context == null) return@postDelayed
                if (AccountHelper.getInstance().checkLogin(needLogin = false)) {
                    viewModel.loadPostList(isPostFllowFragment = true)
                } else {
                    switchState(Result.Fail<Any>(getString(R.string.post_followed_login_error_hint)))
                }
            }
        }
    }

    /**
     * Not an override; it only returns true.
     */
    fun useLazyLoad(): Boolean = true

    override
    fun onResume() {
        super.onResume()
        // A load that failed or errored is retried each time the fragment resumes.
        if (viewModel.postListState.value.result is Result.Fail<*>||viewModel.postListState.value.result is Result.Error) {
            viewModel.loadPostList(isPostFllowFragment = true)
        }
        scrollListener?.let { scrollListener ->
            when {
                // When nothing is playing (-1), an idle scroll state (0) is dispatched after 1000
                // ms so the listener can evaluate the visible items; otherwise the playing item is
                // resumed.
                scrollListener.playingPosition==-1-> {
                    mainHandler.postDelayed({
                        scrollListener.dispatchScrollState(
                            binding.followedList,
                            0
                        )
                    }, 1000)
                }
                else-> {
                    scrollListener.onResume()
                }
            }
        }
        // Starts the page-view interval that onPause reports.
        resumeTime=System.currentTimeMillis()
        ReportManager.enableExposure(binding.followedList)
        ReportManager.reportStorePage("社区频道", "内容切换", "关注")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Bound to the view lifecycle, so collection stops when the view is destroyed. Events with
        // userId 0 or followState -1 are skipped, and the adapter's refreshing flag is passed
        // along.
        viewLifecycleOwner.lifecycleScope.launch {
            CommunityStateObserver.userFollowFlow.collectLatest { eventBean ->
                if (eventBean.userId != 0L && eventBean.followState != -1) {
                    viewModel.updateFollowState(eventBean.userId, eventBean.followState, adapter?.refreshing ?: false)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            CommunityStateObserver.postPraiseFlow.collectLatest {
               // Praise events with tid 0 are ignored.
               if (it.tid != 0L) {
                   viewModel.updatePraiseState(it.tid, it.praiseStatus)
               }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            CommunityStateObserver.commentCountFlow.collectLatest {
                // Comment-count events with tid 0 are ignored.
                if (it.tid != 0L) {
                    viewModel.updateCommentCount(it.tid, it.isAddComment)
                }
            }
        }
        viewModel.loadAttentions()
        viewModel.refreshPosts()
        viewModel.loadMore()
        // launchWhenStarted suspends collection while the fragment is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.postListState.collect { state ->
                if (state.refresh) {
                    switchState(state.result, state.force, state.feedList.isNotEmpty())
                    updateEmpty(
                        R.drawable.post_followed_fragement_login_empty,
                        SpannedString(SpannableStringBuilder().apply {
                            val headLineSpannable = AbsoluteSizeSpan(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_SP, 14f, Resources.getSystem().displayMetrics).toInt())
                            // The span covers only the text appended after start, from start to
                            // the new length.
                            val start = length
                            append(getString(R.string.post_followed_empty_hint))
                            setSpan(headLineSpannable, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }))
                    updateError(R.drawable.bg_post_followed_error, getString(R.string.post_followed_login_error_hint))
                }
                when(state.result) {
                    is Result.Fail<*>, is Result.Error -> {
                        // Failure and error mark the footer failed, whether or not the state is a
                        // refresh.
                        adapter?.loadMoreFail()
                    }
                    is Result.Loading ->{
                    }
                    is Result.Success<*> -> {
                        // On a refresh, a header is shown when the first page has no focus list
                        // but does have posts; adapter.refreshing mirrors that condition and is
                        // later passed to updateFollowState.
                        var isRefresh = false
                        if (state.refresh) {
                            isRefresh = true
                            adapter?.refreshing = !state.isFirstPageHaveFocusList && state.feedList.isNotEmpty()
                            if (!state.isFirstPageHaveFocusList && state.feedList.isNotEmpty()) {
                                addHeader()
                            } else {
                                removeHeader()
                            }
                        }
                        // The adapter receives a new mutable copy of the feed list, along with
                        // whether this is a refresh.
                        adapter?.setNewData(state.feedList.toMutableList(), isRefresh)

                        // After a non-empty refresh, the list jumps back to the first position.
                        if (state.refresh && state.feedList.isNotEmpty()) {
                            binding.followedList.scrollToPosition(0)
                        }

                        // noMore ends paging in the footer; otherwise the footer is re-armed for
                        // the next page.
                        if (state.noMore) {
                            adapter?.loadMoreEnd()
                        } else {
                            adapter?.loadMoreComplete()
                        }
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.messageFlow.collect {
                // Messages that arrive while the fragment is not resumed are dropped, not queued.
                if (isResumed) {
                    showToast(it)
                }
            }
        }
    }
}
