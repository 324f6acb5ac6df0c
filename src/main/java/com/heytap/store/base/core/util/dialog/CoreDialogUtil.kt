/*
 * Builds an alert dialog on the UI thread from a string-keyed option map and reports the user's
 * choice to a callback as one of three type strings. showAlertDialog reads each text option
 * through getString, adds only the parts whose text is non-empty, and connects both buttons and
 * cancellation to the callback.
 */
package com.heytap.store.base.core.util.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.base.core.util.runOnUiThread
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

object CoreDialogUtil {

    fun showAlertDialog(activity: Activity?, option: MutableMap<String, Any?>, callback: ((type: String) -> (Unit))? = null) {
        // Returns early when the activity is null as well as when it is finishing, because the
        // comparison with false fails in both cases.
        if (activity?.isFinishing != false) return

        runOnUiThread {
            val title = getString(option, "title")
            val content = getString(option, "content")
            val positive = getString(option, "positive")
            val negative = getString(option, "negative")
            // Only a real Boolean counts; a missing key or a value such as "false" as a string
            // leaves the dialog cancelable.
            val cancelable = (option["cancelable"] as? Boolean) ?: true
            val style = getString(option, "style")
            val gravity = getString(option, "gravity")

            val builder: COUIAlertDialogBuilder = COUIAlertDialogBuilder(activity)
            if (!TextUtils.isEmpty(title)) builder.setTitle(title)
            // Without a title the message starts with a blank line.
            if (!TextUtils.isEmpty(content)) builder.setMessage(if (title.isNullOrEmpty()) "\n$content" else "$content")
            if (!TextUtils.isEmpty(positive)) builder.setPositiveButton(positive) { dialog, which ->
                callback?.invoke(TYPE_POSITIVE)
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            if (!TextUtils.isEmpty(negative)) builder.setNegativeButton(negative) { dialog, which ->
                callback?.invoke(TYPE_NEGATIVE)
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }

            // Cancelling reports cancel, which is separate from the negative button.
            builder.setOnCancelListener { callback?.invoke(TYPE_CANCEL) }
            builder.setCancelable(cancelable)
            // Any gravity value other than exactly BOTTOM is ignored.
            if (!TextUtils.isEmpty(gravity) && "BOTTOM" == gravity) builder.E0(Gravity.BOTTOM)
            builder.show()
        }
    }

    fun getString(options: Map<String, Any?>, key: String, defValue: String = ""): String {
        // A non-String value falls back to the default, so a title stored as the number 5 reads as
        // an empty string.
        return (options[key] as? String ?: defValue).toString()
    }

    const val TYPE_CANCEL = "cancel"
    const val TYPE_POSITIVE = "positive"
    const val TYPE_NEGATIVE = "negative"
}
