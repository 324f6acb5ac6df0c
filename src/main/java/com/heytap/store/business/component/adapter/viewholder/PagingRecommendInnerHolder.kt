/*
 * Shows one page of a paging navigation module as a grid inside a nested RecyclerView. The
 * holder's item view is itself the RecyclerView. init attaches a grid layout manager and an
 * InnerLayoutUpAdapter. bindData then sets the span count, swaps the item decoration and pushes
 * header, sizing and statistics fields into the adapter before replacing its data. Clicks from the
 * adapter are forwarded as row and column to whatever clickListener is set at that moment.
 */
package com.heytap.store.business.component.adapter.viewholder

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.decoration.GridSpaceItemDecoration
import com.heytap.store.business.component.adapter.paging.InnerLayoutUpAdapter
import com.heytap.store.business.component.entity.OStorePagingNavigationData
import com.heytap.store.business.component.view.OStorePagingNavigation

class PagingRecommendInnerHolder(private val view: RecyclerView) :
    OStoreBaseRViewHolder<OStorePagingNavigationData>(view) {
    /**
     * Starts with one span; bindData replaces the span count with the column count.
     */
    private val laysoutManager: GridLayoutManager by lazy { GridLayoutManager(context, 1) }
    private var navigationData: OStorePagingNavigationData? = null
    private val paddingBottom: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_navigation_padding_bottom)
    }
    /**
     * Columns times rows, used as the adapter's item cap.
     */
    private var pageSize = 0
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    private var adapter: InnerLayoutUpAdapter? = null
    private var clickListener: ((Int, Int) -> Unit)? = null
    private var showAllItems: Boolean = false
    /**
     * Overwritten by createItemDecoration on every bind, according to the navigation type.
     */
    private var horizontalPadding: Int =
        context.resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_navigation_padding_no_white_horizontal)

    init {
        view.layoutManager = laysoutManager
        adapter = InnerLayoutUpAdapter(view)
        view.adapter = adapter
        // The lambda reads clickListener at click time, so setClickListener also works after
        // construction.
        adapter?.clickListener = { row, col ->
            clickListener?.invoke(row, col)
        }
    }

    override fun bindData(data: OStorePagingNavigationData) {
        // Grids with no rows or no columns are skipped before the base bind, so the previous data
        // stays bound.
        if (data.col <= 0 || data.row <= 0) return
        super.bindData(data)
        navigationData = data
        // For example, 5 columns and 2 rows give a page of at most 10 items on a 5-span grid.
        pageSize = data.col * data.row
        laysoutManager.setSpanCount(data.col)
        val type = data.type
        // The old decoration is removed first; without this, each rebind would add another layer
        // of spacing.
        itemDecoration?.let {
            view.removeItemDecoration(it)
        }
        itemDecoration = createItemDecoration(type)
        itemDecoration?.let {
            view.addItemDecoration(it)
        }
        adapter?.navigationData = navigationData
        adapter?.headerInfo = data.headerInfo
        adapter?.itemSize = data.itemSize
        adapter?.title = data.moduleCode
        adapter?.subtitle = data.statisticTitle
        adapter?.maxItemCount = pageSize
        // showAllItems is handed to the adapter as its forceDarkAllowed flag.
        adapter?.forceDarkAllowed = showAllItems
        adapter?.replaceData(data.details, type)
    }

    private fun createItemDecoration(type: OStorePagingNavigation?): RecyclerView.ItemDecoration {
        // Both branches build the same decoration with paddingBottom below each item. Only the
        // horizontal padding dimension differs: picture-above types use padding_horizontal, and
        // all others use the no_white variant.
        return if (OStorePagingNavigation.TYPE_PIC_UP == type) {
            horizontalPadding =
                context.resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_navigation_padding_horizontal)
            GridSpaceItemDecoration(
                horizontalPadding,
                horizontalPadding,
                0,
                paddingBottom,
                0,
                0,
            )
        } else {
            horizontalPadding =
                context.resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_navigation_padding_no_white_horizontal)
            GridSpaceItemDecoration(
                horizontalPadding,
                horizontalPadding,
                0,
                paddingBottom,
                0,
                0,
            )
        }
    }

    fun getNavigationData(): OStorePagingNavigationData? {
        return navigationData
    }

    fun getClickListener(): ((Int, Int) -> Unit)? {
        return clickListener
    }

    fun getShowAllItems(): Boolean {
        return showAllItems
    }

    fun setNavigationData(navigationData: OStorePagingNavigationData?) {
        this.navigationData = navigationData
    }

    fun setClickListener(clickListener: ((Int, Int) -> Unit)?) {
        this.clickListener = clickListener
    }

    fun setShowAllItems(showAllItems: Boolean) {
        this.showAllItems = showAllItems
    }
}
