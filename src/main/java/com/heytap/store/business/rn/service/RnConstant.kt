/*
 * Shared string constants for the RN module: bundle names, event names, router paths, deeplinks
 * and Bundle keys. Deeplinks are concatenated at compile time from SCHEME and HOST_PATH, so
 * changing either one changes every link built from FULL_PREFIX.
 */
package com.heytap.store.business.rn.service

class RnConstant
{
    // These are const values inlined at each call site, so other modules must recompile to pick up
    // changed values.
    companion object {
    /**
     * Its value matches the bundleName query parameter used in PRODUCT_SEARCH_LINK.
     */
    const val BUNDLE_NAME_KEY = "bundleName"

    const val SERIAL_KEY = "serial"

    const val COMMON_BUNDLE_NAME = "common"

    const val WIDGET_BUNDLE_NAME = "widget"

    // 订单 rn bundle
    const val ORDER_BUNDLE_NAME = "order"

    // 商品详情页订单预加载弹框
    const val ORDER_DETAIL_POP_VIEW_NAME = "OrderDetailPopView"

    // 商品搜索回默认刷新通知
    const val SEARCH_DEFAULT_REFRESH_EVENT = "searchDefaultRefresh"

    const val NOTIFY_PAY_RESULT_EVENT = "notifyPayResult"

    const val RECOMMEND_SWITCH_CHANGE_EVENT = "EVENT_TYPE_RECOMMEND_SWITCH_CHANGE"

    const val SCHEME = "shopapp://"

    const val HOST_PATH = "www.shop.example/app/store/"

    /**
     * Ends with a slash because HOST_PATH does, so derived links append paths without a leading
     * slash; for example, RN_DEEPLINK is FULL_PREFIX followed by "rn".
     */
    const val FULL_PREFIX = "${SCHEME}${HOST_PATH}"


    /**
     * Holds the same text as FULL_PREFIX without the trailing slash.
     */
    const val STORE_PREFIX = "${SCHEME}www.shop.example/app/store"
    // RN 路由配套Activity
    const val RN_ACTIVITY_PATH = "/rncomponent/RNActivity"
    // RN 透明背景路由配套Activity
    const val RN_TRANSPARENT_ACTIVITY_PATH = "/rncomponent/RNTransparentActivity"


    // RN deepLink 页面地址
    const val RN_DEEPLINK = "${FULL_PREFIX}rn"
    /**
     * A router path, although showBottomPopView in the service starts that activity by class
     * instead.
     */
    const val BOTTOM_POP_VIEW_PATH = "/rncomponent/BottomPopViewActivity"
    // RN底部弹窗 deepLink
    const val BOTTOM_POP_RN_LINK = "${FULL_PREFIX}bottom_pop_rn"
    // RN 搜索页
    const val PRODUCT_SEARCH_LINK =
        "${FULL_PREFIX}rn/product/search?componentName=Search&bundleName=product"
    // rn 详情页属性选择
    const val PRODUCT_ATTRIBUTE_LINK = "${FULL_PREFIX}rn/product/attribute"
    // RN 支付成功
    const val PAYMENT_SUCCESS_LINK = "${FULL_PREFIX}rn/payment/success"

    /**
     * A full web address, not derived from FULL_PREFIX.
     */
    const val CART_URL = "https://store.vendor.example/cn/app/cart/index?pageSource=main"
    const val RN_SERVICE_URL = "https://store.vendor.example/cn/rn/service/index"
    // 黑卡权益页
    const val BLACK_CARD_RIGHTS_PATH = "/local_rn/member/blackCardRights"
    // 黑卡权益页deepLink
    const val BLACK_CARD_RIGHTS_LINK = "${FULL_PREFIX}local_rn/member/blackCardRights"
    // 黑卡支付页
    const val BLACK_CARD_PAY_PATH = "/local_rn/member/blackCardPay"
    // 黑卡支付页deepLink
    const val BLACK_CARD_PAY_LINK =
        "${FULL_PREFIX}local_rn/member/blackCardPay?transparentBg=true"

    const val EVENT_TAG_KEY = "event_tag"
    const val COMPONENT_NAME_KEY = "componentName"
    const val COMMON_BUNDLE_KEY = "commonBundle"
    const val WIDGET_BUNDLE_KEY = "widgetBundle"
    const val BUSINESS_BUNDLE_KEY = "businessBundle"
    /**
     * Names the nested Bundle that navigationRNActivity inspects to choose the transparent
     * activity.
     */
    const val PARAM_KEY = "param"
    const val PAGE_KEY = "page"
    }
}
