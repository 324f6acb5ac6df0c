/*
 * Binds rows whose layout and content come from each ViewHolderProxy item. The item's layoutId
 * picks the row layout, and the proxy is set on the row binding before the proxy binds itself.
 */
package com.heytap.store.product.productdetail.adapter

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.BR
import com.heytap.store.product.productdetail.adapter.holder.ItemViewHolder

open class CommonAdapter : RecyclerListAdapter<ViewHolderProxy, ViewDataBinding>() {

    override fun getItemLayoutId(position: Int): Int {
        return get(position).layoutId
    }

    override fun onBindItemView(vh: ItemViewHolder<ViewDataBinding>, position: Int) {
        val proxy = get(position)
        // The row layouts name this variable viewHolder (a few: holder); none declares proxy.
        if (!vh.binding.setVariable(BR.viewHolder, proxy)) vh.binding.setVariable(BR.holder, proxy)

        proxy.bindItem(vh, position)
    }

    override fun releaseResources() {

    }
}
