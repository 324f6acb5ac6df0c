/*
 * Factory contract for building home-page view holders.
 */
package com.heytap.store.homemodule.adapter

import android.view.ViewGroup
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.data.HomeDataBean

/**
 * Des Holder构造接口
 *
 */
public interface HolderCreator {

    /**
     * The nullable return lets an implementation yield no holder, so callers must check for null.
     */
    public fun createHolder(homeEnvironment: HomeEnvironment, parent: ViewGroup, viewType: Int): BaseRViewHolder<HomeDataBean>?
}
