/*
 * Shows a confirm dialog for the page and reports the user's choice to the page callback as
 * {confirm: "true"} or {confirm: "false"}. With gravity "bottom", msg is parsed as a JSON array
 * and rendered as styled rich text in a BottomSheetPanel with a single sure button. Any other
 * gravity builds a COUIAlertDialog with sure and cancel buttons. The button and dismiss listeners
 * share a one-element boolean array, so a close without a button click reports confirm=false and a
 * click reports only its own result. Any setup exception is logged and answered with
 * confirm=false.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.base.core.R
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.view.BottomSheetPanel
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.ContextGetter
import com.oppo.store.webview.jsbridge.javacalljs.InvokeJavaScriptUtil
import com.oppo.store.webview.util.unwrapContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@JsBridge(jsMethodName = "showDialog")
class JsBridge_showDialog : IJsBridge {

    /**
     * Sets the shared flag before posting confirm="true", so the dismiss listener that runs when
     * the panel closes sends no second, negative reply.
     */
    private fun onSureClicked(
        clickSureOrCancel: BooleanArray,
        jsCallbackMethodName: String,
        mWebView: WebView,
        v: View?
    ) {
        clickSureOrCancel[0] = true
        try {
            val result = JSONObject()
            result.put("confirm", "true")
            InvokeJavaScriptUtil.postCallJavaScript(jsCallbackMethodName, 0, "", result, mWebView)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Posts confirm="false" only when no button set the flag, so closing the panel any other way
     * counts as a cancel.
     */
    private fun onBottomPanelDismissed(
        clickSureOrCancel: BooleanArray,
        jsCallbackMethodName: String,
        mWebView: WebView,
        dialog: DialogInterface?
    ) {
        try {
            if (!clickSureOrCancel[0]) {
                val result = JSONObject()
                result.put("confirm", "false")
                InvokeJavaScriptUtil.postCallJavaScript(jsCallbackMethodName, 0, "", result, mWebView)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        // When the WebView's context doesn't unwrap to an Activity, the call returns without
        // showing anything or replying to the page.
        val context = mWebView.unwrapContext() as? Activity ?: return
        try {
            // 记录是否已点击按钮，关闭时未点击则回调 confirm=false
            val clickSureOrCancel = booleanArrayOf(false)
            // optString returns an empty string for a missing key, so an absent title, for
            // example, makes the alert use msg as its title.
            val title = data.optString("title")
            val msg = data.optString("msg")
            val sureTitle = data.optString("sureTitle")
            val cancelTitle = data.optString("cancelTitle")
            val sureMethod = data.optString("sureMethod")
            val cancelMethod = data.optString("cancelMethod")
            val gravity = data.optString("gravity")
            val overlayStyle = data.optString("overlayStyle")
            // cancelable defaults to true when the page omits it.
            val cancelable = data.optBoolean("cancelable", true)


            // The bottom layout needs msg to be a JSON array of {subtitle, contentStr} objects. A
            // plain string throws here and is logged, and the page gets confirm=false.
            if (gravity.isNotEmpty() && "bottom" == gravity) {
                val jsonArray = JSONArray(msg)
                val spannableStringBuilder = SpannableStringBuilder()

                // Each entry adds an optional styled subtitle line and an optional plain block;
                // for example, [{subtitle:"A",contentStr:"b"}] yields "A\nb\n\n" with only "A\n"
                // bold, coloured and enlarged.
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    if (jsonObject.has("subtitle")) {
                        val subtitle = jsonObject.optString("subtitle")
                        if (!TextUtils.isEmpty(subtitle)) {
                            val subtitle1 = "$subtitle\n"
                            // start is taken before appending, so all three spans cover exactly
                            // the new subtitle, including its newline.
                            val start = spannableStringBuilder.length
                            spannableStringBuilder.append(subtitle1)
                            spannableStringBuilder.setSpan(
                                StyleSpan(Typeface.BOLD),
                                start,
                                spannableStringBuilder.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            spannableStringBuilder.setSpan(
                                ForegroundColorSpan(ContextGetter.getContext().resources.getColor(R.color.oui_color_text_primary)),
                                start, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            // 1.2f draws the subtitle at 120% of the detail text size.
                            spannableStringBuilder.setSpan(
                                RelativeSizeSpan(1.2f),
                                start,
                                spannableStringBuilder.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    if (jsonObject.has("contentStr")) {
                        val content = jsonObject.optString("contentStr")
                        if (!TextUtils.isEmpty(content)) {
                            // The trailing blank line separates this block from the next entry's
                            // subtitle.
                            spannableStringBuilder.append("$content\n\n")
                        }
                    }
                }

                // Only sureTitle labels a button here; cancelTitle is not used in the bottom
                // layout.
                val bottomPanel = BottomSheetPanel.Builder(context)
                    .setTitle(title)
                    .setButtonText(sureTitle)
                    .setDetail(spannableStringBuilder)
                    .setCanceable(cancelable)
                    .setDismissListener { dialog: DialogInterface? ->
                        onBottomPanelDismissed(clickSureOrCancel, jsCallbackMethodName, mWebView, dialog)
                    }
                    .setDraggable(false)
                    .setClickListener { v: View? ->
                        onSureClicked(clickSureOrCancel, jsCallbackMethodName, mWebView, v)
                    }
                    .create()

                // setLineSpacing adds 8dp, converted to pixels, between detail lines, and the
                // multiplier 1.0f leaves normal spacing unchanged.
                bottomPanel.detailTextView.setLineSpacing(DisplayUtil.dip2px(8f).toFloat(), 1.0f)
                bottomPanel.show()

                if ("transparent" == overlayStyle) {
                    bottomPanel.dialog.j3(ContextCompat.getColor(context, R.color.transparent))
                }
            } else {
                // The default is the bottom warning alert style; overlayStyle "transparent"
                // switches to the centered transparent style.
                var style = com.support.dialog.R.style.COUIAlertDialog_BottomWarning
                if ("transparent" == overlayStyle) {
                    style = com.oppo.store.webview.R.style.TransParent_Dialog_Center
                }
                // When title is empty, msg becomes the title and is not set again as the message
                // below.
                val builder = COUIAlertDialogBuilder(context, style)
                    .setTitle(if (TextUtils.isEmpty(title)) msg else title)
                    .setPositiveButton(sureTitle) { dialog: DialogInterface, which: Int ->
                        clickSureOrCancel[0] = true
                        // The flag is set before the reply and dismiss, so the dismiss listener
                        // adds no confirm=false reply.
                        try {
                            val result = JSONObject()
                            result.put("confirm", "true")
                            InvokeJavaScriptUtil.postCallJavaScript(jsCallbackMethodName, 0, "", result, mWebView)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        dialog.dismiss()
                    }
                    .setNegativeButton(cancelTitle) { dialog: DialogInterface, which: Int ->
                        clickSureOrCancel[0] = true
                        // The cancel button also sets the flag because it sends its own
                        // confirm=false; without it, the dismiss listener would send a second one.
                        try {
                            val result = JSONObject()
                            result.put("confirm", "false")
                            InvokeJavaScriptUtil.postCallJavaScript(jsCallbackMethodName, 0, "", result, mWebView)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        dialog.dismiss()
                    }.apply {
                        // Covers closes not caused by a button, such as a back or outside cancel
                        // when cancelable is true.
                        this.setOnDismissListener { dialog: DialogInterface? ->
                            try {
                                if (!clickSureOrCancel[0]) {
                                    val result = JSONObject()
                                    result.put("confirm", "false")
                                    InvokeJavaScriptUtil.postCallJavaScript(jsCallbackMethodName, 0, "", result, mWebView)
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }

                // msg becomes the body only when both texts are present; otherwise it has already
                // served as the title, or it is empty.
                if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(title)) {
                    builder.setMessage(msg)
                }
                builder.setCancelable(cancelable)
                builder.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any setup failure in either layout is answered with confirm=false.
            InvokeJavaScriptUtil.postCallJavaScript(jsCallbackMethodName, 0, "", JSONObject().put("confirm", "false"), mWebView)
        }
    }
}
