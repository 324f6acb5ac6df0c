/*
 * Optional recycle, attach and detach callbacks for a holder; every method defaults to doing
 * nothing, so implementers override only what they need.
 */
package com.heytap.store.homemodule.adapter

public interface HolderLifecycle {

    /**
     *  Holder回收
     */
    public fun onRecycled() {}

    /**
     *  Holder依附在了RecyclerView上
     */
    public fun onAttached() {}

    /**
     *  Holder从RecyclerView上分离
     */
    public fun onDetached() {}

}
