/*
 * Shows a header and a RecyclerView of picture-left navigation items built from an OStoreDataBean.
 * bindData stores the callbacks and data, shows or hides the header, sizes the items from their
 * count and the screen class, then splits the details into pages and renders only the first page.
 * Each render picks a layout manager and creates a new adapter and spacing decoration. A
 * layout-change listener repeats bindData with the stored data and callbacks whenever the width
 * changes after the first layout.
 */
package com.heytap.store.business.component.widget.paging

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.setMarginInList
import com.heytap.store.base.widget.theme.OnThemeChangedListener
import com.heytap.store.business.component.R
import com.heytap.store.business.component.action.PagingNavigationActionData
import com.heytap.store.business.component.adapter.decoration.GridSpaceItemDecorationLeft
import com.heytap.store.business.component.adapter.paging.InnerLayoutLeftAdapter
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetLayoutTypePicLeftBinding
import com.heytap.store.business.component.entity.OStoreDataBean
import com.heytap.store.business.component.entity.OStorePagingNavigationData
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.utils.ImageOptReportManager
import com.heytap.store.business.component.utils.isNotSmallScreen
import com.heytap.store.business.component.utils.setOnScrollIdleListener
import com.heytap.store.business.component.utils.setRectRadius
import com.heytap.store.business.component.utils.splitIntoPages
import com.heytap.store.business.component.view.IOStoreView
import com.heytap.store.business.component.view.OStorePagingNavigation
import com.heytap.store.platform.tools.SizeUtils
import kotlin.jvm.JvmOverloads

