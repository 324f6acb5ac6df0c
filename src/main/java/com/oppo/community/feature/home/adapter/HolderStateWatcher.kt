/*
 * Lifecycle hooks that an adapter forwards to helper objects: page resume and destroy, view holder
 * creation, binding, recycling and attach/detach, RecyclerView attach/detach, and refresh. Every
 * hook has an empty default body, so implementers override only the events they need.
 */
package com.oppo.community.feature.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.oppo.community.core.widget.data.home.ModuleConfigBean

interface HolderStateWatcher {

    fun onResume() {}
    fun onDestroy() {}

    fun onHolderCreated(holder: BaseRViewHolder<ModuleConfigBean>) {}
    fun onHolderBind(holder: BaseRViewHolder<ModuleConfigBean>) {}
    fun onHolderBound(holder: BaseRViewHolder<ModuleConfigBean>) {}
    fun onHolderRecycled(holder: BaseRViewHolder<ModuleConfigBean>) {}
    fun onHolderAttached(holder: BaseRViewHolder<ModuleConfigBean>) {}
    fun onHolderDetached(holder: BaseRViewHolder<ModuleConfigBean>) {}
    fun onRecyclerAttached(recyclerView: RecyclerView) {}
    fun onRecyclerDetached(recyclerView: RecyclerView) {}
    fun onRefresh() {}
}
