/*
 * Defines a factory that builds a home-list view holder for a view type, given the shared
 * HomeEnvironment and the parent; the result may be null.
 */
package com.heytap.store.business.personal.own.adapter

import android.view.ViewGroup
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean

/**
 * 组件工厂接口
 */
interface HolderCreator {
    fun createViewHolder(
        homeEnvironment: HomeEnvironment,
        parent: ViewGroup,
        viewType: Int
    ): BaseRViewHolder<HomeDataBean>?
}
