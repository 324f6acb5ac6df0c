package com.heytap.store.homemodule.adapter.delegate

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.homemodule.adapter.HolderStateWatcher
import com.heytap.store.homemodule.adapter.viewholder.MultiRecommendViewHolder
import com.heytap.store.homemodule.adapter.viewholder.NestedRecommendFlowViewHolder
import com.heytap.store.homemodule.data.HomeDataBean

/**
 * 嵌套控制: remembers the nested recommend holder (the feed at the bottom of the page whose
 * inner list scrolls inside the outer one) so that the outer list can reach its child list
 * and refresh it.
 */
internal class NestedHolderDelegate : HolderStateWatcher {

    /** The last nested holder attached; kept until it is recycled. */
    private var nestedHolder: BaseRViewHolder<HomeDataBean>? = null

    override fun onHolderAttached(holder: BaseRViewHolder<HomeDataBean>) {
        if (holder is MultiRecommendViewHolder || holder is NestedRecommendFlowViewHolder) {
            nestedHolder = holder
        }
    }

    override fun onHolderDetached(holder: BaseRViewHolder<HomeDataBean>) {
        if (holder === nestedHolder) {
            nestedHolder = null
        }
    }

    override fun onDestroy() {
        nestedHolder = null
    }

    fun getCurrentNestedHolder(): BaseRViewHolder<*>? = nestedHolder

    /** Null unless the nested holder is a MultiRecommendViewHolder, the one with tabbed child lists. */
    fun getCurrentChildRv(): ChildRecyclerView? =
        (nestedHolder as? MultiRecommendViewHolder)?.getCurrentChildRv()

    fun refreshNestedHolder() {
        when (val holder = nestedHolder) {
            is MultiRecommendViewHolder -> holder.refresh()
            is NestedRecommendFlowViewHolder -> holder.refresh()
        }
    }
}
