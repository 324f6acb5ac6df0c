/*
 * Builds and shows a native alert dialog from JSON sent by a web page, then runs the page's button
 * callbacks as JavaScript in the same WebView. dialogType picks between a one-item list dialog
 * built inline and a title, message and two-button dialog built by createBuilder. Callback strings
 * are templates: the @ParamStr token is replaced with the quoted dialogId before loading. After
 * show(), the outside-touch rule and button typefaces are applied to the returned dialog, and all
 * failures are printed and dropped without a result to JS.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import org.json.JSONObject

/**
 * description 显示客户端弹窗
 *
 *{
 *	 弹窗类型，DELETE_ALERT_DIALOG_TWO 为单项列表弹窗
 *	 dialogType:”DELETE_ALERT_DIALOG_TWO”
 *	 弹窗标识，回调JS时替换回调函数中的 @ParamStr
 *	 dialogId:”your dialog id”
 *	 标题
 *	 title:”你的标题”
 *	 正文
 *	 message:”正文在此”
 *	 按钮字体样式，positiveButtonBold / negativeButtonBold / noneBold
 *	 buttonBoldStyle : positiveButtonBold
 *	 积极性按钮文字
 *	 PositiveButtonText：”服务中心”
 *	 消极性按钮文字
 *	 NegativeButtonText：”取消”
 *	 积极性按钮JS回调函数
 *	 PositiveButtonJSCallBack:”(@ParamStr)”
 *	 消极性按钮JS回调函数
 *	 PNegativeButtonJSCallBack:""
 *	 弹框是否可取消
 *	 cancelable: true/false
 *	 点击外部是否可以取消弹框
 *	 canceledOnTouchOutside: true/false
 * }
 */
@JsBridge(jsMethodName = "JsPrompt_showClientDialog")
class JsPrompt_showClientDialog : IJsBridge {

