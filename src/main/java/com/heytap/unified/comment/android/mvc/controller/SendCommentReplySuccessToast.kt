/*
 * Runnable that briefly shows the reply-success toast on the held activity; it does nothing until
 * the caller runs or posts it.
 */
package com.heytap.unified.comment.android.mvc.controller

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.heytap.unified.comment.android.R
import com.heytap.unified.unified_toast.UnifiedToast

internal class SendCommentReplySuccessToast(private val activity: FragmentActivity) : Runnable {
    override fun run() {
        UnifiedToast.instance.showToast(
            activity,
            R.string.unified_reply_success,
            Toast.LENGTH_SHORT
        )
    }
}
