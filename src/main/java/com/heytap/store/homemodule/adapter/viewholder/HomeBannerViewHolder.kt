/*
 * Shows one home-feed banner row as a horizontal RecyclerView, either as a looping carousel with a
 * snap listener and page indicator, or, on pads in landscape, as a plain side-by-side list. The
 * companion's createHolder picks the mode, builds the layout manager and HomeBannerAdapter, and
 * attaches both to the RecyclerView before any bindData call. bindData then sizes the row, feeds
 * the details to the adapter, jumps the carousel to a start position derived from the item count,
 * and picks the background and indicator. Video playback is switched through the adapter by play
 * and stopPlay, and resumeBanner and pauseBanner forward to the carousel manager only.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.widget.recycler.BannerIndicatorView
import com.heytap.store.base.widget.recycler.BannerLayoutManager
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.base.widget.recycler.SnapOnScrollListener
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.home.R
import com.heytap.store.homemodule.HomeEventsActivity
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeBannerAdapter
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.decoration.LinearHorizontalItemDecoration
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.adapter.delegate.VideoProvider
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.homemodule.widget.HomeProductHeaderLayout
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils

/**
 * tabName is handed to the header layout on every bind; the layoutManager, adapter and linearMode
 * fields stay unset until createHolder fills them in its apply block.
 */
