/*
 * Shows the signed-in user's personal centre: a collapsing header bound to the user's profile,
 * tabbed child pages in a view pager, a floating post menu and signature editing. initializeView
 * reads the stored community uid from SpUtil and wires every click. observedData then asks the
 * view model for user info and follow counts and collects its uiState and effect flows while the
 * fragment is started, binding the header on each successful result. An upload callback registered
 * with PostService shows a progress view for posts started from the user centre and resets the
 * pager and app bar when such a post succeeds. onDestroy unregisters that callback and the RxBus
 * subscription.
 */
package com.oppo.community.feature.usercenter.ui

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ContextGetterUtils
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.common.utils.isDarkMode
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.resolveColor
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.core.service.data.post.UploadCallBack
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.router.CommunityARouter
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.core.service.util.CommunityGlobalConfigUtil
import com.oppo.community.core.service.util.DataConvertUtil
import com.oppo.community.core.service.widget.PostFloatingActionButton
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.adapter.UserCenterFragmentAdapter
import com.oppo.community.feature.usercenter.data.bean.UserInfoBean
import com.oppo.community.feature.usercenter.ui.manage.UserManageMigrateActivity
import com.oppo.community.feature.usercenter.utils.ChangeSignatureDialogContentView
import com.oppo.community.feature.usercenter.viewmodel.UserCenterContract
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.runBlocking

/**
 * 类    名：NewLoginUserFragment
 * 描    述：已登录的个人中心界面
 */
class NewLoginUserFragment : BaseUserFragment() {

    /**
     * Built on first access, which happens in initializeView, so the uid is read synchronously
     * there; a missing uid gives 0L. The adapter gets its own read of the uid, not the userId
     * field.
     */
    private val userCenterFragmentStateAdapter by lazy {
        // stored community user id
        val userId = runBlocking {
            PreferenceStorage(appContext)
            SpUtil.getLong("community_uid", 0L)
        }
        UserCenterFragmentAdapter(childFragmentManager, tabList, userId)
    }
    /**
     * Resolved once at construction and nullable, so every use is a safe call.
     */
    private val postService: PostService? = HTAliasRouter.getInstance().getService(PostService::class.java)
    /**
     * Community uid read in initializeView and 0 until then. It is passed as a string to the
     * follow, fans and visitor pages, so a missing uid is sent as "0".
     */
    private var userId: Long = 0L
    /**
     * Signature dialog kept between openings. Cancel and confirm reset it to null, so the next
     * opening builds a fresh content view.
     */
    private var moodDialog: AlertDialog? = null
    /**
     * Content view of moodDialog, reused when the dialog is shown again.
     */
    private var signatureContent: ChangeSignatureDialogContentView? = null


    companion object {
        @JvmStatic
        fun newInstance(): NewLoginUserFragment = NewLoginUserFragment()
    }


