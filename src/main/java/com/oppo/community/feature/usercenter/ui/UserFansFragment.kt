/*
 * Shows a fans list: pages are requested from the view model, and a collected state flow drives
 * both the adapter and the page's loading, empty or content state. Follow and unfollow taps,
 * load-more and pull-to-refresh each pass a network check and a login check first, and unfollowing
 * asks for confirmation. A second collector watches a shared follow-state flow and re-syncs the
 * list, but only while the needsRefresh flag is false. Page-view time is measured from onResume to
 * onPause.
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
import com.oppo.community.feature.usercenter.adapter.FragmentFansClickEvent
import com.oppo.community.feature.usercenter.adapter.UserFansAdapter
import com.oppo.community.feature.usercenter.databinding.FragmentUserFansBinding
import com.oppo.community.feature.usercenter.viewmodel.FragmentFansViewModel
import kotlinx.coroutines.flow.collect
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * @desc : 粉丝页面
 */
class UserFansFragment : BusinessFragment<FragmentUserFansBinding>() {
    companion object {
        @JvmStatic
        fun newInstance(): UserFansFragment {
            return UserFansFragment()
        }
    }

    /**
     * Provided through Koin; its state flow is the only way results reach the adapter.
     */
    private val viewModel by viewModel<FragmentFansViewModel>()
    private var mAdapter: UserFansAdapter? = null
    /**
     * True after a pull-to-refresh, so first-page results update rows without switching the page
     * state; only refreshList and initView set it back to false.
     */
    private var refreshing = false
    private var currentTime = 0L
    /**
     * Starts true and is set true again when an unfollow is confirmed; every fans-state emission
     * clears it, and follow events are ignored while it is true.
     */
    private var needsRefresh  = true

