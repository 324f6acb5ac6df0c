package com.heytap.store.homemodule.adapter

import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.data.HomeDataBean

/**
 * All methods default to no-ops, so a watcher overrides only the holder or RecyclerView events it
 * cares about.
 */
public interface HolderStateWatcher {

    /**
     *  watch监听
     */
    public fun onWatchStart() {}

    /**
     * Counterpart of onWatchStart; the default does nothing, like the other callbacks.
     */
    public fun onWatchStop() {}

    /**
     *  Holder回收
     *  @param holder 被回收的holder
     */
    public fun onHolderRecycled(holder: BaseRViewHolder<HomeDataBean>) {}

    /**
     *  Holder依附在了RecyclerView上
     *  @param holder 被依附的holder
     */
    public fun onHolderAttached(holder: BaseRViewHolder<HomeDataBean>) {}

    /**
     *  Holder从RecyclerView上分离
     *  @param holder 被分离的holder
     */
    public fun onHolderDetached(holder: BaseRViewHolder<HomeDataBean>) {}

    /**
     *  RView依附在Activity上
     *  @param recyclerView 被依附的RecyclerView
     */
    public fun onAttachedToRecyclerView(recyclerView: RecyclerView) {}


    /**
     * RView从Activity上分离
     *  @param recyclerView 被分离的RecyclerView
     */
    public fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {}


    /**
     * Holder可见状态回调
     * @param holder 可见的holder
     */
    public fun onHolderVisible(holder: BaseRViewHolder<HomeDataBean>) {}


    /**
     * Holder不可见状态回调
     * @param holder 不可见的holder
     */
    public fun onHolderInvisible(holder: BaseRViewHolder<HomeDataBean>) {}


    /**
     * Receives the holder after it is bound. The default is empty, so overriding is optional.
     */
    public fun onHolderBound(holder: BaseRViewHolder<HomeDataBean>) {}
    /**
     * 释放资源
     */
    public fun onDestroy() {}
}
