/*
 * Community-app variant of the resource provider. It overrides the store defaults with its own
 * sign-calendar string and fixed article links, and picks its privacy-list host by environment.
 */
package com.heytap.store.business.personal.own.res

import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.business.personal.R
import com.heytap.store.platform.tools.ResourcesUtils

class CommunityResImpl: StoreResImpl(){

    override fun getSignCalendarTitle(): String {
        return ResourcesUtils.getString(R.string.sign_calendar_community)
    }

    /**
     * Same notice article as StoreResImpl; only the feedback, protocol and about links use
     * different content ids.
     */
    override fun getNoticeUrl(): String {
        return "https://store.brand.example/cn/app/news/detail?contentId=216&golist=0"
    }

    override fun getUserProtocolUrl(): String {
        return "https://store.brand.example/cn/app/news/detail?contentId=630&golist=0"
    }

    override fun getFeedbackUrl(): String {
        return "https://store.brand.example/cn/app/news/detail?contentId=628&golist=0"
    }

    override fun getPrivacyListUrl(): String {
        // The environment is checked as release, then pre-release. Any other environment gets the
        // test host, and only the pre-release link carries from=store&platform=android.
        return if (UrlConfig.ENV.isRelease()) {
            "https://www.community.example/act/privacy/list?from=community"
        } else if (UrlConfig.ENV.isPreRelease()) {
            "https://pre.community.example/act/privacy/list?from=store&platform=android"
        } else {
            "https://bbs.test.example/act/privacy/list?from=store"
        }
    }

    override fun getAboutUrl(): String {
        return "https://store.brand.example/cn/app/news/detail?contentId=627&golist=0"
    }

    override fun getPrivacyPolicyUrl2(): String {
        // Keeps the store privacy policy link, which StoreResImpl reads from UrlConfig.
        return super.getPrivacyPolicyUrl2()
    }
}
