/*
 * Creates the data binding for the item view once, at construction; subclasses reach their views
 * through the nullable binding.
 */
package com.heytap.store.business.comment.adapter.viewholder

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseViewHolder

open class BaseBindingViewHolder<T : ViewDataBinding>(itemView: View) : BaseViewHolder(itemView) {
    val binding: T? = DataBindingUtil.bind(itemView)
}
