/*
 * Shows a user's liked-post feed, gated by a permission value passed in the fragment arguments.
 * newInstance packs the arguments. initializeView builds the adapter, the click callbacks and the
 * video scroll listener. observedData checks the permission, resets the view model, requests the
 * first page, and then collects uiState, uiEffect and the shared praise flow. Each state swaps
 * between the list and an exception layout whose top padding is measured once. The lifecycle
 * callbacks forward to the scroll listener. praiseAdapter is lateinit, so the state collector
 * expects initializeView to have assigned it first.
 */
package com.oppo.community.feature.usercenter.ui

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.PopupListItem
import com.heytap.store.base.core.util.SpUtil
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.common.utils.bundleArg
import com.oppo.community.core.common.utils.isNetworkConnected
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.common.utils.showToastRes
import com.oppo.community.core.common.utils.showToastText
import com.oppo.community.core.common.utils.withArgs
import com.oppo.community.core.service.articleflow.ArticleFlowAdapter
import com.oppo.community.core.service.articleflow.ArticleFlowClickEvent
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.share.LocalShareBean
import com.oppo.community.core.service.data.share.ThreadData
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.share.ShareManager
import com.oppo.community.core.service.util.video.FeedListScrollListener
import com.oppo.community.core.service.widget.CommunityLoadMoreView
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.adapter.UserPraiseAdapter
import com.oppo.community.feature.usercenter.databinding.UserPraiseFragmentLayoutBinding
import com.oppo.community.feature.usercenter.viewmodel.FragmentPraiseContract
import com.oppo.community.feature.usercenter.viewmodel.FragmentPraiseViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.oppo.community.core.service.R as ServiceR

/**
 * 主态页点赞信息流Fragment
 */
class UserPraiseFragment : BusinessFragment<UserPraiseFragmentLayoutBinding>() {
    /**
     * newInstance and the bundleArg delegates below share these keys. If only one side is renamed,
     * the reads silently fall back to their defaults.
     */
    companion object {
        private const val ARG_USER_ID = "user_id"
        private const val ARG_PERMISSION = "permission"
        private const val ARG_USER_SELF_PERMISSION = "user_self_permission"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param userId user id.
         * @param permission permission of the praise list.
         * @param userSelfPermission visibility setting chosen by the user.
         * @return A new instance of fragment UserPraiseFragment.
         */
        @JvmStatic
        fun newInstance(userId: Long, permission: Int, userSelfPermission: Int): UserPraiseFragment {
            // withArgs stores the three values under the keys above, so a recreated fragment reads
            // the same values back.
            return UserPraiseFragment().withArgs(
                ARG_USER_ID to userId,
                ARG_PERMISSION to permission,
                ARG_USER_SELF_PERMISSION to userSelfPermission
            )
        }
    }

    /**
     * Reads 0L when the argument is absent. initializeView compares it with the stored uid to set
     * isLoginUser.
     */
    private val mUid by bundleArg(ARG_USER_ID, 0L)

    /**
     * Only permission 1 lets the list load. userSelfPermission only picks the hint text: 0, 1 and
     * 2 map to strings, and any other value gives an empty hint.
     */
    private val permission by bundleArg(ARG_PERMISSION, 0)
    private val userSelfPermission by bundleArg(ARG_USER_SELF_PERMISSION, 0)

    /**
     * Assigned in initializeView. The uiState collector and loadMore both use it.
     */
    private lateinit var praiseAdapter: ArticleFlowAdapter
    /**
     * Posts the delayed idle-scroll trigger on the main thread. onDestroy clears its pending
     * callbacks.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var scrollListener: FeedListScrollListener? = null

    /**
     * Starts as true and is overwritten in initializeView. It selects the empty-list text and the
     * adapter's mode.
     */
    private var isLoginUser = true
    private var isLoading = true

    //viewModel
    private val viewModel: FragmentPraiseViewModel by viewModel()

    /**
     * 0 means the exception padding has not been measured yet. A measured offset of exactly 0
     * leaves it at 0, so the next showException measures again.
     */
    private var topOffset = 0

