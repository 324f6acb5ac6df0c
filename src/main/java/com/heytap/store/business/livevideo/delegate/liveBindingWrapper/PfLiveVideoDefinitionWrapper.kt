/*
 * Hides which selector binding backs the definition popup. createDefinitionWrapper returns one of
 * the two implementations, chosen by layout id.
 */
package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 *
 * 清晰度选择弹窗包装接口类，横竖屏各有实现
 */
interface PfLiveVideoDefinitionWrapper {
    fun getRecyclerView(): RecyclerView

    fun getCoverImage(): ImageView?

    fun getRootLayout(): FrameLayout
}
