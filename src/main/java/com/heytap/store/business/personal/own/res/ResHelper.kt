/*
 * Single entry point for the personal page's links and titles. It picks the community or store
 * provider once, when the object is first used. Most getters delegate to that provider, while the
 * four agreement links are built from one fixed base and are the same in both app variants.
 */
package com.heytap.store.business.personal.own.res

import com.heytap.store.business.personal.own.utils.PersonalUtils
import com.heytap.store.platform.tools.LogUtils

object ResHelper {
    private const val TAG = "ResHelper"
    // Same agreement pages as UrlConfig.URL_USER_PROTOCOL; ConfigUtil uses these only when no config value is set.
    private const val AGREEMENT_BASE = "https://www.shop.example/cn/app/agreement/"
    /**
     * Chosen once when the object is initialised. Later calls reuse this provider, even if the app
     * type check would answer differently.
     */
    private val service: OppoResService = if (PersonalUtils.isCommunityApp()) {
        LogUtils.d(TAG, "CommunityResImpl init...")
        // 如果是大家版本
        CommunityResImpl()
    } else {
        LogUtils.d(TAG, "StoreResImpl init...")
        // 如果是商城版本
        StoreResImpl()
    }

    /**
     * 隐私清单
     */
    fun getPrivacyListUrl(): String {
        return service.getPrivacyListUrl()
    }

    /**
     * 公告
     */
    fun getNoticeUrl(): String {
        return service.getNoticeUrl()
    }

    /**
     * 关于我们
     */
    fun getAboutUrl(): String {
        return service.getAboutUrl()
    }

    /**
     * 隐私政策
     */
    fun getPrivacyPolicyUrl(): String {
        // Maps to getPrivacyPolicyUrl2, which both providers resolve through
        // UrlConfig.getPrivacyPolicyUrl().
        return service.getPrivacyPolicyUrl2()
    }

    /**
     * 签到日历
     */
    fun getSignCalendarTitle(): String {
        return service.getSignCalendarTitle()
    }

    /**
     * 意见反馈
     */
    fun getFeedbackUrl(): String {
        return service.getFeedbackUrl()
    }

    /**
     * 用户协议
     */
    fun getUserProtocolUrl(): String {
        return service.getUserProtocolUrl()
    }

    /**
     * 个人信息收集清单
     */
    fun getCollectPersonalInfoUrl(): String {
        // Plain concatenation, so the base must end with a slash: the result is the base followed
        // by "personal-info".
        return AGREEMENT_BASE + "personal-info"
    }

    /**
     * 证照信息
     */
    fun getLicenseUrl(): String {
        return AGREEMENT_BASE + "license"
    }

    /**
     * 隐私政策摘要
     */
    fun getPrivacyPolicySummaryUrl(): String {
        return AGREEMENT_BASE + "privacy-summary"
    }

    /**
     * 第三方信息共享清单
     */
    fun getThirdPartyInfoSharingUrl(): String {
        return AGREEMENT_BASE + "third-party-sharing"
    }
}
