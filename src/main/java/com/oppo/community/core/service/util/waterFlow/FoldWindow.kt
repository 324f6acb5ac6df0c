/*
 * Passes DisplayUtil.isFoldWindow() straight through as its Columns state() result.
 */
package com.oppo.community.core.service.util.waterFlow

import com.heytap.store.base.core.util.DisplayUtil

object FoldWindow : Columns {

    override fun state(): Boolean {
        return DisplayUtil.isFoldWindow()
    }

}
