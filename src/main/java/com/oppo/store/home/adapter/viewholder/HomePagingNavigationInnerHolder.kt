/*
 * Renders one page of navigation icons as a grid inside a RecyclerView that is itself this
 * holder's view. bind sets the grid to the page's columns and rows, swaps the spacing decoration,
 * and passes header, size and title settings to the inner adapter before replacing its items. The
 * adapter applies these settings to each item holder and binds exposure statistics to it. Clicking
 * an item hides its bubble, opens its link and reports the click with a position counted across
 * pages. onItemClick reads the bound data, so bind must run before any click.
 */
package com.oppo.store.home.adapter.viewholder

import android.app.Activity
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.oppo.store.adater.BaseRVAdapter
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.entity.HomeItemDetail
import com.oppo.store.entity.HomeItemHeaderInfo
import com.oppo.store.home.R
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.bindStatistic
import com.oppo.store.util.formatPosition
import com.oppo.store.util.reportClick
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.statistics.bean.StatisticsBean
import com.heytap.store.business.component.adapter.decoration.GridSpaceItemDecoration

/**
 * 首页分页金刚区内部Inner起始holder
 */
class HomePagingNavigationInnerHolder(view: RecyclerView, private val tabName: String) :
    BaseRViewHolder<HomePagingNavigationData>(view),
    BaseQuickAdapter.OnItemClickListener {

    var statisticTitle = ""
    private val recyclerView = this.itemView as RecyclerView
    /**
     * The span count starts at 1 and is reset to the column count on every bind.
     */
    private val gridLayoutManager by lazy { GridLayoutManager(context, 1) }

    // 横向方向左右边距
    private val paddingHorizontal by lazy {
        context.resources.getDimensionPixelSize(R.dimen.home_navigation_padding_horizontal)
    }

    // 横向方向下方边距
    private val paddingBottom by lazy {
        context.resources.getDimensionPixelSize(R.dimen.home_navigation_padding_bottom)
    }
    // 竖向方向行间距
    private val spacingVertical by lazy {
        context.resources.getDimensionPixelSize(R.dimen.home_navigation_spacing_vertical)
    }
    /**
     * bind sets the fields below before calling replaceData, so every convert call sees the
     * current page's settings.
     */
    private val itemAdapter by lazy {
        object : BaseRVAdapter<HomeItemDetail, HomePagingNavigationItemHolder>(
            R.layout.home_store_paging_navigation_item,
            data?.items
        ) {

            var headerInfo: HomeItemHeaderInfo? = null
            var itemSize: Point? = null
            var blockTitle: String = ""
            var statisticTitle: String = ""

            override fun getItemCount(): Int {
                // Caps the shown items at columns times rows. For example, 4 columns, 2 rows and
                // 10 items show 8. Before the first bind itemLimit is 0, so nothing is shown.
                return minOf(itemLimit, data.size)
            }

            override fun convert(holder: HomePagingNavigationItemHolder, data: HomeItemDetail) {
                holder.headerInfo = headerInfo
                holder.bind(data)
                holder.itemView.apply {
                    // The size is set again here because a recycled view keeps the size from its
                    // last bind. A null itemSize gives 0 by 0.
                    layoutParams.width = itemSize?.x ?: 0
                    layoutParams.height = itemSize?.y ?: 0
                    bindStatistic(
                        this,
                        "100",
                        moduleName = StoreExposureUtils.getModuleName(
                            this@HomePagingNavigationInnerHolder.context,
                            tabName,
                            statisticTitle
                        ),
                        blockName = blockTitle,
                        position = formatPosition(holder.adapterPosition),
                        eventId = data.title
                    )
                }
            }

            override fun onCreateDefViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): HomePagingNavigationItemHolder {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.home_store_paging_navigation_item, parent, false)
                itemView.apply {
                    // A new view gets its size before its first layout.
                    layoutParams.width = itemSize?.x ?: 0
                    layoutParams.height = itemSize?.y ?: 0
                }
                return HomePagingNavigationItemHolder(itemView)
            }
        }
    }
    private var itemLimit: Int = 0
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    /**
     * Returns no decoration outside 3 to 5 columns. The horizontal gap shares the width left after
     * both side paddings and all items among the gaps between columns. For example, a 1080 screen,
     * 40 padding, 180 item width and 5 columns give (1080 - 80 - 900) / 4 = 25. The top edge gets
     * 0 and the bottom gets paddingBottom.
     */
    private fun createItemDecoration(data: HomePagingNavigationData): RecyclerView.ItemDecoration? {
        // 横向一行个数不在3-5个之间则不处理
        if (data.columns < 3 || data.columns > 5) return null
        val itemWidth = data.itemSize?.x ?: 0
        val screenWidth = DisplayUtil.getScreenWidth(context)
        // This is integer division, and the gap comes out negative when the items are wider than
        // the space left.
        val spacingHorizontal =
            (screenWidth - paddingHorizontal * 2 - itemWidth * data.columns) / (data.columns - 1)
        return GridSpaceItemDecoration(
            paddingHorizontal, paddingHorizontal, 0, paddingBottom,
            spacingHorizontal, spacingVertical
        )
    }

    /**
     * The layout manager and adapter are attached once; bind only changes span count, decoration
     * and items.
     */
    init {
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = itemAdapter
        itemAdapter.setOnItemClickListener(this)
    }

    override fun bind(data: HomePagingNavigationData) {
        // Pages with no columns or rows return before super.bind, so the previous data stays bound
        // and the span count is never set below 1.
        if (data.columns <= 0 || data.rows <= 0) return
        super.bind(data)
        itemLimit = data.columns * data.rows
        gridLayoutManager.spanCount = data.columns
        // The old decoration is removed first so that repeated binds do not stack offsets.
        itemDecoration?.let { recyclerView.removeItemDecoration(it) }
        itemDecoration = createItemDecoration(data)
        itemDecoration?.let { recyclerView.addItemDecoration(it) }

        // These are set before replaceData so that convert reads this page's values.
        itemAdapter.headerInfo = data.headerInfo
        itemAdapter.itemSize = data.itemSize
        itemAdapter.blockTitle = data.blockTitle
        itemAdapter.statisticTitle = data.statisticTitle
        itemAdapter.replaceData(data.items)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val item = adapter?.getItem(position)
        val detail = item as? HomeItemDetail ?: return
        // Hiding the bubble on the clicked item's holder also records the click.
        val viewHolder = recyclerView.getChildViewHolder(view) as? HomePagingNavigationItemHolder ?: return
        viewHolder.hideBubble()
        openDeepLink(detail)
        // The statistic title comes from the bound data, not from the statisticTitle field.
        reportItemClick(detail, position, data!!.statisticTitle)
    }

    private fun openDeepLink(detail: HomeItemDetail) {
        (context as? Activity)?.let {
            DeepLinkInterpreter(
                detail.link,
                if (detail.isLogin) LoginInterceptor() else null
            ).start(
                it,
                null
            )
        }
    }

    private fun reportItemClick(detail: HomeItemDetail, clickIndex: Int, statisticTitle: String) {
        // If goodsForm or skuId is null, this becomes the string "null".
        val goodsSkuId = detail.goodsForm?.skuId.toString()
        // Counts the position across pages. For example, 4 columns, 2 rows, page 1 and click index
        // 3 give 4*2*1+3 = 11.
        val position = data!!.columns * data!!.rows * data!!.page + clickIndex

        // The same position goes to both reports; reportClick also carries the sku id, title and
        // link.
        val statisticsBean = StatisticsBean("301108", "803")
            .setLevel("0")
            .setModule("navIcons")
            .setPosition(position.toString())
        statisticsBean.setBlockTitle(
            data?.blockTitle ?: ""
        ).report()
        reportClick(
            moduleName = StoreExposureUtils.getModuleName(context, tabName, statisticTitle),
            blockName = data?.blockTitle ?: "",
            position = formatPosition(position),
            eventId = goodsSkuId,
            name = detail.title,
            link = detail.link
        )
    }
}
