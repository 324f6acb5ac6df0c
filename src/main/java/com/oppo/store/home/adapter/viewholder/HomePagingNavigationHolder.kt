/*
 * Shows a home-page navigation module as horizontally swiped pages of item grids, with an optional
 * header, background and page indicator. bindData works out the grid shape from the style info,
 * then sizes the container, toggles the indicator, applies the background and hands page chunks to
 * a ViewPager2 adapter whose pages are RecyclerViews. The item size computed in bindData is shared
 * through a field with the height calculation and every page. A layout listener re-runs bindData
 * whenever the holder's width changes.
 */
package com.oppo.store.home.adapter.viewholder

import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.oppo.store.adater.BaseRVAdapter
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.entity.HomeDataBean
import com.oppo.store.entity.HomeItemDetail
import com.oppo.store.entity.HomeItemHeaderInfo
import com.oppo.store.entity.HomeItemStyleInfo
import com.oppo.store.home.R
import com.oppo.store.home.widget.HomeProductHeaderLayout
import com.oppo.store.home.widget.NoInterceptViewPager
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.LogUtil
import com.oppo.store.util.StringUtil
import com.oppo.store.util.statistics.exposure.ExposureUtil
import com.oppo.store.util.statistics.exposure.condition.ExposureScrolledPercentsCondition
import com.oppo.widget.recycler.BannerIndicatorView
import com.oppo.widget.theme.OnThemeChangedListener
import kotlin.math.ceil

/**
 * 首页分页导航ProductHolder
 */
