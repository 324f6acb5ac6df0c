/*
 * Runnable that briefly shows the generic request-failed toast on the held activity; the toast
 * appears only when the caller runs or posts this object.
 */
package com.heytap.unified.comment.android.mvc.controller

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.heytap.unified.comment.android.R
import com.heytap.unified.unified_toast.UnifiedToast

internal class RequestCommentListFailureToast(private val activity: FragmentActivity) : Runnable {
    override fun run() {
        UnifiedToast.instance.showToast(
            activity,
            R.string.unified_comment_http_request_failed,
            Toast.LENGTH_SHORT
        )
    }
}
