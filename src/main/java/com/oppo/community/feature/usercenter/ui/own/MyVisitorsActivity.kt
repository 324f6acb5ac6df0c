/*
 * Shows the visitors of one user: a header with today's and total visit counts, and a paged list
 * where each row can follow or unfollow that visitor. onCreate reads the target id and the stored
 * uid, then asks the view model for the first page. observedData collects the view model's state
 * and effects, shared follow changes and login events, and turns them into header text, list data,
 * load-more status and toasts. Row actions check login and network first, then call the view model
 * to follow or unfollow.
 */
package com.oppo.community.feature.usercenter.ui.own

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.heytap.store.base.core.util.SpUtil
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.base.BusinessActivity
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.login.LogAction
import com.oppo.community.core.service.widget.CommunityLoadMoreView
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.adapter.own.MyVisitorsAdapter
import com.oppo.community.feature.usercenter.databinding.UserMyVisitorHeaderLayoutBinding
import com.oppo.community.feature.usercenter.databinding.UserMyVisitorsActivityLayoutBinding
import com.oppo.community.feature.usercenter.viewmodel.own.MyVisitorsContract
import com.oppo.community.feature.usercenter.viewmodel.own.MyVisitorsViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.koin.androidx.viewmodel.ext.android.viewModel

class MyVisitorsActivity : BusinessActivity<UserMyVisitorsActivityLayoutBinding>() {

    companion object {

        private const val TARGET_USER_ID_KEY = "target_user_id"

        /**
         * Puts the id under TARGET_USER_ID_KEY. onCreate reads it back and uses "0" when the extra
         * is missing.
         */
        fun start(context: Context, UId: String) {
            val bundle = bundleOf(TARGET_USER_ID_KEY to UId)
            context.startActivity(Intent(context, MyVisitorsActivity::class.java).putExtras(bundle))
        }
    }

    /**
     * Supplied by Koin. Every load, follow and red-dot action goes through it, and it sends back a
     * state flow and an effects flow.
     */
    private val viewModel: MyVisitorsViewModel by viewModel()

    private val headerBinding: UserMyVisitorHeaderLayoutBinding by lazy {
        UserMyVisitorHeaderLayoutBinding.inflate(layoutInflater)
    }
    private var adapter: MyVisitorsAdapter? = null
    /**
     * Set once in onCreate from SpUtil, defaulting to 0 when no "community_uid" is stored.
     */
    private var currentUid = 0L
    private var targetUserId = ""

    override fun getContentView(): View? {
        return binding.contentRlv
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes "0", so the list request still gets a non-null id.
        targetUserId = intent.getStringExtra(TARGET_USER_ID_KEY) ?:"0"
        window.navigationBarColor = ContextCompat.getColor(this, com.heytap.store.base.core.R.color.oui_color_bg_withcard)
        window.statusBarColor = ContextCompat.getColor(this, com.heytap.store.base.core.R.color.oui_color_bg_withcard)
        // Reads the stored community user id synchronously
        currentUid = runBlocking {
            PreferenceStorage(this@MyVisitorsActivity)
            SpUtil.getLong("community_uid", 0L)
        }
        // Loads with needUpdateUI true, as onReload and the login handler also do. Paging passes
        // false.
        loadVisitors(true)
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The inner return true ends the method here, so the home press counts as handled after
        // finishing and tracking.
        return if (item.itemId == android.R.id.home) {
            finish()
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
            return true
        } else {
            super.onOptionsItemSelected(item).apply {
                SensorsDataAutoTrackHelper.trackMenuItem(this@MyVisitorsActivity, item)
            }
        }
    }

    override fun initializeView() {
        super.initializeView()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        binding.toolbar.title = getString(R.string.user_visitors_text)
        // The row callback checks login with needLogin = true before it opens the follow dialog,
        // and showOperationDialog checks login again.
        adapter = MyVisitorsAdapter(createRedDotCallback()) { uid, relation ->
            if (AccountHelper.getInstance().checkLogin(needLogin = true)) {
                showOperationDialog(uid, relation)
            }
        }
        adapter?.run {
            // Tied to followerRlv. Each load-more request goes to onLoadMoreRequested with this
            // adapter.
            setOnLoadMoreListener(
                {
                    onLoadMoreRequested(this)
                },
                binding.followerRlv
            )
            // The header's two text views are filled in only when the state collector receives a
            // Success result.
            addHeaderView(headerBinding.root)
            setLoadMoreView(CommunityLoadMoreView(android.R.color.transparent))
        }
        val layoutManager = LinearLayoutManager(this)
        binding.followerRlv.layoutManager = layoutManager
        binding.followerRlv.adapter = this.adapter
    }

    override fun onReload() {
        super.onReload()
        loadVisitors(true)
    }

