/*
 * This is the two-column counterpart of the three-goods row. createHolder picks a horizontal
 * linear manager and LinearHorizontalItemDecoration on a pad, or a two-span grid and
 * GridItemDecoration otherwise. It then inflates the shared row layout and passes it, with an
 * adapter from createAdapter, to the HorMultiGoodsViewHolder base. Unlike the three-column row, it
 * applies no black card area styling. Its adapter receives the pad flag, tab name and OMS id as
 * plain values instead of the environment itself.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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

private const val LIMIT = 300
private const val TAG="HorMultiGoodsVIewHolder"
open class HorTwoGoodsViewHolder @JvmOverloads constructor(
    itemView: View,
    horMultiGoodsAdapter: HorMultiGoodsAdapter,
    layoutManager: RecyclerView.LayoutManager,
    decoration: RecyclerView.ItemDecoration?,
    viewType: Int,
    spanCount: Int,
    tabName: String = "",
    isPad: Boolean = false,
    omsId: String = ""
) : HorMultiGoodsViewHolder(itemView, horMultiGoodsAdapter, layoutManager, decoration, viewType, spanCount, tabName, isPad, omsId) {
    companion object : HolderCreator {


        /**
         * isPad is captured by value when the adapter is created, so the bind override always uses
         * the flag as it was when createHolder ran.
         */
        private fun createAdapter(context: Context, viewType: Int, spanCount: Int = 3,isPad: Boolean,tabName: String = "",omsId: String = ""): HorMultiGoodsAdapter {
            return object : HorMultiGoodsAdapter(context, viewType, 2, isPad = isPad, tabName = tabName, omsId = omsId) {
                override fun onBindViewHolder(
                    holder: BaseRViewHolder<HomeItemDetail>,
                    position: Int
                ) {
                    // This runs before the base bind on every call, so recycled holders get the
                    // pad width again. On non-pad the width from the inflated item layout stays.
                    if(isPad){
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
            val oStoreRecyclerSpecifDistance = OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(
                parent.context
            )
            // Pad spacing comes from dimension resources plus the screen-util distance passed
            // twice. The phone uses a two-column grid decoration with 4f as its second argument.
            val decoration=if(homeEnvironment.isPad()){
                val columnSpacing = parent.context.resources.getDimensionPixelSize(R.dimen.pf_home_product_grid_card_spacing)
                val rowSpacing = parent.context.resources.getDimensionPixelSize(R.dimen.pf_home_product_item_margin_top_spacing)

                LinearHorizontalItemDecoration(columnSpacing, oStoreRecyclerSpecifDistance, oStoreRecyclerSpecifDistance, rowSpacing)
            }else{
                GridItemDecoration(2, 4f, false)
            }

            // The manager and the decoration come from the same isPad check, so the horizontal
            // manager always pairs with the horizontal decoration and the two-span grid with the
            // grid decoration.
            val manager = if(homeEnvironment.isPad()){
                HorMultiGoodsViewHolder.createLinearLayoutManager(parent.context)
                    .apply {
                        orientation = LinearLayoutManager.HORIZONTAL
                            reverseLayout = false
                        }
            }else{
                HorMultiGoodsViewHolder.createGridLayoutManager(parent.context, 2)
            }

            // The value 2 is used alike for the adapter, the grid manager, the decoration and the
            // holder's spanCount. The view is inflated directly, with no margin, padding or
            // background changes.
            return  HorTwoGoodsViewHolder(
                inflate(R.layout.pf_home_hor_multi_good_layout, parent),
                createAdapter(parent.context,viewType,2,homeEnvironment.isPad(),homeEnvironment.getTabName(),homeEnvironment.getOmsId()),
                manager,
                decoration,
                viewType,
                2,
                homeEnvironment.getTabName(),
                homeEnvironment.isPad(),
                homeEnvironment.getOmsId()
            )
        }

    }
}
