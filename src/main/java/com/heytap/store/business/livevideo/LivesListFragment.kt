/*
 * Shows a grid of live rooms for a stream id taken from the fragment arguments. The rooms are
 * fetched through LivesListViewModel.fetchMoreLives when the view is created, on reload, on
 * load-more and when a broadcast with the listened action arrives. Each liveListData emission
 * builds a new adapter; when the first item is marked isTop, it is taken out and shown in a big
 * header view holder. The refreshing flag records this case so the item decoration can skip the
 * header position. Errors pick an empty, network-error or generic error page, and onDestroy
 * unregisters the receiver and releases the header holder.
 */
package com.heytap.store.business.livevideo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.creator.StatePageFragmentCreator
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.EmptyException
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.store.base.widget.state.data.StateEmptyBean
import com.heytap.store.base.widget.state.isOStoreStateNetError
import com.heytap.store.business.livevideo.adapter.LiveRomListAdapter
import com.heytap.store.business.livevideo.adapter.holder.LivesListBigItemViewHolder
import com.heytap.store.business.livevideo.databinding.PfLivevideoAllromFragmentBinding
import com.heytap.store.business.livevideo.viewmodel.LivesListViewModel
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.ViewModelFragment
import com.heytap.store.platform.tools.SizeUtils
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class LivesListFragment : StoreBaseFragment<LivesListViewModel, PfLivevideoAllromFragmentBinding>() {

    /**
     * Header holder for the isTop item; it is recreated on each such emission and has release()
     * called in onDestroy.
     */
    private var bigItemViewHolder: LivesListBigItemViewHolder? = null

    private var adapter: LiveRomListAdapter? = null

    /**
     * Stream id read in onViewCreated and passed to every fetch; it is empty when the argument is
     * absent.
     */
    private var streamId = ""

    /**
     * Created in registerReceiver and unregistered in onDestroy if it was set.
     */
    var receiver: BroadcastReceiver? = null

    override val layoutId: Int get() = R.layout.pf_livevideo_allrom_fragment

    override val needLoadingView: Boolean get() = true

    override val scene: String get() = "Page_LivesList"

    override val isStateViewFullScreenCenter: Boolean get() {
        return true
    }

    override fun createViewModel(): LivesListViewModel {
        return getFragmentScopeViewModel(LivesListViewModel::class.java).apply {
            // Each emission hides the loading view and builds a fresh adapter from the emitted
            // list; the previous adapter is replaced, not appended to.
            this.liveListData.observe(this@LivesListFragment) {
                hideLoadingView()
                it as MutableList
                // The refreshing flag here means the first item is shown as a header; the item
                // decoration reads it to shift positions.
                viewModel.refreshing = it[0].isTop
                if (viewModel.refreshing) {
                    // The first item is shown as a big header item
                    val liveRom = it.removeAt(0)
                    adapter = LiveRomListAdapter(it)
                    bigItemViewHolder = LivesListBigItemViewHolder.create(requireContext())
                    adapter?.addHeaderView(bigItemViewHolder?.itemView)
                    bigItemViewHolder?.bind(liveRom)
                } else {
                    adapter = LiveRomListAdapter(it)
                }
                // No-more-data is set after every emission, which stops the footer from loading
                // further pages.
                binding?.refreshLayout?.setNoMoreData(true)
                binding?.list?.adapter = adapter
            }

            this.errorLiveData.observe(this@LivesListFragment) {
                // An EmptyException shows the empty page. Otherwise the error's cause, or the
                // error itself when it has no cause, decides between the network-error and generic
                // error page. A null error shows the generic page.
                if (it is EmptyException) {
                    showEmptyView(StateEmptyBean(getString(R.string.pf_livevideo_list_room_empty), R.drawable.pf_livevideo_more_list_empty))
                } else {
                    it?.let { error ->
                        if (isOStoreStateNetError(error.cause ?: error)) {
                            showNetWorkErrorView()
                        } else {
                            showErrorView()
                        }
                    } ?: showErrorView()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The state pages use the card background color, set before the base class creates the
        // view.
        stateBgColor = resources.getColor(com.heytap.store.base.core.R.color.oui_color_bg_withcard)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        receiver?.let {
            context?.unregisterReceiver(it)
        }
        bigItemViewHolder?.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle and a missing key both give an empty stream id.
        streamId = arguments?.getString("streamId", "") ?: ""
        // The refresh layout and list are configured before the first fetch, so the layout manager
        // and decoration exist when the observer attaches the adapter.
        setupRefreshLayout()
        setupRecyclerView()
        viewModel.fetchMoreLives(streamId)
        registerReceiver()
    }

    override fun reload() {
        super.reload()
        // A reload refetches with the same stream id and shows the loading view until the next
        // emission hides it.
        viewModel.fetchMoreLives(streamId)
        showLoadingView()
    }

    /**
     * Registers an empty-state page creator with the fragment's background color, the empty-list
     * drawable and the empty-room text.
     */
    private fun initEmptyView() {
        addEmptyViewCreator(
            StatePageFragmentCreator(this as ViewModelFragment<BaseViewModel>, "empty").also {
                it.replaceBgColorResourceId = R.color.pf_livevideo_colorBackground
                it.replaceDrawableResourceId = R.drawable.pf_livevideo_more_list_empty
                it.replaceTextResourceId = R.string.pf_livevideo_list_room_empty
            }
        )
    }

    private fun initErrorViews() {
        addNetworkErrorViewCreator(
            StatePageFragmentCreator(this as ViewModelFragment<BaseViewModel>, "network_error").also {
                it.replaceBgColorResourceId = R.color.pf_livevideo_colorBackground
            }
        )
        addErrorViewCreator(
            StatePageFragmentCreator(this as ViewModelFragment<BaseViewModel>, "error").also {
                it.replaceBgColorResourceId = R.color.pf_livevideo_colorBackground
            }
        )
    }

    /**
     * Any broadcast carrying this action triggers a fetch with the current stream id; from API 26
     * the receiver is registered with the exported flag.
     */
    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("oppo.live.room.more.list")

        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
                intent ?: return
                when (intent.action) {
                    "oppo.live.room.more.list" -> viewModel.fetchMoreLives(streamId)
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context?.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            context?.registerReceiver(receiver, intentFilter)
        }
    }

    private fun setupRecyclerView() {
        // Three columns in a pad window and two otherwise; the decoration below uses the same
        // count.
        val spanCount = if (DisplayUtil.isPadWindow()) 3 else 2
        val layoutManager = CrashCatchGridLayoutManager(context, spanCount)
        binding?.list?.let {
            it.layoutManager = layoutManager
            it.isNestedScrollingEnabled = false
            // Keeps up to 30 off-screen item views cached, so scrolling back does not rebind them.
            it.setItemViewCacheSize(30)
            val itemSpacingLittle = SizeUtils.dpToPx(2.0f)
            val itemSpacingTop = SizeUtils.dpToPx(12f)
            val itemSpacingSide = SizeUtils.dpToPx(16f)
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Only item views whose root is a ConstraintLayout get offsets; every other
                    // view keeps zero offsets.
                    if (view !is ConstraintLayout) {
                        return
                    }

                    var position = parent.getChildAdapterPosition(view)
                    // Skip the header item
                    if (viewModel.refreshing) {
                        position -= 1
                    }
                    val top: Int
                    val left: Int
                    val right: Int
                    // The bottom offset is always zero, so the vertical gap between rows comes
                    // only from the lower row's top offset.
                    val bottom = 0

                    // With two columns, position 0 gets a 12dp top, 16dp left and 2dp right
                    // offset; position 3 gets a 2dp top, 2dp left and 16dp right offset.
                    top = if (position < spanCount) {
                        itemSpacingTop
                    } else {
                        itemSpacingLittle
                    }
                    left = if (position % spanCount == 0){
                        itemSpacingSide
                    } else {
                        itemSpacingLittle
                    }
                    right = if (position % spanCount == spanCount - 1){
                        itemSpacingSide
                    } else {
                        itemSpacingLittle
                    }
                    outRect.set(left, top, right, bottom)
                }
            })
        }
    }

    private fun setupRefreshLayout() {
        binding?.refreshLayout?.let {
            // Pull-to-refresh is off and load-more triggers automatically. Content is disabled
            // while loading, and the footer follows the last item once there is no more data.
            it.setEnableLoadMore(true)
            it.setEnableRefresh(false)
            it.setEnableAutoLoadMore(true)
            it.setDisableContentWhenLoading(true)
            it.setEnableFooterFollowWhenNoMoreData(true)
            it.setOnLoadMoreListener { viewModel.fetchMoreLives(streamId) }
        }
        binding?.footer?.let {
            // The footer text uses the base secondary text color as its accent.
            it.setAccentColor(resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_secondary)) as ClassicsFooter
        }
    }
}
