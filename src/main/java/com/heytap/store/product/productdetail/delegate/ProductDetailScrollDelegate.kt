/*
 * Ties the product detail page's chrome to scrolling. The app bar offset listener fades in the
 * toolbar, tabs and search boxes, sizes the share button, and pauses or resumes the gallery. The
 * list scroll listener updates the back-to-top button, the selected tab and a bottom-bar button's
 * alpha. Tab clicks and back-to-top both go through scrollToTab, which maps a tab index to an
 * adapter holder position and jumps there. initView, run from onInitialize, sets searchHeight
 * before updateToolbarLayout so the toolbar height is right, then registers every listener.
 */
package com.heytap.store.product.productdetail.delegate

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.transition.TransitionManager
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.heytap.store.base.core.R
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.app.ActivityStartUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.base.core.util.exposure.ExposureScrolledPercentsCondition
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.platform.tools.SystemUIUtils
import com.heytap.store.product.R as RProduct
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.productdetail.utils.BrowseModeClickHook
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.shapeGradient
import com.heytap.store.product.productdetail.utils.makeArgb
import com.heytap.store.product.productdetail.utils.parseHexColor
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.utils.setThemeTextColor
import com.heytap.store.product.productdetail.utils.toCornerRadii
import com.heytap.store.product.productdetail.widget.recyclerview.NestedParentRecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.math.BigDecimal
import kotlin.math.abs

const val scrollThreshold = 150f


class ProductDetailScrollDelegate : ProductDetailBaseDelegate() {
    /**
     * Records whether the share button is at its expanded width, so repeated offset callbacks do
     * not restart the width transition.
     */
    private var shareExpanded = false
    // Scroll distance after which the back-to-top button is shown
    private var scrollThreshold = 0
    private val detailRv: NestedParentRecyclerView by lazy { binding.rvDetail }
    private val toolBarLayout: ConstraintLayout by lazy { binding.pfProductProductToolbarView.toolbar }
    private val tabLayout: TabLayout by lazy { binding.pfProductProductToolbarView.tabLayout }
    private val backToTopButton: ImageView by lazy { binding.ivBackToTop }
    private val statusBarHeight by lazy { SystemUIUtils.getStatusBarHeight() }
    /**
     * Reset in initView to 100dp or 50dp from the search button switch; updateToolbarLayout
     * compares it with 50dp to decide whether to show the search boxes.
     */
    private var searchHeight = SizeUtils.dp2px(100)
    // Toolbar spans the status bar plus the search area
    private val toolbarHeight get() = statusBarHeight + searchHeight

    /**
     * Gallery and status bar hooks called from the offset listener; they default to manager calls.
     */
    private var galleryPause: () -> Unit = { manager.showGalleryPage() }
    private var galleryResume: () -> Unit = { manager.showGallery() }
    private var statusBarTint: () -> Unit = { manager.showGalleryOverlay() }

    // Fades the header in as the app bar collapses over 150dp
    private val offsetChangedListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
        if (abs(verticalOffset) == 0) {
            // A fully expanded app bar (offset 0) shrinks the share button to wrap-content; any
            // collapse at all widens it.
            collapseShareIcon()
        } else {
            expandShareIcon()
        }
        // Offset becomes a fraction over 150dp via BigDecimal with two decimals, rounding mode 4
        // (half-up). With 150dp = 450px, an offset of -300 gives 0.67, and anything past 450px is
        // clamped to 1. Above 0.75 the gallery pauses, otherwise it resumes; below 0.5 the status
        // bar hook also runs.
        val maxScrollDistance = SizeUtils.dp2px(150f)
        var scrollPercent = BigDecimal(
            abs(verticalOffset)
        ).divide(BigDecimal(maxScrollDistance), 2, 4).toFloat()
        if (scrollPercent > 1) {
            scrollPercent = 1f
        }
        if (scrollPercent > 0.75f) {
            galleryPause()
        } else {
            galleryResume()
        }
        applyHeaderAlpha(scrollPercent)
        if (scrollPercent < 0.5f) {
            statusBarTint()
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Each scroll step refreshes back-to-top visibility, the selected tab and the bottom
        // button alpha, then notifies the adapter.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            updateBackToTopVisibility()
            updateSelectedTab(dy > 0)
            updateTabAlpha()
            adapter.onDetailScrolled()
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
    }

