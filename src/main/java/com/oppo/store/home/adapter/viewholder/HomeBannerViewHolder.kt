/*
 * Shows a horizontally sliding banner module inside a RecyclerView row. The constructor finds the
 * views and installs a BannerLayoutManager and a HomeBannerAdapter, with a snap scroll listener
 * reporting settled positions back to the adapter. bindData then hides or shows the parts, gives
 * the real item count to the layout manager and the adapter, jumps far into the list so looping
 * works both ways, and picks a background. play, pause and destroy forward video control to the
 * adapter, and theme changes recolor the header.
 */
package com.oppo.store.home.adapter.viewholder

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.entity.HomeDataBean
import com.oppo.store.home.R
import com.oppo.store.home.adapter.IVideoPlayState
import com.oppo.store.home.widget.HomeProductHeaderLayout
import com.oppo.store.util.LogUtil
import com.oppo.store.util.StringUtil
import com.oppo.widget.recycler.BannerIndicatorView
import com.oppo.widget.recycler.BannerLayoutManager
import com.heytap.store.base.widget.recycler.SnapOnScrollListener
import com.oppo.widget.theme.OnThemeChangedListener

/**
 * 横滑模块ViewHolder
 */
class HomeBannerViewHolder(
    itemView: View,
    private val tabName: String,
    private val omsId: String
) : BaseRViewHolder<HomeDataBean>(itemView), IVideoPlayState, OnThemeChangedListener {

    companion object {
        private const val TAG = "HomeBannerViewHolder"
        /**
         * Scales the start position: with 5 details the list starts at 5 × 10000 = 50000, leaving
         * that many positions to scroll backwards.
         */
        private const val LOOP_MULTIPLIER = 10000
    }

    private lateinit var bannerRecyclerView: RecyclerView
    private lateinit var backgroundView: ImageView
    private lateinit var headerLayout: HomeProductHeaderLayout
    private lateinit var indicatorView: BannerIndicatorView

    private lateinit var layoutManager: BannerLayoutManager
    private lateinit var adapter: HomeBannerAdapter

    /**
     * Number of details from the latest bindData; 0 when the bean or its details are null.
     */
    private var itemCount = 0

    /**
     * initViews must run first, because initAdapter reads layoutManager and bannerRecyclerView,
     * which are lateinit.
     */
    init {
        initViews()
        initAdapter()
    }

    private fun initViews() {
        bannerRecyclerView = itemView.findViewById(R.id.store_banner_rv)
        backgroundView = itemView.findViewById(R.id.store_banner_background)
        headerLayout = itemView.findViewById(R.id.head_layout)
        indicatorView = itemView.findViewById(R.id.store_banner_indicator)

        indicatorView.setLightColor(itemView.context)

        // The layout manager observes the activity lifecycle only when the context is an
        // AppCompatActivity; otherwise it is never registered.
        layoutManager = BannerLayoutManager(itemView.context, bannerRecyclerView, 0).apply {
            setScrollSpeed(150f)
            setItemPrefetchEnabled(true)
            setInitialPrefetchItemCount(3)
            (itemView.context as? AppCompatActivity)?.lifecycle?.addObserver(this)
        }
        bannerRecyclerView.layoutManager = layoutManager
    }

    private fun initAdapter() {
        adapter = HomeBannerAdapter(tabName, omsId, layoutManager)
        bannerRecyclerView.adapter = adapter

        // The listener reports a snap position to the adapter only once scrolling has settled to
        // idle, not on every scroll frame.
        val snapHelper = layoutManager.snapHelper
        bannerRecyclerView.addOnScrollListener(
            SnapOnScrollListener(
                snapHelper,
                SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
                adapter.getSnapPositionListener()
            )
        )
    }

    override fun bindData(baseData: HomeDataBean?) {
        super.bindData(baseData)
        itemCount = baseData?.details?.size ?: 0
        // With null or empty details the header, background, banners and indicator are hidden
        // and this returns early.
        if (itemCount == 0) {
            headerLayout.visibility = View.GONE
            backgroundView.visibility = View.GONE
            bannerRecyclerView.visibility = View.GONE
            indicatorView.visibility = View.GONE
            return
        }
        bannerRecyclerView.visibility = View.VISIBLE
        indicatorView.visibility = View.VISIBLE

        // 绑定 Header
        if (baseData?.headerInfo == null) {
            headerLayout.visibility = View.GONE
        } else {
            headerLayout.visibility = View.VISIBLE
            headerLayout.bind(baseData, tabName)
        }

        // 绑定 Adapter 数据
        (bannerRecyclerView.layoutManager as? BannerLayoutManager)?.setRealCount(itemCount)

        // A null id becomes the text "null" through toString rather than an empty string.
        adapter.updateModule(baseData?.details ?: emptyList(),
            baseData?.title ?: "", baseData?.id.toString())

        // 从远离两端的位置开始，以便向两个方向循环滑动
        val startPos = itemCount * LOOP_MULTIPLIER
        layoutManager.setInitialPosition(startPos)

        // Scrolls only if the adapter exposes more positions than startPos, so an adapter
        // reporting only the real count is not asked to scroll past its end.
        if (adapter.itemCount > startPos) {
            layoutManager.scrollToPosition(startPos)
        }

        // 绑定背景
        val bgPic = baseData?.styleInfo?.backgroundPic
        // A background picture takes precedence over a color; with neither, the background view is
        // hidden.
        if (!bgPic.isNullOrBlank()) {
            backgroundView.visibility = View.VISIBLE
            Glide.with(backgroundView.context).load(bgPic).into(backgroundView)
        } else {
            val bgColor = baseData?.styleInfo?.backgroundColor
            if (!bgColor.isNullOrBlank()) {
                backgroundView.visibility = View.VISIBLE
                // Clears any previously loaded picture so a recycled row does not show an old
                // image over the color.
                backgroundView.setImageResource(0)
                backgroundView.setBackgroundColor(StringUtil.parseColor(bgColor, 0))
            } else {
                backgroundView.visibility = View.GONE
            }
        }

        // The indicator is attached again on every bind, after the adapter data and start position
        // are set.
        indicatorView.attachToRecyclerView(bannerRecyclerView)
    }

    override fun play() {
        adapter.setVideoPlayEnabled(true)
    }

    override fun pause() {
        adapter.setVideoPlayEnabled(false)
    }

    override fun destroy() {
        adapter.videoManager.release()
    }

    /**
     * Any exception while recoloring the header is logged and swallowed, so a theme change cannot
     * crash the list.
     */
    override fun onThemeSelected(skinValue: String?) {
        try {
            headerLayout.setTitleColor(skinValue)
            headerLayout.setMoreColor(skinValue)
        } catch (e: Exception) {
            LogUtil.logDebugTagged(TAG, "index out of bound when set compoundDrawables of tvRightMore or tvBottomMore")
        }
    }
}
