/*
 * Shows one user's posts in a paged feed inside the user center, and lets the owner manage their
 * own posts from a popup menu (pin, share, delete). The view model loads pages and exposes state
 * and effect flows; observedData turns each state into list content, merging posts still in the
 * local send queue ahead of server posts when the page belongs to the logged-in user. An upload
 * callback registered in initializeView and removed in onDestroy adds a freshly sent article to
 * the view model. Other callbacks from the adapter route clicks to the menu, the like action and
 * failed-post removal.
 */
package com.oppo.community.feature.usercenter.ui

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.PopupListItem
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.NetworkUtils
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.common.utils.argumentLazy
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.common.utils.withArgs
import com.oppo.community.core.service.articleflow.ArticleFlowClickEvent
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.core.service.data.account.AccountBean
import com.oppo.community.core.service.data.article.FeedAuthorBean
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.article.FeedPostContentBean
import com.oppo.community.core.service.data.article.FeedPostStateBean
import com.oppo.community.core.service.data.article.FeetCircleBean
import com.oppo.community.core.service.data.article.ImageBean
import com.oppo.community.core.service.data.article.PostTopicBean
import com.oppo.community.core.service.data.article.VideoBean
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.core.service.data.post.UploadCallBack
import com.oppo.community.core.service.data.share.LocalShareBean
import com.oppo.community.core.service.data.share.ThreadData
import com.oppo.community.core.service.data.user.IUserFlowBean
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.login.LoginHelperCallBack
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.share.ShareManager
import com.oppo.community.core.service.util.video.FeedListScrollListener
import com.oppo.community.core.service.widget.CommunityLoadMoreView
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.adapter.flow.FailPostClickEvent
import com.oppo.community.feature.usercenter.adapter.flow.UserFlowAdapter
import com.oppo.community.feature.usercenter.databinding.FragmentUserUpdateBinding
import com.oppo.community.feature.usercenter.viewmodel.FragmentUpdateContract
import com.oppo.community.feature.usercenter.viewmodel.FragmentUpdateViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 个人中心动态列表
 */