    /**
     * 确保已登录后再执行
     */
    private fun runWhenLoggedIn(block: () -> Unit) {
        // The network check comes before the login check, so an offline user sees the toast and no
        // login prompt.
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            showToast("无网络连接")
            return
        }
        if (isLoggedIn()) block() else requestLogin()
    }

    /**
     * 关注
     */
    private fun followUser(adapterPosition: Int, relation: Int) {
        viewModel.addFollow(adapterPosition, relation)
    }

    /**
     * 取消关注
     */
    private fun unfollowUser(adapterPosition: Int, relation: Int) {
        viewModel.cancelFollow(adapterPosition, relation)
    }

    private fun followOperate(adapterPosition: Int, relation: Int) {
        // The relation is compared against enum ordinals: FOLLOW_ACTIVE or FOLLOW_EACH means the
        // user is already followed, so the tap becomes a confirmed unfollow; any other value
        // follows directly.
        if (relation == FollowRelation.FOLLOW_ACTIVE.ordinal || relation == FollowRelation.FOLLOW_EACH.ordinal) {
            runWhenLoggedIn { showUnfollowDialog(adapterPosition, relation) }
        } else {
            runWhenLoggedIn { followUser(adapterPosition, relation) }
        }
    }

    private fun isLoggedIn(): Boolean =
        AccountHelper.getInstance().isLoggedIn()

    private fun requestLogin() {
        // Passing true asks the helper to start login; on success the first page is reloaded, and
        // on failure nothing happens.
        AccountHelper.getInstance().checkLogin(true, object : LoginHelperCallBack {
            override fun loginSuccess(accountInfo: AccountBean) {
                refreshList()
            }

            override fun loginFailed() {}
        })
    }

    private fun refreshList() {
        // Clears the pull-to-refresh flag so this first-page result can switch the page state
        // again.
        refreshing = false
        viewModel.getFansList(true)
    }

    private fun syncFollowState() {
        viewModel.refreshFansList()
    }

    private fun showUnfollowDialog(mAdapterPosition: Int, currentRelation: Int) {
        CommunityAlertDialogBuilder(requireContext()).setItems(
            arrayOf<CharSequence>(getString(R.string.user_friend_list_no_follow_dialog_content1))) {
                            dialog, _ ->
            dialog.dismiss()
            // Set before the request, so follow-flow events that arrive before the next list
            // emission do not trigger a second sync.
            needsRefresh = true
            unfollowUser(mAdapterPosition, currentRelation)
        }
            .setNegativeButton(R.string.user_cancel) { dialog, _ -> dialog.dismiss() }.show()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initData() {
        refreshList()
        val fansFlow = viewModel.state
        // Collection pauses while the view is below STARTED and stops when the view lifecycle
        // ends.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            fansFlow.collect {
                needsRefresh = false
                // operateValue 1: first page, 2: load more
                if (it.operate == 1 && !refreshing) {
                    switchState(it.result)
                }
                val result = it.result
                if (result is Result.Success) {
                    // The whole list is replaced on each success, including load-more pages, so
                    // fansList holds every loaded row.
                    mAdapter?.setNewData(it.fansList)
                    if (it.noMore) {
                        mAdapter?.loadMoreEnd()
                    } else {
                        mAdapter?.loadMoreComplete()
                    }
                    if (it.operate == 1) {
                        if (it.fansList.isEmpty()) {
                            showEmptyView()
                        } else {
                            showContentView()
                        }
                    }
                } else if (result is Result.Fail || result is Result.Error) {
                    // For a failed first page, switchState above has already shown the error; the
                    // footer is only marked failed for load-more.
                    if (it.operate == 2) {
                        mAdapter?.loadMoreFail()
                    }
                }
            }
        }
        val followFlow = CommunityStateObserver.userFollowFlow
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            followFlow.collect {
                // Events with userId 0 or followState -1 carry no change and are skipped.
                if (it.userId == 0L || it.followState == -1) return@collect
                if (!needsRefresh) {
                    syncFollowState()
                }
            }
        }
    }

    private fun initView() {
        refreshing = false
        mAdapter = UserFansAdapter(object : FragmentFansClickEvent {
            override fun fansFragmentItemClick(userId: Long) {
                UserCenterActivity.start(requireContext(), userId)
            }

            override fun fansFragmentFollowClick(position: Int, followRelation: Int) {
                followOperate(position, followRelation)
            }

        }).apply {
            // 触发加载更多
            setOnLoadMoreListener({
                // Offline, the footer is marked failed right away so the user can retry instead of
                // waiting on a spinner.
                if (!isNetworkConnected()) {
                    loadMoreFail()
                    return@setOnLoadMoreListener
                }
                runWhenLoggedIn { onLoadMore() }
            }, binding.rvFans)
            setLoadMoreView(CommunityLoadMoreView())
        }

        binding.apply {
            refreshLayout.setEnableRefresh(true)
            // Paging is handled by the adapter's footer, not by the refresh layout.
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.setOnRefreshListener {
                if (!isNetworkConnected()) {
                    binding.refreshLayout.finishRefresh()
                    return@setOnRefreshListener
                }
                refreshing = true
                // Closes the refresh indicator after 500 ms instead of waiting for the request to
                // finish.
                it.finishRefresh(500)
                // A pull re-syncs the current list rather than calling refreshList, so refreshing
                // stays true.
                runWhenLoggedIn { syncFollowState() }
            }
            rvFans.adapter = mAdapter
        }
    }


    private fun onLoadMore() {
        viewModel.getFansList(false)
    }

    override fun onPause() {
        super.onPause()
        // Example: resuming at 10,000 ms and pausing at 25,000 ms reports 15,000 ms for the fans
        // tab.
        val duration = System.currentTimeMillis() - currentTime
        ReportManager.reportPageView("个人中心页", "粉丝", duration)
    }

    override fun onReload() {
        super.onReload()
        // Reloads the first page and clears the refreshing flag, the same as a successful login.
        refreshList()
    }

    override fun onResume() {
        super.onResume()
        currentTime = System.currentTimeMillis()
    }
}
