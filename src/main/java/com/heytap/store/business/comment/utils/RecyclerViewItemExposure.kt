package com.heytap.store.business.comment.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 通用 RecyclerView item 曝光判定工具。
 *
 * 说明：
 * - 内部规则：无复杂阈值分支——anchor 相关链必须满足「可见 VISIBLE、已 attached」；
 *   然后「exposure anchor 自身 OR item 根」至少一侧 getLocalVisibleRect 有非空面积。
 * - item 根：沿 parent 上溯，直到 parent 恰好是 [recyclerView]，上一个 View 记为根。
 * - 调用方只需传入 anchor View（例如 holder.itemView）。
 */
object RecyclerViewItemExposure {
    private fun hasVisibleArea(v: View): Boolean {
        // Zero-sized views never count, even if getLocalVisibleRect succeeds.
        if (v.width <= 0 || v.height <= 0) return false
        val r = Rect()
        return v.getLocalVisibleRect(r) && r.width() > 0 && r.height() > 0
    }

    /** 从 [view] 沿 parent 上溯，直到某节点的 parent 为 [recyclerView]，该节点即为 item 根。 */
    fun findItemRoot(view: View, recyclerView: RecyclerView): View? {
        var v: View? = view
        while (v != null) {
            val parent = v.parent
            // Returns null when view is not inside recyclerView, for example after a detach, which
            // makes isExposed return false.
            if (parent === recyclerView) return v
            v = parent as? View
        }
        return null
    }

    /**
     * [anchor] 须 shown、VISIBLE、已 attached 且位于 [recyclerView] 的 item 树内；
     * anchor 自身或其 item 根至少一侧有可见面积即视为曝光。
     */
    fun isExposed(anchor: View, recyclerView: RecyclerView): Boolean {
        if (!anchor.isShown || anchor.visibility != View.VISIBLE) {
            return false
        }
        if (!anchor.isAttachedToWindow) {
            return false
        }
        val itemRoot = findItemRoot(anchor, recyclerView) ?: return false
        // An anchor clipped to nothing still counts if its item root shows. The identity check
        // avoids testing the same view twice.
        return hasVisibleArea(anchor) || (itemRoot !== anchor && hasVisibleArea(itemRoot))
    }
}
