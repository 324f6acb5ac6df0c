package com.heytap.store.product.productdetail.utils

import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.tools.ContextGetterUtils

/**
 * Screen class used to inset the detail content on large screens:
 * 0 phone, 1 tablet in portrait, 2 tablet in landscape, 3 fold screen.
 * Callers give 1 and 3 the same 115dp side insets and 2 the widest ones (323dp).
 */
class ScreenUtil private constructor() {

    val screenType: Int
        get() {
            if (DisplayUtil.isFoldDevice() && DisplayUtil.isFoldWindow()) return 3
            if (!DisplayUtil.isPad()) return 0
            val context = ContextGetterUtils.getContext()
            val landscape = DisplayUtil.getScreenWidth(context) > DisplayUtil.getScreenHeight(context)
            return if (landscape) 2 else 1
        }

    companion object {
        val instance: ScreenUtil by lazy { ScreenUtil() }

        val screenType: Int
            get() = instance.screenType
    }
}
