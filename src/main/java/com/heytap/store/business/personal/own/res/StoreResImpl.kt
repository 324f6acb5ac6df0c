/*
 * Default store-app provider for the sign-calendar title and the personal page's links. It is open
 * so CommunityResImpl can replace single entries and fall back to these for the rest.
 */
package com.heytap.store.business.personal.own.res

import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.business.personal.R
import com.heytap.store.platform.tools.ResourcesUtils

open class StoreResImpl : OppoResService {

    override fun getSignCalendarTitle(): String {
        return ResourcesUtils.getString(R.string.sign_calendar)
    }

    override fun getNoticeUrl(): String {
        return "https://store.brand.example/cn/app/news/detail?contentId=216&golist=0"
    }

    override fun getUserProtocolUrl(): String {
        // The user protocol and privacy policy links come from UrlConfig rather than fixed
        // strings.
        return UrlConfig.URL_USER_PROTOCOL
    }

    override fun getFeedbackUrl(): String {
        return "https://store.brand.example/cn/app/news/detail?contentId=262&golist=0"
    }

    override fun getPrivacyListUrl(): String {
        // Release is checked first, then pre-release, and every other environment falls through to
        // the test host.
        return if (UrlConfig.ENV.isRelease()) {
            "https://hd.shop.example/act/privacy/list?from=store&platform=android"
        }else if (UrlConfig.ENV.isPreRelease()){
            "https://prehd.shop.example/act/privacy/list?from=store&platform=android"
        }else {
            "https://hd-test2-b.test.example/act/privacy/list?from=store"
        }
    }

    override fun getAboutUrl(): String {
        return "https://store.brand.example/cn/app/news/detail?contentId=446&golist=0"
    }

    override fun getPrivacyPolicyUrl2(): String {
        return UrlConfig.getPrivacyPolicyUrl()
    }
}
