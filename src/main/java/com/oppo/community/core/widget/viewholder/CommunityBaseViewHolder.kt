package com.oppo.community.core.widget.viewholder

import android.view.View
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder

/**
 * 继承自 CommunityBaseViewHolder 的 viewholder, 支持曝光回调
 * @see BaseRViewHolder
 */
open class CommunityBaseViewHolder<K>(item: View) : BaseRViewHolder<K>(item) {

    /**
     * 孩子类可以拿到 item view
     */
    var item: View = item

    /**
     * 表示当前 item 是否被显示
     */
    var shown = false

    /**
     * 表示当前 item 在 recyclerview 中的显示状态改变时, 此方法被调用
     */
    open fun onShownChanged(isShow: Boolean) {
        // Only records the state; an override that skips super leaves shown unchanged.
        shown = isShow
    }
}
