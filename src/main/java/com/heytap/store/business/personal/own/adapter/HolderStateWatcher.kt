/*
 * Declares callbacks for home-list holder states, page visibility, RecyclerView attach and detach,
 * and final destruction. Every method has an empty default body, so an implementer overrides only
 * the events it needs and ignores the rest.
 */
package com.heytap.store.business.personal.own.adapter

import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean

/** ViewHolder 与列表状态回调 */
interface HolderStateWatcher {
    fun onPageShown() {}

    fun onHolderAttached(holder: BaseRViewHolder<HomeDataBean>) {}

    fun onHolderBound(holder: BaseRViewHolder<HomeDataBean>) {}

    fun onHolderUnbound(holder: BaseRViewHolder<HomeDataBean>) {}

    fun onHolderRecycled(holder: BaseRViewHolder<HomeDataBean>) {}

    fun onListIdle() {}

    fun onHolderSelected(holder: BaseRViewHolder<HomeDataBean>) {}
    fun onHolderDeselected(holder: BaseRViewHolder<HomeDataBean>) {}

    /** RecyclerView 依附/分离 */
    fun onAttachRecycler(recyclerView: RecyclerView) {}
    fun onDetachRecycler(recyclerView: RecyclerView) {}

    /** 彻底销毁 */
    fun onDestroy() {}

}
