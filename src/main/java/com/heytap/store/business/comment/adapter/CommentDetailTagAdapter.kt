/*
 * Shows a list of TagDto chips in a RecyclerView, each one as a TextView. submitTags replaces both
 * the list and the shared tagType in one step. That tagType then decides the inflated layout and
 * the background for every row. A click passes the row position and tagType to tagClickListener,
 * if one is set.
 */
package com.heytap.store.business.comment.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.data.entity.TagDto

class CommentDetailTagAdapter : RecyclerView.Adapter<CommentDetailTagAdapter.TagViewHolder>() {
    private val tags = mutableListOf<TagDto>()
    /**
     * Stays TAG_TYPE_COMMENT until submitTags sets it. Any value other than TAG_TYPE_SPECIAL
     * inflates the plain layout, and any value other than TAG_TYPE_COMMENT gets the special
     * background.
     */
    private var tagType: Int = TAG_TYPE_COMMENT
    var tagClickListener: TagClickListener? = null

    interface TagClickListener {
        fun onTagClick(position: Int, tagType: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val layoutRes = if (tagType == TAG_TYPE_SPECIAL) {
            R.layout.pf_comment_detail_special_tag_list_item
        } else {
            R.layout.pf_comment_detail_tag_list_item
        }

        val tagView = LayoutInflater.from(parent.context).inflate(
            layoutRes, parent, false
        ) as TextView

        return TagViewHolder(tagView)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        // getOrNull leaves the holder unbound for a position outside the list instead of throwing.
        tags.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    override fun getItemCount(): Int = tags.size

    fun submitTags(data: List<TagDto>, tagType: Int) {
        this.tagType = tagType
        tags.clear()
        tags.addAll(data)
        // Every row is rebound, since tagType may have changed for all of them.
        notifyDataSetChanged()
    }

    inner class TagViewHolder(private val tagView: TextView) : RecyclerView.ViewHolder(tagView) {
        @SuppressLint("SetTextI18n")
        fun bind(tag: TagDto) {
            // The count is appended only when positive. A name of " Size " with count 12 gives
            // "Size 12"; with count 0 it gives "Size " with the space kept.
            tagView.text = tag.tagName.trim() + " " + if (tag.count > 0) {
                tag.count.toString()
            } else {
                ""
            }
            tagView.background = if (tagType == TAG_TYPE_COMMENT) {
                ContextCompat.getDrawable(
                    tagView.context, R.drawable.pf_comment_detail_comment_tag_bg
                )
            } else {
                ContextCompat.getDrawable(
                    tagView.context, R.drawable.pf_comment_detail_special_tag_bg
                )
            }?.mutate()
            tagView.isSelected = tag.isSelected
        }

        init {
            itemView.setOnClickListener {
                // adapterPosition is read at click time, so it reflects the row's current place in
                // the adapter.
                tagClickListener?.onTagClick(adapterPosition, tagType)
            }
        }
    }
}