    override fun observedData() {
        // This early return skips the view model setup, the request and all collectors, so the
        // hint is the only content shown.
        if (permission != 1) {//权限不足
            val permissionHint = when (userSelfPermission) {
                0 -> getString(R.string.user_center_peimission_self)
                1 -> getString(R.string.user_center_peimission_followd)
                2 -> getString(R.string.user_center_peimission_fans)
                else -> ""
            }
            showException(R.drawable.user_center_main_praise_empty, permissionHint)
            return
        }
        // Puts the state back to its initial value before subscribing, then requests page one with
        // refresh = true.
        viewModel.setState { viewModel.createInitialState() }
        viewModel.observeCommentUpdate()
        //初始化数据
        viewModel.getPraiseList(true, mUid)
        with(viewModel) {
            // launchWhenStarted suspends collection while the fragment is below STARTED, so states
            // arriving in the background are handled after it restarts.
            lifecycleScope.launchWhenStarted {
                uiState.collect { state ->
                    isLoading = false
                    // A failed refresh replaces the whole view with the error layout. A failed
                    // page load only marks the footer as failed, which also happens on refresh.
                    // Other result types are ignored.
                    when (state.result) {
                        is Result.Fail, is Result.Error -> {
                            //更新UI
                            if (state.refresh) {
                                showException(
                                    ServiceR.drawable.ic_base_error,
                                    getString(ServiceR.string.base_error_hint)
                                )
                            }
                            praiseAdapter.loadMoreFail()
                        }
                        is Result.Success -> {
                            //更新UI
                            praiseAdapter.setNewData(state.praiseList.toMutableList())

                            // noMore picks the final footer state. Otherwise the footer is reset
                            // so the next load-more can fire.
                            if (state.noMore) {
                                praiseAdapter.loadMoreEnd()
                            } else {
                                praiseAdapter.loadMoreComplete()
                            }

                            //滚动一定时间后 自动播放
                            handler.postDelayed({
                                // Runs 1000 ms after every success. The fake idle state lets the
                                // listener evaluate the newly laid-out rows as if the user had
                                // stopped scrolling.
                                scrollListener?.onScrollStateChanged(
                                    binding.praiseRv,
                                    RecyclerView.SCROLL_STATE_IDLE
                                )
                            }, 1000L)
                            // Checked after setNewData. For example, an empty list on the viewer's
                            // own page shows the self tip, and on someone else's page it shows the
                            // other tip.
                            if (state.praiseList.isEmpty()) {
                                showException(
                                    R.drawable.user_center_main_praise_empty,
                                    if (isLoginUser)
                                        getString(R.string.user_center_praise_empty_tips)
                                    else
                                        getString(R.string.user_center_praise_empty_tips_other)
                                )
                            } else {
                                showListView()
                            }
                        }
                        else -> {
                        }
                    }
                }
            }

            // Effects are collected separately from state. A ShowToast with an empty message shows
            // nothing.
            lifecycleScope.launchWhenStarted {
                uiEffect.collect { effect ->
                    if (effect is FragmentPraiseContract.Effect.ShowToast) {
                        if (!TextUtils.isEmpty(effect.msg)) {
                            this@UserPraiseFragment.showToastText(effect.msg)
                        }
                    }
                }
            }
        }

        //监听点赞成功广播, 将点赞的信息刷新到列表中
        viewModel.viewModelScope.launch {
            // collectLatest drops handling of an older bean when a newer one arrives. A tid of 0
            // is ignored, and any other tid updates that post's praise status.
            CommunityStateObserver.postPraiseFlow.collectLatest { postBean ->
                if (postBean.tid != 0L) {
                    viewModel.updatePraiseList(postBean.tid, postBean.praiseStatus)
                }
            }

        }
    }

