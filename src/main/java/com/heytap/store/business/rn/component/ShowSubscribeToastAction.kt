/*
 * Shows a custom toast whose title and text come from the React Native params, using the app-wide
 * context from ContextGetterUtils rather than an activity.
 */
package com.heytap.store.business.rn.component

import com.facebook.react.bridge.ReadableMap
import com.heytap.store.base.core.view.showCustomToast
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.platform.tools.ContextGetterUtils

internal class ShowSubscribeToastAction(private val param: ReadableMap?) : Function0<Unit> {

    override fun invoke() {
        val title = RnUtils.getString(param, "title")
        val text = RnUtils.getString(param, "text")
        showCustomToast(ContextGetterUtils.getContext(), title, text)
    }
}
