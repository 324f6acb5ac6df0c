package com.heytap.nearx.uikit.widget.touchsearchview

import android.content.Context
import android.view.accessibility.AccessibilityManager

/**
 * 无障碍状态查询。
 */
object NearAccessibilityUtil {

    /** True while an accessibility service with touch exploration (a screen reader) is on. */
    @JvmStatic
    fun isAccessibilityEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return false
        return manager.isEnabled && manager.isTouchExplorationEnabled
    }
}
