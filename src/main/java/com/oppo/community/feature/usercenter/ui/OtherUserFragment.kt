/*
 * Shows another user's profile: a header with avatar, counts and follow button, above a paged list
 * of that user's posts. onViewCreated sets up the views, then initData asks OtherUserViewModel for
 * the profile and collects its state flow, which drives the header, the list, the empty view and
 * the toolbar's collapse behavior. Follow and unfollow clicks pass through runWhenLoggedIn, which
 * checks the network and then login before calling the view model. userInfo holds the latest
 * header data, which the follow button and the toolbar-title listener both read. The lifecycle
 * overrides pause and resume playback through the scroll listener, and toggle exposure reporting.
 */
package com.oppo.community.feature.usercenter.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.NetworkUtils
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.utils.argumentLazy
import com.oppo.community.core.common.utils.colorOf
import com.oppo.community.core.common.utils.drawableOf
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.common.utils.withArguments
import com.oppo.community.core.service.articleflow.ArticleFlowAdapter
import com.oppo.community.core.service.articleflow.ArticleFlowClickEvent
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.account.AccountBean
import com.oppo.community.core.service.data.article.FollowRelation
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.login.LoginHelperCallBack
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.util.DataConvertUtil
import com.oppo.community.core.service.util.video.FeedListScrollListener
import com.oppo.community.core.service.widget.CommunityLoadMoreView
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.adapter.UserFlowArticleAdapter
import com.oppo.community.feature.usercenter.data.bean.UserInfoBean
import com.oppo.community.feature.usercenter.databinding.OtherUserFragmentBinding
import com.oppo.community.feature.usercenter.viewmodel.OtherUserViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs

/**
 * Meant to be built through create so that otherId is present in its arguments.
 */
class OtherUserFragment : BusinessFragment<OtherUserFragmentBinding>() {

    /**
     * Read lazily from the arguments under otherIdKey, and 0 when the key is absent.
     */
    private val otherId: Long by argumentLazy(otherIdKey, 0L)
    private val viewModel: OtherUserViewModel by viewModel()
    private var adapter: ArticleFlowAdapter? = null
    /**
     * Stays null until a successful state carries otherInfo, so follow clicks before then do
     * nothing.
     */
    private var userInfo: UserInfoBean? = null
    /**
     * Main-looper handler for the delayed idle-scroll dispatch; onDestroy clears its pending
     * callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var scrollListener: FeedListScrollListener? = null

    /**
     * The network check comes first, so an offline user gets a toast instead of a login prompt.
     * When logged out, the action is dropped rather than queued; requestLogin only refreshes the
     * data on success.
     */
    private fun runWhenLoggedIn(action: () -> Unit) {
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            showToast("无网络连接")
            return
        }

