/*
 * Shows one user's collected posts in a paged list, or a permission message when the permission
 * argument is not 1. Arguments from newInstance are read lazily; initializeView builds the
 * adapter, scroll listener and reload tap, and observedData requests the first page and collects
 * the view model's state and effects, switching between the list and the exception view. A
 * reloadPending flag is shared by the state collector, the cancel confirmation and the global
 * collect-change collector, so outside collect changes are ignored while a list reload is
 * outstanding. Delayed posts on the main-thread handler are cleared in onDestroy.
 */
package com.oppo.community.feature.usercenter.ui

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.annotation.DrawableRes
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.PopupListItem
import com.heytap.store.base.core.util.SpUtil
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.application
import com.oppo.community.core.common.utils.argument
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.showResToast
import com.oppo.community.core.common.utils.showTextToast
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.common.utils.withArguments
import com.oppo.community.core.service.R as ServiceR
import com.oppo.community.core.service.articleflow.ArticleFlowAdapter
import com.oppo.community.core.service.articleflow.ArticleFlowClickEvent
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.share.LocalShareBean
import com.oppo.community.core.service.data.share.ThreadData
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.share.ShareManager
import com.oppo.community.core.service.util.video.FeedListScrollListener
import com.oppo.community.core.service.widget.CommunityLoadMoreView
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.adapter.UserCollectAdapter
import com.oppo.community.feature.usercenter.databinding.UserCollectFragmentLayoutBinding
import com.oppo.community.feature.usercenter.viewmodel.FragmentCollectContract
import com.oppo.community.feature.usercenter.viewmodel.FragmentCollectViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserCollectFragment : BusinessFragment<UserCollectFragmentLayoutBinding>() {
    /**
     * Id of the user whose collections are listed; defaults to 0 and is compared with the stored
     * uid to decide isLoginUser.
     */
    private val mUid by argument(KEY_USER_ID, 0L)
    /**
     * Only the value 1 loads the list; any other value shows a permission message instead.
     */
    private val permission by argument(KEY_PERMISSION, 0)
    /**
     * Chooses that message: 0, 1 and 2 map to three strings, and any other value gives an empty
     * text.
     */
    private val mUserSelfPermission by argument(KEY_USER_SELF_PERMISSION, 0)
    private lateinit var collectAdapter: ArticleFlowAdapter
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Starts true so collect-change events before the first state are dropped; every state
     * emission clears it and a confirmed cancellation sets it again.
     */
    private var reloadPending: Boolean = true
    private var scrollListener: FeedListScrollListener? = null
    /**
     * Holds true until initializeView compares uids; it picks the empty tip, whether global
     * collect changes are watched and whether the cancel option appears for restricted posts.
     */
    private var isLoginUser: Boolean = true

    private val viewModel by viewModel<FragmentCollectViewModel>()

    /**
     * With permission 1 this starts the comment and praise observers and requests a refreshing
     * first page, then collects state, effects and, for the owner only, global collect changes.
     */
    override fun observedData() {
        if (permission == 1) {
            viewModel.observeCommentUpdate()
            viewModel.observePraiseUpdate()
            viewModel.getCollectList(true, mUid)
            lifecycleScope.launchWhenStarted {
                viewModel.state.collect { state ->
                    reloadPending = false
                    when (state.result) {
                        is Result.Fail, is Result.Error -> {
                            // Only a failed refresh replaces the screen with the error view; a
                            // failed next page keeps the list and only marks the load-more footer
                            // failed.
                            if (state.refresh) {
                                showErrorView3(
                                    resIcon = ServiceR.drawable.ic_base_error,
                                    errorStr = getString(ServiceR.string.base_error_hint)
                                )
                            }
                            collectAdapter.loadMoreFail()
                        }
                        is Result.Success -> {
                            // The state's full list is copied into the adapter as new data rather
                            // than appended, so the state must hold every item loaded so far.
                            collectAdapter.setNewData(state.collectList.toMutableList())
                            if (state.noMore) {
                                collectAdapter.loadMoreEnd()
                            } else {
                                collectAdapter.loadMoreComplete()
                            }
                            // One second later an idle scroll state is fed to the listener, so it
                            // can act on the newly shown items without the user scrolling.
                            handler.postDelayed({
                                scrollListener?.onScrollStateChanged(
                                    binding.collectRv,
                                    RecyclerView.SCROLL_STATE_IDLE
                                )
                            }, 1000)
                            // An empty success shows one tip to the list's owner and another to a
                            // visitor.
                            if (state.collectList.isEmpty()) {
                                val tips = if (isLoginUser) {
                                    R.string.user_center_empty_tips
                                } else {
                                    R.string.user_center_empty_tips_other
                                }
                                showErrorView3(
                                    resIcon = R.drawable.user_center_my_collect_empty,
                                    errorStr = getString(tips)
                                )
                            } else {
                                showList()
                            }
                        }
                        else -> {
                        }
                    }
                }
            }

            lifecycleScope.launchWhenStarted {
                // Only ShowToast effects are handled, and blank messages are skipped.
                viewModel.effects.collect { effect ->
                    when (effect) {
                        is FragmentCollectContract.Effect.ShowToast -> {
                            if (!TextUtils.isEmpty(effect.msg)) {
                                showTextToast(effect.msg)
                            }
                        }
                    }
                }
            }

            // Launched in the view model's scope, so this collector follows the view model's
            // lifetime rather than the fragment's started state.
            if (isLoginUser) {
                viewModel.viewModelScope.launch {
                    CommunityStateObserver.postCollectFlow.collectLatest {
                        // Changes arriving while a reload is pending are skipped, since the next
                        // state will carry the reloaded list anyway.
                        if (reloadPending) {
                            return@collectLatest
                        }
                        // Only events with a non-zero tid and collectStatus 0 remove or update
                        // that post through updateCollectList.
                        if (it.tid != 0L && it.collectStatus == 0) {
                            viewModel.updateCollectList(it.tid)
                        }
                    }
                }
            }
        } else {
            val errorStr = when (mUserSelfPermission) {
                0 -> getString(R.string.user_center_peimission_self)
                1 -> getString(R.string.user_center_peimission_followd)
                2 -> getString(R.string.user_center_peimission_fans)
                else -> ""
            }
            showErrorView3(
                resIcon = R.drawable.user_center_my_collect_empty,
                errorStr = errorStr
            )
        }
    }

    /**
     * All pending handler posts, including the delayed idle dispatch, are removed so none runs
     * against the binding after destroy.
     */
    override fun onDestroy() {
        scrollListener?.stopPlayback()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        scrollListener?.onPause()
    }

    override fun onReload() {
        super.onReload()
        viewModel.getCollectList(true, mUid)
    }

    /**
     * When playingPosition is -1 an idle scroll state is dispatched to the listener; otherwise the
     * listener's own onResume continues.
     */
    override fun onResume() {
        super.onResume()
        scrollListener?.apply {
            if (this.playingPosition == -1) {
                dispatchScrollState(binding.collectRv, RecyclerView.SCROLL_STATE_IDLE)
            } else {
                onResume()
            }
        }
    }

    override fun initializeView() {
        // The list belongs to the logged-in user when the stored uid matches the requested one
        isLoginUser = runBlocking {
            PreferenceStorage(requireContext())
            // With no stored uid the default 0 is returned, so a fragment created without a user
            // id (mUid 0) is treated as the owner's list.
            SpUtil.getLong("community_uid", 0L)
        } == mUid
        scrollListener = FeedListScrollListener()
        // Item clicks open the item menu; author clicks call likePost with the position only when
        // online and logged in, while follow and post clicks do nothing.
        collectAdapter = UserCollectAdapter(
            isLoginUser,
            "社区-个人中心主态页-收藏信息流",
            object : ArticleFlowClickEvent {
                override fun onItemClick(tid: Long, view: View) {
                    showItemMenu(tid, view)
                }

                override fun onFollowClick(isFollowedBefore: Boolean, position: Int) {}

                override fun onAuthorClick(authorUid: Long, position: Int) {
                    if (isNetworkAvailable()) {
                        if (AccountHelper.getInstance().checkLogin(true, null)) {
                            viewModel.likePost(position)
                        }
                    } else {
                        showResToast(R.string.user_center_no_network)
                    }
                }

                override fun onPostClick(tid: Long) {}
            }).also { adapter ->
            adapter.setOnLoadMoreListener({
                if (!isNetworkAvailable()) {
                    adapter.loadMoreFail()
                } else {
                    onLoadMore()
                }
            }, binding.collectRv)
            adapter.setLoadMoreView(CommunityLoadMoreView())
        }

        binding.collectRv.adapter = collectAdapter
        // Without an item animator the full-list replacements from setNewData apply without change
        // animations.
        binding.collectRv.itemAnimator = null

        scrollListener?.let {
            binding.collectRv.addOnScrollListener(it)
        }

        // Tapping the exception area reloads only when permission is 1; the click is tracked in
        // both cases.
        binding.exceptionLayout.containerLayout.setOnClickListener {
            if (permission == 1) {
                viewModel.getCollectList(true, mUid)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


    private fun showList() {
        binding.run {
            collectRv.visibility = View.VISIBLE
            exceptionLayout.containerLayout.visibility = View.GONE
        }
    }

    /**
     * Cached top padding for the exception content; 0 means not yet computed, so a computed value
     * of 0 is recomputed on the next call.
     */
    private var topOffset = 0
    private fun showErrorView3(@DrawableRes resIcon: Int, errorStr: String) {
        binding.run {
            collectRv.visibility = View.GONE
            exceptionLayout.containerLayout.visibility = View.VISIBLE
            exceptionLayout.run {
                errorView.setImageResource(resIcon)
                errorText.text = errorStr
            }
            // Computed once: centres the exception content in the space below the container
            if (topOffset == 0) {
                rootLayout.post {
                    val location = IntArray(2)
                    rootLayout.getLocationInWindow(location)
                    val wh = application().resources.displayMetrics.heightPixels
                    // For example a 2400 px screen, root at y 400 and density 3 gives (2400 - 400)
                    // / 2 - 240 = 760 px of top padding.
                    val top = (wh - location[1]) / 2 - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        80F,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                    topOffset = top
                    binding.exceptionLayout.containerLayout.setPadding(0, topOffset, 0, 0)
                }
            }
        }
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    private fun showItemMenu(tid: Long, view: View) {
        // The post is looked up by tid in the current state; if it is no longer there the click
        // does nothing.
        val bean = viewModel.state.value.collectList.find { it.threadBaseInfoVO?.tid == tid }
        if (bean != null) {
            val itemList = ArrayList<PopupListItem>()
            val threadBaseInfoVO = bean.threadBaseInfoVO
            // A post with status 0 skips the menu and goes straight to the delete confirmation.
            if (threadBaseInfoVO != null && threadBaseInfoVO.status == 0) {
                showDeleteConfirm(tid, R.string.user_center_collect_delete)
            } else {
                // permissionStatus 0 offers only cancel; any other value offers share, preceded by
                // cancel only for the owner, so a visitor may get a share-only menu.
                if (bean.permissionStatus == 0) {
                    itemList.add(
                        PopupListItem(
                            this.getString(R.string.user_center_collect_cancel),
                            true
                        )
                    )
                } else {
                    if (isLoginUser) {
                        itemList.add(
                            PopupListItem(
                                this.getString(R.string.user_center_collect_cancel),
                                true
                            )
                        )
                    }
                    itemList.add(PopupListItem(this.getString(R.string.user_center_share), true))
                }
                val popupWindow = COUIPopupListWindow(requireContext())
                popupWindow.setItemList(itemList)
                popupWindow.i(true)
                // Offline taps show a toast and return without dismissing the popup, leaving the
                // menu open.
                popupWindow.setOnItemClickListener { parent, innerView, position, _ ->
                    if (!isNetworkAvailable()) {
                        context?.let { showToast(it, ServiceR.string.no_net_hint) }
                        SensorsDataAutoTrackHelper.trackListView(parent, innerView, position)
                        return@setOnItemClickListener
                    }
                    // Items are matched by their label text, so labels must equal these resource
                    // strings exactly.
                    if (itemList[position].label == this.getString(R.string.user_center_collect_cancel)) {
                        showDeleteConfirm(tid, R.string.user_center_collect_cancel)
                    } else if (itemList[position].label == this.getString(R.string.user_center_share)) {
                        shareThread(bean)
                    }
                    popupWindow.dismiss()
                    SensorsDataAutoTrackHelper.trackListView(parent, innerView, position)
                }
                popupWindow.show(view)
            }
        }
    }

    /**
     * The dialog has a single action item whose text comes from str; the negative button only
     * dismisses.
     */
    private fun showDeleteConfirm(tid: Long, str: Int) {
        context?.let {
            CommunityAlertDialogBuilder(it)
                .setItems(
                    arrayOf(
                        getString(str),
                    )
                ) { dialog, which ->
                    dialog.dismiss()
                    // Set before cancelCollect so collect-change events are ignored until the
                    // resulting state arrives.
                    reloadPending = true
                    viewModel.cancelCollect(tid)
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }
                .setNegativeButton(R.string.user_cancel) { dialog, which ->
                    dialog.dismiss()
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }
                .show()
        }
    }

    /**
     * Builds a share payload from the post's base info and author; a null bean or base info shares
     * nothing.
     */
    private fun shareThread(postBean: FeedPostBean?) {
        val threadBaseInfoVO = postBean?.threadBaseInfoVO
        if (threadBaseInfoVO != null) {
            val shareBean = LocalShareBean()
            shareBean.url = threadBaseInfoVO.shareLink
            shareBean.isApplet = false
            shareBean.appletUrl = ""
            shareBean.title = threadBaseInfoVO.subject

            val imageList = threadBaseInfoVO.imglist

            // A null image list leaves imageUrl null, an empty one gives an empty string,
            // otherwise the first image path is used; cover turns null into an empty string.
            shareBean.imageUrl = imageList?.let { if (it.isNotEmpty()) it[0].path else "" }
            shareBean.platform = ""
            shareBean.description = threadBaseInfoVO.summary

            val threadData = ThreadData()
            threadData.tid = threadBaseInfoVO.tid
            // Type 1 marks a post with a video, 0 any other post.
            threadData.type = if (threadBaseInfoVO.video != null) 1 else 0
            val authorInfoVO = postBean?.author
            threadData.avatar = authorInfoVO?.avatarUrl ?: ""
            threadData.nickname = authorInfoVO?.nickname ?: ""
            threadData.cover = shareBean.imageUrl ?: ""
            threadData.desc = shareBean.description ?: ""
            // An empty summary falls back to the default share title.
            if (TextUtils.isEmpty(threadData.desc)) {
                threadData.desc = getString(ServiceR.string.community_share_default_title)
            }
            shareBean.thread = threadData
            ShareManager.obtain().show(requireActivity(), shareBean)
        }
    }

    private fun onLoadMore() {
        // Each call asks the view model for the next page of mUid's collections, not a refresh.
        viewModel.getCollectList(false, mUid)
    }

    companion object {
        private const val KEY_USER_ID = "user_id"
        private const val KEY_PERMISSION = "permission"
        private const val KEY_USER_SELF_PERMISSION = "user_self_permission"

        @JvmStatic
        fun newInstance(userId: Long, permission: Int, userSelfPermission: Int): UserCollectFragment {
            return UserCollectFragment().withArguments(
                KEY_USER_ID to userId,
                KEY_PERMISSION to permission,
                KEY_USER_SELF_PERMISSION to userSelfPermission
            )
        }
    }
}