    override fun observedData() {
        super.observedData()
        // Collected in the activity's lifecycle scope until destroy, so follow changes keep applying
        // while the screen is stopped. Events with userId 0 or followState -1 are ignored.
        lifecycleScope.launch {
            CommunityStateObserver.userFollowFlow.collectLatest {
                if(it.userId != 0L && it.followState != -1){
                    viewModel.updateFollowState(it.userId,it.followState)
                }
            }
        }
        // Unlike the follow collector above, this stops collecting while the activity is stopped
        // and starts again once it is started.
        lifecycleScope.launchWhenStarted {
            viewModel.state.collect {
                if (it.needUpdateState) {
                    // The result is cast without a check, so switchState runs only when the state
                    // sets needUpdateState.
                    switchState(it.result as Result<Any>)
                }
                if (it.result is Result.Success) {
                    showContentView()
                    headerBinding.txvTodayVisits.text = it.todayVisitors.toString()
                    headerBinding.txvTotalVisits.text = it.totalVisitors.toString()
                    // A null or empty list shows loadingView and makes contentRlv INVISIBLE, which
                    // keeps its layout space. The header counts are still updated, so 0 visitors
                    // today and 12 in total still show those numbers.
                    if(it.list.isNullOrEmpty()){
                        binding.loadingView.visibility = View.VISIBLE
                        binding.contentRlv.visibility = View.INVISIBLE
                    }else{
                        binding.loadingView.visibility = View.INVISIBLE
                        binding.contentRlv.visibility = View.VISIBLE
                    }
                    // Each Success replaces the adapter's whole data set with the state's list
                    // instead of appending to it.
                    adapter?.setNewData(it.list)
                    // When hasNext is true, the next scroll can ask for more. When it is false,
                    // loadMoreEnd stops paging.
                    if (it.hasNext) {
                        adapter?.loadMoreComplete()
                    } else {
                        adapter?.loadMoreEnd()
                    }
                }
                // Fail and Error are treated the same way, and both mark the current load-more as
                // failed.
                if (it.result is Result.Fail || it.result is Result.Error) {
                    adapter?.loadMoreFail()
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.effects.collect {
                when (it) {
                    is MyVisitorsContract.Effect.ShowToast -> {
                        // Null or empty messages are dropped without a toast.
                        if (!TextUtils.isEmpty(it.msg)) {
                            showToast(this@MyVisitorsActivity, it.msg)
                        }
                    }
                }
            }
        }
        // This collector is registered only if the user is logged out when observedData runs. It
        // stays active afterwards, so each later LogAction.IN reloads the list with needUpdateUI
        // true.
        if (!AccountHelper.getInstance().isLoggedIn()) {
            val logActionFlow = AccountHelper.getInstance().logActionFlow
            lifecycleScope.launchWhenStarted {
                logActionFlow.collect { action ->
                    if(action == LogAction.IN){
                        viewModel.getFollowerList(targetUserId,true)
                    }
                }
            }
        }
    }

    private fun loadVisitors(needUpdateUI: Boolean) {
        viewModel.getFollowerList(targetUserId,needUpdateUI)
    }

    /**
     * Red-dot taps hand the row's uid to the view model.
     */
    private fun createRedDotCallback(): MyVisitorsAdapter.OnRootClickListener =
        object : MyVisitorsAdapter.OnRootClickListener {
            override fun onRedDotClick(uid: Long) {
                viewModel.updateRedDot(uid)
            }
        }

    private fun showOperationDialog(authorUid: Long, relation: Int) {
        if (isNetworkAvailable()) {
            if (AccountHelper.getInstance().checkLogin(needLogin = true)
                .not()
            ) {
                return
            }
            // Relation 0 or 1 follows at once. Any other value opens the operation dialog instead.
            if (relation == 0 || relation == 1) {
                viewModel.followUser(authorUid)
            } else {
                CommunityAlertDialogBuilder(this).apply {
                    // Any item chosen from the array unfollows authorUid. `which` is used only for
                    // tracking.
                    setItems(
                        com.oppo.community.core.service.R.array.community_user_operation
                    ) { dialog, which ->
                        dialog?.dismiss()
                        viewModel.unFollowUser(authorUid)
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    }
                    setNegativeButton(R.string.user_cancel) { dialog, which ->
                        dialog.dismiss()
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    }
                }.show()
            }
        } else {
            // When offline, only a toast is shown and nothing is sent to the view model.
            showToast(this, getString(com.oppo.community.core.service.R.string.base_no_net_title))
        }
    }

    /**
     * Offline requests fail the load-more at once, so the footer shows the failure. Online
     * requests fetch the next page with needUpdateUI false.
     */
    private fun onLoadMoreRequested(adapter: MyVisitorsAdapter) {
        if (isNetworkAvailable().not()) {
            adapter.loadMoreFail()
        } else {
            loadVisitors(false)
        }
    }
}