    override fun initializeView() {
        // runBlocking waits synchronously for the stored "community_uid", which defaults to 0. If
        // no uid is stored and the argument is also 0, the viewer counts as the login user.
        isLoginUser = runBlocking {
            PreferenceStorage(requireContext())
            SpUtil.getLong("community_uid", 0L)
        } == mUid

        val tabInfo = "社区-个人中心主态页-赞过信息流"
        scrollListener = FeedListScrollListener()
        val flowClickEvent = object : ArticleFlowClickEvent {
            override fun onAuthorClick(authorUid: Long, position: Int) {
                // Offline, this only shows a toast. Online, praisePost(position) runs only when
                // checkLogin(true, null) returns true.
                if (isNetworkConnected()) {
                    val isAuthor = AccountHelper.getInstance().checkLogin(true, null)
                    if (isAuthor) {
                        viewModel.praisePost(position)
                    }
                } else {
                    this@UserPraiseFragment.showToastRes(R.string.user_center_no_network)
                }
            }

            override fun onPostClick(tid: Long) {
            }

            // Opens the per-item popup menu, anchored to the tapped view.
            override fun onItemClick(tid: Long, view: View) {
                showPostMenu(tid, view)
            }

            override fun onFollowClick(isFollowedBefore: Boolean, position: Int) {}

        }

        val adapter = UserPraiseAdapter(
            isLoginUser = isLoginUser,
            moduleText = tabInfo,
            flowClick = flowClickEvent
        )
        // Every load-more trigger from praiseRv goes through loadMore, which checks the network
        // first.
        adapter.setOnLoadMoreListener({ loadMore(adapter) }, binding.praiseRv)
        val loadMoreView = CommunityLoadMoreView()
        adapter.setLoadMoreView(loadMoreView)
        praiseAdapter = adapter
        with(binding) {
            praiseRv.adapter = praiseAdapter
            // With no item animator, replacing the whole list on every state does not animate
            // rows.
            praiseRv.itemAnimator = null
            scrollListener?.let { praiseRv.addOnScrollListener(it) }
            // Tapping the exception area retries only when permission is 1. Otherwise the
            // permission hint stays, and the tap is still tracked.
            exceptionLayout.containerLayout.setOnClickListener {
                if (permission == 1) {
                    viewModel.getPraiseList(true, mUid)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    /**
     * This is the inverse of showException: exactly one of the list and the exception container is
     * visible.
     */
    private fun showListView() {
        binding.apply {
            praiseRv.isVisible = true
            exceptionLayout.containerLayout.isGone = true
        }
    }

    /**
     * 加载更多
     * @param adapter UserPraiseAdapter
     */
    private fun loadMore(adapter: UserPraiseAdapter) {
        //判断是否有网络
        if (!isNetworkConnected()) {
            // When offline, the footer fails at once without a request.
            adapter.loadMoreFail()
        } else {
            // refresh = false asks the view model for the next page of the same user.
            viewModel.getPraiseList(false, mUid)
        }
    }

    /**
     * Sets the icon and text on every call. The padding is computed only while topOffset is still
     * 0.
     */
    private fun showException(resIcon: Int, errorStr: String?) {
        binding.apply {
            praiseRv.isGone = true
            exceptionLayout.containerLayout.isVisible = true
            exceptionLayout.errorView.setImageResource(resIcon)
            exceptionLayout.errorText.setText(errorStr)
            if (topOffset == 0) {
                // Posting waits for layout, so contentLayout has a real window position when it is
                // measured.
                contentLayout.post { adjustExceptionPadding(this, this@UserPraiseFragment) }
            }
        }
    }

    private fun adjustExceptionPadding(
        binding: UserPraiseFragmentLayoutBinding,
        fragment: UserPraiseFragment
    ) {
        // offset = (screen height − content top) / 2 − 80dp. For example, height 2400, top 400 and
        // density 3 give (2400 − 400) / 2 − 240 = 760 px of top padding. A content top near the
        // bottom can make the result negative.
        val location = IntArray(2)
        binding.contentLayout.getLocationInWindow(location)
        val y = location[1]
        val offset = (appContext().resources.displayMetrics.heightPixels
                - y) / 2 -
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    80f,
                    Resources.getSystem().displayMetrics
                ).toInt()
        fragment.topOffset = offset
        binding.exceptionLayout.containerLayout.setPadding(
            0,
            offset,
            0,
            0
        )
    }

    private fun showPostMenu(tid: Long, view: View) {
        // Looks the post up by tid in the current state. If it is no longer there, no menu
        // appears.
        val postBean = viewModel.uiState.value.praiseList.firstOrNull { it.threadBaseInfoVO?.tid == tid }
        postBean?.let {
            // 1.用于展示的非选中item的数据
            val itemList = ArrayList<PopupListItem>()
            itemList.apply {
                // The menu holds one entry: remove when the status is 0, and share for every other
                // status.
                if (postBean.threadBaseInfoVO?.status == 0) {
                    add(PopupListItem(getString(R.string.user_center_post_remove), true))
                } else {
                    add(
                        PopupListItem(
                            getString(R.string.user_center_share), true
                        )
                    )
                }
            }
            // 2.初始化PopupListWindow
            val popupListWindow = COUIPopupListWindow(requireContext()).apply {
                // 3.设置PopupListWindow中ListView的item数据
                setItemList(itemList)
                i(true)
                // PopupListWindow的Item点击事件在创建PopupListWindow时设置
                setOnItemClickListener { parent, itemView, position, id ->
                    if (!isNetworkConnected()) {
                        this@UserPraiseFragment.context?.showToast(ServiceR.string.no_net_hint)
                    } else {
                        // The action is chosen by comparing the label with the same string
                        // resources used to build the items.
                        when (itemList[position].label) {
                            getString(R.string.user_center_post_remove) -> {
                                viewModel.removePost(tid, mUid)
                            }
                            getString(R.string.user_center_share) -> {
                                sharePost(postBean)
                            }
                        }
                        this.dismiss()
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, itemView, position)
                }
            }
            // 5.显示PopupListWindow
            popupListWindow.show(view)
        }
    }

    /**
     * Unlike the exception click, this refresh does not check permission.
     */
    override fun onReload() {
        super.onReload()
        viewModel.getPraiseList(true, mUid)
    }

    /**
     * A playingPosition of -1 means nothing is playing, so an idle scroll lets the listener choose
     * a row. Otherwise the current playback resumes.
     */
    override fun onResume() {
        super.onResume()
        scrollListener?.apply {
            if (playingPosition == -1) {
                dispatchScrollState(binding.praiseRv, RecyclerView.SCROLL_STATE_IDLE)
            } else {
                onResume()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        scrollListener?.onPause()
    }

    /**
     * Stops playback and drops the pending idle trigger before super, so the delayed task cannot
     * run after destruction.
     */
    override fun onDestroy() {
        scrollListener?.apply {
            stopPlayback()
        }
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * A null post or thread info shares nothing. An empty image list gives an empty image URL, and
     * a null list gives null, which the cover turns into "". The type is 1 when a video is
     * present, otherwise 0. An empty description falls back to the default share title.
     */
    private fun sharePost(postBean: FeedPostBean?) {
        postBean?.threadBaseInfoVO?.let {
            val localShareBean = LocalShareBean()
            localShareBean.url = it.shareLink
            localShareBean.isApplet = false
            localShareBean.appletUrl = ""
            localShareBean.title = it.subject
            localShareBean.imageUrl = it.imglist?.run {
                if (isNotEmpty()) get(0).path else ""
            }
            localShareBean.platform = ""
            localShareBean.description = it.summary
            val threadData = ThreadData()
            threadData.tid = it.tid
            threadData.type = if (it.video != null) 1 else 0
            threadData.avatar = postBean.author?.avatarUrl ?: ""
            threadData.nickname = postBean.author?.nickname ?: ""
            threadData.cover = localShareBean.imageUrl ?: ""
            threadData.desc = localShareBean.description ?: ""
            if (TextUtils.isEmpty(threadData.desc)) {
                threadData.desc = getString(ServiceR.string.community_share_default_title)
            }
            localShareBean.thread = threadData
            val mShareManager = ShareManager.obtain()
            mShareManager.show(requireActivity(), localShareBean)
        }
    }
}
