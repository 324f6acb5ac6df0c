package com.heytap.unified.comment.base.common.ui.android

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A one-item adapter that shows a single fixed view (a list header or footer) inside a
 * ConcatAdapter, either a ready view or one built by a [AbstractUnifiedViewHolderWrapper].
 */
class EmptyAdapter private constructor(
    private val view: View?,
    private val wrapper: AbstractUnifiedViewHolderWrapper?,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    constructor(view: View, context: Context) : this(view, null, context)

    constructor(wrapper: AbstractUnifiedViewHolderWrapper, context: Context) : this(null, wrapper, context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        wrapper?.let { return it.createViewHolder(parent) }
        val itemView = view!!
        // A view can have one parent only; detach it if an earlier holder still holds it.
        (itemView.parent as? ViewGroup)?.removeView(itemView)
        if (itemView.layoutParams == null) {
            itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return object : RecyclerView.ViewHolder(itemView) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        wrapper?.bindViewHolder(holder)
    }

    override fun getItemCount(): Int = 1

    /** Builds (and binds) the holder of a header or footer that needs its parent to be created. */
    abstract class AbstractUnifiedViewHolderWrapper {
        abstract fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

        open fun bindViewHolder(holder: RecyclerView.ViewHolder) {}
    }
}
