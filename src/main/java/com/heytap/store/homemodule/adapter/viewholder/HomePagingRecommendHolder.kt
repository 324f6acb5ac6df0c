/*
 * Binds a recommendation module in one of three layouts, chosen from styleInfo.goodsBannerStyle
 * and the screen size: a paged grid in a ViewPager2 with a page indicator, a fixed-column or
 * horizontally scrolling RecyclerView, or a large-card pager started far from position 0. bindData
 * stores the data, sets up the header and the optional top image, then dispatches to one layout
 * path. Because the holder is reused and earlier binds leave view properties behind, each path
 * first toggles which of the pager and the recycler is visible, then resets margins, heights and
 * backgrounds. The paged grid works out the page count, the item size and the container height
 * from column and row settings before it splits the items into pages. Header text colour arrives
 * through theme callbacks.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.exposure.ExposureScrolledPercentsCondition
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.setForceDarkAllowed
import com.heytap.store.base.core.util.setMarginInList
import com.heytap.store.base.widget.recycler.BannerIndicatorView
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.utils.clipToRoundRect
import com.heytap.store.business.component.utils.isNotSmallScreen
import com.heytap.store.business.component.widget.OStoreGestureSolveRecyclerView
import com.heytap.store.business.component.widget.OStoreGestureSolveViewPager2
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.HomePadingRecomendScrollAdapter
import com.heytap.store.homemodule.adapter.HomePagingRecomendLargAdapter
import com.heytap.store.homemodule.adapter.HomePagingRecomendNormalAdapter
import com.heytap.store.homemodule.adapter.decoration.LinearHorizontalItemDecoration
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.HomeItemHeaderInfo
import com.heytap.store.homemodule.data.HomeItemStyleInfo
import com.heytap.store.homemodule.data.HomePagingRecommendData
import com.heytap.store.homemodule.data.ItemConfig
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.homemodule.utils.inflate
import com.heytap.store.homemodule.utils.navigate
import com.heytap.store.homemodule.view.NoInterceptViewPager
import com.heytap.store.homemodule.widget.HomeCardPendantView
import com.heytap.store.homemodule.widget.HomeProductHeaderLayout
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils
import kotlin.math.ceil

private const val TAG = "HomePagingRecommendHolder"
internal const val DEFAULT_SPAN = 1
internal const val DEFAULT_COLUMNS = 1
internal const val MAX_ITEMS = 5
private const val MIN_ITEMS = 2

private const val MAX_LINES = 5
private const val DELAY_MILLIS = 300

/**
 * bannerStyle, currentData and largePageCallback keep their values between binds of this reused
 * holder.
 */
class HomePagingRecommendHolder(view: View, private val tabName: String, private val omsId: String, private val blackCardArea: Boolean) : BaseRViewHolder<HomeDataBean>(view), OnThemeChangedListener {
    /**
     * 0 gives the grid when isNotSmallScreen holds and the paged normal layout otherwise, 1 gives
     * large cards and 2 gives the grid. Any other value leaves the layout from the previous bind.
     */
    private var bannerStyle: Int = 0
    private var normalAdapter: HomePagingRecomendNormalAdapter? = null
    /**
     * Held so the previous large-card callback can be unregistered before a new one is added.
     * Without this, each rebind would add another listener to the same pager.
     */
    private var largePageCallback: ViewPager2.OnPageChangeCallback? = null
    private var currentData: HomeDataBean? = null
    private val viewPager = getView<ViewPager2>(R.id.home_store_navigation_vp)
    private val gestureViewPager = getView<OStoreGestureSolveViewPager2>(R.id.cv_gviewpager)
    private val indicatorView = getView<BannerIndicatorView>(R.id.home_store_navigation_indicator)
    private val recyclerView = getView<OStoreGestureSolveRecyclerView>(R.id.recycler_type_scroll)
    private val backgroundView = getView<ImageView>(R.id.home_store_navigation_bg)
    private val headerLayout = getView<HomeProductHeaderLayout>(R.id.home_store_navigation_header)
    private val frameContainer = getView<ViewGroup>(R.id.home_store_navigation_container)
    private val topImage: ImageView = itemView.findViewById(R.id.home_recommend_top_img)
    /**
     * Looked up lazily, on first use in bindTopImage or hideTopImage.
     */
    private val pendantView: HomeCardPendantView by lazy {
        itemView.findViewById(R.id.product_grid_top_cardpendant)
    }
    private val groupView = itemView.findViewById<ConstraintLayout>(R.id.cl_home_navigation_root)