class HomeBannerViewHolder(itemView: View, private val tabName: String, private val omsId: String) :
    BaseRViewHolder<HomeDataBean>(itemView), VideoProvider, OnThemeChangedListener {
    companion object : HolderCreator {
        /**
         * The carousel's start position is realCount times this value, so 3 banners start at
         * position 30000, which is a multiple of the real count.
         */
        private const val LOOP_MULTIPLIER = 10000
        private const val TAG = "HomeBannerViewHolder"

        /**
         * Everything inside apply runs on the new holder, so layoutManager and adapter are the
         * holder's own fields, and they must be assigned before the RecyclerView is given them
         * further down.
         */
        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            val holder = HomeBannerViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_home_store_banner_layout, parent, false),
                homeEnvironment.tabName,
                homeEnvironment.omsId
            ).apply {
                // Kept so bindData hides the indicator in linear mode.
                // Pads in landscape show the banners side by side instead of as a carousel.
                linearMode = homeEnvironment.isPadLandscape
                if (linearMode) {
                    // In linear mode looping is off and each item is WRAP_CONTENT wide with the
                    // pad item width, so the row scrolls through the actual banners only.
                    val manager = CrashCatchLinearLayoutManager(
                        parent.context, RecyclerView.HORIZONTAL, false
                    )
                    layoutManager = manager
                    adapter = HomeBannerAdapter(
                        homeEnvironment.tabName,
                        homeEnvironment.omsId, manager, true
                    )
                    adapter?.setLoopEnabled(false)
                    adapter?.setItemPadWidth(parent.context.resources.getDimensionPixelSize(R.dimen.pf_home_banner_item_pad_width))
                    adapter?.setItemWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                    val contentPadding = parent.context.resources.getDimensionPixelSize(
                        R.dimen.pf_home_base_content_padding
                    )
                    val itemSpace = parent.context.resources.getDimensionPixelSize(
                        R.dimen.pf_home_banner_item__padding
                    )
                    // The decoration puts itemSpace between items and the content padding before
                    // the first and after the last item, so the adapter gets no content padding in
                    // this mode.
                    recyclerView.addItemDecoration(
                        LinearHorizontalItemDecoration(
                            itemSpace,
                            contentPadding, contentPadding
                        )
                    )
                } else {
                    // The carousel manager is given the RecyclerView itself as well as the
                    // orientation, and it owns the snapHelper used by the scroll listener below.
                    val manager = BannerLayoutManager(
                        parent.context,
                        recyclerView,
                        RecyclerView.HORIZONTAL
                    ).apply {
                        setTimeSmooth(150f)
                        //支持预取 用于减少处理子View时的总等待时间
                        isItemPrefetchEnabled = true
                        //每一项Item预留降低的平均列表加载的次数，值越大，加载一项处理所需时间越短，但整个列表总处理时间加长
                        initialPrefetchItemCount = 3
                        // Only an AppCompatActivity context gets the manager registered as an
                        // observer of its lifecycle; any other context skips this step.
                        if (parent.context is AppCompatActivity) {
                            (parent.context as AppCompatActivity).lifecycle.addObserver(this)
                        }
                    }
                    layoutManager = manager
                    adapter = HomeBannerAdapter(
                        homeEnvironment.tabName,
                        homeEnvironment.omsId, manager
                    )


                    adapter?.setContentPadding(
                        parent.context.resources.getDimensionPixelSize(
                            R.dimen.pf_home_base_content_padding
                        )
                    )
                    // Looping is on here, and the snap listener reports a new snapped position to
                    // the adapter's listener only once scrolling has gone idle.
                    adapter?.setLoopEnabled(true)
                    // 设置监听器
                    recyclerView.addOnScrollListener(
                        SnapOnScrollListener(
                            manager.snapHelper,
                            SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
                            adapter?.snapPositionChangeListener
                        )
                    )
                }
                // Both branches leave the fields set, so this hands whichever manager and adapter
                // were built to the RecyclerView in one place.
                recyclerView.layoutManager = layoutManager
                recyclerView.adapter = adapter
                // Video play starts enabled only inside HomeEventsActivity; elsewhere it waits for
                // a play call.
                if (itemView.context is HomeEventsActivity) {
                    adapter?.setVideoPlayEnabled(true)
                }
            }

            return holder
        }
    }

    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.store_banner_rv)
    private val backgroundImage = itemView.findViewById<ImageView>(R.id.store_banner_background)
    private val headerLayout =
        itemView.findViewById<HomeProductHeaderLayout>(R.id.head_layout)
    private val indicatorView: BannerIndicatorView =
        itemView.findViewById(R.id.store_banner_indicator)
    /**
     * Holds either the plain linear manager or a BannerLayoutManager; both are LinearLayoutManagers.
     * The safe casts elsewhere tell the two modes apart.
     */
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: HomeBannerAdapter? = null
    /**
     * Number of real banners from the last bind; it is 0 when the data or its details are null.
     */
    private var realCount = 0
    private var linearMode = false

    init {
        indicatorView.setLightColor(itemView.context)
    }

    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        // When the data is null the adapter gets -999999 as its sequence value.
        adapter?.setSeq(data?.seq ?: -999999)
        // The first row in the list gets no top margin and every later row gets 10dp, but only
        // when the item has RecyclerView layout params.
        if (itemView.layoutParams is RecyclerView.LayoutParams) {
            val layoutParams: RecyclerView.LayoutParams =
                itemView.layoutParams as RecyclerView.LayoutParams
            layoutParams.topMargin = if (layoutPosition == 0) {
                0
            } else {
                DisplayUtil.dip2px(10f)
            }
        }
        realCount = data?.details?.size ?: 0
        // With no details the header, list, background and indicator are hidden and the method
        // returns here.
        val isSingle = realCount == 0
        if (isSingle) {
            headerLayout.visibility = View.GONE
            backgroundImage.visibility = View.GONE
            recyclerView.visibility = View.GONE
            indicatorView.visibility = View.GONE
            return
        }
        recyclerView.visibility = View.VISIBLE

        if (data?.headerInfo == null) {
            headerLayout.visibility = View.GONE
        } else {
            headerLayout.visibility = View.VISIBLE
            headerLayout.bind(data, tabName)
        }

        // Only the carousel manager needs the real count, and it receives it before the adapter
        // gets the new data.
        if (recyclerView.layoutManager is BannerLayoutManager) {
            val layoutManager = recyclerView.layoutManager as BannerLayoutManager
            layoutManager.setRealCount(realCount)
        }
        adapter?.setData(
            data?.details ?: emptyList(), data?.title ?: "",
            data?.id.toString()
        )
        // The linear manager is skipped by the safe cast, but both modes scroll when the adapter
        // reports more items than the start position, e.g. 3 banners scroll to 30000 only if
        // itemCount exceeds 30000.
        val position = realCount * LOOP_MULTIPLIER
        (layoutManager as? BannerLayoutManager)?.setFirstPosition(position)
        if (adapter?.itemCount!! > position) {
            layoutManager?.scrollToPosition(position)
        }
        // Background choice is ordered: a non-blank picture wins, then a non-blank colour,
        // otherwise the image view is hidden.
        if (!data?.styleInfo?.backgroundPic.isNullOrBlank()) {
            backgroundImage.visibility = View.VISIBLE
            data?.styleInfo?.backgroundPic?.let {
                ImageLoader.loadImage(it, backgroundImage)
            }
        } else if (!data?.styleInfo?.backgroundColor.isNullOrBlank()) {
            backgroundImage.visibility = View.VISIBLE
            // Clearing the image resource keeps a picture from an earlier bind from covering the
            // colour; an unparsable colour falls back to transparent.
            backgroundImage.setImageResource(0)
            backgroundImage.setBackgroundColor(
                ThemeUtils.parseColorWithDefault(
                    data?.styleInfo?.backgroundColor,
                    Color.TRANSPARENT
                )
            )
        } else {
            backgroundImage.visibility = View.GONE
        }
        // The indicator shows only for the carousel with at least two banners; isSingle is always
        // false at this point, so this branch makes it visible and binds it to the list.
        if (realCount < 2 || linearMode) {
            indicatorView.visibility = View.GONE
        } else {
            indicatorView.run {
                visibility = if (isSingle) View.GONE else View.VISIBLE
                bindRecyclerView(recyclerView)
            }
        }
    }

    override fun destroy() {
        // Releases the adapter's video manager; nothing else in the holder is torn down.
        adapter?.videoManager?.release()
    }

    override fun play() {
        adapter?.setVideoPlayEnabled(true)
    }

    /**
     * Intentionally empty: video is toggled only through play and stopPlay.
     */
    override fun pausePlay() {
    }

    override fun stopPlay() {
        adapter?.setVideoPlayEnabled(false)
    }

    /**
     * Both banner calls do nothing in linear mode, because the safe cast fails for the plain
     * linear manager.
     */
    fun resumeBanner() {
        (layoutManager as? BannerLayoutManager)?.onResume()
    }

    fun pauseBanner() {
        (layoutManager as? BannerLayoutManager)?.onPause()
    }

    override fun onTextColorChanged(color: String?) {
        // Colour changes go to both the title and the "more" text; any exception is reported and
        // logged instead of being thrown to the theme caller.
        try {
            headerLayout.setTitleColor(color)
            headerLayout.setMoreColor(color)
        } catch (e: Exception) {
            reportException(e)
            LogUtils.e(TAG, "index out of bound when set compoundDrawables of tvRightMore or tvBottomMore")
        }
    }
}
