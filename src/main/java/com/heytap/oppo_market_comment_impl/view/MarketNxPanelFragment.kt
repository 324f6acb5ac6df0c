package com.heytap.oppo_market_comment_impl.view

import android.view.View

import com.heytap.nearx.uikit.widget.panel.NearPanelFragment
import com.heytap.unified.comment.base.common.utils.DimenUtils
import com.heytap.unified.comment.web.ui.UnifiedWebCommentFragment

class MarketNxPanelFragment(val fragment: UnifiedWebCommentFragment? = null) : NearPanelFragment() {

    override fun initView(panelView: View?) {
        // 不显示
        dragView.visibility = View.GONE
        // 修改总高度
        contentView.layoutParams.height = DimenUtils.dp2px(activity, 540f)
        // 画面填充; a panel re-created by the framework has no fragment, and its child manager
        // restores the earlier one
        fragment ?: return
        childFragmentManager
            .beginTransaction()
            .replace(contentResId, fragment)
            .commit()

    }

}
