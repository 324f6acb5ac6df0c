/*
 * Shows a paged list of friends that the user can pick to mention, with a search mode layered over
 * the list. The shared view model's friends, searchResult, error and toast streams are observed in
 * createViewModel and routed to the friend adapter or the search adapter by the searching flag.
 * The same flag also decides which empty text is shown and which request a retry sends. Each
 * adapter is built from its first page and then gets later pages appended. Picking a row either
 * returns the friend to the caller as JSON, or moves on to a repost dialog or a chat, depending on
 * the intent extras that loadInitialData reads.
 */
package com.oppo.community.feature.chat.ui.at

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.garberex.appcompat.panel.COUIPanelMultiWindowUtils
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.http.ErrorCode
import com.heytap.store.base.core.http.HttpException
import com.heytap.store.base.core.state.CommonConfig
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.view.dialog.CommonBottomDialog
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.data.share.ThreadData
import com.oppo.community.feature.chat.R
import com.oppo.community.feature.chat.data.AtFriendInfo
import com.oppo.community.feature.chat.data.AtFriendListData
import com.oppo.community.feature.chat.databinding.FragmentAtFriendBinding
import com.oppo.community.feature.chat.ui.MiniChatActivity
import com.oppo.community.feature.chat.view.ViewHeightSetter
import com.oppo.community.feature.chat.view.ViewTopMarginSetter
import com.oppo.community.feature.chat.viewmodel.AtFriendViewmodel

class AtFriendFragment : StoreBaseFragment<AtFriendViewmodel, FragmentAtFriendBinding>() {
    override val layoutId: Int = R.layout.fragment_at_friend

    override val needLoadingView: Boolean = false

    /**
     * The view model comes from the activity scope, so it is shared with the host activity, while
     * its observers are tied to this fragment's lifecycle.
     */
    override fun createViewModel(): AtFriendViewmodel =
        getActivityScopeViewModel(AtFriendViewmodel::class.java).apply {
            friends.observe(this@AtFriendFragment) {
                hideLoadingView()
                bindFriendList(it)
            }
            searchResult.observe(this@AtFriendFragment) {
                hideLoadingView()
                bindSearchList(it)
            }
            // The error view replaces the list only when the current adapter is missing or holds
            // no rows. Otherwise the rows stay and only the footer is marked failed, which lets
            // the user retry paging.
            error.observe(this@AtFriendFragment) {
                if (searching) {
                    val count = searchAdapter?.itemCount
                    if (count == null || count == 0) {
                        if (HttpException.parseThrowable(it).errorCode == ErrorCode.NETWORK_ERROR) {
                            showNetWorkErrorView()
                        } else {
                            showErrorView()
                        }
                    }
                    searchAdapter?.loadMoreFail()
                } else {
                    val count = friendAdapter?.itemCount
                    if (count == null || count == 0) {
                        if (HttpException.parseThrowable(it).errorCode == ErrorCode.NETWORK_ERROR) {
                            showNetWorkErrorView()
                        } else {
                            showErrorView()
                        }
                    }
                    friendAdapter?.loadMoreFail()
                }
            }
            // A toast event is treated here as the end of the data. If no adapter exists yet, or
            // it has zero rows, the empty placeholder is shown. Either way paging ends and the
            // mask is hidden.
            toast.observe(this@AtFriendFragment) {
                if (searching) {
                    val itemCount = searchAdapter?.itemCount
                    if (itemCount == null) {
                        showEmptyView()
                    } else if (itemCount == 0) {
                        showEmptyView()
                    }
                    searchAdapter?.loadMoreEnd()
                } else {
                    val itemCount = friendAdapter?.itemCount
                    if (itemCount == null) {
                        showEmptyView()
                    } else if (itemCount == 0) {
                        showEmptyView()
                    }
                    friendAdapter?.loadMoreEnd()
                }
                binding?.maskView?.visibility = View.GONE
            }
        }

    companion object {
        /**
         * TYPE_RESULT hands the chosen friend back through setResult; TYPE_DIALOG goes on to the
         * repost dialog or straight into a chat.
         */
        const val TYPE_DIALOG = 1
        const val TYPE_RESULT = 2
    }

