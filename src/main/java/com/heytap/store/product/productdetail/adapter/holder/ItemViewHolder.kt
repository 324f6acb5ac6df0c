package com.heytap.store.product.productdetail.adapter.holder

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * itemView is the binding root, so the view and binding always refer to the same layout.
 */
class ItemViewHolder<B : ViewDataBinding>(val binding: B) :
    RecyclerView.ViewHolder(binding.root) {
    val context: Context
        get() = itemView.context

    // Runs the action with the binding seen as the requested binding type
    @Suppress("UNCHECKED_CAST")
    fun <B : ViewDataBinding> bind(action: B.() -> Unit) {
        (binding as? B)?.action()
    }
}
