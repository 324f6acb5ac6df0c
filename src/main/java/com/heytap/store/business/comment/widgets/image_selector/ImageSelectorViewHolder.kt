package com.heytap.store.business.comment.widgets.image_selector

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.comment.utils.VideoTimeUtils
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * One cell of the comment edit page's picture grid: a picked picture or video (with its delete
 * button, and its length for a video), or one of the trailing add-picture / add-video cells. A tap
 * on the content hands the cell's view type and position to [onItemContentClick]; the delete
 * button hands the position to [onItemDelete].
 */
class ImageSelectorViewHolder(
    itemView: View,
    private var size: Int,
    private val onItemContentClick: (type: Int?, position: Int) -> Unit,
    private val onItemDelete: (position: Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val contentView: ImageView? = itemView.findViewWithTag(TAG_CONTENT)
    private val deleteView: View? = itemView.findViewWithTag(TAG_DELETE)
    private val durationView: TextView? = itemView.findViewWithTag(TAG_DURATION)
    private val addLabelView: TextView? = itemView.findViewWithTag(TAG_ADD_LABEL)

    init {
        contentView?.setOnClickListener { onItemContentClick(itemViewType, bindingAdapterPosition) }
        deleteView?.setOnClickListener { onItemDelete(bindingAdapterPosition) }
    }

    fun setSize(size: Int) {
        this.size = size
    }

    /** The cell the long press (drag) listener goes on. */
    fun getClickView(): View? = contentView

    /** Clears what a previous bind showed, so a recycled cell starts blank. */
    fun reset() {
        contentView?.setImageDrawable(null)
        deleteView?.visibility = View.GONE
        durationView?.visibility = View.GONE
        addLabelView?.visibility = View.GONE
    }

    /**
     * Shows [uri] (null for an add cell). A [duration] above 0 is a video's length in
     * milliseconds and is shown on the cell.
     */
    fun bind(uri: Uri?, duration: Long) {
        if (size > 0) {
            itemView.layoutParams = itemView.layoutParams?.apply {
                width = size
                height = size
            }
        }
        if (uri == null) {
            addLabelView?.visibility = View.VISIBLE
            addLabelView?.text =
                if (itemViewType == ImageSelectorAdapter.TYPE_ADD_VIDEO) ADD_VIDEO_LABEL else ADD_IMAGE_LABEL
            return
        }
        contentView?.let { ImageLoader.load(uri).loadInto(it) }
        deleteView?.visibility = View.VISIBLE
        if (duration > 0) {
            durationView?.visibility = View.VISIBLE
            durationView?.text = VideoTimeUtils.formatDuration(duration)
        }
    }

    companion object {
        const val TAG_CONTENT = "image_selector_content"
        const val TAG_DELETE = "image_selector_delete"
        const val TAG_DURATION = "image_selector_duration"
        const val TAG_ADD_LABEL = "image_selector_add_label"
        private const val ADD_IMAGE_LABEL = "+"
        private const val ADD_VIDEO_LABEL = "+ ▶"
    }
}
