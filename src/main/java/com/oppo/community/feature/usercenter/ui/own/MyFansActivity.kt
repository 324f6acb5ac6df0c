/*
 * Shows a paged list of the users who follow a target user, whose id arrives as an intent extra.
 * onCreate reads that id, compares it with the stored community uid to choose the empty-list
 * wording, and asks MyFansViewModel for the first page. initializeView wires MyFansAdapter with a
 * red-dot callback, a follow/unfollow callback and load-more. observedData turns view-model state
 * into page state, list data and footer status, shows toast effects, and passes global follow
 * changes into the view model. It also reloads the list after a later login if the user was logged
 * out when observing began.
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
import com.oppo.community.core.common.utils.isNetworkConnected
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.base.BusinessActivity
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.login.LogAction
import com.oppo.community.core.service.widget.CommunityLoadMoreView
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.adapter.own.MyFansAdapter
import com.oppo.community.feature.usercenter.databinding.UserMyFansActivityLayoutBinding
import com.oppo.community.feature.usercenter.viewmodel.own.MyFansContract
import com.oppo.community.feature.usercenter.viewmodel.own.MyFansViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.androidx.viewmodel.ext.android.viewModel

/*
 * 我的粉丝页面
 * */
class MyFansActivity : BusinessActivity<UserMyFansActivityLayoutBinding>() {

    private val viewModel by viewModel<MyFansViewModel>()
    /**
     * Holds "" until onCreate replaces it with the extra, or with "0" when the extra is missing.
     */
    private var targetUserId: String = ""
    /**
     * Read once in onCreate from the "community_uid" preference, with 0 when nothing is stored; it
     * is only compared as a string against targetUserId.
     */
    private var currentUid = 0L

    //适配器
    private var adapter: MyFansAdapter? = null

