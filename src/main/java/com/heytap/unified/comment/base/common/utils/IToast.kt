/*
 * Declares how a toast is shown: text and duration in a context, optionally through a custom view.
 */
package com.heytap.unified.comment.base.common.utils

import android.content.Context
import android.view.View

interface IToast {
    fun showToast(
        context: Context,
        text: String,
        duration: Int,
        view: View? = null
    )
}
