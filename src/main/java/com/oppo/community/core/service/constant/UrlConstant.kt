/*
 * Chooses the server hosts the community module talks to. Both getBaseUrl and getDomainMap first
 * check a system-property host override and, when it is set, return that host for everything.
 * Otherwise they read the environment ordinal saved under ENV_PREF_KEY, turn it into a
 * CommunityEnv, and pick either one base URL or one service-name-to-host map for that environment.
 * switchCommunityEnv writes that ordinal, so a choice saved there decides what later calls to the
 * two getters return, and each getter blocks its calling thread while the preference is read.
 */
package com.oppo.community.core.service.constant

import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.platform.tools.ContextGetterUtils
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.getAppContext
import com.oppo.community.core.common.utils.restartApp
import kotlinx.coroutines.runBlocking

const val TEST_API_BASE_A = "http://api.test.community.example/"
const val TEST_API_BASE_B = "http://api.test.community.example/"
const val TEST_STORE5_URL = "http://store5.test.community.example/"
const val TEST_OSS_URL = "http://upload.test.community.example/"
const val TEST_API_BASE_E = "http://api.test.community.example/"
const val TEST_API_BASE_F = "http://api.test.community.example/"
const val TEST_API_BASE_G = "http://api.test.community.example/"
const val TEST_API_BASE_H = "http://api.test.community.example/"
const val TEST_API_BASE_I = "http://api.test.community.example/"
const val TEST_STORE2_URL = "http://store2.test.community.example/"
const val TEST_OSS_URL_2 = "http://upload.test.community.example/"
const val TEST_API_BASE_L = "http://api.test.community.example/"
const val TEST_API_BASE_M = "http://api.test.community.example/"

const val STORE_SERVICE_NAME = "store"
const val UPLOAD_SERVICE_NAME = "community_upload"
const val LIVE_SERVICE_NAME = "community_live"
const val USER_SERVICE_NAME = "community_user"
const val TOPIC_SERVICE_NAME = "community_topic"
const val ARTICLE_SERVICE_NAME = "community_article"
const val MESSAGE_SERVICE_NAME = "community_message"

//-------------通用常量 开始-------------
/**
 * 20
 */
const val INT_20 = 20

/**
 * 5
 */
const val INT_5 = 5

/**
 * 10
 */
const val INT_10 = 10

/**
 * 1
 */
const val INT_1 = 1

/**
 * 999
 */
const val INT_999 = 999

/**
 * 3
 */
const val INT_3 = 3

/**
 * 1
 */
const val INT_1_1 = 1

//-------------通用常量 结束-------------

//-------------路由 开始-------------
/**
 * 圈子模块，服务
 */
const val CIRCLE_SERVICE_PATH = "/circle/service"

/**
 * 首页模块，服务
 */
const val HOME_SERVICE_PATH = "/home/service"

/**
 * 帖子模块，服务
 */
const val POST_SERVICE_PATH = "/post/service"

/**
 * 话题模块，服务
 */
const val TOPIC_SERVICE_PATH = "/topic/service"

/**
 * 私信模块，服务
 */
const val CHAT_SERVICE_PATH = "/chat/service"

/**
 * 建议模块，服务
 */
const val SUGGESTION_SERVICE_PATH = "/suggestion/service"

/**
 * 用户中心
 */
const val USER_CENTER_PATH = "/user/center"

/**
 * 消息通知
 */
const val MESSAGE_NOTIFY_PATH = "/message/notify"
//-------------路由 结束-------------

//-------------环境切换 开始-------------
const val ENV_PREF_KEY = "community_env_key"
/**
 * Written by switchCommunityEnv alongside the environment ordinal; nothing in this file reads it
 * back.
 */
const val WEB_DEBUG_PREF_KEY = "community_web_debug_key"
//-------------环境切换 结束-------------

