/*
 * Shows another user's profile page, identified by a user id stored in the fragment arguments.
 * observedData asks the view model for that user's info, records a visit and starts watching the
 * follow state, then collects the shared state flow. Each successful state with a user is stored
 * in userInfo and drawn by bindUserInfo. bindUserInfo also builds the tab pager once, the first
 * time a home-page permission arrives. The click handlers read userInfo and otherId() to follow or
 * unfollow (after login), open a chat, open the report page or open the follow and fan lists.
 */
package com.oppo.community.feature.usercenter.ui

import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.PopupListItem
import com.garberex.appcompat.toolbar.COUIToolbar
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ContextGetterUtils
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.utils.getColorCompat
import com.oppo.community.core.common.utils.getDrawableCompat
import com.oppo.community.core.common.utils.isDarkMode
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.lazyArgument
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.common.utils.withArgs
import com.oppo.community.core.service.data.account.AccountBean
import com.oppo.community.core.service.data.article.FollowRelation
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.login.LoginHelperCallBack
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.services.ChatService
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.core.service.util.DataConvertUtil
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.adapter.UserCenterOtherFragmentAdapter
import com.oppo.community.feature.usercenter.data.bean.UserInfoBean
import com.oppo.community.feature.usercenter.databinding.UserCenterNewLoginFragmentBinding
import com.oppo.community.feature.usercenter.databinding.UserCenterPraiseDialogLayoutBinding
import com.oppo.community.feature.usercenter.viewmodel.UserCenterContract
import kotlinx.coroutines.flow.StateFlow

/**
 * 他人个人中心 Fragment
 */
class NewOtherUserFragment : BaseUserFragment() {

    /**
     * Falls back to 0L when the argument is absent; newInstance is the path that stores it.
     */
    private val otherIdArg by lazyArgument(ARG_OTHER_ID, 0L)

    /**
     * Stays null until the first bound user carries a homePagePermission; its non-null value is
     * also the guard that keeps the pager from being rebuilt.
     */
    private var tabAdapter: UserCenterOtherFragmentAdapter? = null
    /**
     * Holds the most recently shown praise dialog, so its own button and onDestroy can dismiss it;
     * each call to showPraiseDialog overwrites it.
     */
    private var praiseDialog: AlertDialog? = null

    /** Set by a pull-to-refresh host; cleared, and the listener called, once a load has finished. */
    var isRefreshing = false
    /**
     * Invoked only on a load that ends while isRefreshing is true; a load finishing with no
     * refresh pending leaves it uncalled.
     */
    var refreshFinishListener: (() -> Unit)? = null

    companion object {
        private const val ARG_OTHER_ID = "other_id"

        @JvmStatic
        fun newInstance(otherId: Long): NewOtherUserFragment =
            NewOtherUserFragment().withArgs(ARG_OTHER_ID to otherId)
    }

    /**
     * All three requests use the same id and are fired before collection starts; launchWhenStarted
     * suspends the collector while the fragment is below STARTED, so states emitted then are seen
     * only as the latest value on resume.
     */
    override fun observedData() {
        viewModel.getOtherUserInfo(otherId())
        viewModel.addVisitor(otherId())
        viewModel.observerFollowState(otherId())
        val stateFlow: StateFlow<UserCenterContract.State> = viewModel.state
        lifecycleScope.launchWhenStarted {
            stateFlow.collect { state ->
                // 加载结束后结束刷新状态并回调
                if (state.result !is Result.Loading && isRefreshing) {
                    isRefreshing = false
                    refreshFinishListener?.invoke()
                }
                // The activity keeps its loading view up until the page calls back.
                if (state.result !is Result.Loading) callback?.invoke()
                // Every state, Loading included, goes to switchState before any binding happens.
                switchState(state.result)
                (state.result as? Result.Success)?.let {
                    // Binding needs both a Success result and a non-null user; storing it in
                    // userInfo is what lets the follow and praise handlers read the current
                    // relation and counts.
                    state.user?.let { userInfo ->
                        this@NewOtherUserFragment.userInfo = userInfo
                        bindUserInfo(userInfo)
                    }
                }
            }
        }
    }


