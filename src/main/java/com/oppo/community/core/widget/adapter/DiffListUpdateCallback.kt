/*
 * Passes list updates to a BaseQuickAdapter, adding headerLayoutCount to each position so that
 * data indices line up with adapter positions, while counts and payloads pass through unchanged.
 */
package com.oppo.community.core.widget.adapter

import androidx.recyclerview.widget.ListUpdateCallback

import com.chad.library.adapter.base.BaseQuickAdapter

class DiffListUpdateCallback(private val mAdapter: BaseQuickAdapter<*, *>) : ListUpdateCallback {
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        mAdapter.notifyItemRangeChanged(position + mAdapter.headerLayoutCount, count, payload)
    }

    override fun onInserted(position: Int, count: Int) {
        mAdapter.notifyItemRangeInserted(position + mAdapter.headerLayoutCount, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        // Both ends of a move are shifted, so with one header a move from 0 to 3 becomes a move
        // from 1 to 4.
        mAdapter.notifyItemMoved(
            fromPosition + mAdapter.headerLayoutCount, toPosition + mAdapter.headerLayoutCount
        )
    }

    override fun onRemoved(position: Int, count: Int) {
        mAdapter.notifyItemRangeRemoved(position + mAdapter.headerLayoutCount, count)
    }
}
