/*
 * Shows the signed-in user's profile header above a tabbed pager of content lists. onViewCreated
 * builds the tabs and pager and wires the clicks, then requests user info and collects view-model
 * state while the fragment is started. A successful state fills in the avatar, name, flag,
 * signature and tab counts. Clicks on the signature, avatar and name go through runIfLoggedIn,
 * which checks the network and then login, and starts the login flow if needed. A successful login
 * reloads the user info, and the signature editor sends confirmed text to saveSignature.
 */
package com.oppo.community.feature.usercenter.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.heytap.nearx.uikit.widget.panel.StoreBottomSheetDialog
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.NetworkUtils
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.application
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.core.service.data.account.AccountBean
import com.oppo.community.core.service.util.DataConvertUtil.formatCount
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.login.LoginHelperCallBack
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.adapter.UserCenterFragmentAdapter
import com.oppo.community.feature.usercenter.data.bean.UserInfoBean
import com.oppo.community.feature.usercenter.databinding.UserCenterLoginUserFragmentBinding
import com.oppo.community.feature.usercenter.utils.ChangeSignatureDialogContentView
import com.oppo.community.feature.usercenter.viewmodel.UserCenterViewModel
import kotlinx.coroutines.runBlocking
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginUserFragment : BusinessFragment<UserCenterLoginUserFragmentBinding>() {


    /**
     * Lazy, so it is first built in initView after tabList is assigned; an earlier access would
     * throw because tabList is lateinit. The third argument is the uid read under "community_uid"
     * (0 when absent), read synchronously on the calling thread through runBlocking.
     */
    private val userCenterFragmentStateAdapter by lazy {
        UserCenterFragmentAdapter(
            childFragmentManager,
            tabList,
            runBlocking {
                PreferenceStorage(application())
                SpUtil.getLong("community_uid", 0L)
            }
        )
    }
    private lateinit var tabList: List<String>
    private var threadsTab: TabLayout.Tab? = null
    private var followedTab: TabLayout.Tab? = null
    private var followerTab: TabLayout.Tab? = null
    private var userInfo: UserInfoBean? = null
    /**
     * These counts are cached from the latest successful state.
     */
    private var followedCount = 0 //关注
    private var followerCount = 0 //粉丝
    private var threadCount = 0 //更新
    private var bottomSheetDialog: StoreBottomSheetDialog? = null

    /**
     * Holds the open signature dialog; set back to null on cancel or confirm.
     */
    private var signatureDialog: AlertDialog? = null

    //改签名动态组装的布局
    private var signatureView: ChangeSignatureDialogContentView? = null

    /**
     * 是否展示过骨架图
     */
    private var loaded: Boolean = false
    private val viewModel by viewModel<UserCenterViewModel>()

    /**
     * The network check comes first, so with no connection only a toast appears, even when logged
     * out. The action runs only when there is a network and the user is logged in.
     */
    private fun runIfLoggedIn(action: () -> Unit) {
        val context = requireContext()
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToast("无网络连接")
        } else {
            if (!isLoggedIn()) {
                login()
            } else {
                action()
            }
        }
    }

    /**
     * A null or empty signature shows an error toast and sends nothing. Otherwise the label is
     * updated before the view-model call, without waiting for the request result.
     */
    private fun saveSignature(signature: String?, shouldShare: Int) {
        if (signature.isNullOrEmpty()) {
            showToast(R.string.user_mood_error)
        } else {
            binding.tvSign.text = signature
            viewModel.changeSignature(signature, shouldShare)
        }
    }

    /**
     * There is no return value; the result arrives through viewModel.state, which initData
     * collects.
     */
    private fun loadUserInfo() {
        viewModel.getUserInfo()
    }

    /**
     * The cast assumes the host is UserCenterActivity; any other host throws ClassCastException.
     */
    private fun onBackClick(view: View) {
        (activity as UserCenterActivity).finish()
    }

    private fun onSignatureClick(view: View) {
        runIfLoggedIn {
            showSignatureEditor()
        }
    }

    /**
     * Wired to the avatar click in initView.
     */
    private fun onLogoutClick(view: View) {
        runIfLoggedIn {
            logout()
        }
    }

    /**
     * Wired to the name click in initView; it does the same as the avatar click.
     */
    private fun onNicknameClick(view: View) {
        runIfLoggedIn {
            logout()
        }
    }

    private fun isLoggedIn(): Boolean {
        return AccountHelper.getInstance().isLoggedIn()
    }

    /**
     * Only the account cache is cleared; nothing on screen is refreshed here.
     */
    private fun logout() {
        AccountHelper.getInstance().clearAccountCache()
    }

    private fun initData() {
        loadUserInfo()
        // launchWhenStarted pauses collection while the fragment is below STARTED and resumes it
        // afterwards.
        lifecycleScope.launchWhenStarted {
            viewModel.state.collect {
                // States with operate 2 are ignored completely.
                if (it.operate == 2) {
                    return@collect
                }
                // Page state follows results only until the first success. For example, Loading
                // then Success both reach switchState, then loaded becomes true, so a later
                // Loading or Error no longer changes the page state.
                if (!loaded) {
                    switchState(it.result)
                }
                if (it.result is Result.Success) {
                    loaded = true
                    it.user?.let { userInfo ->
                        this@LoginUserFragment.userInfo = userInfo
                        // When threads is null, threadCount keeps its previous value.
                        userInfo.threads?.let { threadCount = it.toInt() }
                        followedCount = userInfo.followed
                        followerCount = userInfo.follower

                        // A null avatar becomes an empty URL, and the default head drawable is
                        // shown when loading fails.
                        ImageLoader.fromUrl(userInfo.avatar ?: "")
                            .asCircle()
                            .scaleType(ImageView.ScaleType.CENTER_CROP)
                            .error(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    com.oppo.community.core.service.R.drawable.user_head_default_place_icon
                                )
                            )
                            .load(binding.ivHead)
                        binding.tvName.text = userInfo.nickname
                        binding.tvFlag.text = userInfo.specialGroup
                        //如果tvFlag没有内容 该为GONE
                        binding.tvFlag.visibility =
                            if (userInfo.specialGroup.isNullOrEmpty()) View.GONE else View.VISIBLE
                        //如果tvFlag是显示的 那么tvName与其中间应该有一条线
                        binding.viewPlace.visibility =
                            if (binding.tvFlag.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                        //更新签名数据
                        binding.tvSign.text = if (TextUtils.isEmpty(userInfo.signature))
                            getString(R.string.user_center_set_signatrue_text)
                        else
                            userInfo.signature
                        updateTabCounts(userInfo) //更新tab数量
                    }
                }
            }
        }
    }



    private fun initView() {
        binding.let {
            // The list order fixes the tab indexes used by updateTabCounts: 0 updates, 1 follow, 2
            // collect, 3 fans, 4 praised.
            tabList = listOf(
                getString(R.string.user_update_text),
                getString(R.string.user_follow_text),
                getString(R.string.user_collect_text),
                getString(R.string.user_fans_text),
                getString(R.string.user_praised_text)
            )
            // Reset so a recreated view follows page states again until its first success.
            loaded = false
            it.toolbar.setTitle(R.string.user_center_module_title_text)
            it.toolbar.setIsTitleCenterStyle(false)
            it.toolbar.setNavigationOnClickListener { view ->
                onBackClick(view)
            }
            // The limit equals the tab count, so all five pages stay alive.
            it.userViewpager.offscreenPageLimit = tabList.size
            // This is the first access to the lazy adapter, so it must come after tabList is
            // assigned.
            it.userViewpager.adapter = userCenterFragmentStateAdapter
            it.tabLayout.tabMode = TabLayout.MODE_AUTO
            // setupWithViewPager creates the tabs from the adapter, and the getTabAt calls in
            // updateTabCounts rely on those tabs.
            it.tabLayout.setupWithViewPager(it.userViewpager)
            it.tvSign.setOnClickListener { view ->
                onSignatureClick(view)
            }
            it.ivHead.setOnClickListener { view ->
                onLogoutClick(view)
            }
            it.tvName.setOnClickListener { view ->
                onNicknameClick(view)
            }
        }
    }

    /**
     * initView runs before initData so the binding, tabs and adapter exist before any state is
     * collected.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    /**
     * A successful login reloads the user info; a failed login does nothing.
     */
    private fun login() {
        AccountHelper.getInstance().checkLogin(true, object : LoginHelperCallBack {
            override fun loginSuccess(accountInfo: AccountBean) {
                onReload()
            }

            override fun loginFailed() {
            }

        })
    }

    /**
     * This only re-requests the data; the collector in initData applies the result.
     */
    override fun onReload() {
        super.onReload()
        loadUserInfo()

    }

    /**
     * Each label is the tab title plus the formatted count in parentheses. For example, a follower
     * count goes through formatCount and becomes "fans title(result)" on tab 3. Tabs 2 and 4 keep
     * their plain titles, and a null threads value leaves tab 0 unchanged.
     */
    private fun updateTabCounts(userInfo: UserInfoBean) {
        //设置更新数
        userInfo.threads?.let {
            val update = formatCount(it.toInt())
            val fansStr = getString(R.string.user_update_text) + "(" + update + ")"
            threadsTab = binding.tabLayout.getTabAt(0)?.apply {
                text = fansStr
            }
        }
        val follow = formatCount(userInfo.followed)
        val followStr = getString(R.string.user_follow_text) + "(" + follow + ")"
        followedTab = binding.tabLayout.getTabAt(1)?.apply {
            text = followStr
        }

        //设置粉丝数
        val fans = formatCount(userInfo.follower)
        val fansStr = getString(R.string.user_fans_text) + "(" + fans + ")"
        followerTab = binding.tabLayout.getTabAt(3)?.apply {
            text = fansStr
        }
    }

    /*Fragment Pop类型dailog*/
    private fun showSignatureEditor() {
        if (bottomSheetDialog == null) {
            // The content view is prefilled with the current cached signature, or none if no user
            // info has loaded yet.
            val view = ChangeSignatureDialogContentView(context, userInfo?.signature)
            view.setChangeSignatureListener(object :
                ChangeSignatureDialogContentView.ChangeSignatureBtnListener {
                override fun onCancel(v: View?) {
                    signatureDialog?.dismiss()
                    signatureDialog = null
                }

                override fun onConfirm(v: View?, content: String?) {
                    signatureDialog?.dismiss()
                    signatureDialog = null
                    // releaseFeedType is read when the user confirms and is passed as shouldShare.
                    saveSignature(content, view.releaseFeedType)
                }

            })
            this.signatureView = view
            signatureDialog = CommunityAlertDialogBuilder(requireContext()).setView(view).show()
            signatureDialog?.setCanceledOnTouchOutside(true)
        }
        // After the dialog is shown, the edit box gets focus and the keyboard is forced to stay
        // visible.
        signatureView?.editText?.requestFocus()
        signatureDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    /**
     * newInstance takes no arguments, so the fragment reads no bundle arguments.
     */
    companion object {
        @JvmStatic
        fun newInstance(): LoginUserFragment {
            return LoginUserFragment()
        }

        const val RELEASE_TYPE_NONE = 0
        const val RELEASE_TYPE_TEXT = 1
        const val RELEASE_TYPE_IMAGE = 2
        const val RELEASE_TYPE_VIDEO = 3
    }
}
