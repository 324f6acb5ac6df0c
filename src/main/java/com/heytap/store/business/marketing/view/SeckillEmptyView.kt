package com.heytap.store.business.marketing.view

import android.content.Context
import android.widget.FrameLayout
import com.heytap.store.base.widget.state.data.StateEmptyBean
import com.heytap.store.base.widget.state.view.OStoreStateEmptyView

/**
 * Empty page of the seckill screen (no round today). It shows the common empty state with a
 * button; the button calls [onClose], which the seckill fragment uses to finish the page.
 */
class SeckillEmptyView(context: Context, private val onClose: () -> Unit) : FrameLayout(context) {

    private val emptyView = OStoreStateEmptyView(context)

    init {
        addView(emptyView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        emptyView.show(StateEmptyBean(title = "暂无秒杀活动", btnDesc = "返回", isFullScreenCenter = true))
        emptyView.mClickAction = { _, _ -> onClose() }
    }
}
