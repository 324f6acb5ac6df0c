/*
 * Adds spacing to chosen RecyclerView items based on each child's adapter position and view type.
 * The item at position 0 never gets an offset. Spacing is a pixel value that can be changed, and
 * it defaults to 10dp converted through DisplayUtil.
 */
package com.oppo.store.own.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.util.DisplayUtil

class OwnItemDecoration : RecyclerView.ItemDecoration() {

    var spacing: Int = DisplayUtil.dip2px(10f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        view.x

        val holder: RecyclerView.ViewHolder = parent.getChildViewHolder(view)

        // If the holder has no adapter position, this is RecyclerView.NO_POSITION (-1), which
        // fails the check below, so no offset is set.
        val layoutPos: Int = holder.adapterPosition

        if (layoutPos > 0) {
            val itemViewType = holder.itemViewType
            // items of view type 4 get spacing above them
            if (itemViewType == 4) {
                outRect.top = spacing
            }
            // Count falls back to 0 when no adapter is attached. With 5 items, position 3 gets
            // bottom spacing only if position 4 has type 16.
            val count: Int = parent.adapter?.itemCount ?: 0
            // spacing below the second-to-last item when the last one is of view type 16
            if (layoutPos == count - 2) {
                val itemType = parent.adapter?.getItemViewType(layoutPos + 1)
                if (itemType == 16) {
                    outRect.bottom = spacing
                }
            }
        }
    }
}
