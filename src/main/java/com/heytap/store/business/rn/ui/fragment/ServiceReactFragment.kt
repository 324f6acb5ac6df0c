/*
 * Sets the fragment's arguments at construction to a bundle built from fixed service-page values,
 * so they are present before the fragment attaches.
 */
package com.heytap.store.business.rn.ui.fragment

import com.heytap.store.business.rn.ui.base.OReactFragment
import com.heytap.store.business.rn.utils.RnUtils

/**
 * 服务
 */
class ServiceReactFragment : OReactFragment() {

    init {
        val mArgs = RnUtils.buildComponentBundle(
            "ServicePageView",
            "service",
            "https://store.example/cn/rn/service/index",
            null
        )
        arguments = mArgs
    }
}
