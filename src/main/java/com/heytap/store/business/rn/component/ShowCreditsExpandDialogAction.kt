/*
 * Reads an experience amount and a jump link from the React Native params and shows the
 * IntegralExpDialogHelper dialog with them.
 */
package com.heytap.store.business.rn.component

import android.app.Activity
import com.facebook.react.bridge.ReadableMap
import com.heytap.store.business.component.utils.IntegralExpDialogHelper
import com.heytap.store.business.rn.utils.RnUtils

internal class ShowCreditsExpandDialogAction(private val param: ReadableMap?, private val activity: Activity) : Function0<Unit> {

    override fun invoke() {
        // integralExpNum must be a decimal integer string, such as "30" becoming 30, because toInt
        // throws NumberFormatException otherwise.
        val expandValue = RnUtils.getString(param, "integralExpNum").toInt()
        val jumpLink = RnUtils.getString(param, "jumpLink")
        IntegralExpDialogHelper.showDialog(activity, expandValue, jumpLink)
    }
}
