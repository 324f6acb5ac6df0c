/*
 * Renders a horizontal tab strip for a ViewPager, using a custom tab item view built from each
 * OStoreTabItemBean. setData wires the pager, picks the starting tab, applies gravity, builds the
 * item views and pads the strip, and it forwards selection events to an OStoreTabSelectListener.
 * Item views restyle themselves on select and unselect, and colour choices for unselected tabs
 * depend on where they sit relative to the selected one. Every child is drawn into an offscreen
 * layer whose left and right edges are then partly erased with a gradient, so tabs fade out at the
 * sides.
 */
package com.heytap.store.business.component.view

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.heytap.store.base.core.R
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetTablayoutBinding
import com.heytap.store.business.component.entity.OStoreTabItemBean
import com.heytap.store.business.component.widget.OStoreAlphaTabLayout
import com.heytap.store.business.component.widget.tab.OStoreTabItemView
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SizeUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class OStoreNavigationTabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val logTag = "OStoreNavigationTabView"

    private val binding: PfHeytapBusinessWidgetTablayoutBinding? =
        PfHeytapBusinessWidgetTablayoutBinding.inflate(LayoutInflater.from(context), this)
    private var tabSelectListener: OStoreTabSelectListener? = null
    private var gravity = GRAVITY_CENTER

    /**
     * Selection and reselection share notifyTabSelected, so a reselect restyles the tab exactly
     * like a fresh selection and only the isReselected flag differs.
     */
    private val tabSelectedListener: TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab) {
                notifyTabSelected(tab, false)
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as? OStoreTabItemView)?.updateSelected(
                    selected = false, tabLayout = binding?.tabLayout
                )
                tabSelectListener?.onTabClicked(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                notifyTabSelected(tab, true)
            }

            private fun notifyTabSelected(tab: TabLayout.Tab, isReselected: Boolean) {
                LogUtils.log(
                    logTag,
                    "onTabSelected, tab idx = ${binding?.tabLayout?.selectedTabPosition}, isReselected = $isReselected"
                )

                (tab.customView as? OStoreTabItemView)?.updateSelected(
                    selected = true,
                    tabLayout = binding?.tabLayout,
                    selectedForceLighter = tabSelectListener?.canSelectTab(tab.position)
                )

                tabSelectListener?.onTabSelected(tab.position, isReselected)
            }
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.FILL
        it.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    /**
     * Child and edge masks share one saveLayer so the DST_OUT erasing only cuts into this view's
     * own pixels, not whatever was drawn behind it; restoring the layer composites the faded
     * result.
     */
    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        val layerId = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)

        val result = super.drawChild(canvas, child, drawingTime).also {
            drawIndicator(canvas, true)
            drawIndicator(canvas, false)
        }

        canvas.restoreToCount(layerId)

        return result
    }

    /**
     * Draws a strip indicatorHeight wide down one side edge by drawing a horizontal band and
     * rotating it about the centre. Example: width 1080, height 120 gives offset -480, so the rect
     * spans x 480..600 (120 long, the view height); rotated 270° about (540, 60) it lands on x
     * 0..indicatorHeight along the left edge, and 90° puts it on the right.
     */
    private fun drawIndicator(canvas: Canvas, isLeft: Boolean) {
        val saveCount = canvas.save()
        val offset = (height - width) / 2.0f
        canvas.rotate(
            if (isLeft) 270f else 90f, width / 2f, height / 2f
        )
        canvas.translate(0f, offset)
        canvas.drawRect(-offset, 0f, width + offset, indicatorHeight.toFloat(), paint)
        canvas.restoreToCount(saveCount)
    }

    /**
     * Does nothing unless the pager and its adapter are both present. Example: beans flagged
     * selected [false, true, false] start on page 1; with none flagged indexOfFirst gives -1 and
     * the start falls back to 0. setGravity must be called before this for it to apply.
     */
    fun setData(
        dataLists: MutableList<OStoreTabItemBean>,
        viewpager: ViewPager?,
        listener: OStoreTabSelectListener?
    ) {
        tabSelectListener = listener
        val adapter = viewpager?.adapter
        if (viewpager != null && adapter != null) {
            val selectIndex = dataLists.indexOfFirst { it.isSelected }.takeIf { it != -1 } ?: 0

            setupTabLayout()
            applyGravity(dataLists)
            // setupWithViewPager creates one tab per adapter page, so the tabs must exist before
            // the current item is set and custom views are attached.
            binding?.tabLayout?.setupWithViewPager(viewpager)
            viewpager.currentItem = selectIndex
            val needShowTabItem = dataLists.size > 1
            // INVISIBLE rather than GONE keeps the strip's height when there is a single tab.
            binding?.tabLayout?.visibility = if (needShowTabItem) VISIBLE else INVISIBLE
            initTabItems(dataLists, viewpager.currentItem)
            applyTabPadding()
        }
    }

    /**
     * isBrandStyle carries forward through the loop, so tabs after the selected one copy its
     * style-2 flag while tabs before it always get false.
     */
    private fun initTabItems(dataLists: List<OStoreTabItemBean>, currentSelectPosition: Int) {
        binding?.tabLayout?.let { tabLayout ->
            val defaultTextColorRes = R.color.oui_color_text_primary
            var isBrandStyle = false // 选中 tab 的样式是否为 2，用于其后未选中的 tab
            for (tabIndex in 0 until tabLayout.tabCount) {
                val tab = tabLayout.getTabAt(tabIndex)
                val tabItem = createTabItemView(dataLists, tabIndex, tab, context)
                // Only runs when there are at least two tabs, so a single tab never has its alpha
                // lowered.
                if (tabIndex == 1) { // 先隐藏 tabLayout，待第二个 tab 布局完成后再显示
                    tabLayout.alpha = 0f
                    tabItem?.let {
                        // 监听布局完成事件
                        tabItem.viewTreeObserver?.addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                // 延迟显示
                                tabItem.postDelayed({
                                    // The layout listener is removed only inside the delayed
                                    // action, 100 ms after the second tab's first layout pass, and
                                    // that same action restores full alpha.
                                    tabItem.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                                    // 显示 tabLayout
                                    binding?.tabLayout?.alpha = 1f
                                }, 100)
                            }
                        })
                    }
                }
                tab?.let { tab ->
                    tabItem?.let {
                        tab.customView = it
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Clearing the tooltip stops TabLayout's default long-press tooltip
                            // from showing over the custom view.
                            tab.view.tooltipText = null
                        }

                        (it as? OStoreTabItemView)?.run {
                            // Tabs before the selected one get selectedForceLighter = false. Tabs after it
                            // reuse the selected tab's style.
                            if (tabIndex == currentSelectPosition) {
                                updateSelected(
                                    selected = true,
                                    tabLayout = tabLayout,
                                    selectedForceLighter = getDefaultStyle() == 2,
                                    indicatorForceUpdate = true
                                )
                                isBrandStyle = getDefaultStyle() == 2
                            } else {
                                setTabColors(
                                    tabLayout = tabLayout,
                                    normal = defaultTextColorRes,
                                    selected = defaultTextColorRes,
                                    selectedForceLighter = isBrandStyle
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when the tab is missing, the list is empty or the index has no bean, so such
     * tabs keep their default view. The inflated layout's root must be an OStoreTabItemView, or
     * the cast throws.
     */
    private fun createTabItemView(
        list: List<OStoreTabItemBean>?,
        index: Int,
        tab: TabLayout.Tab?,
        context: Context
    ): View? {
        if (tab == null || list.isNullOrEmpty()) return null

        val bean = list.getOrNull(index) ?: return null
        return LayoutInflater.from(context).inflate(
            com.heytap.store.business.component.R.layout.pf_heytap_buisness_widget_custom_tab_item, tab.view, false
        )?.apply {
            (this as OStoreTabItemView).setTabBean(bean)
        }
    }

    private fun setupTabLayout() {
        binding?.tabLayout?.apply {
            tabIndicatorAnimationMode = TabLayout.INDICATOR_ANIMATION_MODE_ELASTIC
            // Pad windows get a wider minimum width for the strip.
            if (DisplayUtil.isPadWindow()) {
                minimumWidth = DisplayUtil.dip2px(104f)
            }
            addOnTabSelectedListener(tabSelectedListener)
        }
    }

    /**
     * Indexes at or beyond the tab count are ignored; the 200 ms post lets pending layout finish
     * before the selection change.
     */
    fun selectTabDelayed(index: Int) {
        binding?.tabLayout?.let { tabLayout ->
            if (index < tabLayout.tabCount) {
                tabLayout.postDelayed({ selectTabAt(tabLayout, index) }, 200);
            }
        }
    }

    private fun selectTabAt(tabLayout: OStoreAlphaTabLayout, index: Int) {
        // TabLayout.getTabAt returns null for an out-of-range index, so a negative index selects
        // nothing.
        tabLayout.getTabAt(index)?.let { tabLayout.selectTab(it) }
    }

    /**
     * Only tabs that have a custom view with margin-capable layout params are changed; the same
     * margin goes on both sides.
     */
    fun applyTabMargins() {
        val tabCount = binding?.tabLayout?.tabCount ?: 0
        if (tabCount <= 0) return

        val margin = resources.getDimensionPixelSize(
            com.heytap.store.business.component.R.dimen.pf_heytap_business_widget_tab_margin
        )
        for (i in 0 until tabCount) {
            val tab = binding?.tabLayout?.getTabAt(i) ?: continue
            (tab.customView?.layoutParams as MarginLayoutParams?)?.apply {
                leftMargin = margin
                rightMargin = margin
            }
        }
    }

    private fun applyTabPadding() {
        // Uses childCount, not tabCount: TabLayout holds its tab views inside its first child, and
        // this pads that container horizontally.
        val tabCount = binding?.tabLayout?.childCount ?: 0
        if (tabCount <= 0) return

        val padding =
            resources.getDimensionPixelSize(
                com.heytap.store.business.component.R.dimen.pf_heytap_business_widget_tab_layout_additional_padding
            )
        (binding?.tabLayout?.getChildAt(0)?.apply {
            setPadding(padding, 0, padding, 0)
        })
    }

    private fun applyGravity(dataLists: MutableList<OStoreTabItemBean>) {
        // Gravity is only applied when the view's context is an Activity. Any stored value other
        // than GRAVITY_CENTER gives START alignment.
        if (context !is Activity) return
        if (gravity == GRAVITY_CENTER) {
            (binding?.tabLayout?.layoutParams as? LayoutParams)?.apply {
                gravity = Gravity.CENTER
            }
        } else {
            (binding?.tabLayout?.layoutParams as? LayoutParams)?.apply {
                gravity = Gravity.START
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient runs from opaque white at 0 to transparent at indicatorHeight in the
        // strip's own rotated coordinates, so DST_OUT fully erases the outermost pixels and fades
        // to nothing inward; CLAMP keeps everything past the strip untouched.
        paint.shader = LinearGradient(
            0f,
            0f,
            0f,
            indicatorHeight.toFloat(),
            gradientColors,
            gradientPositions,
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Only stored here; it takes effect on the next setData call.
     */
    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    companion object {
        const val GRAVITY_CENTER = 0
        const val GRAVITY_START = 1
        /**
         * Width of each faded edge in pixels, also the length of the gradient.
         */
        private val indicatorHeight = SizeUtils.dp2px(16f)
        private val gradientColors = intArrayOf(Color.WHITE, Color.TRANSPARENT)
        private val gradientPositions = floatArrayOf(0f, 1f)
    }
}
