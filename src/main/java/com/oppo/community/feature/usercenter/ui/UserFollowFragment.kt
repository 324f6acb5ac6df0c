/*
 * Shows the signed-in user's paged list of followed users, each with a follow toggle. initView
 * builds the adapter and pull-to-refresh handlers, then initData asks for the first page and
 * collects the view model's state. That state is the single place that fills the adapter, ends
 * load-more and switches between empty and content views. Follow, unfollow, load-more and refresh
 * actions pass through runWithLogin. A second collector reacts to follow changes from
 * CommunityStateObserver, gated by pendingFollowSync, and onResume/onPause time each visit for a
 * page-view report.
 */
package com.oppo.community.feature.usercenter.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.heytap.store.platform.tools.NetworkUtils
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.utils.isNetworkConnected
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.account.AccountBean
import com.oppo.community.core.service.data.article.FollowRelation
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.login.LoginHelperCallBack
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.widget.CommunityLoadMoreView
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.adapter.FragmentFollowClickEvent
import com.oppo.community.feature.usercenter.adapter.UserFollowAdapter
import com.oppo.community.feature.usercenter.databinding.FragmentUserFollowBinding
import com.oppo.community.feature.usercenter.viewmodel.FragmentFollowViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * @ Description 关注
 */
class UserFollowFragment : BusinessFragment<FragmentUserFollowBinding>() {
    companion object {
        @JvmStatic
        fun newInstance(): UserFollowFragment {
            return UserFollowFragment()
        }
    }

    private var adapter: UserFollowAdapter? = null

    /**
     * Set true only by pull-to-refresh and cleared only by requestRefresh or initView. While it is
     * true, states with operate 1 skip switchState.
     */
    private var refreshing = false
    private var resumeTime = 0L //当前时间
    /**
     * Starts true, is cleared by every state emission and is set again just before an unfollow.
     * Until the next state arrives, userFollowFlow events are ignored.
     */
    private var pendingFollowSync = true

    private val viewModel: FragmentFollowViewModel by viewModel()

    /**
     * Checks the network first, then login. When the user is not logged in, onLogin is dropped
     * rather than queued; a successful login only reloads the first page through requestRefresh.
     */
    private fun runWithLogin(onLogin: () -> Unit) {
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            showToast("无网络连接")
        } else {
            if (AccountHelper.getInstance().isLoggedIn()) {
                onLogin()
            } else {
               requestLogin()
            }
        }
    }

    private fun followUser(position: Int, oldRelation: Int) {
        viewModel.addFollow(position, oldRelation)
    }

    private fun unfollowUser(position: Int, oldRelation: Int) {
        viewModel.cancelFollow(position, oldRelation)
    }

    private fun followOperate(position: Int, oldRelation: Int) {
        // Relations are compared by FollowRelation ordinal. FOLLOW_ACTIVE or FOLLOW_EACH means the
        // user is already followed, so a confirmation dialog guards the unfollow. Any other value
        // follows at once.
        if (oldRelation == FollowRelation.FOLLOW_ACTIVE.ordinal || oldRelation == FollowRelation.FOLLOW_EACH.ordinal) {
            runWithLogin {
                showUnfollowDialog(position, oldRelation)
            }
        } else {
            runWithLogin {
                followUser(position, oldRelation)
            }
        }
    }

    private fun requestLogin() {
        AccountHelper.getInstance().checkLogin(true, object : LoginHelperCallBack {
            override fun loginFailed() {
            }

            override fun loginSuccess(accountInfo: AccountBean) {
                requestRefresh()
            }
        })
    }

    private fun requestRefresh() {
        // Clearing the flag lets the coming state with operate 1 call switchState again.
        refreshing = false
        viewModel.getFollowList(true)
    }

    private fun requestFollowState() {
        viewModel.refreshFollowList()
    }

    private fun showUnfollowDialog(position: Int, oldRelation: Int) {
        CommunityAlertDialogBuilder(requireContext())
            .setItems(arrayOf<CharSequence>(getString(R.string.user_friend_list_no_follow_dialog_content1))) { dialog, which -> //单选，那边的确定不用
                dialog.dismiss()
                pendingFollowSync = true
                unfollowUser(position, oldRelation)
            }
            .setNegativeButton(R.string.user_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun initData() {
        requestRefresh()
        //观察关注列表状态
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect { state ->
                pendingFollowSync = false
                // Only emissions with operate 1 outside a pull refresh may change the page-level
                // state view.
                if (state.operate == 1 && !refreshing) {
                    switchState(state.result)
                }
                when (state.result) {
                    is Result.Success -> {
                        adapter?.setNewData(state.followList)
                        // noMore picks how load-more finishes: loadMoreEnd stops further paging,
                        // and loadMoreComplete allows the next page.
                        state.noMore.let {
                            if (state.noMore) {
                                adapter?.loadMoreEnd()
                            } else {
                                adapter?.loadMoreComplete()
                            }
                        }
                        if(state.operate == 1){
                            if (state.followList.isEmpty()) {
                                showEmptyView()
                            } else {
                                showContentView()
                            }
                        }
                    }
                    is Result.Fail, is Result.Error -> {
                        // A failure only marks load-more as failed when operate is 2; other
                        // failures leave the list as it is.
                        if (state.operate == 2){
                            adapter?.loadMoreFail()
                        }
                    }
                    else -> Unit
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            CommunityStateObserver.userFollowFlow.collect {
                // Events with userId 0 or followState -1 carry no usable change and are skipped.
                if (it.userId == 0L || it.followState == -1) return@collect
                if (pendingFollowSync) return@collect
                requestFollowState()
            }
        }
    }

    private fun initView() {
        refreshing = false
        adapter = UserFollowAdapter(object : FragmentFollowClickEvent{
            override fun followFragmentFollowClick(position: Int, oldRelation: Int) {
                followOperate(position, oldRelation)
            }

            override fun followFragmentItemClick(otherId: Long) {
                UserCenterActivity.start(requireContext(), otherId)
            }
        }).apply {
            // When offline, load-more fails at once without calling the view model, so the footer
            // can offer a retry.
            setOnLoadMoreListener({
                if (!isNetworkConnected()) {
                    loadMoreFail()
                } else {
                    runWithLogin {
                        onLoadMore()
                    }
                }
            }, binding.rvFollow)
            setLoadMoreView(CommunityLoadMoreView())
        }
        binding.refreshLayout.apply {
            setEnableRefresh(true)
            // Paging is left to the adapter's load-more listener, so the refresh layout handles
            // only pull-down.
            setEnableLoadMore(false)
            setOnRefreshListener {
                if (!isNetworkConnected()) {
                    finishRefresh()
                } else {
                    refreshing = true
                    // The spinner is closed after 500 ms whatever the request returns. The list
                    // itself updates later through the state collector.
                    it.finishRefresh(500)
                    runWithLogin {
                        requestFollowState()
                    }
                }
            }
        }
        binding.rvFollow.adapter = adapter
    }

    private fun onLoadMore() {
        viewModel.getFollowList(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun onPause() {
        super.onPause()
        //关注用户时长：记录用户进入个人中心页面到退出页面的浏览时长
        val duration = System.currentTimeMillis() - resumeTime
        // Duration is the time since the last onResume. For example, resuming at 10_000 ms and
        // pausing at 25_000 ms reports 15_000.
        ReportManager.reportPageView(
            "个人中心页",
            "关注",
            duration
        )
    }

    /**
     * Reloading from the base fragment's retry restarts from the first page and clears the
     * refreshing flag.
     */
    override fun onReload() {
        super.onReload()
        requestRefresh()
    }

    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
    }
}
