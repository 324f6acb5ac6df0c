/*
 * Holder whose item view is itself a RecyclerView; it shows an OStorePagingNavigationData as a
 * grid through one InnerLayoutUpDynamicAdapter, which is created in init. bindData sets the span
 * count to the column count, replaces the spacing decoration and pushes the settings and details
 * into the adapter. headerEnabled, canScrollViewPager and showIndicator are read only during
 * bindData, so they must be set before it is called to take effect. The adapter's two click
 * callbacks are forwarded to sizeChangeCallback and itemClickCallback, which are read when each
 * event fires.
 */
package com.heytap.store.business.component.adapter.viewholder

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.decoration.GridSpaceItemDecoration
import com.heytap.store.business.component.adapter.paging.InnerLayoutUpDynamicAdapter
import com.heytap.store.business.component.entity.OStorePagingNavigationData
import com.heytap.store.business.component.view.OStorePagingNavigation
import com.heytap.store.platform.tools.SizeUtils

class OStoreLanternDynamicInnerHolder(
    view: RecyclerView
) : OStoreBaseRViewHolder<OStorePagingNavigationData>(view) {

    var navigationData: OStorePagingNavigationData? = null

    var headerEnabled = false
    var canScrollViewPager = false
    var sizeChangeCallback: ((Int, Int) -> Unit)? = null
    var itemClickCallback: ((View, Int, Any?) -> Unit)? = null

    /**
     * The constructor only accepts a RecyclerView, so this cast always holds.
     */
    private val recyclerView: RecyclerView = itemView as RecyclerView
    private val layoutManager by lazy {
        GridLayoutManager(context, 1)
    }

    private var paddingHorizontal =
            context.resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_navigation_padding_no_white_horizontal)

    private val paddingBottom by lazy {
        context.resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_navigation_padding_bottom)
    }

    private var adapter: InnerLayoutUpDynamicAdapter? = null

    private var totalItemCount = 0

    private var itemDecoration: RecyclerView.ItemDecoration? = null

    var showIndicator = false

    init {
        recyclerView.layoutManager = layoutManager
        adapter = InnerLayoutUpDynamicAdapter(recyclerView).apply {
            recyclerView.adapter = this
            // The adapter's (position, type) events go to sizeChangeCallback, and its (view,
            // position, item) events go to itemClickCallback.
            clickListener = { position, type ->
                sizeChangeCallback?.invoke(position, type)
            }
            bindListener = { view, postion, any ->
                itemClickCallback?.invoke(view, postion, any)
            }
        }
    }

    private fun createItemDecoration(
        type: OStorePagingNavigation,
        isCanScrollViewPager: Boolean
    ): RecyclerView.ItemDecoration {
        // The value passed as the fourth spacing argument is 6dp when canScrollViewPager is true
        // and 0 otherwise.
        val indicatorHeight = SizeUtils.dp2px(if (isCanScrollViewPager) 6F else 0F)
        return GridSpaceItemDecoration(
                0, 0, 0, indicatorHeight, 0, 0
        )
    }

    override fun bindData(data: OStorePagingNavigationData) {
        // column <= 0 or row <=0 返回
        if (data.col <= 0 || data.row <= 0) {
            return
        }
        super.bindData(data)
        navigationData = data

        // For example, col 5 and row 2 give a maximum of 10 items, shown 5 per row.
        totalItemCount = data.col * data.row

        layoutManager.spanCount = data.col
        val type = data.type
        // The old decoration is removed first so that repeated binds do not stack spacing.
        val temp = itemDecoration
        if (temp != null) {
            recyclerView.removeItemDecoration(temp)
        }

        itemDecoration = createItemDecoration(type, canScrollViewPager)
        itemDecoration?.let {
            recyclerView.addItemDecoration(it)
        }

        // All adapter fields are set before replaceData, so the new details are laid out with this
        // binding's settings.
        adapter?.apply {
            showFirstItemIndicator = headerEnabled
            navigationData = this@OStoreLanternDynamicInnerHolder.navigationData
            headerInfo = data.headerInfo
            itemSize = data.itemSize
            title = data.moduleCode
            subtitle = data.statisticTitle
            maxItemCount = totalItemCount
            forceDarkAllowed = showIndicator
            replaceData(data.details, type)
        }
    }
}
