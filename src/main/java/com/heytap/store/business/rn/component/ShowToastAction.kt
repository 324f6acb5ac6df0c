/*
 * Shows a plain toast with the text and duration read from the React Native params.
 */
package com.heytap.store.business.rn.component

import com.facebook.react.bridge.ReadableMap
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.platform.tools.ToastUtils

internal class ShowToastAction(private val param: ReadableMap?) : Function0<Unit> {

    override fun invoke() {
        val text = RnUtils.getString(param, "text")
        // The duration integer is passed to ToastUtils.show unchanged, without any mapping.
        val duration = RnUtils.getInt(param, "duration")
        ToastUtils.show(text, duration)
    }
}