//-------------正式环境 开始-------------
private val RELEASE_DOMAIN_MAP = mapOf(
    STORE_SERVICE_NAME to "https://store.community.example/",
    UPLOAD_SERVICE_NAME to "https://upload.community.example/",
    USER_SERVICE_NAME to "https://user.community.example/",
    TOPIC_SERVICE_NAME to "https://topic.community.example/",
    ARTICLE_SERVICE_NAME to "https://article.community.example/",
    MESSAGE_SERVICE_NAME to "https://message.community.example/",
    LIVE_SERVICE_NAME to "https://upload.community.example/"
)
/**
 * Release base URL, which getBaseUrl returns when the saved ordinal is 0 or no ordinal was ever
 * saved.
 */
const val API_BASE_URL = "https://api.community.example/"
const val USER_BASE_URL = "https://user.community.example/"
const val TOPIC_BASE_URL = "https://topic.community.example/"
const val MSEC_BASE_URL = "https://store.community.example/"
const val OSS_BASE_URL = "https://upload.community.example/"
const val OSS_BASE_URL_2 = "https://upload.community.example/"
const val THREAD_BASE_URL = "https://article.community.example/"
const val MSG_BASE_URL = "https://message.community.example/" //------------- 正式环境

//-------------正式环境  结束-------------

const val PRE_API_BASE_URL = "https://pre-api.community.example/"
const val PRE_API_SLASH_URL = "https://pre-api.community.example//"
const val PRE_API_BASE_URL_2 = "https://pre-api.community.example/"

//-------------预览环境 开始-------------
private val PREVIEW_DOMAIN_MAP = mapOf(
    STORE_SERVICE_NAME to "https://pre-store.community.example/",
    UPLOAD_SERVICE_NAME to "https://upload.community.example/",
    USER_SERVICE_NAME to PRE_API_SLASH_URL,
    TOPIC_SERVICE_NAME to PRE_API_BASE_URL,
    ARTICLE_SERVICE_NAME to "https://article.community.example/",
    MESSAGE_SERVICE_NAME to PRE_API_BASE_URL,
    LIVE_SERVICE_NAME to "https://upload.community.example/"
)
const val PRE_MSEC_BASE_URL = "https://pre-store.community.example/" //------------- 预览环境

//-------------预览环境  结束-------------

const val OSS_BASE_URL_3 = "https://upload.community.example/"
const val THREAD_BASE_URL_2 = "https://article.community.example/"
const val PRE_API_BASE_URL_3 = PRE_API_BASE_URL

//-------------环境数据 开始-------------
private val TEST_DOMAIN_MAP = mapOf(
    STORE_SERVICE_NAME to TEST_STORE5_URL,
    UPLOAD_SERVICE_NAME to TEST_OSS_URL,
    USER_SERVICE_NAME to TEST_API_BASE_A,
    TOPIC_SERVICE_NAME to TEST_API_BASE_B,
    ARTICLE_SERVICE_NAME to TEST_API_BASE_H,
    MESSAGE_SERVICE_NAME to TEST_API_BASE_E,
    LIVE_SERVICE_NAME to TEST_OSS_URL
) //------------- 测试环境
/**
 * Base URL that getBaseUrl returns for TEST_ENV; MULTI_TERMINAL_ENV gets TEST_API_BASE_A instead.
 */
const val TEST_API_BASE_Z = "http://api.test.community.example/"
//-------------测试环境  结束-------------

/**
 * The store's API host setting (the system property that UrlConfig.Environment reads for its API host): when set,
 * every community service is served there too, in place of the environment's hosts. Null when unset.
 */
private fun localApiHost(): String? =
    System.getProperty("heytap.store.api.host")?.trim()?.takeIf { it.isNotEmpty() }
        ?.let { if (it.endsWith("/")) it else "$it/" }

/**
 * Returns one API base URL: the override host if one is set, otherwise the URL for the saved
 * environment.
 */
