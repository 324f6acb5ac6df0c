/*
 * Holds fixed H5 page addresses and picks the environment-specific ones at call time. Each getter
 * reads the stored environment ordinal under community_env_key, with 0 as the default, and turns
 * it into a CommunityEnv through fromOrdinal. It then returns the constant matching that
 * environment. Nothing is cached, so a changed setting takes effect on the next call.
 */
package com.oppo.community.core.service.web.constant

import com.heytap.store.base.core.util.SpUtil
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.application
import com.oppo.community.core.service.constant.CommunityEnv
import kotlinx.coroutines.runBlocking

object WebUrl {

    /**
     * WebUrl 业务中使用到的所有 Url 地址
     */
    const val topic455Url = "https://bbs.forum-site.example/topic-455-1"

    const val ofansUrl = "https://bbs.forum-site.example/community/content/h5/ofans/index.html#/?id=3"

    const val mhsqgjUrl = "https://hdpage.main-site.example/mhsqgj/index.html"

    const val privilegeInstrUrl = "https://www.main-site.example/hybrid/member/privilege-instr.html"

    const val openingUrl = "https://bbs.forum-site.example/community/content/h5/opening/index.html#/?id=3"

    const val mainSiteUrl = "https://www.main-site.example"

    const val bbsUrl = "https://bbs.forum-site.example"

    const val devtestUrl = "http://devtest.main-site.example"

    const val pretestUrl = "https://pretest.main-site.example"

    const val shopPageUrl = "https://hd.shop-site.example/bp/d401912fb268e03c?nightModelEnable=true"

    const val bbsHybridAppUrl = "https://bbs.forum-site.example/hybrid-app"

    const val preHybridAppUrl = "https://pre.main-site.example/hybrid-app"

    /**
     * The four chat addresses share host, path and query. chatUrl and chatSecureUrl are the same
     * https string, and chatHttpUrl and chatHttpUrlAlt are the same plain http string.
     */
    const val chatUrl = "https://chat.global-site.example/chat/h5/v2/index.html" +
            "?sysnum=YOUR_CHAT_SYSNUM&channelid=4"

    const val chatHttpUrl = "http://chat.global-site.example/chat/h5/v2/index.html" +
            "?sysnum=YOUR_CHAT_SYSNUM&channelid=4"

    const val chatSecureUrl = "https://chat.global-site.example/chat/h5/v2/index.html" +
            "?sysnum=YOUR_CHAT_SYSNUM&channelid=4"

    const val chatHttpUrlAlt = "http://chat.global-site.example/chat/h5/v2/index.html" +
            "?sysnum=YOUR_CHAT_SYSNUM&channelid=4"

    /**
     * These path constants begin with a slash and carry no scheme or host.
     */
    const val complainPath = "/member/complain/index.html?customNightMode=true"

    const val interactionPath = "/operation-web/interaction.html"

    const val managePath = "/manage.html"

    const val phonesPath = "/common/phones"

    const val taskCategoryPath = "/task/category/detail?isForceDarkAllowed=1"

    /**
     * 获取基础H5页面
     */
    fun getH5BaseUrl(): String = when (CommunityEnv.fromOrdinal(
        runBlocking {
            // runBlocking holds the calling thread until the read finishes. The PreferenceStorage
            // built here is discarded, and only the SpUtil integer reaches fromOrdinal.
            PreferenceStorage(application())
            SpUtil.getInt("community_env_key", 0)
        }
    )) {
        // Test and multi-terminal resolve to the forum host, while release and preview both
        // resolve to the main site.
        CommunityEnv.TEST_ENV -> bbsUrl
        CommunityEnv.RELEASE_ENV -> mainSiteUrl
        CommunityEnv.PREVIEW_ENV -> mainSiteUrl
        CommunityEnv.MULTI_TERMINAL_ENV -> bbsUrl
    }

    /**
     * 获取管理规定H5页面
     */
    fun getManagementRegulationsH5Url(): String = when (CommunityEnv.fromOrdinal(
        runBlocking {
            // Same blocking read as in getH5BaseUrl: the PreferenceStorage instance is dropped and
            // the SpUtil value alone picks the branch.
            PreferenceStorage(application())
            SpUtil.getInt("community_env_key", 0)
        }
    )) {
        // Unlike getH5BaseUrl, preview gets its own pre host here and release gets the shop page,
        // while test and multi-terminal share bbsHybridAppUrl.
        CommunityEnv.TEST_ENV -> bbsHybridAppUrl
        CommunityEnv.RELEASE_ENV -> shopPageUrl
        CommunityEnv.PREVIEW_ENV -> preHybridAppUrl
        CommunityEnv.MULTI_TERMINAL_ENV -> bbsHybridAppUrl
    }
}