class UserFlowFragment : BusinessFragment<FragmentUserUpdateBinding>(),
    FailPostClickEvent, ArticleFlowClickEvent {

    companion object {

        /**
         * Argument key shared by newInstance and the mUid delegate; both must use the same key for
         * the user id to arrive.
         */
        private const val USER_ID_KEY = "user_id"

        @JvmStatic
        fun newInstance(userId: Long): UserFlowFragment =
            UserFlowFragment().withArgs(USER_ID_KEY to userId)
    }

    private val viewModel: FragmentUpdateViewModel by viewModel()
    private var adapter: UserFlowAdapter? = null
    /**
     * Reused buffer holding exactly what the adapter shows: queued posts first, then server posts.
     */
    private val displayedItems: MutableList<IUserFlowBean> = mutableListOf()
    /**
     * Snapshot of the post service's send queue; only filled for the logged-in user's own page, so
     * it stays empty on other users' pages.
     */
    private val localPostItems: MutableList<IUserFlowBean> = mutableListOf()
    /**
     * Falls back to 0 when no id was passed.
     */
    private val mUid: Long by argumentLazy(USER_ID_KEY, 0L)
    /**
     * Bound to the main looper so delayed list work runs on the UI thread; its callbacks are
     * cleared in onDestroy.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Resolved once at construction and used for registering and unregistering uploadCallBack.
     */
    private val postService: PostService? = HTAliasRouter.getInstance().getService(PostService::class.java)

    private var scrollListener: FeedListScrollListener? = null
    /**
     * Set on each resume and read on pause to measure how long the page was visible.
     */
    private var lastResumeTime = 0L
    /**
     * Decides whether queued posts are merged in and which getFlowList overload runs; default true
     * until initializeView compares ids.
     */
    private var isLoginUser = true
    /**
     * Kept so onDeleteFailPost can cancel its previous collector before starting a new one.
     */
    private var deleteFailPostJob: Job? = null
    /**
     * Kept so onSendSucceeded can cancel its previous collector before starting a new one.
     */
    private var sendSucceededJob: Job? = null
    private fun isUserLoggedIn(): Boolean = AccountHelper.instance.isLoggedIn()
    /**
     * Network is checked before login, so offline users only see a toast and are never sent to
     * login; after a successful login the action is not rerun, the page is refreshed instead.
     */
    private fun runWithLoginCheck(loginAction: () -> Unit) {
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            showToast(getString(R.string.user_center_no_network))
            return
        }

        if (isUserLoggedIn()) {
            loginAction.invoke()
        } else {
            requestLogin()
        }
    }

    /**
     * 获取最新服务实例中的发送队列并更新本地缓存变量。
     */
    private fun loadSendingPosts() {
        // Looks the service up again rather than using postService, so the queue comes from the
        // current service instance.
        val latestPostingService =
            HTAliasRouter.getInstance().getService(PostService::class.java)
       latestPostingService?.let {
           val sendList = latestPostingService.getDraftPosts()
           // A null queue leaves the previous snapshot in place; only a non-null list replaces it.
           if (sendList != null) {
               localPostItems.clear()
               localPostItems.addAll(sendList)
           }
       }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initializeView() {
        // Compares the stored community uid with the page's uid; if both are missing they are both
        // 0, so the page is treated as the user's own.
        val loginUid = runBlocking {
            PreferenceStorage(requireContext())
            SpUtil.getLong("community_uid", 0L)
        }
        isLoginUser = loginUid == mUid
        // The overload without a uid is used only for a logged-in owner; logged-out visitors and
        // other users' pages pass mUid explicitly.
        if (AccountHelper.instance.isLoggedIn()) {
            if (isLoginUser) {
                viewModel.getFlowList(true)
            } else {
                viewModel.getFlowList(mUid, true)
            }
        } else {
            viewModel.getFlowList(mUid, true)
        }
        scrollListener = FeedListScrollListener()
        // The adapter starts empty and is filled later by the state collector in observedData.
        adapter = UserFlowAdapter(isLoginUser,emptyList(),this,this).apply {
            setOnLoadMoreListener({
                // Offline paging marks the footer as failed instead of calling the view model, so
                // the user can retry.
                if (isNetworkAvailable()) {
                    if (isLoginUser){
                        viewModel.getFlowList(false)
                    } else {
                        viewModel.getFlowList(mUid,false)
                    }
                } else {
                    loadMoreFail()
                }
            }, binding.rvUpdate)
            setLoadMoreView(CommunityLoadMoreView())
        }
        // Tapping the error or empty view reloads from the first page with the same overload
        // choice as the initial load.
        binding.exceptionLayout.containerLayout.setOnClickListener {
            if (isLoginUser) {
                viewModel.getFlowList(true)
            } else {
                viewModel.getFlowList(mUid, true)
            }
        }
        binding.rvUpdate.adapter = adapter
        // Disables item animations, so setNewData swaps content without animated transitions.
        binding.rvUpdate.itemAnimator = null
        scrollListener?.let {
            binding.rvUpdate.addOnScrollListener(it)
        }
        ReportManager.attachExposureListener(binding.rvUpdate)
        // Pairs with unregisterUploadCallback in onDestroy.
        postService?.registerUploadCallback(uploadCallBack)
    }

    override fun observedData() {
        viewModel.observePostRemove()
        viewModel.observePraiseUpdate()
        viewModel.observeArticleUpdate()
        val stateFlow = viewModel.state
        // Both collectors suspend while the fragment is below STARTED, so list updates are applied
        // only when it is visible.
        lifecycleScope.launchWhenStarted {
            stateFlow.collect {
                when (it.listLoadResult) {
                    is Result.Success -> {
                        // Each success rebuilds the whole displayed list from scratch instead of
                        // appending.
                        displayedItems.clear()
                        if (isLoginUser) {
                            // The queue snapshot is refreshed only on a refresh; on load-more the
                            // previous snapshot is merged again, so queued posts stay at the top.
                            if (it.isRefresh) {
                                loadSendingPosts()
                                binding.rvUpdate.scrollToPosition(0)
                                // Tells other listeners on the event bus that this page jumped to
                                // the top.
                                RxBus.get().post(RxBus.Event("scroll_top", "UserFlowFragment"))
                            }
                            displayedItems.addAll(localPostItems)
                        }
                        displayedItems.addAll(it.updateListItems)
                        // Equals the number of leading items that come from the send queue; it is
                        // 0 on other users' pages because the queue is never loaded there.
                        adapter?.sendCount = localPostItems.size
                        adapter?.setNewData(displayedItems)

                        // noMoreFlag ends paging for good; otherwise the footer is reset so the
                        // next scroll can load again.
                        if (it.noMoreFlag) {
                            adapter?.loadMoreEnd()
                        } else {
                            adapter?.loadMoreComplete()
                        }
                        // The empty state checks all displayed items, so sending posts keep the
                        // list visible.
                        if (displayedItems.isEmpty()) {
                            showErrorView4(R.drawable.user_center_main_flow_empty,
                                if (isLoginUser) {
                                    getString(R.string.user_center_flow_empty_tips)
                                } else {
                                    getString(R.string.user_center_flow_empty_tips_other)
                                })
                        } else {
                            showList()
                        }
                        // Tells the scroll listener one second after binding that the list is
                        // idle, so it can evaluate the new visible items.
                        mainHandler.postDelayed({
                            scrollListener?.onScrollStateChanged(binding.rvUpdate, RecyclerView.SCROLL_STATE_IDLE)
                        },1000L)
                    }
                    is Result.Fail,is Result.Error -> {
                        // Only a failed refresh replaces the list with the error view; a failed
                        // page load keeps the items and marks the footer failed.
                        if (it.isRefresh) {
                            showErrorView4(com.oppo.community.core.service.R.drawable.ic_base_error,
                                getString(com.oppo.community.core.service.R.string.base_error_hint))
                        }
                        adapter?.loadMoreFail()
                    }
                    else -> {}
                }
            }
        }
        val effectFlow = viewModel.effects
        lifecycleScope.launchWhenStarted {
            effectFlow.collect {
                when(it) {
                    is FragmentUpdateContract.Effect.ShowToast -> {
                        // Empty messages are dropped instead of showing a blank toast.
                        if (!TextUtils.isEmpty(it.msg)) {
                            showToast(it.msg)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    private fun showList() {
        binding.rvUpdate.isVisible = true
        binding.exceptionLayout.containerLayout.isVisible = false
    }

    private var listPaddingTop = 0
    /**
     * Hides the list, shows the shared exception layout with the given icon and text, and centres
     * it roughly below the content area.
     */
    private fun showErrorView4(resIcon: Int, errorStr: String) {
        binding.rvUpdate.isVisible = false
        binding.exceptionLayout.containerLayout.isVisible = true
        binding.exceptionLayout.errorView.setImageResource(resIcon)
        binding.exceptionLayout.errorText.text = errorStr
        // The padding is computed only on the first call and then reused. Example: screen height
        // 2400 px, content top at 400 px, density 3: (2400 − 400) / 2 − 240 = 760 px of top
        // padding.
        if (listPaddingTop == 0) {
            val position = IntArray(2)
            binding.contentLayout.getLocationInWindow(position)
            listPaddingTop =
                (appContext.resources.displayMetrics.heightPixels - position[1]) / 2 -
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, Resources.getSystem().displayMetrics).toInt()
            binding.exceptionLayout.containerLayout.setPadding(0, listPaddingTop, 0, 0)
        }
    }

    /**
     * Draws a list the page builds itself (sending posts, or nothing): an empty one shows the same
     * empty view as an empty server list.
     */
    private fun handleResult(result: Result<List<IUserFlowBean>>) {
        // Non-success results are ignored, so the screen keeps its current state; sendCount is not
        // changed here.
        if (result is Result.Success) {
            adapter?.setNewData(result.data.toMutableList())
            if (result.data.isEmpty()) {
                showErrorView4(R.drawable.user_center_main_flow_empty,
                    if (isLoginUser) {
                        getString(R.string.user_center_flow_empty_tips)
                    } else {
                        getString(R.string.user_center_flow_empty_tips_other)
                    })
            } else {
                showList()
            }
        }
    }

    private fun showPostMenu(tid: Long, view: View) {
        val topTitle = requireContext().getString(R.string.user_center_set_top)
      // The post is looked up only among server posts in the view model state; queued posts or an
      // unknown tid produce no menu.
      val tidBean =  viewModel.state.value.updateListItems.firstOrNull { it.threadBaseInfoVO?.tid == tid }
        if (tidBean == null) {
            return
        }
        // A flag of 0 offers pinning; any other value offers unpinning, matching toggleTop.
        val mTitle = if (tidBean.threadBaseInfoVO?.flag == 0) {
            requireContext().getString(R.string.user_center_set_top)
        } else {
            requireContext().getString(R.string.user_center_cancel_top)
        }
        // Posts whose remote field is "0" get only a delete item, so index 0 means delete for them
        // and pin or unpin otherwise.
        val items = if (tidBean.threadBaseInfoVO?.remote == "0") {
            listOf(
                PopupListItem(
                    getString(R.string.user_center_delete),
                    true
                )
            )
        } else {
            listOf(
                PopupListItem(
                    mTitle,
                    true
                ),
                PopupListItem(
                    getString(R.string.user_center_share),
                    true
                ),
                PopupListItem(
                    getString(R.string.user_center_delete),
                    true
                )
            )
        }
        val popupWindow = COUIPopupListWindow(requireContext())
        popupWindow.setItemList(items)
        popupWindow.i(true)

        popupWindow.setOnItemClickListener { _, _, position, _ ->
            if (!isNetworkAvailable()) {
                context?.showToast(com.oppo.community.core.service.R.string.no_net_hint)
                return@setOnItemClickListener
            }
            // Positions follow the item list built above: 0 is pin or delete, 1 share, 2 delete.
            when(position) {
                0 -> {
                    if (tidBean.threadBaseInfoVO?.remote == "0") {
                        confirmDeletePost(tid)
                    } else {
                        toggleTop(tidBean.threadBaseInfoVO)
                    }
                }
                1 -> {
                    sharePost(tidBean)
                }
                2 -> {
                    confirmDeletePost(tid)
                }
            }
            popupWindow.dismiss()
        }
        popupWindow.show(view)
    }
    private fun onLoadMore() {
        if (isLoginUser) {
            viewModel.getFlowList(false)
        } else {
            viewModel.getFlowList(mUid, false)
        }
    }


    private fun sharePost(postBean: FeedPostBean?) {
        // Nothing is shared when the post or its content is null.
        postBean?.threadBaseInfoVO?.let {
            val shareBean = LocalShareBean()
            shareBean.url = it.shareLink
            shareBean.isApplet = false
            shareBean.appletUrl = ""
            shareBean.title = it.subject
            // Uses the first image path as the share picture, "" for an empty list and null when
            // there is no image list; cover then turns null into "".
            shareBean.imageUrl =
                it.imglist?.let { images -> if (images.isNotEmpty()) images[0].path else "" }
            shareBean.platform = ""
            shareBean.description = it.summary
            val shareThreadBean = ThreadData()
            shareThreadBean.tid = it.tid
            // Marks the thread as a video share whenever a video is attached, otherwise as a
            // normal post.
            shareThreadBean.type = if (it.video != null) 1 else 0
            shareThreadBean.avatar = postBean?.author?.avatarUrl ?: ""
            shareThreadBean.nickname = postBean?.author?.nickname ?: ""
            shareThreadBean.cover = shareBean.imageUrl ?: ""
            shareThreadBean.desc = shareBean.description ?: ""
            // An empty summary falls back to the default share title, so the share card never has
            // an empty description.
            if (TextUtils.isEmpty(shareThreadBean.desc)) {
                shareThreadBean.desc =
                    getString(com.oppo.community.core.service.R.string.community_share_default_title)
            }
            shareBean.thread = shareThreadBean

            ShareManager.obtain().show(requireActivity(), shareBean)
        }
    }
    private fun toggleTop(topBean: FeedPostContentBean?) {
        if (topBean != null) {
            // Pins when flag is 0, otherwise unpins, always passing the page's uid.
            if (topBean.flag == 0) {
                viewModel.setSticky(mUid, topBean.tid)
            } else {
                viewModel.cancelSticky(mUid, topBean.tid)
            }
        }
    }

    private fun confirmDeletePost(tid: Long) {
        // The dialog shows a single confirm item; choosing it closes the dialog and asks the view
        // model to delete the post.
        CommunityAlertDialogBuilder(requireContext())
            .setItems(arrayOf(
                getString(R.string.user_center_delete_article_confirm)
            )
            ) { dialog, _ ->
                dialog.dismiss()
                viewModel.deleteUpdate(tid)
            }
            .setNegativeButton(R.string.user_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun requestLogin() {
        AccountHelper.instance.checkLogin(true, object : LoginHelperCallBack {
            override fun loginSuccess(accountInfo: AccountBean) {
                // Uses the first stack frame that is not ignorable as the log tag, or "" when none
                // qualifies.
                val tag = Thread.currentThread().stackTrace
                    .firstOrNull { !it.isIgnorable() }?.simpleClassName() ?: ""
                log(LogLevel.DEBUG, tag, R.string.user_center_login_success, null)
                // Successful login reloads the whole page rather than repeating the action that
                // needed login.
                refreshData()
            }

            override fun loginFailed() {
                val tag = Thread.currentThread().stackTrace
                    .firstOrNull { !it.isIgnorable() }?.simpleClassName() ?: ""
                log(LogLevel.ERROR, tag, R.string.user_center_login_fail, null)
            }

        })
    }

    private fun refreshData() {
        viewModel.reFreshWholePage()
    }

    override fun onItemClick(tid: Long, view: View) {
        showPostMenu(tid, view)
    }

    override fun onFollowClick(isFollowedBefore: Boolean, position: Int) {

    }

    override fun onDeleteFailPost(position: Int) {
        // The position indexes localPostItems directly, which holds only because queued posts are
        // placed first in the displayed list; sendCount is then reduced to match.
        adapter?.remove(position)
        localPostItems.removeAt(position)
        adapter?.sendCount = localPostItems.size
        val msgListInput = viewModel.state
        // This collects on the view's scope, and each call replaces the previous collector. It
        // reacts to each later state emission while the view exists.
        deleteFailPostJob?.cancel()
        deleteFailPostJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            msgListInput.collect {
                val latestPostingService =
                    HTAliasRouter.getInstance().getService(PostService::class.java)
                val sendList = latestPostingService?.getDraftPosts()
                val msgListTemp = viewModel.state.value.updateListItems
                // With an empty queue the view is only updated when the server list is empty too,
                // which shows the empty view; otherwise the current list is left as is.
                if (sendList.isNullOrEmpty()) {
                    if (msgListTemp.isEmpty()) {
                        handleResult(Result.Success(sendList?.toList() ?: emptyList()))
                    }
                } else {
                    // With items still queued, the list is rebuilt from the local snapshot plus
                    // server posts, in that order.
                    val sendingList = mutableListOf<IUserFlowBean>()
                    if (isLoginUser) {
                        sendingList.addAll(localPostItems)
                    }
                    sendingList.addAll(msgListTemp)
                    adapter?.setNewData(sendingList)
                }
            }
        }
    }

    override fun onAuthorClick(authorUid: Long, position: Int) {

    }

    override fun onPostClick(tid: Long) {
        // Liking needs both a network and a logged-in account; see runWithLoginCheck.
        runWithLoginCheck {
            viewModel.likePost(tid)
        }
    }

    override fun onReload() {
        super.onReload()
        refreshData()
    }

    override fun onResume() {
        super.onResume()
        scrollListener?.let {
            // Without a playing item, an idle state is dispatched so the listener can pick one;
            // otherwise the existing playback resumes.
            if (it.playingPosition == RecyclerView.NO_POSITION) {
                it.dispatchScrollState(binding.rvUpdate, RecyclerView.SCROLL_STATE_IDLE)
            } else {
                it.onResume()
            }
        }
        lastResumeTime = System.currentTimeMillis()
        ReportManager.enableExposure(binding.rvUpdate)
    }

    override fun onPause() {
        super.onPause()
        scrollListener?.onPause()
        // Example: resumed at 10,000 ms and paused at 15,500 ms gives a stay of 5,500 ms in the
        // page-view report.
        val stayDuration = System.currentTimeMillis() - lastResumeTime
        ReportManager.apply {
            reportPageView("个人中心页", "动态", stayDuration)
            // The exposure cache is cleared on every pause, so items shown again after resume are
            // counted again.
            clearExposureCache()
        }
    }


    override fun onDestroy() {
        // Playback, pending handler work and the upload callback are all released before the base
        // class tears down.
        scrollListener?.stopPlayback()
        mainHandler.removeCallbacksAndMessages(null)
        postService?.unregisterUploadCallback(uploadCallBack)
        super.onDestroy()
    }

    override fun onSendSucceeded() {
        val msgListInput = viewModel.state
        // Each call replaces the previous collector, which lives as long as the view. It only
        // passes an empty result when both the send queue and the server list are empty.
        sendSucceededJob?.cancel()
        sendSucceededJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            msgListInput.collect {
                val latestPostingService =
                    HTAliasRouter.getInstance().getService(PostService::class.java)
                val sendList = latestPostingService?.getDraftPosts()
                // Only when both the send queue and the server list are empty is an empty result
                // passed on, which shows the empty view.
                if (sendList.isNullOrEmpty() && viewModel.state.value.updateListItems.isEmpty()) {
                    handleResult(Result.Success(sendList?.toList() ?: emptyList()))
                }
            }
        }
    }

    /**
     * 发帖任务监听对象
     */
    private val uploadCallBack: UploadCallBack = object : UploadCallBack {
        override fun onUploadStart(postingInfo: SendPostInfo?) {

        }

        override fun onUploadProgress(postingInfo: SendPostInfo?, progress: Int) {

        }

        override fun onUploadFinish(postingInfo: SendPostInfo?) {
            // Reacts only to successful article uploads started from the user center page; other
            // pages, post types and failures are ignored.
            if (postingInfo != null && postingInfo.isSuccess && postingInfo.from == SendPostInfo.getUserCenterPageName()
                && postingInfo.postType == SendPostInfo.getPostArticleType()) {
                // Switches to the UI thread for the view model call; if the fragment has no
                // activity the update is skipped.
                this@UserFlowFragment.activity?.runOnUiThread {
                    // Other users' pages never receive the new post, because it belongs to the
                    // logged-in author.
                    if (isLoginUser) {
                        val newPostItem = getSendArticle(postingInfo)
                        viewModel.addPost(newPostItem)
                    }
                }
            }
        }

    }
    /**
     * 将上传帖子封装成 bean.
     * @param postingInfo 发送Bean
     */
    private fun getSendArticle(postingInfo: SendPostInfo): FeedPostBean {
        var imageList: MutableList<ImageBean>? = null
        val avatarUrl: String = AccountHelper.instance.getAccountInfo().avatarUrl
        val nickName: String = AccountHelper.instance.getAccountInfo().userName

        // The author uid comes from the same stored community uid used to decide isLoginUser.
        val uid = runBlocking {
            PreferenceStorage(appContext)
            SpUtil.getLong("community_uid", 0L)
        }
        val authorBean = FeedAuthorBean(avatarUrl, 4, nickName, "", uid)
        // No group yields no circle; a group must carry a non-null name or the call throws.
        val feetCircleBean: FeetCircleBean? = with(postingInfo.group) {
            if (this == null) {
                null
            } else {
                FeetCircleBean("", this.groupId, this.groupName!!)
            }
        }
        postingInfo.imageList?.let {
            // Each local image path gets a file scheme prefix; live photos get a different type
            // code from ordinary images.
            if (it.isNotEmpty()) {
                val images = mutableListOf<ImageBean>()
                for (bean in it) {
                    images.add(
                        ImageBean(
                            0L,
                            "file://" + bean.path!!,
                            bean.width,
                            bean.height,
                            if (bean.isLivePhoto) 3 else 1
                        )
                    )
                }
                imageList = images
            }
        }
        var video: VideoBean? = null
        // Only the first local video is used, and its prefixed path fills all three URL fields.
        postingInfo.videoList?.let {
            if (it.isNotEmpty()) {
                val localVideo = it[0]
                val path = "file://" + localVideo.path!!
                video = VideoBean(path, path, 0L, localVideo.height, 0L, path, localVideo.width)
            }
        }
        var topicList: MutableList<PostTopicBean>? = null
        postingInfo.topicList?.let {
            if (it.isNotEmpty()) {
                val topics = mutableListOf<PostTopicBean>()
                for (bean in it) {
                    // Topics with a null name keep their id but get an empty name.
                    topics.add(PostTopicBean(bean.topicId, bean.topicName ?: ""))
                }
                topicList = topics
            }
        }
        // The post is stamped with the fixed time label "刚刚" and the upload's post id, content and
        // series type; missing content becomes "".
        val threadBean = FeedPostContentBean(feetCircleBean, "刚刚", imageList, "", postingInfo.seriesType,
            "", "", postingInfo.postId, "", postingInfo.content ?: "", topicList, video, 0, "", "0")
        val threadStateBean = FeedPostStateBean()
        // Starts with an empty stats bean, so the new post shows no counts.
        return FeedPostBean(authorBean, threadBaseInfoVO = threadBean, threadStatVO = threadStateBean)
    }


}
