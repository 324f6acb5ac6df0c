package com.heytap.store.base.widget.recycler

import com.heytap.store.base.widget.recyclerview.ChildRecyclerView

/**
 * Adapter of a [com.heytap.store.base.widget.recyclerview.ParentRecyclerView] whose last item holds
 * an inner list: tells the outer list which inner list is showing.
 */
interface INestView {
    fun getCurrentChildRv(): ChildRecyclerView?
}
