/*
 * Returns the conformance message at most once while its stored flag is unset, and the normal tip
 * otherwise.
 */
package com.heytap.store.business.comment.utils

import com.heytap.store.base.core.util.SpUtil

/**
 * 强制符合性提示浮层
 *
 *  支持浮层展示1次， 优先展示强制符合性信息
 */

fun resolveTip(tip: String?, conformance:String?) : String?{

    // An empty conformance or a flag already set falls through to tip.
    return conformance?.takeIf {
        it.isNotEmpty() && !SpUtil.getBoolean("comment_conformance_hint", false)
    }?.also {
        SpUtil.putBooleanOnBackground("comment_conformance_hint", true)
    }?: tip
}
