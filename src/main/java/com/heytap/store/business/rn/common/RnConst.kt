/*
 * Shared constants for the React Native layer: action names passed between native code and React
 * pages, preference keys, route paths for services and demo screens, bundle file locations, server
 * paths and status codes. Every value is a const val in a companion object, so it is read as
 * RnConst.LOGIN without creating an instance and is inlined where it is used.
 */
package com.heytap.store.business.rn.common

class RnConst {

    /**
     * The status codes below are plain Ints: 0 for the default state, 1 for the alt state and -2
     * for failure; no constant here uses -1.
     */
    companion object {
        /**
         * webView侧的action -------------core模块侧
         */
        const val LOGIN = "login" //login事件
        const val LOGIN_ID_CHANGE = "loginIdChange" //用户状态改变
        const val NETWORK_CHANGE = "networkChange" //网络状态改变
        const val RN_VIEW_WILL_APPEAR = "rnViewWillAppear" //当前React页面显示
        const val RN_VIEW_WILL_DISAPPEAR = "rnViewWillDisappear" //当前React页面不见
        const val RN_VIEW_WILL_HIDDEN_CHANGED_SHOW = "rnViewWillHiddenChangedShow" //当前React页面Tab可见
        const val RN_VIEW_WILL_HIDDEN_CHANGED_HIDDEN = "rnViewWillHiddenChangedHidden" //当前React页面Tab不可见
        const val ON_CONFIGURATION_CHANGED = "onConfigurationChanged" //配置改写
        const val LOADING_DIALOG_DISMISS = "loadingDialogDismiss" //销毁加载框
        const val ADD_ADDRESS = "addAddress" //添加地址
        const val DELETE_ADDRESS = "deleteAddress" //删除地址
        const val POST_EVENT = "postEvent" //发帖
        /**
         * Unlike the camelCase action names above, these two values are snake_case, so any sender
         * or listener must use this exact spelling.
         */
        const val HIDE_RN_FRAGMENT_LOADING_VIEW = "hide_rn_fragment_loading_view"
        const val HIDE_RN_ACTIVITY_LOADING_VIEW = "hide_rn_activity_loading_view"

        /**
         * 更新RN的路由表
         */
        const val RN_PAGE_UPDATE_QUERY = "RN_PageUpdateQuery"
        /**
         * These two preference keys differ only by the save_ prefix, so keep them distinct when
         * adding or renaming either one.
         */
        const val SP_RN_ROUTER_CONFIG = "sp_rn_router_config"
        const val SP_SAVE_RN_ROUTER_CONFIG = "sp_save_rn_router_config"
        /**
         * The value repeats the constant name in upper case, unlike the lower-case preference keys
         * just above.
         */
        const val RN_CONFIG_API_INTERVAL_TIME = "RN_CONFIG_API_INTERVAL_TIME"
        /**
         * All four service routes, and the two demo activity routes below, share the /rncomponent/
         * path prefix.
         */
        const val ROUTE_RN_SERVICE = "/rncomponent/RNService"
        const val ROUTE_PAYMENT_SERVICE = "/rncomponent/PaymentService"
        const val ROUTE_CART_SERVICE = "/rncomponent/CartService"
        const val ROUTE_SERVICE_PAGE_SERVICE = "/rncomponent/ServicePageService"

        const val ROUTE_DEMO_REACT_TRANSPARENT_ACTIVITY = "/rncomponent/DemoReactTransparentActivity"
        const val ROUTE_DEMO_REACT_ACTIVITY = "/rncomponent/DemoReactActivity"

        const val DEMO_RN_URL = "demostore://shop.example/app/store/demo_rn"
        /**
         * 根据文件或者asset类型或者.bundle格式后缀之类的
         */
        const val MAIN_BUNDLE_FILE = "main.android.jsbundle"
        /**
         * Bundle paths are relative: the main bundle sits at the root, while each other bundle
         * sits in a folder named after it.
         */
        const val COMMON_BUNDLE_FILE = "common/common.android.jsbundle"
        const val ORDER_BUNDLE_FILE = "order/order.android.jsbundle"
        const val COUPON_BUNDLE_FILE = "coupon/coupon.android.jsbundle"
        /**
         * Both server paths here have no host and no leading slash, and each contains the v1
         * segment.
         */
        const val BUNDLE_UPDATE_LIST_PATH = "fuxi/bundle/v1/updateList"

        /**
         * OTA包上报接口
         */
        const val BUNDLE_UNDERTAKE_PATH = "fuxi/bundle/v1/bundleUndertake"

        // 默认初态，没进行初始化，UIStatus
        const val DEFAULT_STATUS = 0

        // 加载畸变状态，同上
        const val ALT_STATUS = 1

        // 加载失败状态
        const val ERROR_STATUS = -2

        // 打开路由携带的JS对象参数KEY
        const val ORIGINAL_URL_KEY = "originalURL"

        // RN弹窗使用参数params那个
        const val BOTTOM_POP_KEY = "bottomPop"

        // 记录进入React页面的时间
        const val RN_ENTER_TIME_KEY = "rnEnterTime"

        /**
         * ****************DEBUG分隔符*******************
         */
        // 环境，灰度/预发/线上
        const val DEBUG_ENV_KEY = "rn_debug_env"

        // A/B路由开关
        const val DEBUG_AB_ROUTER_SWITCH_KEY = "rn_debug_ab_router_sw"

        // RN加载动态网络包开关
        const val DEBUG_LOAD_DYNAMIC_SWITCH_KEY = "rn_debug_load_dynamic_sw"

        // RN加载路由开关
        const val DEBUG_ROUTER_SWITCH_KEY = "rn_debug_router_sw"

        // RN加载默认开关
        const val DEBUG_DEF_ROUTER_SWITCH_KEY = "rn_debug_def_router_sw"

        // RN消息
        const val RN_MESSAGE_KEY = "RNMessage"


    }

}
