/*
 * Calls the subclass's bind with the given bean and view binding as soon as an instance is
 * constructed.
 */
package com.oppo.community.core.service.base

import androidx.viewbinding.ViewBinding

import com.chad.library.adapter.base.entity.MultiItemEntity

abstract class BaseAdapterDelegate<T : MultiItemEntity, V : ViewBinding>(
    bean: T,
    viewBinding: V
) {

    init {
        bind(bean, viewBinding)
    }

    abstract fun bind(bean: T, viewBinding: V)
}