class HomePagingNavigationHolder(
    view: View,
    private val tabName: String,
    private val omsId: String,
) : BaseRViewHolder<HomeDataBean>(view), OnThemeChangedListener {

    /**
     * Resource dimensions are read lazily because they need the holder's context.
     */
    private val paddingBottom by lazy {
        context.resources.getDimensionPixelSize(R.dimen.home_navigation_padding_bottom)
    }

    private val paddingHorizontal by lazy {
        context.resources.getDimensionPixelSize(R.dimen.home_navigation_padding_horizontal)
    }

    private val spacingVertical by lazy {
        context.resources.getDimensionPixelSize(R.dimen.home_navigation_spacing_vertical)
    }

    private val itemRatio by lazy {
        context.resources.getFraction(R.fraction.home_navigation_item_title_w_h_ratio, 1, 1)
    }

    /**
     * Stays null until computeItemSize runs in bindData; setContainerHeight counts a null size as
     * zero height.
     */
    private var itemSize: Point? = null

    private val viewPager = findView<ViewPager2>(R.id.home_store_navigation_vp)

    private val indicator = findView<BannerIndicatorView>(R.id.home_store_navigation_indicator)

    private val background = findView<ImageView>(R.id.home_store_navigation_bg)

    private val headerLayout = findView<HomeProductHeaderLayout>(R.id.home_store_navigation_header)

    private val frameContainer = findView<ViewGroup>(R.id.home_store_navigation_container)

    private val adapter by lazy {
        object : BaseRVAdapter<HomePagingNavigationData, HomePagingNavigationInnerHolder>(null) {

            var tabName = ""

            /**
             * ViewPager2 pages must fill the pager, so each page is a RecyclerView with
             * MATCH_PARENT in both directions; it gets the adapter's tabName at creation time.
             */
            override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): HomePagingNavigationInnerHolder {
                val view = RecyclerView(context)
                view.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT
                )
                return HomePagingNavigationInnerHolder(view, tabName)
            }

            override fun convert(holder: HomePagingNavigationInnerHolder, data: HomePagingNavigationData) {
                holder.bindData(data)
            }
        }
    }

    init {
        viewPager.adapter = adapter
        // Set right after the adapter is attached and before any binding, so that inner holders
        // receive this holder's tab name.
        adapter.tabName = tabName
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // On every page change, exposure is re-checked for the pager under a
                // scrolled-percent condition built with Int.MAX_VALUE, so items on the newly shown
                // page can be reported.
                ExposureUtil.getInstance().setCondition(ExposureScrolledPercentsCondition(Int.MAX_VALUE))
                ExposureUtil.getInstance().checkExposure(viewPager)
            }
        })
        // Force dark is turned off on Android Q and later so the system does not recolour the
        // configured background or the indicator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            background.isForceDarkAllowed = false
            indicator.isForceDarkAllowed = false
        }
        // 监听自身大小
        itemView.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            val oldWidth = oldRight - oldLeft
            val curWidth = right - left
            // oldWidth > 0 skips the first layout, so only a real width change (such as a resize)
            // rebinds the current data.
            if (oldWidth > 0 && oldWidth != curWidth) {
                bindData(getData())
            }
        }
    }

    private fun computeItemSize() {
        // Uses the screen width and always divides by COLUMN_COUNT, whatever fieldPerLine is; e.g.
        // 1080 px screen, 48 px padding: (1080 - 96) / 5 = 196 px wide.
        val itemWidth = (DisplayUtil.getScreenWidth(context) - paddingHorizontal * 2) / COLUMN_COUNT
        val heightRes = context.resources.getDimensionPixelSize(R.dimen.home_navigation_item_height)
        itemSize = Point(itemWidth, heightRes)
    }

    private fun chunkData(
        pageSize: Int,
        showLine: Int,
        fieldPerLine: Int,
        itemSize: Point?,
        list: List<HomeItemDetail>,
        headerInfo: HomeItemHeaderInfo?,
        moduleCode: String?,
        statisticTitle: String?,
    ): List<HomePagingNavigationData> {
        return ArrayList<HomePagingNavigationData>().apply {
            var pageNum = 0
            // partialWindows = true keeps the short last page: 13 items with pageSize 10 give
            // pages of 10 and 3, numbered 0 and 1.
            list.windowed(pageSize, pageSize, true) {
                add(HomePagingNavigationData(
                    showLine,
                    fieldPerLine,
                    itemSize,
                    pageNum++,
                    it.toList(),
                    headerInfo,
                    moduleCode,
                    statisticTitle
                ))
            }
        }
    }

    private fun setContainerHeight(showLine: Int, pageCount: Int) {
        val lp = frameContainer.layoutParams
        val showIndicator = pageCount > 1
        // Bottom padding is reserved only when the indicator shows; e.g. 2 lines of 200 px, 16 px
        // spacing, 2 pages, 40 px padding: 40 + 400 + 16 = 456 px.
        lp.height = (if (showIndicator) paddingBottom else 0) +
                (itemSize?.y ?: 0) * showLine +
                spacingVertical * (showLine - 1)
        frameContainer.layoutParams = lp
    }

    private fun updateIndicator(pageCount: Int){
        val showIndicator = pageCount > 1
        // The tag is set only when there is more than one page; null removes it for a single page.
        viewPager.setTag(NoInterceptViewPager.exposureTagKey, if (showIndicator) "do_not_intercept" else null)
        indicator.visibility = if (showIndicator) View.VISIBLE else View.GONE
    }

    private fun updateBackground(styleInfo: HomeItemStyleInfo?, headerInfo: HomeItemHeaderInfo?) {
        val hasBackgroundColor = styleInfo != null && !styleInfo.backgroundColor.isBlank()
        val hasBackgroundImage = styleInfo != null && !styleInfo.backgroundPic.isBlank()
        val hasBackground = hasBackgroundColor || hasBackgroundImage
        // Clears any earlier Glide request on the view first, so a late load from a previous bind
        // cannot overwrite the new background.
        Glide.with(context).clear(background)
        // With no background the indicator uses its dark colours, otherwise its light ones.
        if (!hasBackground) {
            indicator?.setDarkColor(context)
            background.visibility = View.GONE
        } else {
            indicator?.setLightColor(context)
            background.visibility = View.VISIBLE
        }
        when {
            // The image wins when both are set, with the colour as placeholder; an unparsable
            // colour falls back to transparent.
            hasBackgroundImage ->
                Glide.with(context).load(styleInfo!!.backgroundPic)
                    .placeholder(ColorDrawable(StringUtil.parseColor(styleInfo.backgroundColor, Color.TRANSPARENT)))
                    .into(background)
            hasBackgroundColor ->
                Glide.with(context).load(ColorDrawable(StringUtil.parseColor(styleInfo!!.backgroundColor, Color.TRANSPARENT)))
                    .into(background)
        }
    }

    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        data?.run {
            // Missing or empty details leave the previous binding untouched.
            val detailList = details ?: return
            if (detailList.isEmpty()) return
            // Header
            if (headerInfo == null) {
                headerLayout.visibility = View.GONE
            } else {
                headerLayout.visibility = View.VISIBLE
                headerLayout.bind(data, tabName)
            }

            // styleInfo
            val fieldPerLine = (styleInfo?.fieldNumPerLine ?: COLUMN_COUNT).coerceIn(MIN_ITEMS_PER_LINE, MAX_ITEMS_PER_LINE)
            val showLine = (styleInfo?.fieldShowLine ?: DEFAULT_SHOW_LINE).coerceAtLeast(MIN_SHOW_LINE)
            val pageSize = fieldPerLine * showLine

            // pages
            val pageCount = ceil(detailList.size.toFloat() / pageSize).toInt()
            if (pageCount <= 0) return

            // itemSize
            computeItemSize()

            // containerHeight
            setContainerHeight(showLine, pageCount)

            // indicator
            updateIndicator(pageCount)

            // bg
            updateBackground(styleInfo, headerInfo)

            // data
            adapter.replaceData(
                chunkData(
                    pageSize,
                    showLine,
                    fieldPerLine,
                    itemSize,
                    detailList,
                    headerInfo,
                    id.toString(),
                    title,
                )
            )

            // Bound after the data is replaced, so the indicator sees the new page count.
            indicator.bindViewPager(viewPager)
        }
    }

    override fun onThemeSelected(themeid: String?) {
        // Any exception while recolouring the header is logged and swallowed, so a theme change
        // never crashes the list.
        try {
            headerLayout.setTitleColor(themeid)
            headerLayout.setMoreColor(themeid)
        } catch (e: Exception) {
            LogUtil.log(TAG, "index out of bound when set compoundDrawables of tvRightMore or tvBottomMore")
        }
    }
}

private const val TAG = "HomePagingNavigationHolder"

/**
 * At least one line is shown even if the style asks for zero or fewer.
 */
private const val MIN_SHOW_LINE = 1

/**
 * Lower and upper bounds for the columns per line.
 */
private const val MIN_ITEMS_PER_LINE = 3

private const val MAX_ITEMS_PER_LINE = 5

private const val DEFAULT_SHOW_LINE = 2

/**
 * Default column count; computeItemSize also divides the width by it.
 */
private const val COLUMN_COUNT = 5

/**
 * Top-level map that lives for the process and is shared by every caller of getCache.
 */
private val cache: MutableMap<Int, Long> = LinkedHashMap()

/**
 * Returns the same mutable map each time, not a copy.
 */
fun getCache() = cache
