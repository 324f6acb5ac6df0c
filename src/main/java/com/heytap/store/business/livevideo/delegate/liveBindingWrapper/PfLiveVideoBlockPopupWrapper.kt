/*
 * Lets callers reach a block popup's two views without knowing which generated binding holds them.
 */
package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.view.View

/**
 *
 * 弹窗视图包装接口类，横竖屏各有实现
 */
interface PfLiveVideoBlockPopupWrapper {
    fun getDefinitionContainer(): View

    fun getBlockClosedView(): View
}
