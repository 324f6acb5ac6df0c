/*
 * Maps route strings to jump actions held in one shared map; registering a path again replaces its
 * earlier action.
 */
package com.heytap.unified.comment.base.common.router

import android.content.Intent

/**
 * SDK跳页路由处理器
 */
object UnifiedActivityRouter {

    private val path2ActivityMap = HashMap<String, (Intent) -> Unit>()

    /**
     * Returns false, running nothing, when the path has no registered action.
     */
    fun startActivity(path: String, intent: Intent): Boolean {
        path2ActivityMap[path]?.let {
            it(intent)
            return true
        }
        return false
    }

    fun registerJumpAction(path: String, action: (Intent) -> Unit) {
        path2ActivityMap[path] = action
    }

    fun clear() {
        path2ActivityMap.clear()
    }
}
