/*
 * Turns a jump string into a navigation action by testing it against an ordered list of patterns.
 * Custom oppostore/oppocommunity schemes and skuId links go to DeeplinkHelper. Thread- and list-
 * links are rewritten into article or topic deeplinks and fed back through navigate. Other http(s)
 * URLs open in the in-app browser, and one shared instance is reached through getInstance.
 */
package com.oppo.community.core.service.router

import android.app.Activity
import android.content.Context
import android.util.Log
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.platform.htrouter.facade.callback.NavigationCallback
import com.oppo.community.core.service.web.utils.WebJumpUtil
import java.util.regex.Pattern

/**
 * Desc 路由实现类
 */
class CommunityARouter private constructor() {
    companion object {
        /**
         * Filled once from SingleHolder when the companion is initialised; the private constructor
         * keeps it the only instance.
         */
        private val instance = SingleHolder.router
        fun getInstance(): CommunityARouter {
            return instance
        }
    }

    private object SingleHolder {
        val router = CommunityARouter()
    }

    /**
     * 匹配url的某个键值
     * @param key              自定义需要取出的 key
     * @return 空串 or url中该key的值
     */
    private fun getParamByUrl(url: String, key: String): String {
        //补默认分隔符&，使末端的参数也能匹配
        val urlA = "$url&"
        // Needs ? or & before the key and & after an alphanumeric value, which the appended &
        // supplies at the end: "a?id=12" with key id becomes "a?id=12&", matches "?id=12&" and
        // yields "12".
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
        // matches requires the whole string to fit, so at least one character must follow ://.
        val regex = Regex("^http(s?)://.+")
        return regex.matches(url)
    }

    /**
     * 自定义的链接
     */
    fun navigate(jumpUrl: String, context: Context, back: NavigationCallback? = CommunityDegradeServiceImpl) {
        Log.d("CommunityARouter", "navigation:$jumpUrl")
        when {
            jumpUrl.startsWith("oppostore://") || jumpUrl.startsWith("oppocommunity://") -> {
                // 自定义scheme跳转
                DeeplinkHelper.navigation(context as Activity, jumpUrl)
            }
            jumpUrl.contains("thread-") -> {
                val prefix = "oppostore://www.opposhop.cn/app/community/article/detail?article_id=%s"
                // Takes the text between the first hyphen in the whole string and the next one:
                // ".../thread-123-1-1.html" gives "123", while ".../thread-123.html" keeps
                // "123.html".
                var id = jumpUrl.substring(jumpUrl.indexOf("-") + 1)
                val index = id.indexOf("-")
                if (index > -1) {
                    id = id.substring(0, index)
                }
                navigate(String.format(prefix, id), context)
            }
            jumpUrl.contains("list-") -> {
                val prefix = "oppostore://www.opposhop.cn/app/community/topic/detail?topic_id=%s"
                var id = jumpUrl.substring(jumpUrl.indexOf("-") + 1)
                val index = id.indexOf("-")
                if (index > -1) {
                    id = id.substring(0, index)
                }
                navigate(String.format(prefix, id), context)
            }
            jumpUrl.contains("skuId") -> {
                DeeplinkHelper.navigation(context as Activity, jumpUrl)
            }
            isValidUrl(jumpUrl) -> {
                // 走内部浏览器方式
                WebJumpUtil.openInnerBrowser(context, jumpUrl, 0)
            }
        }
    }
}
