/*
 * Builds a home page row of product cards shown three at a time. createHolder chooses a decoration
 * and a layout manager based on whether the environment reports a pad, inflates the shared row
 * layout, and hands both to the HorMultiGoodsViewHolder base along with an adapter from
 * createAdapter. On a pad the row scrolls horizontally as a list, and each card gets a fixed width
 * at bind time. Otherwise a three-column grid manager and GridItemDecoration are used. Rows in the
 * black card area have their margin, padding and background changed right after inflation.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.HorMultiGoodsAdapter
import com.heytap.store.homemodule.adapter.decoration.GridItemDecoration
import com.heytap.store.homemodule.adapter.decoration.LinearHorizontalItemDecoration
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.utils.inflate

open class HorThreeGoodsViewHolder @JvmOverloads constructor(
    itemView: View,
    horMultiGoodsAdapter: HorMultiGoodsAdapter,
    layoutManager: RecyclerView.LayoutManager,
    decoration: RecyclerView.ItemDecoration?,
    viewType: Int,
    spanCount: Int,
    tabName: String = "",
    isPad: Boolean = false,
    omsId: String = ""
) : HorMultiGoodsViewHolder(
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


        /**
         * The flags are read once for the adapter constructor, but the bind override calls
         * homeEnvironment.isPad() again on each bind, so the adapter keeps a reference to the
         * environment.
         */
        private fun createAdapter(context: Context, viewType: Int, spanCount: Int = 3, homeEnvironment: HomeEnvironment): HorMultiGoodsAdapter {
            val isPad = homeEnvironment.isPad()
            val tabName = homeEnvironment.getTabName()
            val omsId = homeEnvironment.getOmsId()
            val isBlackCardArea = homeEnvironment.isBlackCardArea()
            return object : HorMultiGoodsAdapter(
                context,
                viewType,
                3,
                isPad = isPad,
                tabName = tabName,
                omsId = omsId,
                isBlackCardArea = isBlackCardArea
            ) {
                override fun onBindViewHolder(
                    holder: BaseRViewHolder<HomeItemDetail>,
                    position: Int
                ) {
                    // The width is overwritten on every bind before the base binding runs, so a
                    // recycled holder gets the pad dimension again. Non-pad items keep whatever
                    // width the inflated item layout gives them.
                    if(homeEnvironment.isPad()){
                       holder.itemView.layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.pf_home_product_item_pad_width)
                    }
                    super.onBindViewHolder(holder, position)
                }
            }
        }

        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            // Only the pad decoration uses this distance, passing it twice between the column
            // spacing and the row spacing.
            val oStoreRecyclerSpecifDistance = OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(
                parent.context
            )
            // Pad spacing comes from dimension resources for the gap between cards and the top
            // spacing. The phone gets a fixed three-column grid decoration with 4f as its second
            // argument.
            val decoration=if(homeEnvironment.isPad()){
                val columnSpacing = parent.context.resources.getDimensionPixelSize(R.dimen.pf_home_product_grid_card_spacing)
                val rowSpacing = parent.context.resources.getDimensionPixelSize(R.dimen.pf_home_product_item_margin_top_spacing)

                LinearHorizontalItemDecoration(columnSpacing, oStoreRecyclerSpecifDistance, oStoreRecyclerSpecifDistance, rowSpacing)
            }else{
                GridItemDecoration(3, 4f, false)
            }

            // The same isPad check picks both the manager and the decoration above, so a
            // horizontal linear manager always pairs with the horizontal decoration and a
            // three-span grid with the grid decoration. reverseLayout is set to false explicitly
            // so items start from the leading edge.
            val manager = if(homeEnvironment.isPad()){
                HorMultiGoodsViewHolder.createLinearLayoutManager(parent.context)
                    .apply {
                        orientation = LinearLayoutManager.HORIZONTAL
                        reverseLayout = false
                    }
            }else{
              HorMultiGoodsViewHolder.createGridLayoutManager(parent.context, 3)
            }
            val itemView = inflate(R.layout.pf_home_hor_multi_good_layout, parent).apply {
                // Because of the safe cast, the top margin and padding change only when the
                // inflated view carries RecyclerView.LayoutParams. The background colour is set
                // for every black card area row either way.
                if(homeEnvironment.isBlackCardArea()){
                    // Black card area: no top margin, inner top padding and dark background
                    (this.layoutParams as? RecyclerView.LayoutParams)?.let {
                        it.topMargin = 0
                        this.setPadding(0,DisplayUtil.dip2px(10f),0,0)
                    }
                    setBackgroundColor(ContextCompat.getColor(parent.context,R.color.pf_home_store_black_card_area_bg))
                }
            }
            // The adapter's span, the grid manager's span and this spanCount are all 3. Tab name,
            // pad flag and OMS id are read again from the environment here instead of reusing
            // createAdapter's copies.
            return  HorThreeGoodsViewHolder(
                itemView,
                createAdapter(parent.context,viewType,3,homeEnvironment),
                manager,
                decoration,
                viewType,
                3,
                homeEnvironment.getTabName(),
                homeEnvironment.isPad(),
                homeEnvironment.getOmsId()
            )
        }

    }
}
