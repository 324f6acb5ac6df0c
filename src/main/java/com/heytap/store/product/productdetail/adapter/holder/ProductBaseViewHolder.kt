/*
 * Base RecyclerView holder giving subclasses a data-bind hook, a tablet flag and a nullable view
 * lookup.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.View
import androidx.annotation.IdRes
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.tools.SizeUtils

open class ProductBaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Builds the holder around the binding's root view.
     */
    constructor(binding: ViewDataBinding) : this(binding.root)

    /**
     * 设备是PAD时返回true
     */
    var isTablet: Boolean = DisplayUtil.getScreenWidth(itemView.context) >= SizeUtils.dp2px(600)

    /**
     * 绑定数据
     */
    open fun bind(data: T?) {

    }

    fun <T : View> findViewById(@IdRes id: Int): T? {
        // An id of -1 returns null without searching the view tree.
        if (id == -1) return null
        return itemView.findViewById(id)
    }
}
