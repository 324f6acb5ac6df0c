/*
 * Generic base holder: bindData keeps the latest item in data, and context is taken once from the
 * item view.
 */
package com.heytap.store.business.component.adapter.viewholder

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class OStoreBaseRViewHolder<K>(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    protected var data: K? = null
    protected var context: Context = itemView.context

    open fun bindData(data: K) {
        this.data = data
    }
}
