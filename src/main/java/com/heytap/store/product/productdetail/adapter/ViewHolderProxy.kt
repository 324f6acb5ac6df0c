/*
 * Pairs a layout resource id with a binder that fills an ItemViewHolder for a given position.
 */
package com.heytap.store.product.productdetail.adapter

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.heytap.store.product.productdetail.adapter.holder.ItemViewHolder

interface ViewHolderProxy {
    @get:LayoutRes
    val layoutId: Int
    fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int)
}
