/*
 * Immutable record grouping one view holder with its first-screen position, type label, model code
 * and a data bean that may be null.
 */
package com.heytap.store.homemodule.adapter

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.data.HomeDataBean

public data class FirstScreenViewHolderInfo(
    public val viewHolder: BaseRViewHolder<HomeDataBean>,
    //在第一屏时holder的位置（是相对于全局viewHolderList的位置，而非recyclerView）
    public val position: Int,
    public val viewHolderType: String,
    public val modelCode: Int,
    public val dataBean: HomeDataBean?
)
