package com.heytap.store.business.personal.own.res

/**
 * Page titles and links of the personal centre that differ between the store app
 * ([StoreResImpl]) and the community app ([CommunityResImpl]); [ResHelper] picks one.
 */
interface OppoResService {

    /** 签到日历 */
    fun getSignCalendarTitle(): String

    /** 公告 */
    fun getNoticeUrl(): String

    /** 用户协议 */
    fun getUserProtocolUrl(): String

    /** 意见反馈 */
    fun getFeedbackUrl(): String

    /** 隐私清单 */
    fun getPrivacyListUrl(): String

    /** 关于我们 */
    fun getAboutUrl(): String

    /** 隐私政策 */
    fun getPrivacyPolicyUrl2(): String
}
