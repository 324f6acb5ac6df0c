/*
 * A flow view that exposes its selected child RecyclerView, handles being reset, shown, hidden and
 * folded, and takes a nested scroll listener; the fold and show handlers default to doing nothing.
 */
package com.oppo.community.core.widget.manager

import com.heytap.store.base.widget.recyclerview.ChildRecyclerView

interface IFlowView {
    /**
     * 当前选中子RV
     *
     * @return ChildRecyclerView?
     */
    fun getCurrentChildRv(): ChildRecyclerView?

    /**
     * 折叠状态下导航栏布局
     *
     * @param fold Boolean
     */
    fun setFolded(fold: Boolean) {}

    fun onFlowReset()

    fun onFlowShown() {}

    fun onFlowHidden()

    fun setNestedScrollListener(listener: INestedScrollListener)
}
