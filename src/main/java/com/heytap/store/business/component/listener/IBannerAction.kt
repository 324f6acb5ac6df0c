package com.heytap.store.business.component.listener

import android.view.View

/**
 * What the banner video managers need from a banner, whatever widget shows it (banner layout
 * manager, view pager, plain linear list): positions, item views, and pause/resume of the
 * auto-scroll. Each banner implements the members that its widget knows; the others fall back
 * to the defaults below, which are written in terms of each other.
 */
interface IBannerAction {

    /** Raw (adapter) position of the item on screen now. */
    fun getCurrentPosition(): Int

    /** Stops the auto-scroll. */
    fun pause()

    /** Restarts the auto-scroll. */
    fun resume()

    /** Raw position of the first item shown when the banner starts. */
    fun getFirstPosition(): Int = getCurrentPosition()

    /** Offset between raw positions and data positions. */
    fun getPositionOffset(): Int = 0

    /** Number of data items. */
    fun getCount(): Int = 0

    /** Data index of a raw position. */
    fun getRealPosition(position: Int): Int = position - getPositionOffset()

    /** Same as [getRealPosition]. */
    fun toRealPosition(position: Int): Int = getRealPosition(position)

    /** Whether the raw position shows a data item (not a loop copy). */
    fun isRealItem(position: Int): Boolean = true

    /** Whether the item at the raw position is attached to the banner. */
    fun isAttached(position: Int): Boolean = true

    /** Item view at a raw position, or null when it is not laid out. */
    fun findItemView(position: Int): View? = null

    fun getItemView(position: Int): View? = findItemView(position)

    fun getViewByPosition(position: Int): View? = getItemView(position)

    fun findViewByPosition(position: Int): View? = getViewByPosition(position)

    /** Left edge, in px, of the item view at a raw position; 0 when it is not laid out. */
    fun getItemOffset(position: Int): Int = findViewByPosition(position)?.left ?: 0

    /** Whether a video may play at the raw position: the item is real and attached. */
    fun canPlay(position: Int): Boolean = isRealItem(position) && isAttached(position)
}
