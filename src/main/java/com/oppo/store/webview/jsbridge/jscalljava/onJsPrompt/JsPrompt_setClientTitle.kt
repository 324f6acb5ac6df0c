/*
 * Builds a ClientTitleBean from the title-bar options in the page's JSON and hands it to the
 * handler from JsPromptData as a Serializable in message 2147483645. It then answers the script
 * with an app bar height scaled by display density. A rightAction list, when it parses, replaces
 * the older single right icon, whose text and flag are cleared. The height is computed in its own
 * try block, so a failure there only drops appBarHeight from the result.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.os.Bundle
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.store.apm.util.reportError
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.ContextGetter
import com.oppo.store.webview.bean.ClientTitleBean
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import com.oppo.store.webview.util.unwrapContext
import org.json.JSONObject

@JsBridge(jsMethodName = "JsPrompt_setClientTitle")
class JsPrompt_setClientTitle : IJsBridge {

    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {
            if (extendData !is JsPromptData) {
                return
            }
            val weakActivityHandler = extendData.activityHandler
            val mainActivity = extendData.activityHandler.reference
            val callback = extendData.callback

            val clientTitleBean = ClientTitleBean()
            // Absent keys take these defaults: the back icon is shown unless isNeedBackIcon is
            // false, while the right icon, window video and gradient nav stay off unless sent as
            // true. The string options become empty strings.
            val title = data.optString("title", "")
            val isNeedBackIcon = data.optBoolean("isNeedBackIcon", true)
            var isNeedRightIcon = data.optBoolean("isNeedRightIcon", false)
            val hasWindowVideo = data.optBoolean("hasWindowVideo", false)
            val gradientNav = data.optBoolean("gradientNav", false)
            val nextText = data.optString("nextText", "")
            val backText = data.optString("backText", "")
            var rightIconText = data.optString("rightIconText")
            val rightTapUrl = data.optString("rightTapUrl")
            val rightTapText = data.optString("rightTapText")
            val tabContent = data.optString("tabContent")
            val shareId = data.optString("shareId")
            val backgroundColor = data.optString("backgroundColor")
            val backgroundImage = data.optString("backgroundImage")
            // isMiniProgram is set only when the key is present, so otherwise the bean keeps its
            // own default.
            if (data.has("isMiniProgram")) {
                clientTitleBean.setMiniProgram(data.optInt("isMiniProgram"))
            }
            val rightIconTextCallbackId = data.optString("rightIconTextCallbackId")
            val rightAction = data.optString("rightAction")
            var rightActionList: List<ClientTitleBean.RightActionBean>? = null
            // A missing rightAction arrives as an empty string, which Gson turns into null.
            // Malformed JSON throws, is reported through reportError, and also leaves the list
            // null.
            try {
                val token = object : TypeToken<List<ClientTitleBean.RightActionBean>>() {}.type
                rightActionList = Gson().fromJson(rightAction, token)
            } catch (e: Exception) {
                reportError(e)
            }
            // Any parsed list, even an empty one, switches the bar to the action list and clears
            // the old single icon's text and flag before they are copied into the bean.
            if (rightActionList != null) {
                //老式单样式
                rightIconText = ""
                isNeedRightIcon = false
            }

            clientTitleBean.run {
                this.setBackgroundImage(backgroundImage)
                this.setBackgroundColor(backgroundColor)
                this.setTabContent(tabContent)
                this.setRightIconUrl(rightTapUrl)
                this.setRightIconText(rightIconText)
                this.setBackText(backText)
                this.setNextText(nextText)
                this.setNeedRightIcon(isNeedRightIcon)
                this.setNeedBackIcon(isNeedBackIcon)
                this.setRightTapText(rightTapText)
                this.setTitle(title)
                this.setShareId(shareId)
                this.setHasWindowVideo(hasWindowVideo)
                this.setIsGradientNav(gradientNav)
                this.setRightIconTextCallbackId(rightIconTextCallbackId)
                this.setRightAction(rightActionList)
            }

            if (weakActivityHandler != null) {
                val bundle = Bundle()
                bundle.putSerializable("clientTitle", clientTitleBean)
                // 2147483645：设置标题
                val message = weakActivityHandler.obtainMessage(2147483645)
                message.data = bundle
                weakActivityHandler.sendMessage(message)
            }

            // The result is sent even when the height step fails, and in that case it is an empty
            // object.
            val result = JSONObject()

            try {
                // 获取兼容不同机型的沉浸式高度
                // 在 mainActivity 中，只有二级页面（url 带 fromTwoLevel=true）返回高度，否则为 0
                var appBarHeight: Int = if (JsPromptUtils.isMainActivity(mWebView.unwrapContext())) {
                    val originUrl = mWebView.originalUrl
                    if (originUrl?.contains("fromTwoLevel=true") == true) {
                        SystemUiHelper.getStatusBarHeight(ContextGetter.getContext()) + DisplayUtil.dip2px(50f)
                    } else {
                        0
                    }
                } else {
                    SystemUiHelper.getStatusBarHeight(ContextGetter.getContext()) + DisplayUtil.dip2px(50f)
                }
                // The sum is divided by display density and truncated to Int: for example, 222 at
                // density 3.0 gives 74, and 0 stays 0.
                appBarHeight = (appBarHeight / ContextGetter.getContext().resources.displayMetrics.density).toInt()
                result.put("appBarHeight", appBarHeight)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            JavaCallJs.callbackToJs(callback, true, result, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