class LayoutTypePicLeft @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defaultStyle: Int = 0
) : LinearLayout(context, attrs, defaultStyle), IOStoreView<PfHeytapBusinessWidgetLayoutTypePicLeftBinding>, OnThemeChangedListener, IOStoreNavigationView {
    private val binding: PfHeytapBusinessWidgetLayoutTypePicLeftBinding = PfHeytapBusinessWidgetLayoutTypePicLeftBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Stays null until computeItemSize gets a non-null count; it is passed to splitIntoPages, so
     * it must be computed before buildNavigation runs.
     */
    private var itemSize: Point? = null
    /**
     * Kept so the layout-change listener can re-bind the same data without the caller's help.
     */
    private var storeData: OStoreDataBean? = null
    /**
     * Held so the next render can remove the old decoration first; otherwise each re-bind would
     * stack another set of spacings on the list.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: InnerLayoutLeftAdapter? = null

    init {
        binding.storeNavigationBg.setRectRadius(SizeUtils.dp2px(12f))
        // 标题与更多的边距设为16dp
        (binding.storeNavigationHeader.findViewById<TextView>(R.id.id_left_title).layoutParams as? ConstraintLayout.LayoutParams)?.leftMargin = SizeUtils.dp2px(16f)
        (binding.storeNavigationHeader.findViewById<TextView>(R.id.tv_more_title2).layoutParams as? ConstraintLayout.LayoutParams)?.rightMargin = SizeUtils.dp2px(16f)
        (binding.storeNavigationHeader.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.topMargin = SizeUtils.dp2px(6f)
            binding.storeNavigationHeader.setPadding(paddingLeft, paddingTop, paddingRight, SizeUtils.dp2px(2f))
        }
        // Turns off forced dark mode for the rounded background.
        com.heytap.store.base.core.util.setForceDarkAllowed(false, binding.storeNavigationBg)
        // Width is right minus left, e.g. left 0 and right 1080 gives 1080 px.
        addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            if (oldRight - oldLeft > 0 && right - left != oldRight - oldLeft) {
                // Passes the current fields back in, so bindData reassigns them to the same
                // values; while storeData is still null, bindData returns at once.
                bindData(storeData, mClickAction, bindListener, scrollChangeListener)
            }
        }
        adjustMargins()
    }

    override val viewBinding: PfHeytapBusinessWidgetLayoutTypePicLeftBinding
        get() = binding

    override fun adjustMargins() {
        binding.storePagingNavigation.setMarginInList()
        binding.storeNavigationHeader.setPaddingDp(DisplayUtil.dip2px(16f), DisplayUtil.dip2px(12f))
    }

    /**
     * Failures while recoloring are reported, not thrown, so a theme change cannot crash the view.
     */
    override fun onTextColorChanged(color: String?) {
        try {
            binding.storeNavigationHeader.setTitleColor(color)
            binding.storeNavigationHeader.setMoreColor(color)
        } catch (e: Exception) {
            reportException(e)
        }
    }

    /**
     * details is non-null here because bindData returns early on null or empty details. Only the
     * first page from splitIntoPages is shown.
     */
    private fun buildNavigation(data: OStoreDataBean) {
        applyNavigationData(data, splitIntoPages(
            true,
            OStorePagingNavigation.TYPE_PIC_LEFT,
            0,
            0,
            0,
            itemSize,
            data.details!!,
            data.headerInfo,
            data.id.toString(),
            data.title,
        )[0])
    }

    /**
     * A null count leaves the previous itemSize unchanged. On a small screen the width always
     * fills the parent. Otherwise 3 or more items get 236dp each, exactly 2 fill the parent and 1
     * gets 236dp. The height always comes from the dimension resource.
     */
    private fun computeItemSize(cardSize: Int?) {
        if (cardSize == null) return

        val notSmallScreen = isNotSmallScreen(context)

        val itemWith = if (!notSmallScreen) {
            // 在小屏幕下直接按照占满父控件宽度的方式处理
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            when {
                cardSize > 2 -> SizeUtils.dp2px(236f)

                // cardSize == 2, 两个item直接均分屏幕
                cardSize == 2 -> ViewGroup.LayoutParams.MATCH_PARENT

                else -> SizeUtils.dp2px(236f)
            }
        }

        val itemHeight =
            context.resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_navigation_item_height_left_icon);

        itemSize = Point(itemWith, itemHeight)
    }

    private fun applyNavigationData(
        oStoreBean: OStoreDataBean,
        data: OStorePagingNavigationData,
    ) {
        // Small screens use a vertical 2-column grid. Larger screens scroll horizontally when the
        // page has more than 2 items, and otherwise use a grid with one column per item, e.g. 2
        // items give 2 columns.
        if (!isNotSmallScreen(context)) {
            layoutManager = GridLayoutManager(context, 2).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        } else if (data.details.size > 2) {
            // 横向滑动
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        } else {
            // 按item数量分列展示
            layoutManager =
                GridLayoutManager(context, data.details.size)
        }

        binding.storeNavigationRv.layoutManager = layoutManager

        // A new adapter is created on every render; highlightFirst is chosen from the bean's adapt
        // and tab positions.
        adapter =
            InnerLayoutLeftAdapter(binding.storeNavigationRv).also {
                val highlightFirst = ImageOptReportManager.shouldReportAtPosition(
                    oStoreBean.adaptPosition,
                    oStoreBean.tabPosition
                )
                it.highlightFirst = highlightFirst
            }
        // 设置点击事件
        adapter?.onItemClick = { position, viewId ->
            val clickActionData =
                PagingNavigationActionData(512, -1L, position, pos = viewId)
            mClickAction?.invoke(clickActionData)
        }

        // 设置绑定事件
        adapter?.onItemBound = { itemView, index, exposureId ->
            bindListener?.onComponentBind(
                itemView,
                8448,
                index,
                oStoreBean.id.toLong(),
                exposureId,
            )
        }

        binding.storeNavigationRv.adapter = adapter
        // 移除 已有间距
        itemDecoration?.let {
            // Removes the decoration from the previous render before a new one is added.
            binding.storeNavigationRv.removeItemDecoration(it)
        }
        // total is the page's item count; the outer edges get 12dp at the start, end and bottom,
        // and neighbouring items are 4dp apart.
        itemDecoration = GridSpaceItemDecorationLeft(
            total = data.details.size,
            start = SizeUtils.dp2px(12f),
            end = SizeUtils.dp2px(12f),
            top = 0,
            bottom = SizeUtils.dp2px(12f),
            horizontalSpacing = SizeUtils.dp2px(4f),
            verticalSpacing = SizeUtils.dp2px(4f),
        )
        binding.storeNavigationRv.addItemDecoration(itemDecoration!!)
        // All adapter settings are assigned before replaceData, so the items are bound with the
        // current page, size and colors.
        adapter?.navigationData = data
        adapter?.headerInfo = data.headerInfo
        adapter?.itemSize = data.itemSize
        adapter?.color = data.moduleCode
        adapter?.textColor = data.statisticTitle
        adapter?.selectedIndex = 1
        // picInverse is read only here, so changing it takes effect on the next bind.
        adapter?.forceDarkAllowed = picInverse
        adapter?.replaceData(data.details)
    }

    var picInverse: Boolean = false
    var mClickAction: ((PagingNavigationActionData) -> Unit)? = null
    var bindListener: IOStoreCompentBindListener? = null
    private var scrollChangeListener: (() -> Unit)? = null

    fun bindData(
        data: OStoreDataBean?,
        clickAction: ((PagingNavigationActionData) -> Unit)? = null,
        iOStoreCompentBindListener: IOStoreCompentBindListener? = null,
        // 组件滚动回调
        onScrollChangeListener: (() -> Unit)? = null,
    ) {
        // Null or empty input leaves the current list, header and callbacks as they were.
        if (data == null || data.details.isNullOrEmpty()) return
        this.mClickAction = clickAction
        this.bindListener = iOStoreCompentBindListener
        this.scrollChangeListener = onScrollChangeListener

        // The scroll-idle callback is attached to the list on every bind.
        binding.storeNavigationRv.setOnScrollIdleListener(onScrollChangeListener)
        storeData = data;

        // The header is hidden when headerInfo is missing and shown again on a later bind that has
        // it.
        if (data.headerInfo == null) {
            binding.storeNavigationHeader.visibility = GONE
        } else {
            binding.storeNavigationHeader.visibility = VISIBLE
            binding.storeNavigationHeader.setHeaderInfo(data.headerInfo)
        }

        // Must run before buildNavigation, which reads itemSize.
        computeItemSize(data.details?.size)

        buildNavigation(data)

        // The header's click type is forwarded with -1 for the detail id and inner position;
        // mClickAction is read at click time, so a later bind's callback is the one used.
        binding.storeNavigationHeader.setMClickAction {
            mClickAction?.invoke(PagingNavigationActionData(
                type = it,
                detailId = -1,
                innerPosition = -1
            ))
        }
    }

}
