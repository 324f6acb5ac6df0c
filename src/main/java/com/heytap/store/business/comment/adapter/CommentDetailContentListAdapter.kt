/*
 * Feeds Comment rows into a multi-type quick adapter. Empty-type rows get a plain placeholder
 * holder. Content rows get a holder that is wired once, at creation, to this adapter's listener
 * fields. Because those callbacks read the fields only when invoked, listeners and the player
 * manager may be set after holders exist. The player manager is handed to each content holder on
 * every bind, before its comment is bound.
 */
package com.heytap.store.business.comment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.adapter.viewholder.CommentDetailContentEmptyViewHolder
import com.heytap.store.business.comment.adapter.viewholder.CommentDetailContentViewHolder
import com.heytap.store.business.comment.data.entity.Comment
import com.heytap.store.business.comment.data.entity.DeleteCommentData
import com.heytap.store.business.comment.databinding.PfCommentDetailCommentListItemEmptyBinding
import com.heytap.store.business.comment.databinding.PfCommentDetailCommentListItemLayoutBinding
import com.heytap.store.business.comment.widgets.DetailPlayerManager

/**
 * The comment detail list. A comment with commentEmpty (item type 3) is the "only worthless comments"
 * placeholder row; every other comment is a CommentDetailContentViewHolder row.
 */
class CommentDetailContentListAdapter : BaseMultiItemQuickAdapter<Comment, BaseViewHolder>(null) {

    /**
     * These listener fields are read lazily through the holder lambdas, and a null field makes the
     * matching tap do nothing.
     */
    private var onImageClick: ((data: Comment, list: List<String>, videoUrl: String, position: Int, hasVideo: Boolean) -> Unit)? =
        null
    private var onDeleteClick: ((data: DeleteCommentData) -> Unit)? = null
    private var onMoreClick: ((position: Int) -> Unit)? = null
    private var playerManager: DetailPlayerManager? = null

    init {
        // Types 0 and 1 share one layout, and onCreateDefViewHolder tests only for TYPE_EMPTY, so
        // both get the same content holder.
        addItemType(TYPE_CONTENT_VIDEO_ONE_PIC, R.layout.pf_comment_detail_comment_list_item_layout)
        addItemType(TYPE_CONTENT, R.layout.pf_comment_detail_comment_list_item_layout)
        addItemType(TYPE_EMPTY, R.layout.pf_comment_detail_comment_list_item_empty)
    }

    fun setOnImageClickListener(listener: ((data: Comment, list: List<String>, videoUrl: String, position: Int, hasVideo: Boolean) -> Unit)?) {
        onImageClick = listener
    }

    fun setOnDeleteClick(listener: ((data: DeleteCommentData) -> Unit)?) {
        onDeleteClick = listener
    }

    /** Called with the row's position when a row is long pressed over its video or pictures. */
    fun setOnMoreClickListener(listener: ((position: Int) -> Unit)?) {
        onMoreClick = listener
    }

    fun setPlayerManager(manager: DetailPlayerManager?) {
        playerManager = manager
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == TYPE_EMPTY) {
            return CommentDetailContentEmptyViewHolder(PfCommentDetailCommentListItemEmptyBinding.inflate(inflater, parent, false))
        }
        val holder = CommentDetailContentViewHolder(PfCommentDetailCommentListItemLayoutBinding.inflate(inflater, parent, false))
        holder.setOnImageClick { data, list, videoUrl, position, hasVideo ->
            onImageClick?.invoke(data, list, videoUrl, position, hasVideo)
        }
        holder.setOnDeleteListener { onDeleteClick?.invoke(it) }
        holder.setOnItemLongClick {
            // adapterPosition counts header rows, so they are subtracted to index into data. With
            // one header, the row at adapter position 3 is data[2].
            val position = holder.adapterPosition - headerLayoutCount
            // Drops negative or out-of-range results, such as NO_POSITION (-1) minus headers while
            // a row is being removed, or a footer position.
            if (position in 0 until data.size) {
                onMoreClick?.invoke(position)
            }
        }
        // Pictures keep 2dp on every side.
        holder.setSpacing((2 * parent.resources.displayMetrics.density).toInt())
        return holder
    }

    override fun convert(helper: BaseViewHolder, item: Comment) {
        // Placeholder rows have nothing to bind.
        if (helper is CommentDetailContentViewHolder) {
            // Set before bind so the holder uses the current manager when it binds the comment.
            helper.playerManager = playerManager
            helper.bind(item)
        }
    }

    companion object {
        const val TYPE_CONTENT_VIDEO_ONE_PIC = 0
        const val TYPE_CONTENT = 1
        const val TYPE_EMPTY = 3
    }
}
