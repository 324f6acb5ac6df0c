/*
 * Holds process-wide UI state: the current module name, resolved from a view-tree tag, and a
 * random page id. Both are plain mutable fields with no locking.
 */
package com.oppo.community.core.common.utils

import android.text.TextUtils
import android.view.View
import com.oppo.community.core.common.R
import java.util.UUID

object Views {
    private var currentModuleName = ""

    /**
     * 解析模块名称
     * 逐级遍历 View 的父 View
     */
    fun resolveModuleName(view: View?, defaultName: String): String {
        // A null view ends the walk up the tree and stores the fallback name as current.
        if (view == null) {
            currentModuleName = defaultName
            return defaultName
        }
        val tag = view.getTag(R.id.tag_module_name)?.toString()
        if (!TextUtils.isEmpty(tag)) {
            currentModuleName = tag!!
            return tag
        }
        // Climbs one level: the parent's non-empty tag wins, otherwise recursion continues from
        // the parent until a tag or the root is reached.
        val parent = view.getParent()
        if (parent is View) {
            val parentView = parent
            val parentTag = parentView.getTag(R.id.tag_module_name)
            currentModuleName = parentTag?.toString()?.takeIf { it.isNotEmpty() } ?: resolveModuleName(parentView, defaultName)
            return currentModuleName
        }
        currentModuleName = defaultName
        return currentModuleName
    }

    fun getCurrentModuleName(): String {
        return currentModuleName
    }

    fun setCurrentModuleName(moduleName: String) {
        currentModuleName = moduleName
    }

    /** The id of the page now shown; a page makes one when it opens and clears it when it closes. */
    private var pageUuid = ""

    fun createPageUuid(): String {
        // A random UUID string, e.g. one per opened page.
        pageUuid = UUID.randomUUID().toString()
        return pageUuid
    }

    fun setPageUuid(uuid: String) {
        pageUuid = uuid
    }

}