    private fun showPraiseDialog() {
        val dialogBinding = UserCenterPraiseDialogLayoutBinding.inflate(layoutInflater)

        // 设置数据
        userInfo?.let { userInfo ->
            dialogBinding.postCount.text = DataConvertUtil.formatCount(userInfo.threads?.toLong() ?: 0)
            dialogBinding.praiseCount.text = DataConvertUtil.formatCount(userInfo.arePraise)
        }

        // 设置按钮点击事件
        dialogBinding.dialogBtn.setOnClickListener {
            praiseDialog?.dismiss()
        }

        // 创建对话框
        val builder = AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
        // The window only has to exist before it is styled, so show() runs before the size and
        // background are applied below.
        praiseDialog = builder.show()

        // 设置对话框尺寸和样式
        praiseDialog?.window?.apply {
            setBackgroundDrawableResource(com.heytap.store.base.core.R.color.transparent)
            // Size is converted from dp using the system display metrics; at density 3.0, 212×241
            // dp becomes 636×723 px.
            attributes?.let { params ->
                params.width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    212f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                params.height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    241f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                params.gravity = Gravity.CENTER
                // Assigning the edited params back to attributes is what makes the window apply
                // the new size and gravity.
                attributes = params
            }
        }

        // 设置点击空白区域可关闭
        praiseDialog?.setCanceledOnTouchOutside(true)
    }

