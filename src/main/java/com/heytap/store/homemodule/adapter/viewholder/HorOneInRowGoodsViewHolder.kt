/*
 * Creates the one-goods-per-row form of the goods row holder, which becomes a three-column grid on
 * landscape large screens. The companion creator first decides the span count. From that count it
 * picks the decoration and layout manager, inflates the shared goods row layout, and builds a
 * HorMultiGoodsAdapter with the same span count and landscape flag. All binding is inherited from
 * HorMultiGoodsViewHolder.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.utils.isLandscapeLargeScreen
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.HorMultiGoodsAdapter
import com.heytap.store.homemodule.adapter.decoration.GridItemDecoration
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.utils.inflate

/**
 * 一行一商品的商品VH，大屏时为三列
 */
open class HorOneInRowGoodsViewHolder @JvmOverloads constructor(
    itemView: View,
    horMultiGoodsAdapter: HorMultiGoodsAdapter,
    layoutManager: RecyclerView.LayoutManager,
    decoration: RecyclerView.ItemDecoration?,
    viewType: Int,
    spanCount: Int,
    tabName: String = "",
    isPad: Boolean = false,
    omsId: String = "",
    isBlackCardArea: Boolean = false,
) :
    HorMultiGoodsViewHolder(
        itemView,
        horMultiGoodsAdapter,
        layoutManager,
        decoration,
        viewType,
        spanCount,
        tabName,
        isPad,
        omsId
    ) {

    companion object : HolderCreator {
        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            // This one flag sets the span count here and is also passed to the adapter, so the
            // adapter and layout agree on the screen form.
            val isLandscape = isLandscapeLargeScreen()
            val spanCount = if (isLandscape) 3 else 1
            // A span count of 3 uses GridItemDecoration with spacing 4f. A span count of 1 uses
            // HorSingleProductDecoration.
            val decoration = if (spanCount != 1) {
                GridItemDecoration(
                    spanCount,
                    4f,
                    false
                )
            } else {
                HorSingleProductDecoration()
            }
            // With one column, a horizontal linear manager lays the goods side by side in a single
            // scrolling row. With three columns, a 3-span grid is used instead.
            val manager = if (spanCount == 1) HorMultiGoodsViewHolder.createLinearLayoutManager(parent.context).apply { orientation = RecyclerView.HORIZONTAL } else HorMultiGoodsViewHolder.createGridLayoutManager(parent.context, spanCount)
            return HorOneInRowGoodsViewHolder(inflate(R.layout.pf_home_hor_multi_good_layout, parent).apply {
                // In the black card area the row gets its own background colour. A 10dp top
                // padding, converted to pixels, is added only when the inflated root is a
                // ConstraintLayout.
                if (homeEnvironment.isBlackCardArea) {
                    setBackgroundColor(ContextCompat.getColor(parent.context, R.color.pf_home_store_black_card_area_bg))
                    (this as? ConstraintLayout)?.setPadding(0, DisplayUtil.dip2px(10f), 0, 0)
                }
            }, HorMultiGoodsAdapter(
                parent.context,
                viewType,
                spanCount,
                isLandscape,
                homeEnvironment.tabName,
                homeEnvironment.omsId,
                isBlackCardArea = homeEnvironment.isBlackCardArea
            ),
                manager,
                decoration,
                viewType,
                spanCount,
                homeEnvironment.tabName,
                homeEnvironment.isPad,
                homeEnvironment.omsId,
                homeEnvironment.isBlackCardArea
            )
        }
    }


}
