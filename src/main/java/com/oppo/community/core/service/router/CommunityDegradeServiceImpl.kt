package com.oppo.community.core.service.router

import android.content.Intent
import androidx.annotation.Keep
import com.heytap.store.apm.util.reportException
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.callback.NavigationCallback
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.printLog
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.web.utils.WebJumpUtil
import java.util.regex.Pattern

/**
 * Desc 路由实现类
 */
@Keep
object CommunityDegradeServiceImpl : NavigationCallback {

    /**
     * 匹配url的某个键值
     * @param key              自定义需要取出的 key
     * @return 空串 or url中该key的值
     */
    private fun getParamByUrl(url: String, key: String): String {
        //补默认分隔符&，使末端的参数也能匹配
        val urlA = "$url&"
        val patten = Pattern.compile("(\\?|&){1}#{0,1}$key=[a-zA-Z0-9]*(&{1})") // ?/&开头连续的key值&结尾
        val matcher = patten.matcher(urlA)
        var parentTrackId = ""
        if (matcher.find()) {
            parentTrackId = matcher.group(0)!!
            parentTrackId = parentTrackId.split("=")[1]
            // 去除链接的&拼接符号
            parentTrackId = parentTrackId.replace("&", "")
        }
        return parentTrackId
    }

    private fun isValidUrl(url: String): Boolean {
        val regex = Regex("^http(s?)://.+")
        return regex.matches(url)
    }

    /**
     * Lost callback, call when router not found.
     * 匹配不到
     * @param postcard meta
     */
    override fun onLost(postcard: Postcard) {
        val jumpUrl = postcard.bundle.getString("origin_url", "")
        if (jumpUrl == null) {
            return
        }
        val ctx = postcard.context ?: return
        // 网页跳转
        if (isValidUrl(jumpUrl)) {
            WebJumpUtil.openInnerBrowser(ctx, jumpUrl, 0)
        } else {
            // 其他原生的跳转(外部跳转)
            try {
                val intent = Intent.parseUri(jumpUrl, Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                ctx.startActivity(intent)
            } catch (e: Exception) {
                e.reportException()
                val message = "CommunityDegradeServiceImple${e.message}"
                val level = LogLevel.defaultLevel()
                // 取调用栈中第一个不可忽略的调用处作为tag
                val caller = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                printLog(level, caller?.simpleClassName() ?: "", message, null)

                return
            }
        }
    }

    /**
     * Found callback, call when router found.
     * 找到了
     * @param postcard meta
     */
    override fun onFound(postcard: Postcard) {

    }

    /**
     * Interrupt callback, call when router interrupt.
     * 被拦截
     * @param postcard meta
     */
    override fun onInterrupt(postcard: Postcard) {
    }

    /**
     * Arrival callback , call when router arrival.
     * 路由成功
     * @param postcard meta
     */
    override fun onArrival(postcard: Postcard) {
    }
}
