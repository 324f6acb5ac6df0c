/*
 * Turns ItemTouchHelper drag callbacks into listener calls so the image selector grid can be
 * reordered. A view counts as draggable only when its key_tag_ability_to_move tag differs from
 * ABILITY_TO_MOVE, so the adapter's tagged add buttons and videos stay fixed. A long press never
 * starts a drag here. The adapter has to call startDrag, and then onSelectedChanged, onMove and
 * clearView forward the events to the listener.
 */
package com.heytap.store.business.comment.widgets.image_selector

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.heytap.store.business.comment.R

class ImageItemTouchHelper(var listener: ImageItemTouHelperListener? = null) :
    ItemTouchHelper.Callback() {
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        //如果item视图上带有key_tag_ability_to_move标记，直接返回不做处理
        if (isNotMovable(viewHolder) && isNotMovable(target)) {
            // Both ends must be untagged. Returning true tells ItemTouchHelper the move happened,
            // so a tagged target keeps images from landing on an add button or video.
            val fromPos: Int = viewHolder.layoutPosition
            val toPos: Int = target.layoutPosition
            listener?.onItemMove(fromPos, toPos)
            return true
        }
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    /**
     * Off, so a drag starts only through an explicit startDrag call.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // 获取recyclerView的Layout类型，来决定viewHolder的移动方向
        val layoutMgr = recyclerView.getLayoutManager()
        var dragFlags = 0
        if (layoutMgr is GridLayoutManager || layoutMgr is StaggeredGridLayoutManager) {
            //GridView、瀑布流布局可以上下左右四个方向移动
            dragFlags =
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        } else {
            //其他布局只能上下移动
            dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        return makeMovementFlags(dragFlags, ABILITY_TO_MOVE)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // A tagged holder returns before super, so the helper's default view reset is skipped for
        // it.
        if (!isNotMovable(viewHolder)) {
            return
        }
        listener?.onItemClear(viewHolder)
        super.clearView(recyclerView, viewHolder)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // A null holder passes this check, because a missing tag differs from ABILITY_TO_MOVE, so
        // the idle transition with no selection still reaches super.
        if (!isNotMovable(viewHolder)) {
            return
        }
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            listener?.onItemSelected(viewHolder)
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    private fun isNotMovable(viewHolder: RecyclerView.ViewHolder?): Boolean {
        return (viewHolder?.itemView?.getTag(R.id.key_tag_ability_to_move) as? Int) != ABILITY_TO_MOVE
    }

    companion object {
        const val ABILITY_TO_MOVE = 1
    }
}