        if (isLoggedIn()) {
            action.invoke()
        } else {
            requestLogin()
        }
    }

    private fun follow(old: Int) {
        viewModel.addFollow(old)
    }

    private fun unfollow(old: Int) {
        viewModel.cancelFollow(old)
    }

    private fun disableScrollFlags() {
        val toolbarLayout = binding.layoutAppbar.getChildAt(0)
        val layoutParams = toolbarLayout.layoutParams as AppBarLayout.LayoutParams
        // A scroll flag of 0 pins the toolbar layout, so the header cannot collapse over an empty
        // list. The params must be reassigned for the change to apply.
        layoutParams.scrollFlags = 0
        toolbarLayout.layoutParams = layoutParams
    }

    private fun enableScrollFlags() {
        val toolbarLayout = binding.layoutAppbar.getChildAt(0)
        val layoutParams = toolbarLayout.layoutParams as AppBarLayout.LayoutParams
        // Only rewrites the params when the flags were cleared, so repeated non-empty emissions do
        // not trigger a relayout each time.
        if (layoutParams.scrollFlags == 0) {
            layoutParams.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
            toolbarLayout.layoutParams = layoutParams
        }
    }

    private fun followOperate(oldRelation: Int) {
        // The relation is compared with FollowRelation ordinals. Active or mutual follows open a
        // confirmation dialog before unfollowing; any other value follows directly.
        if (oldRelation == FollowRelation.FOLLOW_ACTIVE.ordinal || oldRelation == FollowRelation.FOLLOW_EACH.ordinal) {
            runWhenLoggedIn {
                showUnfollowDialog(oldRelation)
            }
        } else {
            runWhenLoggedIn {
                follow(oldRelation)
            }
        }
    }

    private fun initData() {
        viewModel.getOtherUserInfo(otherId, false)
        viewModel.observeArticleUpdate()
        // launchWhenStarted suspends collection below STARTED, so state is not applied to views
        // while the fragment is in the background.
        lifecycleScope.launchWhenStarted {
            viewModel.state.collect {
                switchState(it.result, it.force)
                if (it.result is Result.Success) {
                    it.otherInfo?.let { info ->
                        this@OtherUserFragment.bindHeader(info)
                        this@OtherUserFragment.userInfo = info
                    }
                    // On an empty list, refresh is disabled and the header is pinned. The empty
                    // view shows only when force is set; an empty emission with force false keeps
                    // it hidden.
                    if (it.flowList.isEmpty()) {
                        disableScrollFlags()
                        binding.refreshLayout.setEnableRefresh(false)
                        binding.emptyViewContainer.isVisible = it.force
                    } else {
                        enableScrollFlags()
                        binding.refreshLayout.setEnableRefresh(true)
                        binding.emptyViewContainer.isVisible = false
                    }
                    // The adapter receives a fresh mutable copy, not the state's own list.
                    adapter?.setNewData(it.flowList.toMutableList())
                    if (it.noMore) {
                        adapter?.loadMoreEnd()
                    } else {
                        adapter?.loadMoreComplete()
                    }
                    // One second later, replays an idle scroll state to the listener, once the new
                    // items have been laid out.
                    handler.postDelayed({
                        scrollListener?.onScrollStateChanged(binding.rvOtherUpdate, RecyclerView.SCROLL_STATE_IDLE)
                    }, 1000L)
                } else if (it.result is Result.Fail || it.result is Result.Error) {
                    // A failed or errored result only marks the footer as failed; the existing
                    // list and header stay.
                    adapter?.loadMoreFail()
                }
                // Runs for every result type, so a loaded header stays visible even when the list
                // request fails.
                if (it.otherInfo != null) {
                    showContentView()
                }
            }
        }
    }

    private fun initView() {
        scrollListener = FeedListScrollListener()
        binding.toolbar.apply {
            setIsTitleCenterStyle(false)
            title = ""
            setNavigationOnClickListener {
                (activity as UserCenterActivity).finish()
            }
        }

        // Show the nickname in the toolbar once the header has scrolled far enough
        binding.layoutAppbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset == 0) {
                // Fully expanded: no title.
                binding.toolbar.title = ""
            } else if (abs(verticalOffset) >= binding.layoutAppbar.totalScrollRange) {
                // Fully collapsed: the nickname is always shown, even if the range is below the
                // threshold.
                binding.toolbar.title = userInfo?.nickname
            } else if (abs(verticalOffset) < TITLE_OFFSET_THRESHOLD) {
                // Small scrolls keep the title empty; for example, an offset of -50 gives 50 <
                // 120.
                binding.toolbar.title = ""
            } else {
                // Partly collapsed past the threshold; for example, an offset of -200 with a range
                // of 300 shows the nickname.
                binding.toolbar.title = userInfo?.nickname
            }
        })
        binding.refreshLayout.apply {
            setEnableRefresh(true)
            // The refresh layout never pages; paging goes through the adapter's load-more
            // listener.
            setEnableLoadMore(false)
            setOnRefreshListener {
                // Offline, the spinner stops at once. Online, it stops after 500 ms whether or not
                // the request has finished.
                if (!isNetworkAvailable()) {
                    binding.refreshLayout.finishRefresh()
                    return@setOnRefreshListener
                } else {
                    refreshData()
                    it.finishRefresh(500)
                }
            }
        }
        initRecyclerView()
        binding.emptyViewContainer.setOnClickListener {
            refreshData()
        }
        binding.header.run {
            tvFollowButton.setOnClickListener {
                // Uses the relation from the last loaded header, and does nothing before the first
                // load.
                userInfo?.let { followOperate(it.relation) }
            }
        }
    }

    private fun initRecyclerView() {
        // The string arguments label this page for the adapter's tracking.
        adapter = UserFlowArticleAdapter(
            "OtherUserFragment",
            TRACK_EVENT_PAGE,
            object : ArticleFlowClickEvent {

                override fun onItemClick(tid: Long, view: View) {
                }

                override fun onFollowClick(isFollowedBefore: Boolean, position: Int) {
                }

                override fun onAuthorClick(authorUid: Long, position: Int) {
                    runWhenLoggedIn {
                        viewModel.likePost(position)
                    }
                }

                override fun onPostClick(tid: Long) {
                }
            }
        ).apply {
            setOnLoadMoreListener({
                // Offline, the footer goes straight to its failure state without issuing a
                // request.
                if (!isNetworkAvailable()) {
                    loadMoreFail()
                } else {
                    onLoadMore()
                }
            }, binding.rvOtherUpdate)
            setLoadMoreView(CommunityLoadMoreView())
        }
        binding.rvOtherUpdate.adapter = adapter
        // No item animator, so whole-list replacements on each emission render without animations.
        binding.rvOtherUpdate.itemAnimator = null
        scrollListener?.let {
            binding.rvOtherUpdate.addOnScrollListener(it)
        }
        // Turns on exposure reporting for the list; onPause clears the cache and onResume turns it
        // on again.
        ReportManager.enableExposure(binding.rvOtherUpdate)
    }

    private fun onLoadMore() {
        viewModel.getOtherUpdateList(false, otherId)
    }

    private fun bindHeader(bean: UserInfoBean) {
        binding.header.run {
            // A null avatar becomes an empty URL, and the default head icon covers load errors.
            ImageLoader.load(bean.avatar ?: "")
                .asCircle()
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .error(
                    ContextCompat.getDrawable(
                        requireContext(),
                        com.oppo.community.core.service.R.drawable.user_head_default_place_icon
                    )
                )
                .loadWithListener(ivHead)
            tvName.text = bean.nickname
            tvSign.text = bean.signature
            tvSign.isVisible = !bean.signature.isNullOrEmpty()
            tvFlag.text = bean.specialGroup
            tvFlag.isVisible = !bean.specialGroup.isNullOrEmpty()
            viewPlace.isVisible = tvFlag.isVisible
            // threads may be null and counts as 0; all four counts go through formatCount.
            updateCount.text = DataConvertUtil.formatCount(bean.threads?.toLong() ?: 0)
            followCount.text = DataConvertUtil.formatCount(bean.followed.toLong())
            fansCount.text = DataConvertUtil.formatCount(bean.follower.toLong())
            praiseCount.text = DataConvertUtil.formatCount(bean.arePraise.toLong())
            // Same ordinal split as followOperate. Active and mutual follows get the green
            // followed style; every other value gets the follow style.
            when(bean.relation) {
                FollowRelation.FOLLOW_ACTIVE.ordinal -> {
                    tvFollowButton.text = getString(R.string.user_center_module_is_followed)
                    tvFollowButton.setTextColor(colorOf(com.oppo.community.core.service.R.color.community_color_2da74e))
                    tvFollowButton.background =
                        drawableOf(R.drawable.user_center_bg_other_page_follow_btn_true)
                }
                FollowRelation.FOLLOW_EACH.ordinal -> {
                    tvFollowButton.text = getString(R.string.user_center_module_follow_each_text)
                    tvFollowButton.setTextColor(colorOf(com.oppo.community.core.service.R.color.community_color_2da74e))
                    tvFollowButton.background =
                        drawableOf(R.drawable.user_center_bg_other_page_follow_btn_true)
                }
                else -> {
                    tvFollowButton.text = getString(R.string.user_center_module_follow_text)
                    tvFollowButton.setTextColor(colorOf(com.heytap.store.base.core.R.color.oui_color_text_on_color_white))
                    tvFollowButton.background =
                        drawableOf(R.drawable.user_center_bg_other_page_follow_btn_false)
                }
            }
        }
    }

    private fun showUnfollowDialog(old: Int) {
        val unfollowDialog = CommunityAlertDialogBuilder(requireContext())
            .setItems(arrayOf(getString(R.string.user_friend_list_no_follow_dialog_content1))) { di, _ ->
                di.dismiss()
                // Passes the relation captured when the dialog opened, not the current one.
                unfollow(old)
            }
            .setNegativeButton(R.string.user_cancel) { di, _ ->
                di.dismiss()
            }
        unfollowDialog.show()
    }

    private fun requestLogin() {
        // On success, the profile reloads so the header reflects the new account; a failure leaves
        // the page unchanged.
        AccountHelper.instance.checkLogin(true, object : LoginHelperCallBack {
            override fun loginFailed() {
            }

            override fun loginSuccess(accountInfo: AccountBean) {
                refreshData()
            }
        })
    }

    private fun isLoggedIn(): Boolean {
        return AccountHelper.instance.isLoggedIn()
    }

    private fun refreshData() {
        // Refresh and the empty-view click pass true here, while the initial load and onReload
        // pass false.
        viewModel.getOtherUserInfo(otherId, true)
    }

    override fun onDestroy() {
        // Stops playback and drops the pending delayed idle dispatch before super, so that
        // callback cannot run after destruction.
        scrollListener?.stopPlayback()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        scrollListener?.onPause()
        ReportManager.clearExposureCache()
    }

    override fun onReload() {
        super.onReload()
        viewModel.getOtherUserInfo(otherId, false)
    }

    override fun onResume() {
        super.onResume()
        scrollListener?.apply {
            // With nothing playing, an idle state is dispatched so the listener re-evaluates the
            // visible items; otherwise the current playback resumes.
            if (this.getPlayingPosition() == RecyclerView.NO_POSITION) {
                dispatchScrollState(binding.rvOtherUpdate, RecyclerView.SCROLL_STATE_IDLE)
            } else {
                onResume()
            }
        }
        ReportManager.enableExposure(binding.rvOtherUpdate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launchWhenStarted {
            CommunityStateObserver.userFollowFlow.collect {
                // Skips events with userId 0 or followState -1, and applies only those about the
                // user on this page.
                if (it.userId != 0L && it.followState != -1) {
                    if (otherId == it.userId) {
                        viewModel.updateFollowState(it.followState)
                    }
                }
            }
        }
        // initView must run before initData so that the adapter and scroll listener exist when the
        // first state arrives; otherwise the ?. calls would silently skip them.
        initView()
        initData()
    }

    companion object {

        @JvmStatic
        fun create(otherId: Long): OtherUserFragment {
            // Stores otherId under otherIdKey, where the argumentLazy delegate reads it back.
            return OtherUserFragment().withArguments(
                otherIdKey to otherId
            )
        }

        private const val otherIdKey: String = "other_id"
        private const val TRACK_EVENT_PAGE = "社区-个人中心客态页"
        /**
         * Compared against the absolute AppBarLayout vertical offset, which is measured in pixels.
         */
        private const val TITLE_OFFSET_THRESHOLD = 120
    }
}
