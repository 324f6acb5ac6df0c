/*
 * Renders a horizontally scrolling grid of navigation entries with an optional header, a styled
 * background and a scroll-progress indicator. bindData is the single entry point: it resets the
 * header, applies the style, caps and reorders the item list, picks a grid layout and hands the
 * list to a newly created InnerLayoutScrollAdapter. Item taps and header taps are forwarded to the
 * stored click callback as PagingNavigationActionData, and item binds go to the bind listener. The
 * scroll listener is attached on the first bind that needs scrolling. It drives the indicator and
 * calls the scroll-change callback when scrolling stops.
 */
package com.heytap.store.business.component.widget.paging

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.base.core.util.setMarginInList
import com.heytap.store.business.component.action.PagingNavigationActionData
import com.heytap.store.business.component.adapter.paging.InnerLayoutScrollAdapter
import com.heytap.store.business.component.databinding.PfBusinessWidgetLanternScrollstyleLayoutBinding
import com.heytap.store.business.component.entity.OStoreDataBean
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.entity.OStoreItemDetail
import com.heytap.store.business.component.entity.OStoreItemStyleInfo
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.utils.ImageOptReportManager
import com.heytap.store.business.component.utils.parseColorOrDefault
import com.heytap.store.business.component.view.IOStoreView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imageloader.LoadStep

class LayoutTypeScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IOStoreView<PfBusinessWidgetLanternScrollstyleLayoutBinding>, IOStoreNavigationView {

    /**
     * The inflated views are attached directly to this ConstraintLayout rather than wrapped in
     * another parent.
     */
    private val binding =
        PfBusinessWidgetLanternScrollstyleLayoutBinding.inflate(LayoutInflater.from(context), this)

    private var adapter: InnerLayoutScrollAdapter? = null

    var mClickAction: ((PagingNavigationActionData) -> Unit)? = null

    var bindListener: IOStoreCompentBindListener? = null

    init {
        // Lets children draw outside this view's bounds.
        clipChildren = false
    }

    override val viewBinding: PfBusinessWidgetLanternScrollstyleLayoutBinding?
        get() = binding

    var allScrollDistance = 0