fun getBaseUrl(): String {
    // The override returns before the preference is read, so a saved environment has no effect
    // while the property is set.
    localApiHost()?.let { return it }
    when (
        CommunityEnv.fromOrdinal(
            // 读取保存的环境序号，未保存时为 0
            runBlocking {
                PreferenceStorage(ContextGetterUtils.getContext())
                // The default 0 maps through fromOrdinal to RELEASE_ENV, so with nothing saved the
                // release host is used; a stored 2 gives TEST_ENV and therefore TEST_API_BASE_Z.
                SpUtil.getInt(ENV_PREF_KEY, 0)
            }
        )
    ) {
        CommunityEnv.RELEASE_ENV -> {
            return API_BASE_URL
        }
        CommunityEnv.PREVIEW_ENV -> {
            return PRE_API_BASE_URL
        }
        CommunityEnv.TEST_ENV -> {
            return TEST_API_BASE_Z
        }
        CommunityEnv.MULTI_TERMINAL_ENV -> {
            return TEST_API_BASE_A
        }
    }
}

/**
 * Returns a map from the service-name constants to host URLs. With an override host, every key of
 * RELEASE_DOMAIN_MAP is kept and mapped to that one host, so all seven services, store and upload
 * included, go to the override.
 */
fun getDomainMap() =
    localApiHost()?.let { host -> RELEASE_DOMAIN_MAP.mapValues { host } } ?: when (
        CommunityEnv.fromOrdinal(
            // 读取保存的环境序号，未保存时为 0
            runBlocking {
                PreferenceStorage(ContextGetterUtils.getContext())
                // Same read as in getBaseUrl; for example, a stored 3 yields MULTI_TERMINAL_ENV
                // and MULTI_TERMINAL_DOMAIN_MAP, whose store entry is TEST_STORE2_URL.
                SpUtil.getInt(ENV_PREF_KEY, 0)
            }
        )
    ) {
        CommunityEnv.RELEASE_ENV -> RELEASE_DOMAIN_MAP
        CommunityEnv.PREVIEW_ENV -> PREVIEW_DOMAIN_MAP
        CommunityEnv.TEST_ENV -> TEST_DOMAIN_MAP
        // MULTI_TERMINAL_DOMAIN_MAP is declared further down, but as a top-level property it is
        // initialized when this file's class loads, which happens before this function body can
        // run.
        CommunityEnv.MULTI_TERMINAL_ENV -> MULTI_TERMINAL_DOMAIN_MAP
    }
//-------------环境数据 结束-------------

//-------------多端统一环境 开始-------------
private val MULTI_TERMINAL_DOMAIN_MAP = mapOf(
    STORE_SERVICE_NAME to TEST_STORE2_URL,
    UPLOAD_SERVICE_NAME to TEST_OSS_URL,
    USER_SERVICE_NAME to TEST_API_BASE_L,
    TOPIC_SERVICE_NAME to TEST_API_BASE_M,
    ARTICLE_SERVICE_NAME to TEST_API_BASE_F,
    MESSAGE_SERVICE_NAME to TEST_API_BASE_G,
    LIVE_SERVICE_NAME to TEST_OSS_URL_2
) //------------- 多端统一环境
//-------------多端统一环境 结束-------------

fun getMultiTerminalDomainMap() = MULTI_TERMINAL_DOMAIN_MAP

/**
 * This getter and its neighbours return a fixed environment map and ignore both the saved
 * environment and the override host.
 */
fun getPreviewDomainMap() = PREVIEW_DOMAIN_MAP

fun getReleaseDomainMap() = RELEASE_DOMAIN_MAP

fun getTestDomainMap() = TEST_DOMAIN_MAP

/**
 * Saves the chosen environment's ordinal and the web-debug flag, then restarts the app only when
 * relaunchApp is true; with the default false, the new ordinal is picked up by the next getBaseUrl
 * or getDomainMap call.
 */
fun switchCommunityEnv(env: CommunityEnv, webDebugAble: Boolean, relaunchApp: Boolean = false) {
    // 设置环境类型
    runBlocking {
        // Stores env.ordinal rather than the name, which is why the CommunityEnv constants must
        // keep their order; runBlocking holds the caller until both writes return.
        PreferenceStorage(getAppContext()).putValue(ENV_PREF_KEY, env.ordinal)
        PreferenceStorage(getAppContext()).putValue(WEB_DEBUG_PREF_KEY, webDebugAble)
    }
    if (relaunchApp) {
        restartApp(true)
    }
}
