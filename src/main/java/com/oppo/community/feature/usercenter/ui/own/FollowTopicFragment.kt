/*
 * Shows the paged list of topics followed by the user in `userId`, with a follow or unfollow
 * button on each row. `initializeView` builds the adapter and requests the first page;
 * `observedData` then renders each state the view model emits into the list, the empty view and
 * the load-more footer. Follow changes made on other screens arrive through
 * `CommunityStateObserver` and are passed to the view model. A row tap goes through
 * `toggleFollow`, which checks network and login and asks for confirmation before unfollowing.
 */
package com.oppo.community.feature.usercenter.ui.own

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.login.LogAction
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.widget.CommunityLoadMoreView
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.adapter.own.MyFollowTopicAdapter
import com.oppo.community.feature.usercenter.databinding.UserMyFollowerTopicFragmentLayoutBinding
import com.oppo.community.feature.usercenter.viewmodel.FollowTopicContract
import com.oppo.community.feature.usercenter.viewmodel.own.FollowTopicViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.androidx.viewmodel.ext.android.viewModel

class FollowTopicFragment : BusinessFragment<UserMyFollowerTopicFragmentLayoutBinding>() {
    private val viewModel: FollowTopicViewModel by viewModel()
    /**
     * Created only in `initializeView` when a context exists, so every use goes through `?.` and
     * does nothing until then.
     */
    private var adapter: MyFollowTopicAdapter? = null
    /**
     * Owner of the listed topics; it is sent with every list request and compared with the
     * signed-in uid to choose the empty hint.
     */
    var userId : String = ""
    /**
     * Stays 0 when no uid is stored in preferences.
     */
    private var currentUid = 0L

    override fun getContentView(): View {
        return binding.contentRlv
    }

    override fun onReload() {
        super.onReload()
        // A reload starts again from the first page with UI state switching on.
        loadTopics(true)
    }

    override fun initializeView() {
        super.initializeView()
        context?.let {
            // Read the signed-in user's uid synchronously from preferences
            runBlocking {
                 PreferenceStorage(it)
                 currentUid = SpUtil.getLong("community_uid", 0L)
            }

            // Example: `userId` "123" with a stored uid of 123 gives the own-list hint; an empty
            // `userId` never matches, because the uid always converts to digits such as "0".
            if (userId==currentUid.toString()){
                binding.tvEmptyText.text =
                    getString(R.string.user_my_follower_topic_empty_hint)
            }else{
                binding.tvEmptyText.text =
                    getString(R.string.user_my_follower_topic_other_empty_hint)
            }

            // The row's current `isFollow` decides both the action and the report label, so a
            // followed topic reports "取消关注" for the unfollow about to happen.
            adapter = MyFollowTopicAdapter { topic ->
                toggleFollow(topic.id, topic.isFollow)
                ReportManager.reportTopicFollowClick(
                        topic.id.toString(),
                        topic.name,
                        if (topic.isFollow) "取消关注" else "加关注"
                )
            }
            adapter?.setOnLoadMoreListener({
               onLoadMore()
            }, binding.followerRlv)

            adapter?.setLoadMoreView(CommunityLoadMoreView(android.R.color.transparent))
            val layoutManager = LinearLayoutManager(it)
            binding.followerRlv.layoutManager = layoutManager
            binding.followerRlv.adapter = adapter
            binding.tvJumpBtn.setOnClickListener {
                onTopicListClick(it)
            }
        }
        // Runs even when there is no context, so the first page is requested before any adapter
        // exists.
        loadTopics(true)
    }

    override fun observedData() {
        super.observedData()
        // Launched in `viewModelScope`, so this collector runs until the view model is cleared,
        // not only while the fragment is started.
        viewModel.viewModelScope.launch {
            CommunityStateObserver.topicFollowFlow.collectLatest {
                // A state of -1 carries no follow change and is ignored; 1 means followed, and any
                // other value means unfollowed.
                if (it.topicFollowState == -1) {
                    return@collectLatest
                }
                viewModel.updateFollowState(it.topicId, it.topicFollowState == 1)
                // An empty list has no row to update in place, so a follow made elsewhere reloads
                // the list from the first page.
                if (adapter?.data?.isEmpty() == true) {
                    if (it.topicFollowState == 1) {
                        loadTopics(true)
                    }
                }
            }
        }
        // This listener is registered only if the user is logged out when observation starts; a
        // later login then reloads the first page.
        if (!AccountHelper.getInstance().isLoggedIn()) {
            lifecycleScope.launchWhenStarted {
                AccountHelper.getInstance().logActionFlow.collect { action ->
                    if (action == LogAction.IN) {
                        loadTopics(true)
                    }
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.state.collect { state ->
               if (state.needUpdateState) {
                    // Only requests marked for UI update switch the page-level state; load-more
                    // requests pass false.
                    switchState(state.result)
               }
               if (state.result is Result.Success) {
                    showContentView()
                    // A successful but empty result shows `loadingView` and hides the list.
                    if (state.list.isEmpty()) {
                        binding.loadingView.visibility = View.VISIBLE
                        binding.contentRlv.visibility = View.INVISIBLE
                    } else {
                        binding.loadingView.visibility = View.INVISIBLE
                        binding.contentRlv.visibility = View.VISIBLE
                    }
                    adapter?.setNewData(state.list)
                    // `hasNext` decides whether the footer stays ready for another page or shows
                    // the end of the list.
                    if (state.hasNext) {
                        adapter?.loadMoreComplete()
                    } else {
                        adapter?.loadMoreEnd()
                    }
               }
               if (state.result is Result.Fail || state.result is Result.Error) {
                    // Both a failure result and an error result put the footer into its retry
                    // state.
                    adapter?.loadMoreFail()
               }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.effect.collect {
               if (it is FollowTopicContract.Effect.ShowToast) {
                    if (!TextUtils.isEmpty(it.msg)) {
                        showToast(it.msg)
                    }
               }
            }
        }
    }

    private fun onLoadMore() {
        // When offline, the footer fails at once and no request is sent.
        if (!isNetworkAvailable()) {
            adapter?.loadMoreFail()
        } else {
            loadTopics()
        }
    }

    @SensorsDataInstrumented
    private fun onTopicListClick(view: View?) {
        DeeplinkHelper.navigation(requireActivity(), "storeapp://store.example/app/community/topic/list")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Defaults to false, which marks a load-more request; first loads and reloads pass true.
     */
    private fun loadTopics(needUpdateUI: Boolean = false) {
        viewModel.getFollowTopicList(userId, needUpdateUI)
    }

    private fun toggleFollow(topicId: Long, followState: Boolean) {
        if (!isNetworkAvailable()) {
            showToast(getString(com.oppo.community.core.service.R.string.base_no_net_title))
        } else {
            // Nothing happens unless this login check passes; a topic that is not followed is
            // followed at once, and a followed one needs confirmation first.
            if (AccountHelper.getInstance().checkLogin(true, null)) {
                if (!followState) {
                    viewModel.followTopic(topicId)
                } else {
                    context?.let {
                        val builder = CommunityAlertDialogBuilder(it)
                        builder.setTitle("确定不再关注?")
                        builder.setPositiveButton("确定") { dialog, which ->
                            dialog.dismiss()
                            // Login is checked again when the user confirms, since the dialog can
                            // stay open for some time.
                            if (AccountHelper.getInstance().checkLogin()) {
                                viewModel.unfollowTopic(topicId)
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        }
                        builder.setNegativeButton("取消") { dialog, which ->
                            dialog.dismiss()
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        }
                        builder.show()
                    }
                }
            }
        }
    }
}