    private var scrollListenerAdded = false
    /**
     * Attached at most once, guarded by scrollListenerAdded, and never removed. It keeps receiving
     * events after a later bind that falls back to the single-row layout.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val scrollOffset = recyclerView.computeHorizontalScrollOffset()//已经滚动的距离
            val scrollExtent = recyclerView.computeHorizontalScrollExtent()//RecyclerView的宽度（除去padding区域）
            val scrollRange = recyclerView.computeHorizontalScrollRange()//RecyclerView的内容宽度（包括padding区域）
            if (scrollRange != scrollExtent) {
                // Progress is the offset divided by the scrollable distance, so it runs from 0 at
                // the start to 1 at the end; the 100f and 100F factors cancel. For example, offset
                // 150 with range 1000 and extent 700 gives 150 / 300 = 0.5. The guard above avoids
                // dividing by zero when the content fits exactly.
                val progress = 100f * scrollOffset / (scrollRange - scrollExtent) / 100F
                binding.scrollIndicator?.setProgress(progress)
            }
            // The indicator is shown only when there is content and it is wider than the visible
            // area.
            showIndicator(scrollRange != 0 && scrollRange != scrollExtent)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Fires when the list comes to rest, not on every scrolled pixel.
                scrollChangeListener?.invoke()
            }
        }
    }

    private var storeData: OStoreDataBean? = null

    private var scrollChangeListener: (() -> Unit)? = null

    fun bindData(
        data: OStoreDataBean?,
        clickAction: ((PagingNavigationActionData) -> Unit)? = null,
        iOStoreCompentBindListener: IOStoreCompentBindListener? = null,
        onScrollChangeListener: (() -> Unit)? = null
    ) {
        // Runs even for empty data, so the header style is reset before any early return.
        resetNavigation()
        // Returning here keeps the previous callbacks, adapter and items in place, since nothing
        // below has run.
        if (data == null || data.details.isNullOrEmpty()) {
            //无数据
            return
        }
        this.mClickAction = clickAction
        this.bindListener = iOStoreCompentBindListener
        this.scrollChangeListener = onScrollChangeListener
        this.storeData = data
        // header
        if (data.headerInfo == null) {
            binding.storeNavigationHeader.visibility = GONE
        } else {
            binding.storeNavigationHeader.visibility = VISIBLE
            binding.storeNavigationHeader.bindHeaderInfo(data.headerInfo)
        }
        // Called after bindHeaderInfo, so a title color filled in by applyStyle misses the header
        // bound just above. It does reach the headerInfo passed to the adapter later.
        applyStyle(data.styleInfo, data.headerInfo)

        //RecycleView
        data.details?.forEachIndexed { index, oStoreItemDetail ->
            oStoreItemDetail.localNetPosition = index
        }
        // Every detail was stamped with its index first, so items keep their source position after
        // truncation and reordering. A fieldMaxNum of null, -1 or 0 means no cap; otherwise only
        // the first fieldMaxNum items are kept, e.g. 12 details with cap 8 leave 8.
        val list = mutableListOf<OStoreItemDetail>()
        val maxNum = data.styleInfo?.fieldMaxNum
        if (maxNum == null || maxNum == -1 || maxNum == 0) {
            list.addAll(data.details!!)
        } else {
            if (data.details!!.size > maxNum) {
                list.addAll(data.details!!.subList(0, maxNum))
            } else {
                list.addAll(data.details!!)
            }
        }
        val fieldShowLine = data.styleInfo?.fieldShowLine ?: 1 // 默认1行

        val gridLayoutManager: GridLayoutManager =
            if (list.size <= 5) {
                binding.scrollIndicator.visibility = GONE
                // Up to five items are laid out vertically with one column per item, which makes a
                // single row across the width, so no scrolling or indicator is needed.
                GridLayoutManager(context, list.size)
            } else {
                // The row count is fieldShowLine when the items overflow that many rows of five.
                // Otherwise it is just enough rows of five to hold them. Example: 7 items with
                // fieldShowLine 2 gives ceil(7 / 5) = 2 rows, while 7 items with fieldShowLine 1
                // gives 1 row because 7 > 5.
                val lineCount = if (list.size > (5 * fieldShowLine)) fieldShowLine else {
                    list.size / 5 + (if (list.size % 5 == 0) 0 else 1)
                }
                // Rebuilt from the full details list; arrangeDetails applies fieldMaxNum itself.
                val tempList = arrangeDetails(data.details, lineCount, data.styleInfo?.fieldMaxNum)
                list.clear()
                list.addAll(tempList)
                if (!scrollListenerAdded) {
                    scrollListenerAdded = true
                    binding.recycler.addOnScrollListener(scrollListener)
                }
                // In a horizontal grid the span count is the number of rows, and positions fill
                // column by column, which is why the list was reordered first.
                GridLayoutManager(context, lineCount, RecyclerView.HORIZONTAL, false)
            }
        // 绑定数据
        binding.recycler.layoutManager = gridLayoutManager

        //移除Decoration
        for (i in 0 until binding.recycler.itemDecorationCount) {
            binding.recycler.removeItemDecorationAt(i)
        }
        // A new adapter is built on every bind, replacing any earlier one.
        adapter = InnerLayoutScrollAdapter(5, binding.recycler, fieldShowLine)
        adapter?.headerInfo = data.headerInfo
        adapter?.onItemClick = { _, position ->
            val pagingNavigationActionData =
                PagingNavigationActionData(513, pos = position)
            this.mClickAction?.invoke(pagingNavigationActionData)
        }
        adapter?.onItemBound = { view, position, obj ->
            this.bindListener?.onComponentBind(
                view, 8449, position, data.id.toLong(), obj
            )
        }
        adapter?.highlightFirst =
            ImageOptReportManager.shouldReportAtPosition(data.adaptPosition, data.tabPosition)
        binding.recycler.adapter = adapter
        adapter?.replaceData(list)

        // 点击楼层标题的跳转
        binding.storeNavigationHeader.mClickAction = { clickType: Int ->
            val pagingNavigationActionData = PagingNavigationActionData(clickType, -1L, -1)
            this.mClickAction?.invoke(pagingNavigationActionData)
        }
    }

    override fun resetNavigation() {
        binding.storePagingNavigation.setMarginInList()
        binding.storeNavigationHeader.resetStyle()
    }

    private fun applyStyle(styleInfo: OStoreItemStyleInfo?, headerInfo: OStoreHeaderInfo?) {
        // Blank means null, empty or whitespace only.
        val noBackgroundColor = styleInfo?.backgroundColor.isNullOrBlank()
        val noBackgroundPic = styleInfo?.backgroundPic.isNullOrBlank()
        val noIndicatorColor = styleInfo?.indicatorColor.isNullOrBlank()
        val normalPageColor = styleInfo?.indicatorPageColor.isNullOrBlank()
        val bgColor = styleInfo?.backgroundColor ?: ""
        // True only when backgroundColor is present but exactly empty; a null color yields false.
        val isTransparentBg = styleInfo?.backgroundColor?.isEmpty() ?: false
        // Cancels any earlier load into the background view, so an old image cannot land after the
        // new style is applied.
        Glide.with(context).clear(binding.storeNavigationBg)
        binding.storeNavigationBg.visibility = if (noBackgroundColor && noBackgroundPic) {
            GONE
        } else {
            VISIBLE
        }
        if (styleInfo != null) {
            if (!noIndicatorColor) {
                try {
                    binding.scrollIndicator.setIndicatorColor(
                        Color.parseColor(styleInfo.indicatorColor)
                    )
                } catch (e: Exception) {
                    // Color.parseColor throws on an unparsable string. The failure is reported and
                    // the indicator keeps its current color.
                    reportException(e)
                }
            }
        }
        if (!noBackgroundPic) {
            binding.storeNavigationBg.visibility = VISIBLE
            // styleInfo is non-null here because a null styleInfo makes noBackgroundPic true.
            val imgStep: LoadStep = ImageLoader.load(styleInfo!!.backgroundPic)
            val colorDrawable = GradientDrawable()
            colorDrawable.setColor(parseColorOrDefault(bgColor, 0))
            // If the image fails to load, the background color drawable is shown instead.
            imgStep.error(colorDrawable).loadWithListener(binding.storeNavigationBg)
            val height = ImageSizeUtil.getImageScaleHeight(styleInfo.backgroundPic, 0)
            // The height comes from the image address via ImageSizeUtil, with 0 passed as the
            // fallback argument.
            binding.storeNavigationBg.layoutParams.height = height
        } else if (!noBackgroundColor) {
            binding.storeNavigationBg.visibility = VISIBLE
            val colorDrawable = GradientDrawable()
            colorDrawable.setColor(parseColorOrDefault(bgColor, 0))
            Glide.with(context).load(colorDrawable).into(binding.storeNavigationBg)
        } else if (isTransparentBg) {
            // Reached only when neither a color nor a picture is set. An explicitly empty color
            // reserves the space with INVISIBLE instead of the GONE set above, while a null color
            // leaves the view GONE.
            binding.storeNavigationBg.visibility = INVISIBLE
        }

        // 暗黑模式下组件有背景色/背景图时，适配标题样式
        if ((!noBackgroundPic || !noBackgroundColor) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && COUIDarkModeUtil.isNightMode(
                context
            )
        ) {
            // Applies only on Android Q or later in night mode, and only when a background color
            // or picture is set.
            binding.storeNavigationHeader.applyDarkBackgroundStyle()
            if (headerInfo?.colorTitle.isNullOrEmpty()) {
                // Fills a default title color only when none was configured; an existing value is
                // kept.
                headerInfo?.colorTitle = "#D9000000"
            }
        }
    }

    private fun showIndicator(isOverScreenWidth: Boolean) {
        if (isOverScreenWidth) {
            // Visibility is written only when it actually changes.
            if (binding.scrollIndicator.visibility != VISIBLE) {
                binding.scrollIndicator.visibility = VISIBLE
            }
        } else {
            if (binding.scrollIndicator.visibility == VISIBLE) {
                binding.scrollIndicator.visibility = GONE
            }
        }
    }

    /**
     * 容许行数展示
     * 立马填充展示空白的占位实体，空的实体为了让界面上留出空的空间
     */
    private fun arrangeDetails(
        originalData: List<OStoreItemDetail>?,
        line: Int?,
        maxNum: Int?
    ): List<OStoreItemDetail> {
        if (originalData.isNullOrEmpty()) return mutableListOf()
        // Same cap rule as bindData: null, -1 or 0 means no limit.
        val oriData = if ((maxNum != null && maxNum != -1 && maxNum != 0) && originalData.size > maxNum) {
            originalData.subList(0, maxNum)
        } else {
            originalData
        }
        val tempLine = line ?: 1
        val result = mutableListOf<OStoreItemDetail>()
        // 转换容许展示行数的数据
        for (i in 0 until tempLine * 5) {
            // Maps each grid position to a source index so rows read left to right. In a
            // horizontal grid of tempLine rows, position i lands in row i % tempLine and column i
            // / tempLine, and that cell takes item row * 5 + column. For tempLine 2, positions
            // 0..9 map to 0,5,1,6,2,7,3,8,4,9, which puts items 0-4 on the first row and 5-9 on
            // the second.
            val realIndex = (i / tempLine) + (i % tempLine * 5)
            if (realIndex < oriData.size) {
                result.add(oriData[realIndex])
            } else {
                // Cells past the end of the data get a placeholder marked localRealData = false.
                // For example, 7 items in 2 rows leave the last three cells of the second row as
                // placeholders.
                val tempDetail = OStoreItemDetail().apply {
                    localRealData = false
                }
                result.add(tempDetail)
            }
        }

        // 收尾数据重置
        if (oriData.size - tempLine * 5 > 0) {
            // Items beyond the first tempLine * 5 are appended in source order, so they continue
            // column by column after the fifth column. For example, items 10 and 11 form the sixth
            // column when there are 2 rows.
            for (i in tempLine * 5 until oriData.size) {
                result.add(oriData[i])
            }
        }
        return result
    }

}
