/*
 * Runnable that chooses a toast message from the reply response's result code and shows it briefly
 * on the held activity; the response is fixed at construction.
 */
package com.heytap.unified.comment.android.mvc.controller

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.heytap.unified.comment.android.R
import com.heytap.unified.comment.android.response.ReplyResponse
import com.heytap.unified.unified_toast.UnifiedToast

internal class SendReplyReplyResultToast(
    private val activity: FragmentActivity,
    private val response: ReplyResponse) : Runnable {
    override fun run() {
        // Server result codes mapped to the matching message
        val res = when (response.code) {
            // For example, code 10003 selects the in-blacklist denial string; any code not listed
            // here falls to the generic request-failed string.
            10003 -> R.string.unified_comment_deny_for_in_blacklist
            10011 -> R.string.unified_comment_deny_for_add_blacklist
            10004 -> R.string.unified_comment_frequent_tips
            else -> R.string.unified_comment_http_request_failed
        }
        UnifiedToast.instance.showToast(
            activity,
            res,
            Toast.LENGTH_SHORT
        )
    }
}