    // 最外层大卡片边距
    private val edgePadding: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.pf_home_base_content_padding_horizontal)
    }

    private val spaceHeight: Int by lazy {
        context.resources
            .getDimensionPixelSize(R.dimen.pf_home_recommend_banner_spacing)
    }

    private val indicatorPadding: Int by lazy {
        context.resources
            .getDimensionPixelSize(R.dimen.pf_home_recommend_indicator_padding)
    }

    private val indicatorHeight: Int by lazy {
        context.resources
            .getDimensionPixelSize(R.dimen.pf_home_recommend_indicator_content_height)
    }

    // 最外层大卡片与小卡片的边距
    private val paddingSpace: Int by lazy {
        context.resources
            .getDimensionPixelSize(R.dimen.pf_home_navigation_padding_bottom)
    }

    // 小卡片之间的横向间距
    private val horizontalSpacing: Int by lazy {
        context.resources
            .getDimensionPixelSize(R.dimen.pf_home_recommend_horizontal_spacing_padding)
    }

    // 小卡片与外层父容器的边距
    private val paddingParentEdge: Int by lazy {
        context.resources
            .getDimensionPixelSize(R.dimen.pf_home_base_list_content_padding)
    }

    private val spacingVertical: Int by lazy {
        context.resources
            .getDimensionPixelSize(R.dimen.pf_home_recommend_spacing_vertical)
    }

    private val paddingHorizontal: Int by lazy {
        context.resources
            .getDimensionPixelSize(R.dimen.pf_home_navigation_padding_horizontal)
    }

    /**
     * Reacts only to clicks on topImage when header info is present. The lambda passed to navigate
     * only logs the module name, seq and link.
     */
    private val clickListener = View.OnClickListener {
        val headerInfo = data.headerInfo
        if (headerInfo == null || topImage != it) return@OnClickListener
        navigate(context as Activity, headerInfo.picLink) {
            LogUtils.log(
                "HomePagingRecommendHolder",
                "onNavigationTopJump module = ${StoreExposureUtils.getModuleName(context, tabName, data?.title)}, seq = ${currentData?.seq}, url = ${headerInfo.picLink}"
            )
        }
    }

    override fun getDefaultTextColor(): String? {
        return super.getDefaultTextColor()
    }

    override fun onIconStyleChanged(style: String?) {
        super.onIconStyleChanged(style)
    }

    /**
     * Failures while recolouring the header are reported and logged instead of being rethrown.
     */
    override fun onTextColorChanged(color: String?) {
        try {
            headerLayout.setTitleColor(color)
            headerLayout.setMoreColor(color)
        } catch (e: Exception) {
            reportException(e)
            LogUtils.log("HomePagingRecommendHolder", "index out of bound when set compoundDrawables of tvRightMore or tvBottomMore")
        }
    }

    init {
        topImage.setOnClickListener(clickListener)
        // On each page selection, the exposure condition is set with Int.MAX_VALUE and
        // ExposureUtil is asked to run delayed exposure for the pager.
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                ExposureUtil.getInstance().setScrolledPercentsCondition(ExposureScrolledPercentsCondition(Int.MAX_VALUE))
                ExposureUtil.getInstance().delayExposure(viewPager)
            }
        })
        indicatorView?.let { setForceDarkAllowed(false, backgroundView, it) }
        itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
            }
        })
        // Rounds the root group with the shared item radius. clipToOutline is set inside
        // getOutline, so clipping starts once the outline is first queried.
        groupView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height,
                    context.resources.getDimension(R.dimen.pf_home_base_item_radius)
                )
                view.clipToOutline = true
            }
        }
    }


    private val recyclerLayoutHelper = object : LinearLayoutManager(context) {}

    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        // Applied before the early return, so list margins are set even when the data has no
        // items.
        groupView.setMarginInList()
        // With no items, the views keep what the previous bind left and currentData is not
        // replaced.
        if (data == null || data.details.isNullOrEmpty()) return

        currentData = data

        // Without styleInfo, bannerStyle keeps its value from the previous bind.
        data.styleInfo?.apply {
            bannerStyle = goodsBannerStyle
        }

        if (data.headerInfo == null) {
            headerLayout.visibility = View.GONE
            hideTopImage()
        } else {
            headerLayout.visibility = View.VISIBLE
            headerLayout.bind(data, tabName)
            // Header insets: when isNotSmallScreen holds, style 1 uses the screen adapter's list
            // edge distance plus 16dp and other styles use 16dp. On small screens, style 1 uses
            // 8dp and others use 16dp.
            if (isNotSmallScreen(itemView.context)) {
                // 图标到屏幕边缘的距离
                val iconDistance = OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(itemView.context) + DisplayUtil.dip2px(16F)
                headerLayout.setTitleLeftMargin(if (bannerStyle == 1) iconDistance else DisplayUtil.dip2px(16f))
                headerLayout.setMoreRightMargin(if (bannerStyle == 1) iconDistance else DisplayUtil.dip2px(16f))
            } else {
                headerLayout.setTitleLeftMargin(DisplayUtil.dip2px((if (bannerStyle == 1) 8f else 16f)))
                headerLayout.setMoreRightMargin(DisplayUtil.dip2px((if (bannerStyle == 1) 8f else 16f)))
            }
            bindTopImage(data.headerInfo)
        }
        // Links the gesture wrapper to the inner pager on every bind, before any layout path uses
        // it.
        gestureViewPager.setViewPager(viewPager)

        // For example, style 0 gives the paged normal layout on a small screen but the grid
        // otherwise. Style 1 always goes to bindLargeData, which then branches on screen size
        // itself.
        when (bannerStyle) {
            0 -> {
                if (isNotSmallScreen(gestureViewPager.context)) {
                    bindGridData(data)
                } else {
                    bindNormalData(data)
                }
            }

            1 -> {
                bindLargeData(data)
            }

            2 -> {
                bindGridData(data)
            }
        }
    }

    //折叠屏
    private fun bindLargeData(data: HomeDataBean) {
        // Title and recommend reason are always on for large cards, and price follows
        // styleInfo.showPrice == 1.
        val itemConfig = ItemConfig(null, true, true, data.styleInfo?.showPrice == 1)
        if (isNotSmallScreen(itemView.context)) {
            showRecyclerLayout()
            // When the screen is not small, large cards go into a horizontal RecyclerView, with
            // the side margins of both the group and the frame set to zero.
            groupView.setBackgroundColor(context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_container_card))

            //计算左右边距
            groupView.layoutParams.also {
                if (it is ConstraintLayout.LayoutParams) {
                    it.marginStart = 0
                    it.marginEnd = 0
                }
            }

            (frameContainer.layoutParams as ConstraintLayout.LayoutParams).also {
                it.marginStart = 0
                it.marginEnd = 0
            }
            frameContainer.setBackgroundDrawable(null)
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }

                // cl_gviewpager的左右边距
                val paddingParentEdge = context.resources
                    .getDimension(R.dimen.pf_heytap_business_widget_base_content_padding)

                // This branch passes data.moduleCode as the module code, while the small-screen
                // branch passes data.id. goodsPicType falls back to 0 when styleInfo is null.
                adapter = HomePagingRecomendLargAdapter(
                    dataLists = data.details ?: mutableListOf(),
                    mItemConfig = itemConfig,
                    title = data.title, tabName = tabName,
                    moduelCode = data.moduleCode, omsId = omsId,
                    weight = data.seq
                ).apply { goodsPicType = data.styleInfo?.goodsPicType ?: 0 }
            }
        } else {

            // On small screens the large cards go into the ViewPager2, with the indicator laid out
            // in the card style.
            showViewPagerLayout()
            applyLayoutMode(isNormal = false)
            val size = data.details?.size ?: 0
            // The indicator is driven by the item count here, so a single item hides it.
            updatePageIndicator(size)

            // When the indicator is hidden, the pager gets an 18dp bottom margin in its place.
            indicatorView?.takeIf { it.visibility == View.GONE }?.let {
                (gestureViewPager.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomMargin = DisplayUtil.dip2px(18f)
                }
            }

            val adapter = HomePagingRecomendLargAdapter(
                dataLists = data.details ?: mutableListOf(),
                mItemConfig = itemConfig,
                title = data.title, tabName = tabName,
                moduelCode = data.id.toString(), omsId = omsId,
                weight = data.seq
            ).apply { goodsPicType = data.styleInfo?.goodsPicType ?: 0 }
            // Keeps one page on each side of the current one laid out.
            viewPager.offscreenPageLimit = 1
            if (viewPager.adapter == null && viewPager.adapter == adapter) {
                viewPager.adapter
            } else {
                viewPager.adapter = adapter
            }
            // The pager starts at realCount * 1000, leaving many positions on both sides. With 4
            // items it starts at 4000, and 4000 % 4 = 0 maps back to the first item.
            val addTimes = 1000
            if (adapter.getRealCount() > 0) {
                indicatorView.setDotsCount(adapter.getRealCount())
                viewPager.setCurrentItem(adapter.getRealCount() * addTimes, false)
                largePageCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
                largePageCallback = object : ViewPager2.OnPageChangeCallback() {
                    // When idle, the indicator restarts from currentItem % realCount; for example,
                    // position 4003 with 4 items restarts at 3. Dragging or settling stops it.
                    override fun onPageScrollStateChanged(state: Int) {
                        when (state) {
                            ViewPager2.SCROLL_STATE_IDLE -> {
                                val realPosition = viewPager?.currentItem?.let { adapter.getRealCount().let { count -> if (count > 0) it % count else 0 } }
                                indicatorView?.restartPlay(realPosition ?: 0)
                            }

                            ViewPager2.SCROLL_STATE_SETTLING,
                            ViewPager2.SCROLL_STATE_DRAGGING -> {
                                indicatorView?.stopPlay()
                            }
                        }
                    }
                }.also { viewPager.registerOnPageChangeCallback(it) }
            }
        }


    }

    // 显示RecyclerView布局，隐藏ViewPager2布局（显示Grid布局）
    private fun showRecyclerLayout() {
        // The frame height below is set to WRAP_CONTENT to undo the 0 or computed height that
        // applyLayoutMode and updateFrameHeight give the paged layout.
        gestureViewPager.visibility = View.GONE
        indicatorView.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE

        // 重置Grid布局内容容器高度
        frameContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    // 显示ViewPager2布局，隐藏RecyclerView布局（显示普通布局）
    private fun showViewPagerLayout() {
        gestureViewPager.visibility = View.VISIBLE
        indicatorView.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    //Grid样式
    private fun bindGridData(data: HomeDataBean) {
        showRecyclerLayout()

        (headerLayout.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = DisplayUtil.dip2px(6f)

        groupView.setBackgroundColor(itemView.context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_container_card))
        clipToRoundRect(groupView, DisplayUtil.dip2px(12f))
        (frameContainer.layoutParams as ConstraintLayout.LayoutParams).also {
            it.bottomMargin = DisplayUtil.dip2px(16f)
        }

        gestureViewPager.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        if (recyclerView.itemDecorationCount != 0) {
            for (i in 0 until recyclerView.itemDecorationCount) {
                recyclerView.removeItemDecorationAt(i)
            }
        }
        // details is non-empty here because bindData returns early otherwise, so size is at least
        // 1 and the GridLayoutManager span is never 0.
        val list = data.details
        list?.apply {
            // Up to 3 items make a fixed grid with one column per item and content-padding side
            // margins. More than 3 make a full-width horizontal list with 4dp spacing, tagged
            // do_not_intercept for NoInterceptViewPager. For example, 3 items give a 3-column row
            // and 5 items give a scroll list.
            recyclerView.setTag(NoInterceptViewPager.getTagKey(), if (size > 3) "do_not_intercept" else null)
            val params = recyclerView.layoutParams as ConstraintLayout.LayoutParams
            if (size <= 3) {
                params.marginStart = recyclerView.context.resources.getDimension(R.dimen.pf_home_base_item_content_padding_horizontal).toInt()
                params.marginEnd = recyclerView.context.resources.getDimension(R.dimen.pf_home_base_item_content_padding_horizontal).toInt()
            } else {
                params.marginStart = 0
                params.marginEnd = 0
            }
            recyclerView.run {
                layoutManager = if (size <= 3) {
                    GridLayoutManager(context, size)
                } else {
                    LinearLayoutManager(context).apply {
                        orientation = LinearLayoutManager.HORIZONTAL
                    }
                }
                val showPrice = data.styleInfo?.showPrice == 1
                if (size > 3) {
                    addItemDecoration(LinearHorizontalItemDecoration(0, DisplayUtil.dip2px(4f), DisplayUtil.dip2px(4f), 0, 0))
                }
                // A title or recommend reason is turned on for every card when at least one item
                // has one.
                var showTitle = false
                var showRecommendReason = false
                list.forEach {
                    if (it.title.length > 0) showTitle = true
                    if (it.goodsForm?.recommendReason?.length ?: 0 != 0) showRecommendReason = true
                }
                val itemConfig = ItemConfig(null, showTitle, showRecommendReason, showPrice)
                // seq falls back to -999999 when currentData is null.
                val adapter = HomePadingRecomendScrollAdapter(tabName, list, itemConfig, omsId, currentData?.seq
                    ?: -999999)
                // moduleCode and title are set after construction, before the adapter is attached.
                adapter.moduleCode = data.id.toString()
                adapter.title = data.title
                this.adapter = adapter
            }
        }

    }


    /**
     * 创建项目配置
     */
    private fun createItemConfig(data: HomeDataBean?, col: Int): ItemConfig {
        // The flags follow the same any-item rule as bindGridData. showPrice is assigned only
        // inside the loop, so it stays false when the list is null or empty.
        val list = data?.details
        var showTitle = false
        var showRecommendReason = false
        var showPrice = false
        list?.forEach {
            if (it.title.length > 0) showTitle = true
            if (it.goodsForm?.recommendReason?.length ?: 0 != 0) showRecommendReason = true
            showPrice = data?.styleInfo?.showPrice == 1
        }

        // 根据价格、标题、推荐理由计算项目高度
        var itemHeightRaw = context.resources.getDimensionPixelSize(R.dimen.pf_home_recommend_item_base_height)
        val titleHeight = context.resources.getDimensionPixelSize(R.dimen.pf_home_recommend_item_title_height)
        val priceHeight = context.resources.getDimensionPixelSize(R.dimen.pf_home_recommend_item_price_height)
        // Width is the screen width minus both outer paddings on each side and the col - 1 gaps,
        // divided by col as an integer. For example, with a 1080px screen, paddingParentEdge 24,
        // paddingHorizontal 16 and horizontalSpacing 12, five columns give (1080 - 48 - 32 - 48) /
        // 5 = 190px.
        val totalSpacing = (col - 1) * horizontalSpacing

        // 计算项目宽度
        val itemWidth = (DisplayUtil.getScreenWidth(context) - paddingParentEdge * 2 - paddingHorizontal * 2 - totalSpacing) / col

        // Height starts from the base height and adds the price height, the title height, and the
        // title height again for the recommend reason, then 6dp.
        if (showPrice) itemHeightRaw += priceHeight
        if (showTitle) itemHeightRaw += titleHeight
        if (showRecommendReason) itemHeightRaw += titleHeight

        itemHeightRaw += DisplayUtil.dip2px(6F)

        val pointSize = Point(itemWidth, itemHeightRaw)
        return ItemConfig(pointSize, showTitle, showRecommendReason, showPrice)
    }

    //常规样式
    private fun bindNormalData(data: HomeDataBean) {
        showViewPagerLayout()

        // 应用全局边距
        applyLayoutMode(isNormal = true)

        (headerLayout.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = DisplayUtil.dip2px(6f)

        val styleInfo = data.styleInfo
        // Columns are clamped to 1..5 with a default of 5, and rows to at least 1 with a default
        // of 2.
        val col = (styleInfo?.fieldNumPerLine ?: 5).coerceIn(1, 5)
        val row = (data.styleInfo?.fieldShowLine ?: 2).coerceAtLeast(1)

        // 分页数量 = 列数 * 行数
        val countPerPage = row * col

        // 分页数量
        val pageCount = ceil((data.details?.size ?: 0) / countPerPage.toFloat()).toInt()
        // For example, 12 items with 5 columns and 2 rows give 10 per page and ceil(1.2) = 2
        // pages. This return is hit only when there are no items, which bindData already excludes.
        if (pageCount <= 0) return

        // The item size must exist before updateFrameHeight runs, because the frame is sized from
        // itemSize.y.
        val itemConfig: ItemConfig = createItemConfig(data, col)

        updateFrameHeight(itemConfig, row, pageCount)

        updatePageIndicator(pageCount)

        bindBackground(data.styleInfo, data.headerInfo)

        // A new adapter is attached on each bind. Its title is tabName, where the other paths pass
        // the module title.
        val adapter = HomePagingRecomendNormalAdapter()
        viewPager?.adapter = adapter
        adapter.title = tabName
        normalAdapter = adapter
        normalAdapter?.omsId = omsId
        // details!! holds here because a positive pageCount needs at least one item.
        adapter.setNewData(chunkDetails(countPerPage, row, col, itemConfig, data.details!!, data.headerInfo, data.id.toString(), data.title, data.seq))

        indicatorView.bindViewPager2(viewPager)
    }

    /**
     * 根据普通布局模式适配边距
     */
    private fun applyLayoutMode(isNormal: Boolean) {
        /* 屏幕侧边值，全局兼容*/
        val bgMargin = OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(itemView.context)
        (frameContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Both modes first clear the frame's bottom margin, which bindGridData may have set to
            // 16dp.
            bottomMargin = 0
        }
        if (isNormal) {
            // In a ConstraintLayout a height of 0 means match constraint. These zeros let the
            // constraints size the frame and the pager until updateFrameHeight gives the frame an
            // explicit height.
            groupView.setBackgroundColor(context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_container_card))
            frameContainer.setBackgroundDrawable(null)
            // 常规布局模式下隐藏Grid布局高度
            frameContainer.layoutParams.height = 0
            // 隐藏常规布局模式的ViewPager2
            gestureViewPager.layoutParams.height = 0
        } else {
            // Large-card mode puts the card colour on the rounded frame and leaves the group
            // transparent.
            groupView.setBackgroundColor(Color.TRANSPARENT)
            frameContainer.setBackgroundColor(context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_container_card))
            clipToRoundRect(frameContainer, DisplayUtil.dip2px(12f))
            frameContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // 显示Grid布局的ViewPager2
            gestureViewPager.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // 普通布局模式下适配边距全局边距
        if (isNormal) {
            // The groupView margins change only in normal mode; large-card mode keeps whatever
            // margins the view already has.
            groupView.layoutParams?.let {
                (it as? ConstraintLayout.LayoutParams)?.apply {
                    marginStart = bgMargin
                    marginEnd = bgMargin
                }
            }
        }
        // 重置Grid布局内容边距
        (frameContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
            marginStart = 0
            marginEnd = 0
        }
    }

    private fun chunkDetails(countPerPage: Int, row: Int, col: Int, itemConfig: ItemConfig, src: List<HomeItemDetail>, headerInfo: HomeItemHeaderInfo?, moduleCode: String, statisticTitle: String?, weight: Int) =
        mutableListOf<HomePagingRecommendData>().also {
            var pageIndex = 0

            // windowed, with the step equal to the page size and partial windows kept, splits the
            // items into pages. For example, 12 items at 10 per page give pages of 10 and 2 with
            // pageIndex 0 and 1.
            src.windowed(countPerPage, countPerPage, true) { s ->
                val rowData = HomePagingRecommendData()
                rowData.row = row
                rowData.col = col
                // windowed 传入的列表会被复用，需要复制一份
                rowData.pageData = s.toList()
                rowData.itemConfig = itemConfig
                // pageIndex counts from 0 in page order. A null headerInfo or statisticTitle is
                // not written, which leaves the data object's own defaults in place.
                rowData.pageIndex = pageIndex++
                headerInfo?.let {  headerInfo ->
                    rowData.headerInfo = headerInfo
                }
                rowData.moduleCode = moduleCode
                statisticTitle?.let { statisticTitle ->
                    rowData.statisticTitle = statisticTitle
                }
                rowData.weight = weight
                it.add(rowData)
            }
        }

    /**
     * 更新页面指示器，如果页数大于1就显示，否则隐藏
     */
    private fun updatePageIndicator(page: Int) {
        // The pager gets the same do_not_intercept tag as the grid path while it has more than one
        // page, and the tag is cleared for a single page.
        val hasPages = page > 1
        viewPager?.setTag(NoInterceptViewPager.getTagKey(), if (hasPages) "do_not_intercept" else null)
        indicatorView?.visibility = if (hasPages) View.VISIBLE else View.GONE
    }

    /**
     * 更新帧高度，根据分页数量和行数计算高度
     * 如果分页数量大于1，则增加指示器高度和内边距
     */
    private fun updateFrameHeight(itemConfig: ItemConfig, row: Int, page: Int) {
        // 动态计算Grid布局内容容器高度
        frameContainer.layoutParams.let {
            // For example, with an item height of 200px, 2 rows, 2 pages, an indicator height of
            // 30px and a density where 8dp is 24px and 6dp is 18px, the height is 30 + 24 + 200 *
            // 2 + 18 = 472px. A single page keeps only the 8dp.
            val hasPages = page > 1
            val itemHeight = itemConfig.itemSize?.y ?: 0
            val indHeight = if (hasPages) indicatorHeight + DisplayUtil.dip2px(8f) else DisplayUtil.dip2px(8f)
            it.height = indHeight + itemHeight * row + DisplayUtil.dip2px(6f) * (row - 1)
            // Reassigning layoutParams requests a new layout so the new height takes effect.
            frameContainer.layoutParams = it
        }
    }

    /**
     * 绑定背景
     * 根据样式信息设置背景图片或背景颜色
     */
    private fun bindBackground(styleInfo: HomeItemStyleInfo?, headerInfo: HomeItemHeaderInfo?) {
        // Blank strings count as absent for both the colour and the picture.
        val hasColor = styleInfo?.let { !it.backgroundColor.isNullOrBlank() } == true
        val hasPic = styleInfo?.let { !it.backgroundPic.isNullOrBlank() } == true
        
        // 清除旧资源
        Glide.with(context).clear(backgroundView)
        
        // The Glide clear above stops a request from an earlier bind from landing on this reused
        // view. With any background, the indicator gets light colours; otherwise it gets dark ones
        // and the background view is hidden.
        if (hasColor || hasPic) {
            indicatorView?.setLightColor(context)
            backgroundView.visibility = View.VISIBLE
        } else {
            // 无背景信息时的处理（隐藏背景，使用深色指示器）
            indicatorView?.setDarkColor(context)
            backgroundView.visibility = View.GONE
        }

        // A picture takes precedence. If it fails to load, the colour is shown as the error
        // drawable, or transparent when the colour is missing or can't be parsed.
        if (hasPic) {
            // 设置背景图片，失败时显示背景颜色
            val step = ImageLoader.load(styleInfo!!.backgroundPic)
                .error(ColorDrawable(ThemeUtils.parseColorWithDefault(styleInfo.backgroundColor, Color.TRANSPARENT)))
            step.loadWithListener(backgroundView)
        } else if (hasColor) {
            // 设置背景颜色
            val color = ThemeUtils.parseColorWithDefault(styleInfo!!.backgroundColor, Color.TRANSPARENT)
            // The colour-only case also goes through Glide, so the next bind's clear removes it as
            // well.
            Glide.with(context).load(ColorDrawable(color)).into(backgroundView)
        }
    }

    private fun bindTopImage(header: HomeItemHeaderInfo?) {
        // 有头部信息且有图片，显示头部图片
        if (header != null && header.isShowPic && !header.pic.isBlank()) {
            // Runs only when the header asks for a picture and pic is not blank. A scale height of
            // 0 or less falls back to 300px.
            var imgHeight = ImageSizeUtil.getImageScaleHeight(header.pic, edgePadding * 2)
            val height = if (imgHeight > 0) imgHeight else 300
            // The pendant gets the module name built from tabName and the module title, plus the
            // module id, omsId and seq, with -999999 when there is no current data.
            if (header.pendantShow) {
                pendantView.setAdvertInfo(header.advertPendantInfo,
                    StoreExposureUtils.getModuleName(context, tabName, data.title),
                    data?.id.toString(),
                    omsId,
                    currentData?.seq ?: -999999)
            } else {
                pendantView.visibility = View.GONE
            }

            (frameContainer.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                // The frame gets spaceHeight above it while the top image shows, and hideTopImage
                // sets it back to 0.
                it.topMargin = spaceHeight
            }
            topImage.layoutParams?.apply {
                this.height = height
            }

            // A new outline provider is set on each bind, and clipping to the rounded rect starts
            // when getOutline runs.
            topImage.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        context.resources.getDimension(R.dimen.pf_home_base_item_radius)
                    )
                    view.clipToOutline = true
                }
            }
            ImageLoader.display(header.pic, topImage)
        } else {
            hideTopImage()
        }
    }

    private fun hideTopImage() {
        // Collapses the image through its height rather than its visibility, hides the pendant and
        // removes the frame's top margin.
        topImage.layoutParams?.apply {
            this.height = 0
        }
        (frameContainer.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.topMargin = 0
        }
        pendantView.visibility = View.GONE
    }

    companion object : HolderCreator {
        /**
         * Inflates the module layout, paints the black card area background when the environment
         * asks for it, and passes tabName, omsId and that flag to the holder.
         */
        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean> {
            val view = inflate(R.layout.pf_home_store_item_paging_recommend, parent)
            if (homeEnvironment.isBlackCardArea) {
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        parent.context,
                        R.color.pf_home_store_black_card_area_bg
                    )
                )
            }
            return HomePagingRecommendHolder(view, homeEnvironment.tabName, homeEnvironment.omsId, homeEnvironment.isBlackCardArea)
        }
    }
}