    /**
     * Called by the base fragment to build the view. The uid is read before the lazy pager adapter
     * is first touched.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initializeView() {
        initView()
        // runBlocking holds the calling thread until the preference read returns; 0L when no uid
        // is stored.
        userId = runBlocking {
            PreferenceStorage(requireContext())
            SpUtil.getLong("community_uid", 0L)
        }
        // Paired with the unregister in onDestroy. The start handler posts its view work through
        // runOnUiThread.
        postService?.registerUploadCallback(uploadCallBack)

        with(binding) {
            val couiToolbar: COUIToolbar = toolbar
            setting.visibility = View.VISIBLE

            setting.setOnClickListener {
                UserManageMigrateActivity.start(requireActivity())
            }

            // First access to the lazy adapter happens here.
            userViewpager.adapter = userCenterFragmentStateAdapter
            header.tabLayout.setupWithViewPager(userViewpager)
            header.tvFlag.setOnClickListener {

            }
            header.operateLayout.visibility = View.VISIBLE
            header.tvSign.setOnClickListener {
                // Header actions are passed to AccountHelper.loginAndRun rather than run directly.
                AccountHelper.instance.loginAndRun {
                    showSignatureDialog()
                }
            }
            // Tapping the avatar or the name clears the cached account through logoutAccount.
            header.ivHead.setOnClickListener {
                AccountHelper.instance.loginAndRun {
                    logoutAccount()
                }
            }
            header.tvName.setOnClickListener {
                AccountHelper.instance.loginAndRun {
                    logoutAccount()
                }
            }

            val userCenterService =
                HTAliasRouter.getInstance().getService(UserCenterService::class.java)
            header.followLayout.setOnClickListener {
                userCenterService?.launchUserPage(requireContext(), userId.toString())
            }

            header.fansLayout.setOnClickListener {
                // Each counter click first asks the view model to update that counter's unread
                // tip, then opens the page.
                viewModel.updateFansTips()
                userCenterService?.launchUserFollowList(requireContext(), userId.toString())
            }

            header.praiseLayout.setOnClickListener {
                viewModel.updatePraiseTips()
                userCenterService?.launchFriendList(requireContext())
            }

            header.visitorLayout.setOnClickListener {
                viewModel.updateVisitorTips()
                userCenterService?.launchUserFansList(requireContext(), userId.toString())
            }
            fabMenuUser.apply {
                visibility = View.VISIBLE
                // Remote switch POST_OPEN_ALL under common_config, false by default. When it is
                // off, no touch listener is set and the menu is disabled.
                val permissionJudge = CommunityGlobalConfigUtil.getSwitchConfig(
                    "common_config",
                    "POST_OPEN_ALL",
                    false
                )
                if (permissionJudge) {
                    // Returns false so the touch is not consumed and normal click handling still
                    // runs after the ACTION_DOWN call.
                    setOnTouchListener { v, event ->
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            binding.fabMenuUser.G()
                        }
                        false
                    }
                }
                setMenuEnable(permissionJudge)
                setOnMenuClickListener(object : PostFloatingActionButton.MenuClick {
                    override fun onItemClick(position: Int) {
                        // Both positions open the post editor for a new post (postId 0); position
                        // 1 tags it with the user-centre page name. Any other position does nothing.
                        when (position) {
                            0 -> {
                                HTAliasRouter.getInstance().getService(PostService::class.java)?.let {
                                    activity?.let { activity ->
                                        it.launchPostEditActivity(activity, 0, "")
                                    }
                                }
                            }
                            1 -> {
                                HTAliasRouter.getInstance().getService(PostService::class.java)?.let {
                                    activity?.let { activity ->
                                        it.launchPostEditActivity(
                                            activity,
                                            0,
                                            SendPostInfo.getUserCenterPageName()
                                        )
                                    }
                                }
                            }
                        }
                    }
                })
            }
        }
    }


    /**
     * Starts loading user info, the report and the follow count, then collects state and effects
     * only while the fragment is at least started.
     */
    override fun observedData() {
        viewModel.getUserInfo()
        viewModel.report()
        viewModel.updateFollowCount()

        val stateFlow = viewModel.uiState
        lifecycleScope.launchWhenStarted {
            // userInfo is updated on every emission, even ones skipped below, so the signature
            // dialog reads the latest signature.
            stateFlow.collect { state ->
                userInfo = state.user
                // States whose operate is 2 skip the result handling and header binding.
                if (state.operate != 2) {
                    if (state.result !is Result.Loading) {
                        // enabled works as a one-shot flag: the first non-loading result clears it
                        // and invokes callback once; later results skip it.
                        if (enabled) {
                            enabled = false
                            callback?.invoke()
                        }
                    }
                    // switchState receives every result, Loading included.
                    switchState(state.result)
                    if (state.result is Result.Success) {
                        state.user?.let { bindHeader(it) }
                    }
                }
            }
        }
        val effectFlow = viewModel.effect
        lifecycleScope.launchWhenStarted {
            effectFlow.collect { effect ->
                if (effect is UserCenterContract.Effect.ShowToast) {
                    // Null or empty messages are dropped.
                    if (!TextUtils.isEmpty(effect.msg)) {
                        showToast(effect.msg)
                    }
                }
            }
        }


        // Listens for scroll_top events from UserFlowFragment and expands the app bar on the main
        // thread. The observable is kept so onDestroy can unregister it.
        busObservable = RxBus.get().register(RxBus.Event::class.java)
        busObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Observer<RxBus.Event> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: RxBus.Event) {
                if (t.tag == "scroll_top" && t.o == "UserFlowFragment") {
                    binding.layoutAppbar.setExpanded(true)
                }
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }

        })

    }

    /**
     * Set in observedData; while it is null, onDestroy skips the unregister.
     */
    private var busObservable: Observable<RxBus.Event>? = null

    override fun onDestroy() {
        super.onDestroy()
        postService?.unregisterUploadCallback(uploadCallBack)
        busObservable?.let {
            RxBus.get().unregister(RxBus.Event::class.java, it)
        }
    }

    /**
     * When the header is collapsed, the setting icon tint follows the theme: white text colour in
     * dark mode, primary text colour otherwise. While expanded it is always white.
     */
    override fun setToolbarVisibility() {
        super.setToolbarVisibility()
        if (collapsed) {
            if (ContextGetterUtils.getContext().isDarkMode()) {
                binding.setting.setColorFilter(
                    requireContext().resolveColor(com.heytap.store.base.core.R.color.oui_color_text_primary_white)
                )
            } else {
                binding.setting.setColorFilter(
                    requireContext().resolveColor(com.heytap.store.base.core.R.color.oui_color_text_primary)
                )
            }
        } else {
            binding.setting.setColorFilter(
                requireContext().resolveColor(com.heytap.store.base.core.R.color.oui_color_text_primary_white)
            )
        }
    }


    private fun logoutAccount() {
        AccountHelper.instance.clearAccountCache()
    }

    /**
     * On first use the dialog and its content view are built. If the dialog still exists, it only
     * refreshes the default text to the current signature and shows again. Both paths focus the
     * edit text and force the soft keyboard visible.
     */
    private fun showSignatureDialog() {
        if (moodDialog == null) {
            signatureContent =
                ChangeSignatureDialogContentView(context, userInfo?.signature)
            signatureContent?.setChangeSignatureListener(object :
                ChangeSignatureDialogContentView.ChangeSignatureBtnListener {
                override fun onCancel(view: View?) {
                    moodDialog?.dismiss()
                    moodDialog = null
                }

                override fun onConfirm(view: View?, content: String?) {
                    moodDialog?.dismiss()
                    moodDialog = null
                    // releaseFeedType is read from the content view, which is not cleared with
                    // moodDialog.
                    saveSignature(content, signatureContent!!.releaseFeedType)
                }
            })
            moodDialog = CommunityAlertDialogBuilder(requireContext())
                .setCancelable(true)
                .setView(signatureContent)
                .show()
            // Touching outside dismisses without clearing moodDialog, so the next call takes the
            // else branch and reuses the view.
            moodDialog?.setCanceledOnTouchOutside(true)
        } else {
            signatureContent?.setDefaultText(userInfo?.signature)
            moodDialog?.show()
        }
        signatureContent?.editText?.requestFocus()
        moodDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

    }

    /**
     * Returns silently when offline. A null or empty signature shows the user_mood_error toast.
     * Otherwise the header text changes at once, before the view model sends the change.
     */
    private fun saveSignature(content: String?, releaseFeedType: Int) {
        if (!isNetworkAvailable()) {
            return
        }
        if (content.isNullOrEmpty()) {
            showToast(R.string.user_mood_error)
            return
        }
        binding.header.tvSign.text = content
        viewModel.changeSignature(content, releaseFeedType)
    }

    /**
     * The avatar URL falls back to an empty string. The same URL feeds the header avatar, the
     * blurred background and the toolbar icon.
     */
    private fun bindHeader(info: UserInfoBean) {
        with(binding.header) {
            ImageLoader.load(info.avatar ?: "").asCircle().scaleType(ImageView.ScaleType.CENTER_CROP)
                .placeholder(
                    ContextCompat.getDrawable(
                        requireContext(),
                        com.oppo.community.core.service.R.drawable.user_head_default_place_icon
                    )
                )
                .into(ivHead)
            loadBlurredBackground(info.avatar ?: "")
            ImageLoader.load(info.avatar ?: "").asCircle().scaleType(ImageView.ScaleType.CENTER_CROP)
                .placeholder(
                    ContextCompat.getDrawable(
                        requireContext(),
                        com.oppo.community.core.service.R.drawable.user_head_default_place_icon
                    )
                )
                .into(binding.iconToolbar)

            binding.userNickName.text = info.nickname
            tvName.text = info.nickname
            tvSign.text =
                if (TextUtils.isEmpty(info.signature)) getString(R.string.user_center_set_signatrue_text) else info.signature
            // The label text defaults to the apply text and is replaced only by a label whose type
            // is not 0. The click handler is set only when a label exists.
            tvFlag.text = getString(R.string.user_center_apply_dalen_text)
            info.userSmallLabel?.let { label ->
                if (label.type == 0) {
                    tvFlag.text = getString(R.string.user_center_apply_dalen_text)
                } else {
                    tvFlag.text = label.name
                }
                tvFlag.setOnClickListener { onUserLabelClick(label, it) }
            }
            // viewPlace follows tvFlag's visibility, which this method does not change.
            viewPlace.visibility = if (tvFlag.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            visitorCount.text = DataConvertUtil.formatCount(info.visitor)
            followCount.text = DataConvertUtil.formatCount(info.followed)
            fansCount.text = DataConvertUtil.formatCount(info.follower)
            praiseCount.text = DataConvertUtil.formatCount(info.arePraise)
            // Each tip shows when its unread count is non-zero; for example, followerUnread 3
            // shows fansTips. INVISIBLE keeps the tip's space in the layout.
            fansTips.visibility = if (info.followerUnread == 0) View.INVISIBLE else View.VISIBLE
            praiseTips.visibility = if (info.praiseUnread == 0) View.INVISIBLE else View.VISIBLE
            visitorTips.visibility = if (info.visitorUnread == 0) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Only types 0 and 2 act, navigating to jumpLink with the type appended as a query: type 2
     * gives "<jumpLink>?type=2". Any other type does nothing. A click report is sent only when the
     * label has a name.
     */
    private fun onUserLabelClick(label: UserInfoBean.UserSmallLabel, v: View) {
        if (label.type == 0 || label.type == 2) {
            CommunityARouter.getInstance().navigate(
                "${label.jumpLink}?type=${label.type}",
                requireContext()
            )
            label.name?.let { name ->
                ReportManager.reportElementClick(
                    "NewLoginUserFragment",
                    "个人中心",
                    name,
                    "01",
                    label.name
                )
            }
        }
    }

    /**
     * A reload refetches only the user info.
     */
    override fun onReload() {
        super.onReload()
        viewModel.getUserInfo()
    }



    override fun onPause() {
        super.onPause()
        // Clears the exposure report cache each time the fragment pauses.
        ReportManager.clearExposureCache()
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Called after a user-centre post upload succeeds. It switches the pager to the first tab if
     * needed and sets the AppBarLayout behaviour's offset to 0. The casts require the app bar to
     * sit in a CoordinatorLayout with an AppBarLayout.Behavior.
     */
    private fun resetAppBarOffset() {
        if (binding.userViewpager.currentItem != 0) {
            binding.userViewpager.currentItem = 0
        }
        (binding.layoutAppbar.layoutParams as CoordinatorLayout.LayoutParams).run {
            (behavior as AppBarLayout.Behavior).setTopAndBottomOffset(0)
        }
    }

    /**
     * Events are filtered by the post's from field against the user-centre page name, which menu
     * position 1 sets. Posts started elsewhere, including from position 0, are ignored.
     */
    private val uploadCallBack = object : UploadCallBack {
        override fun onUploadStart(postingInfo: SendPostInfo?) {
            if (postingInfo?.from == SendPostInfo.getUserCenterPageName()) {
                activity?.runOnUiThread {
                    // Attaches the progress view to the root, passing 85dp converted to pixels.
                    postService?.bindPostProgressView(
                        binding.root,
                        DisplayUtil.dip2px(appContext, 85f)
                    )
                }
            }
        }

        override fun onUploadProgress(postingInfo: SendPostInfo?, progress: Int) {
        }

        override fun onUploadFinish(postingInfo: SendPostInfo?) {
            // isSuccess == true treats null info as a failure, and the smart cast then lets from
            // be read without a safe call.
            if (postingInfo?.isSuccess == true && postingInfo.from == SendPostInfo.getUserCenterPageName()) {
                resetAppBarOffset()
            }
        }
    }
}
