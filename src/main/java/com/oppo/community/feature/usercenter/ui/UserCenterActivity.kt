/*
 * Shows a user center page, either the signed-in user's own page or another user's page, by
 * placing one of two fragments into a single container. onCreate reads the target uid from the
 * intent, shows a loading view and calls showPageForType, which branches on the open-model extra
 * and the login state. The signed-in path fetches the community user through the view model,
 * collects its uiState, caches the returned uid and compares it with the target uid. The
 * signed-out path either shows the other-user page or asks for login and then runs the branch
 * again.
 */
package com.oppo.community.feature.usercenter.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.SPUtils
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.common.utils.fitSystemBars
import com.oppo.community.core.common.utils.intentExtra
import com.oppo.community.core.common.utils.setupSystemBars
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.base.BusinessActivity
import com.oppo.community.core.service.data.account.AccountBean
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.login.LoginHelperCallBack
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.databinding.ActivityUserCenterBinding
import com.oppo.community.feature.usercenter.viewmodel.UserCenterActivityViewModel

@Route(path = "/user/center/host")
class UserCenterActivity : BusinessActivity<ActivityUserCenterBinding>() {
    /**
     * Defaults to an empty string when the extra is absent, which sends showPageForType to its
     * else branch.
     */
    private val openModel: String by intentExtra(KEY_OPEN_MODEL, "")
    private val viewModel: UserCenterActivityViewModel by viewModel()
    /**
     * The string template turns a missing extra into "null", which later fails toLongOrNull.
     */
    private var userId: String = "0"
    /**
     * Zero means no specific target, so a signed-in user then gets their own page. For example, a
     * "null" userId gives 0.
     */
    private var uid = 0L
    private var observeJob: Job? = null

    companion object {
        private const val USER_ID_KEY = "user_id"
        private const val KEY_OPEN_MODEL = "open_model"

        // 登录用户
        private const val LOGIN_USER_TYPE = "loginUser"

        // 其他用户
        private const val OTHER_USER_TYPE = "otherUser"

        fun start(context: Context, uid: Long) {
            // Passed as a string because onCreate reads it with getStringExtra. No open-model
            // extra is set, so this entry decides the page by login state.
            val bundle = bundleOf(USER_ID_KEY to uid.toString())
            val intent = Intent(context, UserCenterActivity::class.java).putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun getContentView(): View? = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**先调用 setupSystemBars，再设置导航栏颜色*/
        setupSystemBars()
        window.navigationBarColor =
            ContextCompat.getColor(this, com.heytap.store.base.core.R.color.oui_color_bg_withcard)
        binding.root.fitSystemBars()
        userId = "${intent.getStringExtra(USER_ID_KEY)}"
        uid = userId.toLongOrNull() ?: 0L
        showLoadingView()
        showPageForType()
    }

    /**
     * Shows the loading view again before the page is rebuilt by re-running the same branch.
     */
    override fun onReload() {
        showLoadingView()
        super.onReload()
        showPageForType()
    }

    private fun showPageForType() {
        // loginUser forces a login if needed, otherUser always shows the other-user page, and any
        // other value picks a page by login state without prompting.
        when (openModel) {
            LOGIN_USER_TYPE -> {
                if (isLoggedIn()) {
                    // 已登录
                    observeCommunityUser()
                } else {
                    loginThenLoad()
                }
            }

            OTHER_USER_TYPE -> {
                showOtherUserPage()
            }

            else -> {
                if (isLoggedIn()) {
                    observeCommunityUser()
                } else {
                    showOtherUserPage()
                }
            }
        }
    }

    /**
     * 当前用户是否处于登录状态
     */
    private fun isLoggedIn(): Boolean {
        return AccountHelper.getInstance().isLoggedIn()
    }

    /**
     * 监听 viewModel.uiState，结果为 Success 时分发页面，否则走错误提示
     */
    private fun observeCommunityUser() {
        viewModel.fetchCommunityUser()
        val stateFlow = viewModel.uiState
        // Cancels any earlier collector so repeated reloads never leave two coroutines reacting to
        // the same state.
        observeJob?.cancel()
        observeJob = lifecycleScope.launchWhenStarted {
            stateFlow.collect { state ->
                if (state.result !is Result.Success) {
                    switchState(state.result as Result<Any>, false)
                }
                when (state.result) {
                    is Result.Success -> {
                        val selfUid = state.communityUser?.uid
                        // A success without a uid shows the empty view and skips both caching and
                        // the choice of fragment.
                        if (selfUid == null) {
                            showEmptyView()
                            return@collect
                        }
                        // 缓存登录用户id
                        SPUtils.put("community_uid", selfUid)
                        PreferenceStorage(appContext()).putValue("community_uid", selfUid)
                        showForUid(selfUid)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * 已登录用户：进入对应的显示页面
     */
    private fun showForUid(selfUid: Long) {
        // With a target uid of 0 or 7 and a self uid of 7, the own page is shown. With a target
        // uid of 5, the other-user page is shown.
        if (uid == 0L || uid == selfUid) {
            showLoginUserPage()
        } else {
            showOtherUserPage()
        }
    }

    /**
     * 未登录用户触发登录后获取用户信息再显示页面
     */
    private fun loginThenLoad() {
        AccountHelper.getInstance().checkLogin(true, object : LoginHelperCallBack {
            override fun loginSuccess(accountInfo: AccountBean) {
                // Runs the branch again so the page is chosen with the new login state.
                showPageForType()
            }

            override fun loginFailed() {
                this@UserCenterActivity.showToast("登录失败！")
                showErrorView()
            }
        })
    }

    /**
     * 当前登录用户界面
     */
    private fun showLoginUserPage() {
        // Skips the transaction once the fragment manager is destroyed, because committing on a
        // destroyed manager throws.
        if (!supportFragmentManager.isDestroyed) {
            NewLoginUserFragment.newInstance().apply {
                // The loading view stays visible until the fragment invokes this callback.
                callback = {
                    this@UserCenterActivity.showContentView()
                }
                supportFragmentManager.beginTransaction().replace(R.id.fragment_contain, this).commit()
            }
        }
    }

    /**
     * 其他用户界面
     */
    private fun showOtherUserPage() {
        if (!supportFragmentManager.isDestroyed) {
            // Receives the target uid, which is 0 when the intent carried none.
            NewOtherUserFragment.newInstance(uid).apply {
                callback = {
                    this@UserCenterActivity.showContentView()
                }
                supportFragmentManager.beginTransaction().replace(R.id.fragment_contain, this).commit()
            }
        }
    }
}
