/*
 * Shows a bottom warning-style dialog that explains a login authorization rule and lets the user
 * agree or cancel. show moves to the UI thread, resolves a usable host activity and builds the
 * dialog. buildMessage turns the rule's text into a message in which the link title becomes a
 * clickable span that opens the rule's URL. The dialog field tracks the most recently shown
 * dialog: it is set just before showing and cleared on dismiss or by dismissIfShowing. Only the
 * positive button calls onAgree, and only after it has dismissed the dialog.
 */
package com.oppo.store.auth

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.runOnUiThread
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.bean.AuthRuleDialogBean
import com.oppo.store.util.CurrentActivityResolver
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 根据 [AuthRuleDialogBean] 展示登录授权说明；正文为 [AuthRuleDialogBean.authText]，
 * [AuthRuleDialogBean.authUrlTitle] 可点击，通过 DeeplinkHelper 跳转 [AuthRuleDialogBean.authUrl]。
 * 使用 [com.support.dialog.R.style.COUIAlertDialog_BottomWarning] 样式。
 * **同意**：关闭弹窗并执行传入的 onAgree；**取消**：仅关闭弹窗，不回调。
 */
class RmDpAuthDialog {
    private val TAG = "RmDpAuthDialog"

    /** 当前弹窗，在主线程中设置与置空。 */
    @Volatile
    private var dialog: Dialog? = null

    private val themeResId = com.support.dialog.R.style.COUIAlertDialog_BottomWarning

    /**
     * Returns the plain authText when either the link title or the URL is blank. Otherwise it
     * makes the link title clickable, reusing its first occurrence in the text or appending it
     * after a blank line.
     */
    private fun buildMessage(host: Activity, rule: AuthRuleDialogBean): CharSequence {
        val linkTitle = rule.authUrlTitle?.trim().orEmpty()
        val linkUrl = rule.authUrl?.trim().orEmpty()
        if (linkTitle.isEmpty() || linkUrl.isEmpty()) {
            return rule.authText
        }
        // For example, authText "Read Terms now" with title "Terms" gives a span from 5 to 10. If
        // authText is "Hi" and does not contain the title, the text becomes "Hi\n\nTerms" with a
        // span from 4 to 9.
        val fullText = rule.authText.let { base ->
            val idx = base.indexOf(linkTitle)
            if (idx >= 0) {
                base to (idx to idx + linkTitle.length)
            } else {
                // The offset of 2 skips the two newline characters added before the title.
                base + "\n\n" + linkTitle to (base.length + 2 to (base.length + 2 + linkTitle.length))
            }
        }
        val text = fullText.first
        val range = fullText.second
        val start = range.first
        val end = range.second
        val spannable = SpannableString(text)
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openAuthUrl(host, linkUrl)
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Colors the link with the app's C22 color and removes the default underline.
                    ds.color = ContextCompat.getColor(host, com.oppo.store.base.R.color.C22)
                    ds.isUnderlineText = false
                }
            },
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        return spannable
    }

    /**
     * Navigation failures are caught and logged, so a bad URL does not propagate out of the click
     * handler.
     */
    private fun openAuthUrl(host: Activity, url: String) {
        try {
            DeeplinkHelper.navigation(host, url)
        } catch (t: Throwable) {
            LogUtils.warn(TAG, "openAuthUrl: ${t.message}")
        }
    }

    private fun showDialog(
        host: Activity,
        rule: AuthRuleDialogBean,
        onAgree: (Activity) -> Unit,
    ) {
        val messageText = buildMessage(host, rule)
        val alert = COUIAlertDialogBuilder(host, themeResId)
            .setTitle(rule.authTitle)
            .setMessage(messageText)
            .setPositiveButton("同意并继续") { dialog, which ->
                dialog.dismiss()
                // onAgree receives the resolved host activity that showed the dialog.
                onAgree(host)
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            .setNegativeButton(android.R.string.cancel) { dialog, which ->
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            .setCancelable(true)
            .create()

        // Runs once the dialog is shown, when its buttons and message view can be looked up.
        alert.setOnShowListener {
            runCatching {
                // If buttonColor cannot be parsed, the exception is absorbed by runCatching and
                // the buttons keep their default colors.
                val color = Color.parseColor(rule.buttonColor)
                alert.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(color)
                alert.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(color)
            }
            // The ClickableSpan only receives taps when LinkMovementMethod is set, and a
            // highlightColor of 0 removes the tap highlight.
            if (messageText is Spannable) {
                val msgView = alert.findViewById<TextView>(android.R.id.message)
                if (msgView != null) {
                    msgView.movementMethod = LinkMovementMethod.getInstance()
                    msgView.highlightColor = 0
                }
            }
        }
        alert.setOnDismissListener {
            // The identity check stops an older dialog's dismissal from clearing the reference to
            // a newer one.
            if (dialog === alert) {
                dialog = null
            }
        }
        // Assigned before show so that dismissIfShowing can find the dialog as soon as it appears.
        dialog = alert
        alert.show()
    }

    /**
     * Runs on the UI thread. The finally block clears the reference even when there is no dialog
     * or when dismiss throws.
     */
    fun dismissIfShowing() {
        runOnUiThread {
            try {
                val d = dialog ?: return@runOnUiThread
                if (d.isShowing) {
                    d.dismiss()
                }
            } catch (e: Exception) {
                LogUtils.warn(TAG, "dismissIfShowing: ${e.message}")
            } finally {
                dialog = null
            }
        }
    }

    /**
     * Safe to call from any thread. When no usable activity resolves, nothing is shown and onAgree
     * is never called.
     */
    fun show(
        activity: Activity,
        rule: AuthRuleDialogBean,
        onAgree: (Activity) -> Unit,
    ) {
        runOnUiThread {
            val host = CurrentActivityResolver.resolveActivityForDialog(activity)
            if (host == null) {
                LogUtils.warn(TAG, "show skip: no usable activity (DP transit or stack empty)")
                return@runOnUiThread
            }
            showDialog(host, rule, onAgree)
        }
    }
}
