/*
 * Shows zero or one header row whose layout reports loading, success or failure. viewType is the
 * only state, and VIEW_TYPE_EMPTY means the list has no header item. Each show method switches the
 * type and notifies an insertion when coming from empty, or a change when a header is already
 * shown. hideHeader notifies a removal. These pairings keep the item count in step with the
 * notifications, as RecyclerView requires.
 */
package com.heytap.unified.comment.inner.android_impl.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.unified.comment.inner.android_impl.R

class CommentHeaderAdapter : RecyclerView.Adapter<CommentHeaderAdapter.HeaderViewHolder>() {
    protected var viewType: Int = VIEW_TYPE_EMPTY

    /**
     * Only inflates the layout; binding picks the text from the holder's own view type.
     */
    private fun createHeaderViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder{
        return when(viewType){
            VIEW_TYPE_LOADING -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.unified_comment_lh_header_loading, parent, false)
                HeaderViewHolder(view)
            }
            VIEW_TYPE_LOAD_SUCCESS -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.unified_comment_lh_header_load_success, parent, false)
                HeaderViewHolder(view)
            }
            VIEW_TYPE_LOAD_FAILED -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.unified_comment_lh_header_load_failed, parent, false)
                HeaderViewHolder(view)
            }
            else -> {
                throw IllegalStateException("Unexpected viewType: $viewType")
            }
        }
    }

    override fun getItemCount(): Int {
        // The count is 0 only for EMPTY; each other value gives one header at position 0.
        return if(viewType == VIEW_TYPE_EMPTY) 0 else 1
    }

    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        // Uses the type the holder was created for, so the text always matches the inflated
        // layout.
        holder.headerTextView.text = when (holder.itemViewType) {
            VIEW_TYPE_LOADING -> "load..."
            VIEW_TYPE_LOAD_SUCCESS -> "load success"
            VIEW_TYPE_LOAD_FAILED -> "load failed"
            // Unreachable: holders are only created for the three types above.
            else -> ""
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        return createHeaderViewHolder(parent, viewType)
    }

    fun showLoadFailed(){
        if(viewType == VIEW_TYPE_EMPTY){
            viewType = VIEW_TYPE_LOAD_FAILED
            // Going from EMPTY to a shown type changes the count from 0 to 1, so an insertion must
            // be reported, not a change.
            notifyItemInserted(0)
        }else{
            viewType = VIEW_TYPE_LOAD_FAILED
            // When the view type differs, RecyclerView creates a holder of the new type for
            // position 0 rather than rebinding the old one.
            notifyItemChanged(0)
        }

    }
    
    fun hideHeader(){
        // The guard avoids reporting a removal when the count is already 0.
        if(viewType != VIEW_TYPE_EMPTY){
            viewType = VIEW_TYPE_EMPTY
            notifyItemRemoved(0)
        }
    }

    fun showLoadSuccess(){
        if(viewType == VIEW_TYPE_EMPTY){
            viewType = VIEW_TYPE_LOAD_SUCCESS
            notifyItemInserted(0)
        }else{
            viewType = VIEW_TYPE_LOAD_SUCCESS
            notifyItemChanged(0)
        }
    }
    /**
     * Same pattern as the other show methods: insert from EMPTY, otherwise change the item in
     * place.
     */
    fun showLoading() {
        if(viewType == VIEW_TYPE_EMPTY){
            viewType = VIEW_TYPE_LOADING
            notifyItemInserted(0)
        }else{
            viewType = VIEW_TYPE_LOADING
            notifyItemChanged(0)
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val headerTextView: TextView = view.findViewById(R.id.header_item_hint)
    }

    /**
     * VIEW_TYPE_EMPTY never reaches onCreateViewHolder, because the count is 0 while it is set.
     */
    companion object {
        const val VIEW_TYPE_EMPTY = 0
        const val VIEW_TYPE_LOADING = 1
        const val VIEW_TYPE_LOAD_SUCCESS = 2
        const val VIEW_TYPE_LOAD_FAILED = 3
    }
}