    /**
     * @param context               context
     * @param title                 title
     * @param msg                   content
     * @param positiveText          positive button text
     * @param positiveListener      positive button listener
     * @param negativeText          negative button text
     * @param negativeListener      negative button listener
     * @param cancelListener        cancel listener
     * @return COUIAlertDialogBuilder, null when context is null
     */
    private fun createBuilder(
        context: Context?,
        cancelable: Boolean,
        customView: View?,
        title: String?,
        msg: String?,
        positiveText: String?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeText: String?,
        negativeListener: DialogInterface.OnClickListener?,
        cancelListener: DialogInterface.OnCancelListener?
    ): COUIAlertDialogBuilder? {
        // Without a context no builder is made; null is returned and callers use ?. on it.
        if (context == null) {
            return null
        }
        val builder = COUIAlertDialogBuilder(context)
        builder.setCancelable(cancelable)
        // The cancel listener is attached only when the dialog is cancelable.
        if (cancelable && cancelListener != null) {
            builder.setOnCancelListener(cancelListener)
        }
        // Every part is optional: an empty or null title, message or button text leaves that part
        // out instead of showing an empty element.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title)
        }
        // A custom view takes precedence; when it is non-null, msg is ignored.
        if (customView != null) {
            builder.setView(customView)
        } else if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg)
        }
        // A button is added only when its text is non-empty, so an empty negativeText gives a
        // one-button dialog even though a listener is passed.
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener)
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener)
        }
        return builder
    }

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

                // optString returns an empty string for missing keys, so every absent field counts
                // as not provided in the empty checks that follow.
                val dialogType = data.optString("dialogType")
                val dialogId = data.optString("dialogId")
                val title = data.optString("title")
                val message = data.optString("message")
                val positiveButtonText = data.optString("PositiveButtonText")
                val negativeButtonText = data.optString("NegativeButtonText")
                val positiveButtonJSCallBack = data.optString("PositiveButtonJSCallBack")
                // The key read for the negative callback is PNegativeButtonJSCallBack, as in the
                // format described above; a page that sends any other key name gets no negative
                // callback.
                val negativeButtonJSCallBack = data.optString("PNegativeButtonJSCallBack")
                val buttonBoldStyle = data.optString("buttonBoldStyle")

                //默认为true
                val cancelable = data.optBoolean("cancelable", true)

                //点击弹框外部是否可以取消（默认为true）
                val canceledOnTouchOutside = data.optBoolean("canceledOnTouchOutside", true)

                var messageDialog: COUIAlertDialogBuilder? = null


                // Case-insensitive, so "delete_alert_dialog_two" also selects the list dialog. It
                // has no title or message: the positive text becomes the single list item and the
                // negative text becomes the bottom button.
                if ("DELETE_ALERT_DIALOG_TWO".equals(dialogType, ignoreCase = true)) {
                    // 单选 无标题 无内容
                    messageDialog = COUIAlertDialogBuilder(activity)
                    messageDialog
                        .setNegativeButton(negativeButtonText) { di, i ->
                            SensorsDataAutoTrackHelper.trackDialog(di, i)
                        }
                        .setCancelable(cancelable)
                        .setItems(
                            arrayOf<CharSequence>(
                                positiveButtonText
                            )
                        ) { dialog, i ->

                            //回调
                            if (!TextUtils.isEmpty(positiveButtonJSCallBack)) {
                                // The callback is loaded only when it contains @ParamStr; a
                                // non-empty callback without the token is never run. Example:
                                // "(@ParamStr)" with dialogId abc becomes "('abc')".
                                if (positiveButtonJSCallBack.contains(
                                        "@ParamStr"
                                    )
                                ) {
                                    val jsUrl = positiveButtonJSCallBack.replace("@ParamStr", "'$dialogId'")
                                    JSHookAop.loadUrl(mWebView, jsUrl)
                                    mWebView.loadUrl(jsUrl)
                                }
                            }

                            // The dialog is dismissed explicitly after the JS callback has been
                            // loaded, and only then is the click tracked.
                            dialog?.dismiss()
                            SensorsDataAutoTrackHelper.trackDialog(dialog, i)
                        }
                } else {
                    // Every other type, including an empty one, goes through createBuilder with no
                    // custom view and no cancel listener. Both buttons use the same @ParamStr
                    // substitution as the list item.
                    messageDialog = createBuilder(
                        activity,
                        cancelable,
                        null,
                        title,
                        message,
                        positiveButtonText,
                        { di, i ->
                            //回调
                            if (!TextUtils.isEmpty(positiveButtonJSCallBack)) {
                                if (positiveButtonJSCallBack.contains("@ParamStr")) {
                                    val jsUrl = positiveButtonJSCallBack.replace("@ParamStr", "'$dialogId'")
                                    JSHookAop.loadUrl(mWebView, jsUrl)
                                    mWebView.loadUrl(jsUrl)
                                }
                            }
                            SensorsDataAutoTrackHelper.trackDialog(di, i)
                        },
                        negativeButtonText,
                        { di, i ->
                            //回调
                            if (!TextUtils.isEmpty(negativeButtonJSCallBack)) {
                                if (negativeButtonJSCallBack.contains("@ParamStr")) {
                                    val jsUrl = negativeButtonJSCallBack.replace("@ParamStr", "'$dialogId'")
                                    JSHookAop.loadUrl(mWebView, jsUrl)
                                    mWebView.loadUrl(jsUrl)
                                }
                            }
                            SensorsDataAutoTrackHelper.trackDialog(di, i)
                        },
                        null
                    )
                }
                // No dialog is shown while the activity is finishing. If the reference is not an
                // Activity, the cast throws and the catch below swallows it.
                if (!(activity as Activity).isFinishing) {
                    val mAlertDialog = messageDialog?.show()

                    // Outside-touch cancelling is set on the dialog returned by show() and
                    // defaults to true.
                    mAlertDialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)


                    // positiveButtonBold keeps the default styling. negativeButtonBold resets
                    // positive and neutral to normal and bolds negative. noneBold sets all three
                    // to normal. Any other value, including empty, also keeps the defaults.
                    if ("positiveButtonBold".equals(buttonBoldStyle, ignoreCase = true)) {
                        // positiveButtonBold：不做处理
                    } else if ("negativeButtonBold".equals(buttonBoldStyle, ignoreCase = true)) {
                        mAlertDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setTypeface(Typeface.DEFAULT)
                        mAlertDialog?.getButton(DialogInterface.BUTTON_NEUTRAL)?.setTypeface(Typeface.DEFAULT)
                        mAlertDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTypeface(Typeface.DEFAULT_BOLD)
                    } else if ("noneBold".equals(buttonBoldStyle, ignoreCase = true)) {
                        mAlertDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setTypeface(Typeface.DEFAULT)
                        mAlertDialog?.getButton(DialogInterface.BUTTON_NEUTRAL)?.setTypeface(Typeface.DEFAULT)
                        mAlertDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTypeface(Typeface.DEFAULT)
                    }

                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
