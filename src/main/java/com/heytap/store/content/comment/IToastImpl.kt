/*
 * Sends the comment module's toast requests to the store's ToastUtils; only the text and duration
 * are used.
 */
package com.heytap.store.content.comment

import android.content.Context
import android.view.View
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.unified.comment.base.common.utils.IToast

class IToastImpl : IToast {
    override fun showToast(context: Context, text: String, duration: Int, view: View?) {
        ToastUtils.show(text, duration)
    }
}
