/*
 * Declares the drag callbacks the image selector's touch helper forwards. Each one has an empty
 * default, so implementers override only what they need.
 */
package com.heytap.store.business.comment.widgets.image_selector

import androidx.recyclerview.widget.RecyclerView

interface ImageItemTouHelperListener {

    fun onItemClear(viewHolder: RecyclerView.ViewHolder?) {
    }

    fun onItemMove(fromPosition: Int, toPosition: Int) {
    }

    fun onItemRemove(position: Int) {
    }

    fun onItemSelected(viewHolder: RecyclerView.ViewHolder?) {
    }
}
