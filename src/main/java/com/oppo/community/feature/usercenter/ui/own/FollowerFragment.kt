/*
 * Shows a paged list of followers for the profile named by profileUserId and lets the viewer
 * follow or unfollow the listed users. initializeView reads the signed-in user's id, picks the
 * empty-state text, requests the first page, and wires the adapter, whose load-more and row
 * callbacks call into the view model. observedData collects the view model's state and effect
 * flows to switch page state, fill the list and end or fail paging. It also forwards global follow
 * changes, and a later sign-in, back into the view model. profileUserId is read in initializeView,
 * both for the empty-state hint and for the first request.
 */
package com.oppo.community.feature.usercenter.ui.own

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.login.LogAction
import com.oppo.community.core.service.widget.CommunityLoadMoreView
import com.oppo.community.feature.usercenter.adapter.own.MyFollowerAdapter
import com.oppo.community.feature.usercenter.databinding.UserMyFollowerFragmentLayoutBinding
import com.oppo.community.feature.usercenter.viewmodel.own.MyFollowerContract
import com.oppo.community.feature.usercenter.viewmodel.own.MyFollowerViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.androidx.viewmodel.ext.android.viewModel

class FollowerFragment : BusinessFragment<UserMyFollowerFragmentLayoutBinding>() {

    private val viewModel: MyFollowerViewModel by viewModel()

    private var adapter : MyFollowerAdapter? = null

    /**
     * Signed-in user's id. It stays 0 when there is no context or the preference holds nothing.
     */
    private var currentUserId : Long = 0

    /**
     * Id of the profile whose followers are listed. It is compared as a string with currentUserId
     * to choose the empty-state hint.
     */
    var profileUserId = ""

    override fun onReload() {
        super.onReload()
        // Reloads from the first page with needUpdateUI set, so the page-level state view can
        // change again.
        loadFollowers(true)
    }

    override fun initializeView() {
        super.initializeView()
        context?.run {
            // Signed-in user's id, read synchronously from preferences
            currentUserId = runBlocking {
                PreferenceStorage(this@run)
                SpUtil.getLong("community_uid", 0L)
            }
        }
        // Example: profileUserId "42" with a stored uid of 42 gives the own-profile hint. Any
        // other value, including an empty string, gives the other-user hint.
        if (profileUserId == currentUserId.toString()) {
            binding.tvEmptyText.text =
                getString(com.oppo.community.feature.usercenter.R.string.user_my_follower_empty_hint)
        } else {
            binding.tvEmptyText.text =
                getString(com.oppo.community.feature.usercenter.R.string.user_my_follower_other_empty_hint)
        }
        loadFollowers(true)
        context?.run outer@{
            binding.tvJumpBtn.setOnClickListener {
                HTAliasRouter.instance.navigate(
                    "storeapp://www.shop.example/app/store/index?tab1=2",
                    this
                )
                // After navigating away, the host activity is closed.
                activity?.run { finish() }
            }
            adapter = MyFollowerAdapter(viewModel) { authorUid, relation ->
                showFollowOptions(authorUid, relation)
            }.apply {
                // Without a network, load-more reports failure at once. Otherwise it requests the
                // next page with needUpdateUI false, so the page-level state is not switched.
                setOnLoadMoreListener({
                    if (!isNetworkAvailable()) {
                        loadMoreFail()
                    } else {
                        loadFollowers(false)
                    }
                }, binding.followerRlv)
                setLoadMoreView(CommunityLoadMoreView(android.R.color.transparent))
            }
            binding.followerRlv.run {
                layoutManager = LinearLayoutManager(this@outer)
                // The qualified name is needed because inside RecyclerView.run a bare `adapter`
                // refers to the RecyclerView's own property.
                adapter = this@FollowerFragment.adapter
            }
        }
    }

    private fun loadFollowers(needUpdateUI: Boolean) {
        viewModel.getFollowerList(profileUserId,needUpdateUI)
    }

    /**
     * Checks run in order: network, then login. Relation 0 or 1 follows directly. Any other
     * relation opens a dialog whose item choice unfollows.
     */
    private fun showFollowOptions(authorUid: Long, relation: Int) {
        if (!isNetworkAvailable()) {
            showToast(getString(com.oppo.community.core.service.R.string.base_no_net_title))
            return
        }
        if (AccountHelper.instance.checkLogin(true,null)) {
            if (relation == 0 || relation == 1) {
                viewModel.followUser(authorUid)
                return
            }
            context?.run {
                CommunityAlertDialogBuilder(this).apply {
                    // Choosing any item in the list unfollows, whichever index was tapped.
                    setItems(
                        com.oppo.community.core.service.R.array.community_user_operation
                    ) { dialogInterface, _ ->
                        dialogInterface?.dismiss()
                        viewModel.unFollowUser(authorUid)
                    }
                    setNegativeButton(com.oppo.community.feature.usercenter.R.string.user_cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    show()
                }
            }
        }
    }

    override fun observedData() {
        super.observedData()
        viewModel.viewModelScope.launch {
            CommunityStateObserver.userFollowFlow.collectLatest {
                // Events whose user id is 0 or whose follow state is -1 are ignored.
                if (it.userId == 0L || it.followState == -1) {
                    return@collectLatest
                }
                viewModel.updateFollowState(it.userId, it.followState)
            }
        }
        // This runs only if the user is signed out when observation starts. A later LogAction.IN
        // then reloads the first page for the new account.
        if (!AccountHelper.instance.isLoggedIn()) {
            AccountHelper.instance.logActionFlow.run {
                lifecycleScope.launchWhenStarted {
                    collect {
                        if (it == LogAction.IN) {
                            loadFollowers(true)
                        }
                    }
                }
            }
        }
        viewModel.state.run {
            lifecycleScope.launchWhenStarted {
                collect {
                    // needUpdateState decides whether this result moves the page-level state view
                    // at all.
                    if (it.needUpdateState) {
                        switchState(it.result)
                    }
                    if (it.result is Result.Success) {
                        showContentView()
                        // An empty success shows loadingView and hides contentRlv. A non-empty
                        // list reverses both.
                        if (it.list.isNullOrEmpty()) {
                            binding.loadingView.visibility = View.VISIBLE
                            binding.contentRlv.visibility = View.INVISIBLE
                        } else {
                            binding.loadingView.visibility = View.INVISIBLE
                            binding.contentRlv.visibility = View.VISIBLE
                        }
                        adapter?.setNewData(it.list)
                        // hasNext decides whether the footer stays ready for another page or marks
                        // the end of the list.
                        if (it.hasNext) {
                            adapter?.loadMoreComplete()
                        } else {
                            adapter?.loadMoreEnd()
                        }
                    }
                    // Fail and Error both put the load-more footer into its failed state.
                    if (it.result is Result.Fail || it.result is Result.Error) {
                        adapter?.loadMoreFail()
                    }
                }
            }
        }
        viewModel.effect.run {
            lifecycleScope.launchWhenStarted {
                collect {
                    when (it) {
                        is MyFollowerContract.Effect.ShowToast -> {
                            // Null or empty messages are dropped, so msg is non-null when the
                            // assertion runs.
                            if (!TextUtils.isEmpty(it.msg))
                                showToast(it.msg!!)
                        }
                    }
                }
            }
        }
    }

    /**
     * contentRlv is the view reported as page content for the base fragment's state switching.
     */
    override fun getContentView(): View? = binding.contentRlv
}