    private val tabClickListener = View.OnClickListener {
        // bindTabClicks stores the index in the view tag; a missing tag falls back to 0. The
        // report uses the tab text, or "导航栏-商品" when there is none.
        val index = it.tag as? Int ?: 0
        scrollToTab(index)
        val title = tabLayout.getTabAt(index)?.text?.toString() ?: "导航栏-商品"
        ProductDetailDataReport.reportProductClick(title)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    private fun backToTop() {
        // Hides the button at once; the scroll listener re-evaluates it as the list moves.
        backToTopButton.visibility = View.GONE
        scrollToTab(0)
        ProductDetailDataReport.reportProductClick("导航-回到顶部")
    }

    /**
     * One buffer is reused for every getLocationOnScreen call, so getLocationY copies the Y value
     * out straight away.
     */
    val locationBuffer = IntArray(2)

    private fun View.getLocationY(): Int {
        getLocationOnScreen(locationBuffer)
        return locationBuffer[1]
    }

    private fun bindTabClicks() {
        val size = tabLayout.tabCount
        for (i in 0..size) {
            tabLayout.getTabAt(i)?.view?.apply {
                // The tag lets the single shared click listener tell which tab was tapped.
                tag = i
                setOnClickListener(tabClickListener)
            }
        }
    }

    private fun updateToolbarLayout() {
        // A 50dp search height means the switch is off, so both search boxes are hidden. The
        // collapsing toolbar's minimum height equals the toolbar height, so collapse stops there,
        // and the content stub sits 10dp below it. For example, a 72px status bar plus 300px gives
        // 372px and a 402px margin at density 3.
        val isOneBtn = searchHeight == SizeUtils.dp2px(50f)
        binding.pfProductProductToolbarView.tvSearch.visibility = if (isOneBtn) View.GONE else View.VISIBLE
        binding.pfProductProductToolbarView.tvQuickSearch.visibility = if (isOneBtn) View.GONE else View.VISIBLE
        binding.headerLayout.collapsingToolbar.minimumHeight = toolbarHeight
        val viewStubLayout = (binding.contentStub.viewStub?.layoutParams as? CoordinatorLayout.LayoutParams)
        viewStubLayout?.topMargin = toolbarHeight + SizeUtils.dp2px(10)
        toolBarLayout.layoutParams.height = toolbarHeight
        toolBarLayout.setPadding(0, statusBarHeight, 0, 0)
    }

    private fun initView() {
        val configViewModel = ProductGlobalConfigViewModel
        val selectTextColor = pickByDarkMode(
            context,
            configViewModel.getColor(
                context,
                "PF_PRODUCT_DETAIL_TAB_SELECT_TEXT_COLOR_NIGHT",
                R.color.oui_color_text_primary
            ),
            configViewModel.getColor(
                context, "PF_PRODUCT_DETAIL_TAB_SELECT_TEXT_COLOR",
                R.color.oui_color_text_primary
            )
        )
        val normalTextColor = pickByDarkMode(
            context,
            configViewModel.getColor(
                context,
                "PF_PRODUCT_DETAIL_TAB_NORMAL_TEXT_COLOR_NIGHT",
                R.color.oui_color_text_primary
            ),
            configViewModel.getColor(
                context, "PF_PRODUCT_DETAIL_TAB_NORMAL_TEXT_COLOR",
                R.color.oui_color_text_primary
            )
        )
        val indicatorColor = pickByDarkMode(
            context,
            configViewModel.getColor(
                context,
                "PF_PRODUCT_DETAIL_TAB_INDICATOR_COLOR_NIGHT",
                R.color.oui_color_text_primary
            ),
            configViewModel.getColor(
                context, "PF_PRODUCT_DETAIL_TAB_INDICATOR_COLOR",
                R.color.oui_color_text_primary
            )
        )
        tabLayout.setTabTextColors(normalTextColor, selectTextColor)
        tabLayout.setSelectedTabIndicatorColor(indicatorColor)

        // Toolbar only consumes touches once it is visible enough
        binding.pfProductProductToolbarView.root.setOnTouchListener { _, _ ->
            binding.pfProductProductToolbarView.tvSearch.alpha > 0.2f
        }

        val showSearchButton = configViewModel.getSwitchConfig(
            "PF_PRODUCT_DETAIL_SEARCH_BUTTON", true
        )
        searchHeight = SizeUtils.dp2px(if (showSearchButton) 100 else 50)
        updateToolbarLayout()

        // Back-to-top appears once the first item has scrolled two thirds of the full screen
        // height above the top, e.g. 1600px on a 2400px screen.
        scrollThreshold = DisplayUtil.getFullScreenHeight() * 2 / 3
        toolBarLayout.layoutParams.height = toolbarHeight
        toolBarLayout.setPadding(0, statusBarHeight, 0, 0)
        // On every layout pass, keeps back-to-top 20dp above the bottom bar's measured height; the
        // post below applies the same margin once after the first measure.
        binding.bottomBar.barContainer.viewTreeObserver.addOnGlobalLayoutListener {
            val with = binding.bottomBar.barContainer.measuredHeight
            (backToTopButton.layoutParams as CoordinatorLayout.LayoutParams).bottomMargin =
                with + SizeUtils.dp2px(20)
        }

        binding.bottomBar.barContainer.post {
            val with = binding.bottomBar.barContainer.measuredHeight
            (backToTopButton.layoutParams as CoordinatorLayout.LayoutParams).bottomMargin =
                with + SizeUtils.dp2px(20)
        }

        val tvSearch = binding.pfProductProductToolbarView.tvSearch
        val tvQuickSearch = binding.pfProductProductToolbarView.tvQuickSearch
        tvQuickSearch.background = GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            // Quick search gets an 18dp-radius linear gradient. The plain search box gets a
            // translucent white fill for night mode or a translucent black fill for day mode.
            cornerRadii = Corners().apply { radius = 18 * Resources.getSystem().displayMetrics.density }.toCornerRadii()
            shapeGradient {
                startColor = "#FB6332".parseHexColor()
                endColor = "#F34141".parseHexColor()
            }
        }
        tvSearch.setRectRadius(18 * Resources.getSystem().displayMetrics.density)
        tvSearch.setBackgroundColor(
            pickByDarkMode(
            tvSearch.context, makeArgb(255, 255, 255, 0.3), makeArgb(0, 0, 0, 0.05)
        ))
        tvSearch.setThemeTextColor(makeArgb(255, 255, 255, 0.55), makeArgb(0, 0, 0, 0.55))
        // Ignores touches while the box is nearly transparent (alpha under 0.2). Search opens on
        // ACTION_DOWN only; in web browse mode an exit event is posted and the touch is not
        // consumed. Every other touch returns true, so the view's own click handling never runs.
        tvSearch.setOnTouchListener { _, event ->
            if (tvSearch.alpha < 0.2f) return@setOnTouchListener false
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (AppConfig.getInstance().webBrowseMode) {
                    BrowseModeClickHook.postExitBrowseEvent()
                    return@setOnTouchListener false
                }
                val text = viewModel.searchLiveData.value ?: ""
                ActivityStartUtil.startSearchActivityNew(
                    tvSearch.context as? Activity,
                    mapOf(
                        "index" to 3,
                        "search_hint" to text,
                        "attach" to viewModel.skuId
                    )
                )
            }
            true
        }
        tvQuickSearch.setOnTouchListener { _, event ->
            if (tvQuickSearch.alpha < 0.2f) return@setOnTouchListener false
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (AppConfig.getInstance().webBrowseMode) {
                    BrowseModeClickHook.postExitBrowseEvent()
                    return@setOnTouchListener false
                }
                val obj = viewModel.searchLiveData.value ?: ""
                val showName = obj.isNotEmpty()
                // index_source is 1 when a hint exists and 0 otherwise; the hint is sent as both
                // search_hint and wd.
                val indexSource = if (showName) 1 else 0
                ActivityStartUtil.startSearchActivityNew(
                    tvQuickSearch.context as? Activity,
                    mapOf(
                        "index" to 3,
                        "index_source" to indexSource,
                        "search_hint" to obj,
                        "wd" to obj,
                        "attach" to viewModel.skuId
                    )
                )
            }
            true
        }

        // Starts transparent so the header matches an expanded app bar before the first offset
        // callback.
        applyHeaderAlpha(0f)
        binding.appBarLayout.addOnOffsetChangedListener(offsetChangedListener)
        detailRv.addOnScrollListener(ExposureScrollListener())
        detailRv.addOnScrollListener(scrollListener)
        // After one second, exposure tracking gets a scrolled-percent condition and a delayed pass
        // over the list.
        detailRv.postDelayed({
            ExposureUtil.getInstance().setScrolledPercentsCondition(
                ExposureScrolledPercentsCondition(2000)
            )
            ExposureUtil.getInstance().delayExposure(detailRv)
        }, 1000)

        backToTopButton.setOnClickListener {
            backToTop()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        bindTabClicks()
    }

    private fun expandShareIcon() {
        val shareExpand = binding.pfProductProductToolbarView.shareContainer
        // Skipped when the container is gone or already expanded; the width change is posted and
        // animated by a delayed transition on the container.
        if (shareExpand.isGone || shareExpanded) return
        shareExpand.post {
            shareExpanded = true
            TransitionManager.beginDelayedTransition(shareExpand)
            binding.pfProductProductToolbarView.shareButton.layoutParams.width = binding.pfProductProductToolbarView.shareButton.resources.getDimensionPixelSize(RProduct.dimen.pf_product_product_detail_share_icon_size)
            binding.pfProductProductToolbarView.shareButton.requestLayout()
        }
    }

    private fun collapseShareIcon() {
        val shareExpand = binding.pfProductProductToolbarView.shareContainer
        if (shareExpand.isGone) return
        shareExpand.post {
            // The flag is checked inside the post, so collapse only acts after an expand has been
            // applied.
            if (shareExpanded) {
                shareExpanded = false
                TransitionManager.beginDelayedTransition(shareExpand)
                binding.pfProductProductToolbarView.shareButton.layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                binding.pfProductProductToolbarView.shareButton.requestLayout()
            }
        }
    }

    private fun selectTab(index: Int) {
        tabLayout.getTabAt(index)?.also {
            // Selecting only when not already selected avoids re-firing selection on every scroll
            // step.
            if (!it.isSelected) {
                it.select()
            }
        }
    }

    private fun updateBackToTopVisibility() {
        val layoutManager = detailRv.layoutManager as? LinearLayoutManager ?: return
        // When item 0 is not laid out, y falls back to -10000. That exceeds any threshold below
        // 10000 and keeps the button visible, while an empty list hides it.
        val y: Int = layoutManager.findViewByPosition(0)?.getLocationY() ?: -10000
        val visible = -y > scrollThreshold && layoutManager.childCount > 0
        backToTopButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun updateTabAlpha() {
        val layoutManager = detailRv.layoutManager as? LinearLayoutManager ?: return
        // If holder 6 is not found (-1), every visible position is greater, so the button is fully
        // opaque and clickable.
        val detailsPosition = adapter.findHolderPosition(6)
        val firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val tabDetail = binding.bottomBar.changeNewLayout.changeNewButton
        if (tabDetail.isGone) return
        val alpha: Float
        if (firstCompletelyVisibleItemPosition < detailsPosition) {
            tabDetail.isClickable = false
            alpha = 0f
        } else if (firstCompletelyVisibleItemPosition > detailsPosition) {
            alpha = 1f
            tabDetail.isClickable = true
        } else {
            tabDetail.isClickable = true
            val itemView = layoutManager.findViewByPosition(detailsPosition)
            // On the boundary item, alpha is 1 minus the visible fraction, rounded half-up to one
            // decimal. A 400px item with 100px visible gives 0.25, which rounds to 0.3, so alpha
            // is 0.7. A zero height returns early and leaves alpha unchanged.
            val itemHeight = itemView?.height?.takeIf { it > 0 } ?: return
            val rect = Rect()
            itemView?.apply {
                getGlobalVisibleRect(rect)
            }
            // Fades in as the item scrolls out of view
            alpha = 1 - BigDecimal(rect.bottom - rect.top).divide(BigDecimal(itemHeight), 1, 4).toFloat()
        }
        tabDetail.alpha = alpha
    }

    private fun updateSelectedTab(scrollUp: Boolean) {
        val layoutManager = detailRv.layoutManager as? LinearLayoutManager ?: return
        val firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // Holder 4 stands in when holder 3 is absent, and that third position stands in when
        // holder 2 is absent. Checks run from the last tab down, so the deepest section reached
        // wins. If holder 1 is missing (-1), tab 1 is chosen whenever no later tab matched.
        var position2 = adapter.findHolderPosition(2)
        var position3 = adapter.findHolderPosition(3)
        if (position3 == -1) {
            position3 = adapter.findHolderPosition(4)
        }
        if (position2 == -1) {
            position2 = position3
        }
        val position1 = adapter.findHolderPosition(1)
        when {
            position3 != -1 && firstCompletelyVisibleItemPosition >= position3 -> {
                selectTab(3)
            }
            position2 != -1 && firstCompletelyVisibleItemPosition >= position2 -> {
                selectTab(2)
            }
            firstCompletelyVisibleItemPosition >= position1 -> {
                selectTab(1)
            }
            else -> selectTab(0)
        }
    }

    private fun applyHeaderAlpha(alpha: Float) {
        // An unchanged alpha returns early, so repeated offsets do not reapply colours or status
        // bar text. When isNight is true, the toolbar blends black and sets white status text;
        // otherwise it blends (245,245,245) and sets black text. For example, alpha 0.5 gives argb
        // alpha 127.
        if (tabLayout.alpha == alpha) return
        val isNight = COUIDarkModeUtil.b(context)
        tabLayout.alpha = alpha
        binding.pfProductProductToolbarView.tvSearch.alpha = alpha
        binding.pfProductProductToolbarView.tvQuickSearch.alpha = alpha
        binding.pfProductProductToolbarView.fadeView.alpha = alpha
        if (isNight) {
            toolBarLayout.setBackgroundColor(
                Color.argb(((255 * alpha).toInt()), 0, 0, 0)
            )
            SystemUiHelper.setStatusBarTextWhite(context as Activity)
        } else {
            toolBarLayout.setBackgroundColor(
                Color.argb((255 * alpha).toInt(), 245, 245, 245)
            )
            SystemUiHelper.setStatusBarTextBlack(context as Activity)
        }
    }

    fun scrollToTab(index: Int) {
        val adapter = adapter
        adapter.beforeScrollToTab()
        // Index 4 selects tab 3 but still scrolls to holder 4, and a tab titled "推荐" also scrolls
        // to holder 4. Any fling stops first so it cannot override the jump. The app bar expands
        // only when the target is position 0 and collapses otherwise.
        val finalIndex = if (index == 4) 3 else index
        selectTab(finalIndex)
        var position = adapter.findHolderPosition(index)
        if (tabLayout.getTabAt(index)?.text.toString() == "推荐") {
            position = adapter.findHolderPosition(4)
        }
        val rv: NestedParentRecyclerView = detailRv
        if (rv.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            rv.stopScroll()
        }
        val layoutManager = rv.layoutManager as? LinearLayoutManager ?: return
        binding.appBarLayout.setExpanded(position == 0)
        layoutManager.scrollToPositionWithOffset(position, 0)
    }

    override fun onInitialize() {
        initView()
    }

    override fun onRelease() {}
}