    override fun onDestroy() {
        // Dismissing before super tears down the dialog while its host is still alive; a null
        // dialog is skipped.
        praiseDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Reload repeats only the info request; the visitor record and follow-state observer started
     * in observedData are not re-issued.
     */
    override fun onReload() {
        viewModel.getOtherUserInfo(otherId())
    }

    private fun bindUserInfo(userInfo: UserInfoBean) {
        // The cast assumes the base class inflated this binding type; any other layout throws
        // here.
        val currentBinding = binding as UserCenterNewLoginFragmentBinding
        val header = currentBinding.header

        // 创建 tab adapter（带权限控制，只创建一次）
        userInfo.homePagePermission?.let { permission ->
            if (tabAdapter == null) {
                tabAdapter = UserCenterOtherFragmentAdapter(
                    childFragmentManager,
                    tabList,
                    otherId(),
                    permission
                )
                currentBinding.userViewpager.adapter = tabAdapter
                currentBinding.header.tabLayout.setupWithViewPager(currentBinding.userViewpager)
                updateTabLocks(permission)
            }
        }

        // The same avatar value feeds the header image, the blurred background and the collapsed
        // toolbar icon.
        ImageLoader.load(userInfo.avatar ?: "")
            .asCircle()
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .placeholder(
                ContextCompat.getDrawable(
                    requireContext(),
                    com.oppo.community.core.service.R.drawable.user_head_default_place_icon
                )
            )
            .into(header.ivHead)
        loadBlurredBackground(userInfo.avatar ?: "")

        ImageLoader.load(userInfo.avatar ?: "")
            .asCircle()
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .placeholder(
                ContextCompat.getDrawable(
                    requireContext(),
                    com.oppo.community.core.service.R.drawable.user_head_default_place_icon
                )
            )
            .into(currentBinding.iconToolbar)

        currentBinding.userNickName.text = userInfo.nickname
        header.tvName.text = userInfo.nickname
        header.tvSign.text = userInfo.signature
        // Removes any compound drawables from the signature view, so for this user it shows text
        // only.
        header.tvSign.setCompoundDrawables(null, null, null, null)
        userInfo.userSmallLabel?.let {
            // Label type 0 hides the tag even if it has a name; other types show it only when the
            // name is non-empty; a missing label hides it.
            if (it.type == 0) {
                header.tvFlag.visibility = View.GONE
            } else {
                header.tvFlag.text = it.name
                header.tvFlag.visibility = if (it.name?.isNotEmpty() == true) View.VISIBLE else View.GONE
            }
        } ?: run {
            header.tvFlag.visibility = View.GONE
        }
        // Must run after tvFlag's visibility is decided, because the spacer simply mirrors it.
        header.viewPlace.visibility = if (header.tvFlag.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        header.otherFollowCount.text = DataConvertUtil.formatCount(userInfo.followed)
        header.otherFansCount.text = DataConvertUtil.formatCount(userInfo.follower)
        header.otherPraiseCount.text = DataConvertUtil.formatCount(userInfo.arePraise)

        // relation is compared with FollowRelation ordinals; any other value falls to the "follow"
        // style. Each branch updates both the header button and the collapsed-toolbar userFollow
        // text so they stay in sync.
        when (userInfo.relation) {
            FollowRelation.FOLLOW_ACTIVE.ordinal -> {
                header.tvFollowButton.text = getString(R.string.user_center_module_is_followed)
                header.tvFollowButton.setTextColor(getColorCompat(com.heytap.store.base.core.R.color.oui_color_text_primary_white))
                header.tvFollowButton.background =
                    getDrawableCompat(R.drawable.user_center_bg_other_page_follow_btn_true)
                currentBinding.userFollow.text = getString(R.string.user_center_module_is_followed)
            }

            FollowRelation.FOLLOW_EACH.ordinal -> {
                header.tvFollowButton.text = getString(R.string.user_center_module_follow_each_text)
                header.tvFollowButton.setTextColor(getColorCompat(com.heytap.store.base.core.R.color.oui_color_text_primary_white))
                header.tvFollowButton.background =
                    getDrawableCompat(R.drawable.user_center_bg_other_page_follow_btn_true)
                currentBinding.userFollow.text =
                    getString(R.string.user_center_module_follow_each_text)
            }

            else -> {
                header.tvFollowButton.text = getString(R.string.user_center_module_follow_text)
                header.tvFollowButton.setTextColor(getColorCompat(com.heytap.store.base.core.R.color.oui_color_text_on_color_white))
                header.tvFollowButton.background =
                    getDrawableCompat(R.drawable.user_center_bg_other_page_follow_btn_false)
                currentBinding.userFollow.text = getString(R.string.user_center_module_follow_text)
            }
        }
    }

    /**
     * Followed or mutual relations need a confirmation menu before unfollowing; any other relation
     * follows directly. Both paths run only after login, and the old relation is passed on to the
     * view model.
     */
    private fun followOperate(oldRelation: Int) {
        if (oldRelation == FollowRelation.FOLLOW_ACTIVE.ordinal || oldRelation == FollowRelation.FOLLOW_EACH.ordinal) {
            AccountHelper.instance.loginAndRun {
                showOperateDialog(oldRelation)
            }
        } else {
            AccountHelper.instance.loginAndRun {
                viewModel.addFollow(oldRelation)
            }
        }
    }

    private fun otherId() = otherIdArg

    /**
     * The item index is ignored, so choosing any entry from the array cancels the follow.
     */
    private fun showOperateDialog(old: Int) {
        val builder: COUIAlertDialogBuilder = CommunityAlertDialogBuilder(requireContext()).apply {
            setItems(com.oppo.community.core.service.R.array.community_user_operation) { dialog, _ ->
                dialog.dismiss()
                viewModel.cancelFollow(old)
            }
            setNegativeButton(R.string.user_cancel) { dialog, _ ->
                dialog.dismiss()
            }
        }
        builder.show()
    }

    /**
     * The base initView runs first, before this binding is read and listeners are attached.
     */
    override fun initializeView() {
        initView()
        val currentBinding = binding as UserCenterNewLoginFragmentBinding
        val toolbar: COUIToolbar = currentBinding.toolbar
        currentBinding.operate.visibility = View.VISIBLE

        // At this point tabAdapter is usually still null, because it is created later in
        // bindUserInfo when user data arrives.
        currentBinding.userViewpager.adapter = tabAdapter

        val header = currentBinding.header
        header.otherOperateLayout.visibility = View.VISIBLE
        header.tvFollowButton.visibility = View.VISIBLE
        header.ivLetterButton.visibility = View.VISIBLE

        // 点赞图标点击
        header.otherPraiseLayout.setOnClickListener {
            showPraiseDialog()
        }

        // 关注按钮点击
        header.tvFollowButton.setOnClickListener {
            userInfo?.let {
                followOperate(it.relation)
            }
        }

        // 私信按钮点击
        header.ivLetterButton.setOnClickListener {
            // Shows login if needed; on success it opens a chat with this user's id and records a
            // forced click event. A failed login does nothing.
            AccountHelper.instance.checkLogin(true, object : LoginHelperCallBack {
                override fun loginSuccess(accountInfo: AccountBean) {
                    HTAliasRouter.getInstance().getService(ChatService::class.java)
                        ?.sendChatMessage(requireContext(), otherId().toString(), "", null)
                    ReportManager.trackEventForced(
                        "storeapp_module_clk",
                        mapOf(
                            "module" to "社区-个人中心主页",
                            "attach" to "私信"
                        ),
                        false
                    )
                }

                override fun loginFailed() {
                }
            }, false)
        }

        // 折叠后显示的关注按钮点击
        currentBinding.userFollow.setOnClickListener {
            userInfo?.let {
                followOperate(it.relation)
            }
        }

        // 更多操作按钮
        currentBinding.operate.setOnClickListener {
            showMoreMenu(currentBinding.operate)
        }

        // Looked up once for both list clicks; if the service is missing, those clicks do nothing.
        val userService = HTAliasRouter.getInstance().getService(UserCenterService::class.java)

        // 关注列表点击
        header.otherFollowLayout.setOnClickListener {
            userService?.launchUserPage(requireContext(), otherId().toString())
        }

        // 粉丝列表点击
        header.otherFansLayout.setOnClickListener {
            userService?.launchUserFollowList(requireContext(), otherId().toString())
        }
    }

    override fun setToolbarVisibility() {
        super.setToolbarVisibility()
        val currentBinding = binding as UserCenterNewLoginFragmentBinding
        // collapsed comes from the base class; when collapsed, the icon tint follows dark mode and
        // the compact follow button is shown; otherwise the tint is always white and the button is
        // hidden.
        if (collapsed) {
            // 折叠时按暗色模式设置图标颜色
            if (isDarkMode(ContextGetterUtils.getContext())) {
                currentBinding.operate.setColorFilter(getColorCompat(com.heytap.store.base.core.R.color.oui_color_text_primary_white))
            } else {
                currentBinding.operate.setColorFilter(getColorCompat(com.heytap.store.base.core.R.color.oui_color_text_primary))
            }
            currentBinding.userFollow.visibility = View.VISIBLE
        } else {
            // 未折叠时始终使用白色
            currentBinding.operate.setColorFilter(getColorCompat(com.heytap.store.base.core.R.color.oui_color_text_primary_white))
            currentBinding.userFollow.visibility = View.GONE
        }
    }

    private fun updateTabLocks(permission: UserInfoBean.HomePagePermission) {
        val currentBinding = binding as UserCenterNewLoginFragmentBinding
        val tabLayout = currentBinding.header.tabLayout
        // Tab positions 1 and 2 get a lock icon when their flag is not 1; position 0 is never
        // locked. The tabs must already exist, so this is only called after setupWithViewPager.
        if (permission.favorited != 1) {
            tabLayout.getTabAt(1)?.setIcon(R.drawable.user_center_tab_lock_icon)
        }
        if (permission.alreadyPraised != 1) {
            tabLayout.getTabAt(2)?.setIcon(R.drawable.user_center_tab_lock_icon)
        }
    }

    /**
     * Builds a one-item popup anchored to the operate button; items are matched by label when
     * clicked.
     */
    private fun showMoreMenu(anchor: View) {
        val operateItems = mutableListOf(
            PopupListItem(
                getString(R.string.user_center_report),
                true
            ),
        )

        val popupWindow = COUIPopupListWindow(requireContext())
        popupWindow.setItemList(operateItems)
        popupWindow.i(true)

        popupWindow.setOnItemClickListener { _, _, position, _ ->
            if (!isNetworkAvailable()) {
                context?.let {
                    showToast(
                        it,
                        com.oppo.community.core.service.R.string.no_net_hint
                    )
                }
                return@setOnItemClickListener
            }
            // Matches on the label text compared with the current string resource, so label and
            // resource must stay identical.
            when (operateItems[position].label) {
                getString(R.string.user_center_report) -> {
                    HTAliasRouter.getInstance().getService(PostService::class.java)?.launchReportActivity(
                        requireContext(),
                        uid = otherId().toString(),
                        type = "4"
                    )
                }

                getString(R.string.user_center_pull_black) -> {
                    // 拉黑暂无操作
                }
            }
            // Reached only when the network is available, after the chosen item has been handled.
            popupWindow.dismiss()
        }

        popupWindow.show(anchor)
    }
}
