/*
 * Remembers the most recent OwnNestedCategoryViewHolder reported through onHolderSelected and
 * gives callers that holder and its current ChildRecyclerView. The attach, detach and
 * holder-attached events only forward to the HolderStateWatcher defaults. The stored holder
 * therefore outlives recycler detachment and is replaced only when another such holder is
 * selected.
 */
package com.heytap.store.business.personal.own.adapter.delegate

import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.business.personal.own.adapter.HolderStateWatcher
import com.heytap.store.business.personal.own.adapter.viewholder.OwnNestedCategoryViewHolder
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean

/**
 * 嵌套控制
 * desc   : 管理 OwnNestedCategoryViewHolder。
 */
internal class NestedHolderDelegate : HolderStateWatcher {

    /**
     * Null until an OwnNestedCategoryViewHolder is selected. This class never clears it, so it may
     * point to a holder that is no longer on screen.
     */
    private var categoryHolder: OwnNestedCategoryViewHolder? = null

    override fun onHolderAttached(holder: BaseRViewHolder<HomeDataBean>) {
        super.onHolderAttached(holder)
    }

    override fun onAttachRecycler(recyclerView: RecyclerView) {
        super.onAttachRecycler(recyclerView)
    }

    override fun onDetachRecycler(recyclerView: RecyclerView) {
        super.onDetachRecycler(recyclerView)
    }

    override fun onHolderSelected(holder: BaseRViewHolder<HomeDataBean>) {
        super.onHolderSelected(holder)
        // 如果是嵌套分类ViewHolder，就保存引用
        if (holder is OwnNestedCategoryViewHolder) {
            categoryHolder = holder
        }
    }

    // 提供获取当前 ChildRecyclerView 的方法
    fun getChildRecyclerView(): ChildRecyclerView? {
        return categoryHolder?.getCurrentChildRecyclerView()
    }

    fun getCategoryHolder(): OwnNestedCategoryViewHolder? {
        return categoryHolder
    }
}