    /**
     * Written only by the loadingIsBgTransparent setter.
     */
    private var loadingBgTransparent = false
    private var friendAdapter: AtFriendListAdapter? = null
    private var searchAdapter: AtFriendListAdapter? = null
    private var bottomDialog: CommonBottomDialog? = null
    private var thread: ThreadData? = null
    /**
     * Kept so that exitSearchMode can reverse the same value ranges that enterSearchMode started.
     */
    private var topMarginAnimator: ObjectAnimator? = null
    private var heightAnimator: ObjectAnimator? = null
    /**
     * Mode flag read by the observers, the empty view and the retry handlers to choose between the
     * search list and the friend list.
     */
    private var searching: Boolean = false
    /**
     * Last submitted query, reused for search paging and for retry.
     */
    private var keyword = ""
    /**
     * Replaced from the intent in loadInitialData before any selection can happen.
     */
    private var selectType = TYPE_DIALOG

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The dialog's height was fixed from the window width when it opened, so on a
        // configuration change it is dismissed rather than kept at that height.
        bottomDialog?.hideDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        // Both calls go through binding, so they must run after super has inflated the layout.
        initView()
        loadInitialData()
        return v
    }

    /**
     * The first page creates the adapter; later pages are appended. The load-more footer is
     * attached only when the first page has more than 7 rows. For example, a first page of 5 rows
     * gets no paging listener even if hasNext is nonzero. A hasNext of 0 ends paging.
     */
    private fun bindFriendList(data: AtFriendListData) {
        friendAdapter?.run {
            addData(data.rows)
        } ?: run {
            friendAdapter = AtFriendListAdapter(data.rows).also {
                binding?.atFriendRv?.adapter = it
                if (data.rows.size > 7) {
                    it.setLoadMoreView(FooterLoadMoreView())
                    it.setOnLoadMoreListener(
                        BaseQuickAdapter.RequestLoadMoreListener {
                            loadMoreFriends()
                        }, binding?.atFriendRv
                    )
                }
                // The position indexes the adapter's current data, including rows appended by
                // later pages.
                it.setOnItemClickListener { _, _, position ->
                    onFriendSelected(friendAdapter!!.data[position] as AtFriendInfo)
                }
            }
        }

        if (data.hasNext == 0) {
            friendAdapter?.loadMoreEnd()
        } else {
            friendAdapter?.loadMoreComplete()
        }
    }

    private fun loadMoreFriends() {
        viewModel.loadFriends()
    }

    /**
     * The search adapter is kept across queries and emptied by setNewData when a new query starts.
     * That is why paging is attached here when the adapter is empty and the incoming page has more
     * than 7 rows.
     */
    private fun bindSearchList(data: AtFriendListData) {
        searchAdapter?.run {
            if (this.data.isEmpty() && data.rows.size > 7) {
                setLoadMoreView(FooterLoadMoreView())
                setOnLoadMoreListener(
                    BaseQuickAdapter.RequestLoadMoreListener { loadMoreSearch() },
                    binding?.atFriendRv
                )
            }
            addData(data.rows)
        } ?: run {
            searchAdapter = AtFriendListAdapter(data.rows).also {
                binding?.rlSearchResult?.adapter = it
                if (data.rows.size > 7) {
                    it.setLoadMoreView(FooterLoadMoreView())
                    it.setOnLoadMoreListener(
                        BaseQuickAdapter.RequestLoadMoreListener { loadMoreSearch() },
                        binding?.atFriendRv
                    )
                }
                it.setOnItemClickListener { _, _, position ->
                    onFriendSelected(searchAdapter!!.data[position] as AtFriendInfo)
                }
            }
        }
        if (data.hasNext == 0) {
            searchAdapter?.loadMoreEnd()
        } else {
            searchAdapter?.loadMoreComplete()
        }
        // The result list is made visible only once data arrives, on top of the mask shown on
        // entering search.
        binding?.rlSearchResult?.visibility = View.VISIBLE
    }

    private fun loadMoreSearch() {
        // Fetches the next search page for the stored keyword. Unlike onQueryTextSubmit, it passes
        // no second argument.
        viewModel.queryUsers(keyword)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // A tap only starts the state animation; the state listener below does the actual mode
        // switch, so taps and animated changes share one path.
        binding?.searchAnimate?.setOnClickListener {
            if (searching) {
                binding?.searchAnimate?.changeStateWithAnimation(0)
            } else {
                binding?.searchAnimate?.changeStateWithAnimation(1)
            }
        }
        // The searching checks keep repeated state callbacks from entering or leaving search mode
        // twice.
        binding?.searchAnimate?.addOnStateChangeListener { _, newState ->
            if (newState == 1 && !searching) {
                enterSearchMode()
            } else if (newState == 0 && searching) {
                exitSearchMode()
            }
        }
        // Losing focus while searching collapses the search bar and leaves search mode.
        binding?.searchAnimate?.searchView?.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (!hasFocus && searching) {
                binding?.searchAnimate?.changeStateWithAnimation(0)
                exitSearchMode()
            }
        }
        binding?.searchAnimate?.searchView?.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Earlier results are cleared and the keyword is stored before the request, so
                // paging and retry use this query. When offline, only a toast is shown and no
                // request is made.
                searchAdapter?.setNewData(ArrayList())
                keyword = query
                if (isNetworkAvailable()) {
                    viewModel.queryUsers(query, true).also {
                        showLoadingView()
                    }
                } else {
                    showToast(CommonConfig.toastNoNetStr)
                }
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Clearing the text hides the results and brings the mask back, but stays in
                // search mode.
                if (newText.isEmpty()) {
                    searchAdapter?.setNewData(ArrayList())
                    binding?.emptyView?.visibility = View.GONE
                    if (searching) {
                        binding?.maskView?.visibility = View.VISIBLE
                        binding?.rlSearchResult?.visibility = View.GONE
                    }
                }
                return false
            }
        })
        // Touching the mask while searching cancels the search
        binding?.maskView?.setOnTouchListener { _, _ ->
            if (searching) {
                // Taps the search widget's cancel button so that leaving search goes through the
                // usual state path. Returning true consumes every touch on the mask, so the list
                // beneath never receives them.
                binding?.searchAnimate?.findViewById<View>(com.heytap.nearx.uikit.R.id.animated_cancel_button)
                    ?.performClick()
            }
            true
        }
    }

    private fun enterSearchMode() {
        // The search bar's top margin animates from 6dp to minus its own height, and the toolbar's
        // height animates to the search bar's height, both over 250ms.
        if (searching) return
        searching = true
        val handler = ViewTopMarginSetter()
        handler.addView(binding?.searchAnimate)
        topMarginAnimator = ObjectAnimator.ofInt(
            handler,
            "topMargin",
            DisplayUtil.dip2px(6f),
            -binding?.searchAnimate?.height!!
        )
        topMarginAnimator?.duration = 250
        heightAnimator = ObjectAnimator.ofInt(
            ViewHeightSetter(binding?.toolbar),
            "height", binding?.toolbar?.height!!, binding?.searchAnimate?.height!!
        )
        heightAnimator?.duration = 250
        topMarginAnimator?.start()
        heightAnimator?.start()

        // The toolbar ends INVISIBLE rather than GONE, so it keeps its layout space.
        binding?.toolbar?.animate()?.alpha(0f)?.setDuration(150)
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding?.toolbar?.visibility = View.INVISIBLE
                }
            })?.start()

        binding?.maskView?.visibility = View.VISIBLE

        // setListener(null) removes the fade-out listener left by exitSearchMode, which would
        // otherwise hide the list and clear the adapter when this fade-in ends.
        binding?.rlSearchResult?.alpha = 0f
        binding?.rlSearchResult?.animate()?.alpha(1f)?.setDuration(150)
            ?.setListener(null)?.start()
    }

    private fun exitSearchMode() {
        if (!searching) return
        searching = false
        // New setter targets are assigned, and reverse plays the stored animations back from their
        // end values to their start values.
        val handler = ViewTopMarginSetter()
        handler.addView(binding?.searchAnimate)
        topMarginAnimator?.target = handler
        heightAnimator?.target = ViewHeightSetter(binding?.toolbar)
        topMarginAnimator?.reverse()
        heightAnimator?.reverse()
        binding?.toolbar?.visibility = View.VISIBLE

        // The listener is cleared here for the same reason as in enterSearchMode.
        binding?.toolbar?.animate()?.alpha(1f)?.setDuration(150)?.setListener(null)?.start()

        // Once the fade-out ends, the search list is hidden and its rows are dropped, so the next
        // search starts empty.
        binding?.rlSearchResult?.animate()?.alpha(0f)?.setDuration(150)
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding?.rlSearchResult?.visibility = View.GONE
                    searchAdapter?.setNewData(ArrayList())
                }
            })

        binding?.loadingView?.visibility = View.GONE
        binding?.emptyView?.visibility = View.GONE
        binding?.maskView?.visibility = View.GONE

        // Reloads the friend list if it is still empty, for example when search was entered before
        // the first page arrived.
        if ((friendAdapter?.data?.size ?: 0) == 0) loadInitialData()

    }

    // Either hands the chosen friend back to the caller or opens the repost panel
    private fun onFriendSelected(selectUser: AtFriendInfo) {
        // In result mode the friend is serialized to JSON under "data" with RESULT_OK, and then
        // the host panel is dismissed.
        if (selectType == TYPE_RESULT) {
            activity?.let {
                val intent = Intent().apply {
                    putExtra("data", GsonUtils.toJsonString(selectUser))
                }
                it.setResult(Activity.RESULT_OK, intent)
            }
            (activity as AtFriendActivity?)?.dismissPanel()
        } else {
            showRepostDialog(selectUser)
        }
    }

    private fun showRepostDialog(selectUser: AtFriendInfo) {
        // With a thread, an AtContentFragment is shown in a bottom dialog. Its listener hides the
        // dialog, and any value other than "dialog_close" becomes the chat message. Without a
        // thread, the chat opens at once with an empty message.
        if (thread != null) {
            val atContent = AtContentFragment().apply {
                setThread(this@AtFriendFragment.thread!!)
                setAtFriendInfo(selectUser)
                setListener {
                    bottomDialog?.hideDialog()
                    if ("dialog_close" != it) {
                        startChat(selectUser.uid.toString(), it)
                    }
                }
            }
            bottomDialog = CommonBottomDialog(atContent).also {
                it.setFixedHeight(false)
                // If maxWidth is above 550dp the dialog is 544dp tall; otherwise it is 520dp.
                val maxWidth = COUIPanelMultiWindowUtils.j(requireContext(), null)
                val dialogHeight = if (maxWidth > DisplayUtil.dip2px(550f)) {
                    DisplayUtil.dip2px(544f)
                } else {
                    DisplayUtil.dip2px(520f)
                }
                it.setHeight(dialogHeight)
                it.setBackGround(
                    ColorDrawable(
                        resources.getColor(com.heytap.store.base.core.R.color.oui_color_bg_evened)
                    )
                )
            }
            bottomDialog?.showDialog(activity)
        } else {
            startChat(selectUser.uid.toString(), "")
        }
    }

    private fun startChat(uid: String, msg: String) {
        // The message is stored on the thread before the thread is put into the intent. After
        // starting the chat, the hosting activity is finished.
        thread?.appendTxt = msg
        startActivity(Intent(context, MiniChatActivity::class.java).apply {
            putExtra("uid", uid)
            putExtra("thread", thread)
        })
        activity?.finish()
    }

    private fun loadInitialData() {
        // The intent is read again on every call. When select_type is absent, TYPE_RESULT is used.
        // The loading view is shown after the request is sent.
        thread = activity?.intent?.getSerializableExtra("thread") as ThreadData?
        selectType = activity?.intent?.getIntExtra("select_type", TYPE_RESULT) ?: TYPE_RESULT
        viewModel.loadFriends().also {
            showLoadingView()
        }
    }

    /**
     * The text depends on the mode. The jump button appears only outside search and only when
     * selectType is 1 (TYPE_DIALOG). It navigates to a store route and then finishes the activity.
     */
    override fun showEmptyView() {
        hideLoadingView()
        binding?.tvEmptyText?.let {
            if (searching) {
                it.text = "未搜索到好友"
                binding?.tvJumpBtn?.visibility = View.GONE
            } else {
                it.text = "你还未关注好友哦"
                binding?.tvJumpBtn?.visibility = if (selectType == 1) View.VISIBLE else View.GONE
            }
        }
        binding?.tvJumpBtn?.setOnClickListener {
            val routePath = "store://www.shop.example/app/store/index?tab1=2"
            HTAliasRouter.getInstance().navigate(routePath, requireContext()).also {
                activity?.finish()
            }
        }
        binding?.emptyView?.visibility = View.VISIBLE
    }

    override fun hideLoadingView() {
        binding?.loadingView?.hideLoadingView()
    }

    /**
     * The getter always returns true; the setter only stores the value in loadingBgTransparent.
     */
    override var loadingIsBgTransparent: Boolean
        get() = true
        set(isBgTransparent) {
            loadingBgTransparent = isBgTransparent
        }

    /**
     * Reloads only when the friend list has no rows, so rows already shown are not fetched again.
     */
    override fun reload() {
        super.reload()
        val count = friendAdapter?.itemCount
        if (count == null || count < 1) {
            viewModel.loadFriends()
        }
    }

    /**
     * The empty view and the mask are hidden so they do not sit over the spinner.
     */
    override fun showLoadingView() {
        binding?.loadingView?.setBackgroundColor(resources.getColor(com.heytap.store.base.core.R.color.oui_color_bg_evened))
        binding?.loadingView?.visibility = View.VISIBLE
        binding?.loadingView?.showLoadingProcess()
        binding?.emptyView?.visibility = View.GONE
        binding?.maskView?.visibility = View.GONE
    }

    /**
     * Retry repeats the request for the current mode; in search mode it uses the stored keyword.
     */
    override fun showNetWorkErrorView() {
        binding?.loadingView?.showLoadingFragmentNetworkError {
            if (searching) {
                viewModel.queryUsers(keyword)
            } else {
                viewModel.loadFriends()
            }
            showLoadingView()
        }
    }

    /**
     * Uses the same loading-view error display and retry path as the network error view.
     */
    override fun showErrorView() {
        binding?.loadingView?.showLoadingFragmentNetworkError {
            if (searching) {
                viewModel.queryUsers(keyword)
            } else {
                viewModel.loadFriends()
            }
            showLoadingView()
        }
    }
}
