/*
 * Collects constants for the personal section: negative numeric error codes, string business
 * codes, a news page address, privacy-list and image addresses, a retry count, and string keys for
 * an event and for stored preferences. All are compile-time constants on a companion object, so
 * their values are inlined where they are used.
 */
package com.heytap.store.business.personal.own.const_

class OwnConst {
    companion object {

        const val errorCodeOne = -1000
        const val errorCodeTwo = -1001
        const val errorCodeThree = -1002
        const val errorCodeMinus200 = -200
        const val errorCodeMinus5002 = -5002
        /**
         * OwnPreLoaderUtils passes this code to getHomeData when it preloads the home data.
         */
        const val bizCodeMain = "230001"
        const val bizCodeSeven = "230007"
        const val bizCodeEight = "230008"
        const val bizCodeNine = "230009"
        const val newsDetailUrl446 = "https://store.vendor.example/cn/app/news/detail?contentId=446&golist=0"

        // 通知与隐私政策链接
        const val notificationUrl = "https://www.shop.example/cn/m/message/notification"
        /**
         * The three privacy-list addresses share a path and the from parameter and differ in host.
         * The third one omits the platform parameter.
         */
        const val privacyListUrl = "https://hd.shop.example/act/privacy/list?from=vendorstore&platform=android"
        const val prePrivacyListUrl = "https://prehd.shop.example/act/privacy/list?from=vendorstore&platform=android"
        const val testPrivacyListUrl = "https://hd-test2-b.vendor-test.example/act/privacy/list?from=vendorstore"

        const val gifImageUrl = "https://dsfs.vendor.example/archives/202212/2022122010125463a1180aaa9e9.gif?_w_=58&_h_=58"
        const val bannerImageUrlOne = "https://dsfs.vendor.example/archives/202308/2023080904082264d3543ea4cf5.png?_w_=1080&_h_=684"
        const val bannerImageUrlTwo = "https://dsfs.vendor.example/archives/202308/2023080904080264d3542a4ca17.png?_w_=1080&_h_=684"
        const val bannerImageUrlThree = "https://dsfs.vendor.example/archives/202308/2023080904084464d35418227f5.png?_w_=1080&_h_=684"
        const val bannerImageUrlFour = "https://dsfs.vendor.example/archives/202308/2023080904083564d3544bbb5f7.png?_w_=1080&_h_=684"




        const val retryCount = 7

        // 推荐开关改变的通知
        const val recommendSwitchChangeEvent = "EVENT_TYPE_RECOMMEND_SWITCH_CHANGE"

        // 服务开关的存储键值
        const val storeServiceSwitchPrefKey = "sp_store_service_switch"

        // 消息提醒的存储键值
        const val messageReminderPrefKey = "sp_message_reminder_bean"
    }
}
