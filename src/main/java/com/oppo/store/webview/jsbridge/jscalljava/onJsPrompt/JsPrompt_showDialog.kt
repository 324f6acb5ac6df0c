/*
 * Shows a confirm or cancel prompt for a web page and reports the choice back to JS as a confirm
 * value of "true" or "false" through the prompt callback. With gravity "bottom", msg is parsed as
 * a JSON array of subtitle and content entries and shown as styled text in a one-button bottom
 * sheet panel; otherwise an alert dialog with sure and cancel buttons is built. A one-element
 * boolean array shared by the click and dismiss listeners records whether a button was pressed. A
 * dismissal without a button press therefore reports confirm false, and a dismissal after a button
 * press sends nothing more.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.base.core.R
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.view.BottomSheetPanel
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.ContextGetter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Description: 显示对话框
 * gravity 为 bottom 时显示底部面板，否则显示弹窗；
 * 用户的选择通过 confirm 回调给 JS
 */
@JsBridge(jsMethodName = "JsPrompt_showDialog")
class JsPrompt_showDialog : IJsBridge {

    /**
     * JS网页通过prompt调用此方法
     *
     * @param data               JS传递过来的参数
     * @param jsCallbackMethodName JS自己的JS回调方法名字
     */
    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            if (extendData is JsPromptData) {
                val activityHandler = extendData.activityHandler
                val activity = activityHandler.reference

                val jsCallback = extendData.callback

                // With no activity there is nothing to attach the dialog to; the call returns
                // without sending any result to JS.
                if (activity == null) {
                    return
                }

                // 是否点击过确定/取消，关闭时未点击过则回调 confirm=false
                val clickPositiveOrNegative = booleanArrayOf(false)

                val title = data.optString("title")
                val msg = data.optString("msg")
                val sureTitle = data.optString("sureTitle")
                val cancelTitle = data.optString("cancelTitle")
                //暂未用到
                val sureMethod = data.optString("sureMethod")
                val cancelMethod = data.optString("cancelMethod")
                val dialogGravity = data.optString("gravity") // 对话框显示位置

                // overlayStyle: "transparent"，背景蒙层透明
                val overlayStyle = data.optString("overlayStyle") // 背景蒙层

                // 弹框是否可取消（默认为true）
                val cancelable = data.optBoolean("cancelable", true)

                var customAlertBuilder: COUIAlertDialogBuilder? = null
                // Only the exact lowercase value bottom selects the panel. Any other gravity,
                // including empty, takes the alert dialog branch.
                if (!TextUtils.isEmpty(dialogGravity) && "bottom" == dialogGravity) {
                    // In this branch msg must be a JSON array string. Otherwise JSONArray throws,
                    // the outer catch swallows it, and nothing is shown or sent to JS.
                    val msgJSONArray = JSONArray(msg)
                    val strBuilder = SpannableStringBuilder()
                    var msgJObj: JSONObject
                    // For each entry, a non-empty subtitle is appended with one newline and styled
                    // bold, in the primary text color and at 1.2x size; a non-empty contentStr is
                    // appended plain with two newlines. Example:
                    // [{"subtitle":"A","contentStr":"b"}] yields "A\nb\n\n", with spans over
                    // indices 0 to 2.
                    for (i in 0 until msgJSONArray.length()) {
                        // getJSONObject throws when an element is not an object, which aborts the
                        // whole call.
                        msgJObj = msgJSONArray.getJSONObject(i)
                        if (msgJObj.has("subtitle")) {
                            val subtitle = msgJObj.optString("subtitle")
                            if (!TextUtils.isEmpty(subtitle)) {
                                val subtitle = subtitle + "\n"
                                // startIndex is taken before the append, so each span covers
                                // exactly the new subtitle and its newline.
                                val startIndex = strBuilder.length
                                strBuilder.append(subtitle)
                                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later from
                                // inheriting the subtitle styles.
                                strBuilder.setSpan(StyleSpan(Typeface.BOLD), startIndex, strBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                strBuilder.setSpan(ForegroundColorSpan(ContextGetter.getContext().resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_primary)), startIndex, strBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                strBuilder.setSpan(RelativeSizeSpan(1.2f), startIndex, strBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                        if (msgJObj.has("contentStr")) {
                            val contentStr = msgJObj.optString("contentStr")
                            if (!TextUtils.isEmpty(contentStr)) {
                                val contentStr = contentStr + "\n\n"
                                strBuilder.append(contentStr)
                            }
                        }
                    }

                    // The panel shows sureTitle as its only button; cancelTitle is not used in
                    // this branch.
                    val panel = BottomSheetPanel.Builder(activity)
                        .setTitle(title)
                        .setButtonText(sureTitle)
                        .setDetail(strBuilder)
                        .setCanceable(cancelable)
                        .setDismissListener { di ->
                            if (!clickPositiveOrNegative[0]) {
                                // The panel closed without its button being tapped, so JS is told
                                // confirm false.
                                try {
                                    val res = JSONObject()
                                    res.put("confirm", "false")
                                    jsCallback?.sendResult(true, res, null)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        .setDraggable(false)
                        .setClickListener { view ->
                            clickPositiveOrNegative[0] = true
                            // The flag is set before the result is sent, so a later dismissal does
                            // not also report false.
                            try {
                                val res = JSONObject()
                                res.put("confirm", "true")
                                jsCallback?.sendResult(true, res, null)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                        .create()

                    // 8dp of extra line spacing with a 1.0 multiplier is applied to the created
                    // panel's detail text.
                    panel.detailTextView.setLineSpacing(DisplayUtil.dip2px(8f).toFloat(), 1.0f)

                    panel.show()
                    if ("transparent" == overlayStyle) {
                        panel.dialog.j3(ContextCompat.getColor(activity, R.color.transparent))
                    }


                    // The return skips the shared setCancelable and show at the end, which are
                    // meant for the alert builder; the panel already received cancelable through
                    // setCanceable.
                    return
                } else {
                    // The alert defaults to the bottom-warning theme; a transparent overlay swaps
                    // in the transparent centered theme.
                    var themeResId = com.support.dialog.R.style.COUIAlertDialog_BottomWarning
                    if ("transparent" == overlayStyle) {
                        themeResId = com.oppo.store.webview.R.style.TransParent_Dialog_Center
                    }
                    customAlertBuilder = COUIAlertDialogBuilder(activity, themeResId)
                        .setTitle(if (TextUtils.isEmpty(title)) msg else title)
                        .setPositiveButton(sureTitle) { di, i ->
                            //回调JS，用户点击了确定
                            clickPositiveOrNegative[0] = true
                            try {
                                val res = JSONObject()
                                res.put("confirm", "true")
                                jsCallback?.sendResult(true, res, null)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            // The dismiss listener runs after the flag is set, so it stays silent
                            // and JS gets exactly one result.
                            di.dismiss()
                            SensorsDataAutoTrackHelper.trackDialog(di, i)
                        }
                        .setNegativeButton(cancelTitle) { di, which ->
                            //回调JS，用户点击了取消按钮
                            clickPositiveOrNegative[0] = true
                            try {
                                val res = JSONObject()
                                res.put("confirm", "false")
                                jsCallback?.sendResult(true, res, null)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            di.dismiss()
                            SensorsDataAutoTrackHelper.trackDialog(di, which)
                        }
                    // This covers back press, outside touch or any other close without a button
                    // press, and reports confirm false.
                    customAlertBuilder.setOnDismissListener { di ->
                        if (!clickPositiveOrNegative[0]) {
                            try {
                                val res = JSONObject()
                                res.put("confirm", "false")
                                jsCallback?.sendResult(true, res, null)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }

                    // The title falls back to msg when the title is empty, so msg is added as the
                    // message only when both are present and is never shown twice. Example: title
                    // "" and msg "Delete?" gives the title "Delete?" and no message.
                    if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(title)) {
                        customAlertBuilder.setMessage(msg)
                    }
                }
                // cancelable defaults to true when the page omits it.
                customAlertBuilder?.setCancelable(cancelable)
                customAlertBuilder?.show()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
