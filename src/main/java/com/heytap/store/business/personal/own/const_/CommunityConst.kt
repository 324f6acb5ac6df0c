/*
 * Holds fixed web addresses for news-detail and privacy-list pages as compile-time constants on a
 * companion object, so callers read them without creating an instance.
 */
package com.heytap.store.business.personal.own.const_

class CommunityConst {
    companion object {
        /**
         * The news addresses share one path and golist value and differ only in contentId.
         */
        const val newsDetailUrl216 = "https://store.vendor.example/cn/app/news/detail?contentId=216&golist=0"

        const val newsDetailUrl627 = "https://store.vendor.example/cn/app/news/detail?contentId=627&golist=0"
        const val newsDetailUrl628 = "https://store.vendor.example/cn/app/news/detail?contentId=628&golist=0"
        const val newsDetailUrl630 = "https://store.vendor.example/cn/app/news/detail?contentId=630&golist=0"
        const val privacyUrl = "https://store.vendor.example/cn/app/privacy"
        /**
         * These privacy-list addresses share a path and differ in host and query parameters.
         */
        const val communityPrivacyUrl = "https://www.vendor-cn.example/act/privacy/list?from=community"
        const val preOppoPrivacyUrl = "https://pre.vendor-cn.example/act/privacy/list?from=vendorstore&platform=android"
        const val bbsPrivacyUrl = "https://bbs.vendor-test.example/act/privacy/list?from=vendorstore"
    }
}