    /**
     * The state observer below also toggles contentRlv's visibility directly, alongside this hook.
     */
    override fun getContentView() = binding.contentRlv

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes "0", so with no stored uid (currentUid 0, "0" == "0") the page
        // uses the own-fans empty text.
        targetUserId = intent.getStringExtra(TARGET_USER_ID) ?: "0"
        val navColor = ContextCompat.getColor(this, com.heytap.store.base.core.R.color.oui_color_bg_white)
        window.navigationBarColor = navColor
        val statusBarColor = ContextCompat.getColor(this, com.heytap.store.base.core.R.color.oui_color_bg_white)
        window.statusBarColor = statusBarColor
        PreferenceStorage(this)
        // runBlocking holds the calling thread until the stored uid is read, so the comparison
        // below sees the real value.
        currentUid = runBlocking { SpUtil.getLong("community_uid", 0L) }
        //根据不同的入口显示不同的文案
        if (targetUserId == currentUid.toString()) {
            binding.tvEmptyText.text = (getString(R.string.user_my_fans_empty_hint))
        } else {
            binding.tvEmptyText.text = (getString(R.string.user_my_fans_other_empty_hint))
        }
        // The first load passes true, as onReload and the login reload do, while load-more passes
        // false.
        loadFans(true)
    }

    /**
     * 加载更多
     */
    private fun onLoadMore(adapter: MyFansAdapter, activity: MyFansActivity) {
        // Offline, load-more only marks the footer as failed and never reaches the view model.
        if (!isNetworkConnected()) {
            adapter.loadMoreFail()
        } else {
            activity.loadFans(false)
        }
    }

    private fun loadFans(needUpdateUI: Boolean) {
        viewModel.getFollowerList(targetUserId, needUpdateUI)
    }

    private fun removerRedDotCallBack(): MyFansAdapter.OnRootClickListener {
        return object : MyFansAdapter.OnRootClickListener {
            override fun onRootClick(authorUid: Long) {
                viewModel.updateRedDot(authorUid)
            }
        }
    }

    /**
     * Network is checked before login, so offline taps get a toast without a login prompt.
     * Relation 0 or 1 follows at once, and any other value opens a list dialog whose item
     * unfollows.
     */
    private fun showOperationDialog(authorUid: Long, relation: Int) {
        if (isNetworkConnected()) {
            if (AccountHelper.instance.checkLogin(true, null)) {
                // 关系为0或1时直接关注，其余情况弹出取消关注选项
                if (relation == 0 || relation == 1) {
                    viewModel.followUser(authorUid)
                } else {
                    val dialog = CommunityAlertDialogBuilder(this)
                    // Every item in the array unfollows, because the item index is ignored.
                    dialog.setItems(com.oppo.community.core.service.R.array.community_user_operation) { d, _ ->
                        d?.dismiss()
                        viewModel.unFollowUser(authorUid)
                    }
                        .setNegativeButton(R.string.user_cancel) { d, _ -> d.dismiss() }
                        .show()
                }
            }
        } else {
            showToast(this, getString(com.oppo.community.core.service.R.string.base_no_net_title))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes the page.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onReload() {
        super.onReload()
        loadFans(true)
    }

    override fun initializeView() {
        super.initializeView()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
        }
        binding.toolbar.title = getString(R.string.user_fans_text)
        // The first callback clears a red dot on row tap, and the second opens the follow/unfollow
        // flow only once login passes.
        adapter = MyFansAdapter(removerRedDotCallBack(), { authorUid: Long, relation: Int ->
            if (AccountHelper.instance.checkLogin(true)) {
                showOperationDialog(authorUid, relation)
            }
        })
        // The listener reads the adapter field again at call time and hands it, with this
        // activity, to onLoadMore.
        adapter!!.setOnLoadMoreListener({ adapter?.let { onLoadMore(it, this) } }, binding.followerRlv)
        adapter!!.setLoadMoreView(CommunityLoadMoreView(android.R.color.transparent))
        val manager = LinearLayoutManager(this)
        binding.followerRlv.layoutManager = manager
        binding.followerRlv.adapter = adapter
    }

    override fun observedData() {
        super.observedData()
        /**
         * 监听全局广播-关注和取消关注
         * */
        lifecycleScope.launch {
            // This runs in the activity's lifecycle scope. It keeps collecting while the activity
            // is stopped and ends when the activity is destroyed.
            CommunityStateObserver.userFollowFlow.collectLatest { userFollowBean ->
                if (userFollowBean.userId != 0L && userFollowBean.followState != -1) {
                    // Events with userId 0 or followState -1 are skipped and never reach the view
                    // model.
                    viewModel.updateFollowState(userFollowBean.userId, userFollowBean.followState)
                }
            }
        }

        // Unlike the follow-flow collector, launchWhenStarted pauses this collection while the
        // activity is below STARTED.
        lifecycleScope.launchWhenStarted {
            viewModel.state.collect {
                if (it.needUpdateState) {
                    // The unchecked cast assumes result is always a Result of some type.
                    switchState(it.result as Result<Any>)
                }

                // On success the adapter's data is replaced with the state's list, not appended.
                // An empty or null list shows loadingView and hides contentRlv while keeping its
                // layout space. hasNext then decides the footer: more pages means
                // loadMoreComplete, and the last page means loadMoreEnd.
                if (it.result is Result.Success<*>) {
                    showContentView()
                    if (it.list.isNullOrEmpty()) {
                        binding.loadingView.visibility = View.VISIBLE
                        binding.contentRlv.visibility = View.INVISIBLE
                    } else {
                        binding.loadingView.visibility = View.INVISIBLE
                        binding.contentRlv.visibility = View.VISIBLE
                    }
                    adapter?.setNewData(it.list)
                    if (it.hasNext) {
                        adapter?.loadMoreComplete()
                    } else {
                        adapter?.loadMoreEnd()
                    }
                }

                if (it.result is Result.Fail || it.result is Result.Error) {
                    // Fail and Error only mark the load-more footer as failed, leaving the current
                    // list as it is.
                    adapter?.loadMoreFail()
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.effect.collect {
                if (it is MyFansContract.Effect.ShowToast) {
                    // Toast effects with a null or empty message are dropped.
                    if (!TextUtils.isEmpty(it.msg)) {
                        showToast(this@MyFansActivity, it.msg)
                    }
                }
            }
        }

        //适配状态下，用户未登录，页面未展示就登录了--》需要加载接口
        if (!AccountHelper.instance.isLoggedIn()) {
            // This collector is only registered when the user is logged out at the moment
            // observedData runs. Each later LogAction.IN then reloads the first page with
            // needUpdateUI true.
            lifecycleScope.launchWhenStarted {
                AccountHelper.instance.logActionFlow.collect {
                    if (it == LogAction.IN) {
                        viewModel.getFollowerList(targetUserId, true)
                    }
                }
            }
        }
    }

    companion object {
        private const val TARGET_USER_ID = "target_user_id"

        /**
         * 启动粉丝列表页面
         * @param context
         */
        fun start(context: Context, UId: String) {
            // The literal key matches TARGET_USER_ID, which onCreate reads back with
            // getStringExtra.
            val bundle = bundleOf(
                "target_user_id" to UId
            )
            val intent = Intent(context, MyFansActivity::class.java).putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
