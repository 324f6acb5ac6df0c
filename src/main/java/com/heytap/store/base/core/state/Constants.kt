/*
 * Declares compile-time string and int constants in one companion object: text keys, intent action
 * strings, package names, page-state names and a few numeric codes. Being const val, each value is
 * copied into calling code at compile time, so a changed value only takes effect once callers are
 * rebuilt. The class has no state or methods of its own and needs no instance.
 */
package com.heytap.store.base.core.state

/**
 * @class Constants
 *
 * 本地通用常量
 *
 */
class Constants {

    /**
     * Because these are const val in a companion object, Java code also reads them as static
     * fields on Constants, with no Companion qualifier.
     */
    companion object {
        const val PRIVACY_STATU = "privacy_statu"//隐私协议标识

        const val ACTION_HEALTH_CHECK_MAIN = "com.coloros.healthcheck.action.main"
        const val PACKAGE_NAME_HEALTH_CHECK_APP = "com.coloros.healthcheck"
        const val ACTION_DATA_FROM_CLICK = "oppo.intent.action_DATA_FROM_CLICK"



        const val KEY_NEED_OPEN_BY_NEW_BROWSER = "url_need_open_by_new_browser"//需要用新浏览器打开的url
        const val NEED_TRANSPARENT_ANIM = "need_transparent_anim"//是否需要透明动画
        const val KEY_API_HOST_WHITE_LIST = "key_api_host_white_list"//接口域名白名单
        const val KEY_DEEPLINK_FROM_OUT = "key_deeplink_from_out"// deeplink调起store时是否APP外跳转
        const val KEY_MESSAGE_FROM_PUSH = "key_message_from_push"// 消息是否来自推送
        const val KEY_MESSAGE_FROM_TYPE = "key_message_from_type"// 消息来自哪种数据
        const val KEY_GUID = "guid"
        const val KEY_INDEX = "key_index"
        const val KEY_COME_FROM = "key_come_from"// 从哪个页面跳转过来的数值
        const val KEY_OPEN_AD_LINK = "key_open_ad_link"
        const val KEY_SHOW_AD = "key_show_ad"
        const val KEY_PAGING_NAVIGATION_CLICKED_ICON = "key_paging_navigation_clicked_icon"
        const val ACTIONBAR_TYPE = "action_text_type"
        const val ACTIONBAR_TYPE_BACK = 0//actionbar 点击返回的效果
        const val ACTIONBAR_JUST_BACK_ARROW = -1//actionbar 展示返回按钮

        const val PRODUCT_LINK = "product_link"//所属商品链接
        const val INNER_TAB_INDEX = "inner_tab_index"
        const val INNER_TAB_CHANNEL = "inner_tab_channel"
        const val STORE_APP_PACKAGE_NAME = "com.oppo.store"
        const val COMMUNITY_APP_PACKAGE_NAME = "com.oppo.community"
        const val WEIXIN_APP_PACKAGE_NAME = "com.tencent.mm"
        const val URL = "url"
        const val IS_NEW_WEB_STACK = "openWeb"

        /**
         * This is the string "1", not a number or a boolean, so any comparison must match this
         * exact text.
         */
        const val DO_CREATE_NEW_WEBVIEW = "1"
         const val  KEY_RECOMMEND_SWITCH = "key_recommend_switch"

        const val CALENDAR_DESCRIPTION = "calendar_description"
        const val BTN_NAME = "btn_name"

        const val CHANNEL = "channel"
        const val  PUSH_TASK = "push_tasK"
        const val  LOGIN_SUCCESS = "loginSUCCESS"
        const val   LOGIN_FAIL = "loginFail"


        const val BACK_PACKAGE = "backpackage"
        const val SLOGAN_CLICK = "slogan_click"
        const val SEC_KILL_ROUNDID = "secKillRoundId"


        /**
         * These four page-state names are distinct strings, so a plain string match picks exactly
         * one.
         */
        const val EMPTY = "empty"
        const val LOADING = "loading"
        const val NETWORK_ERROR = "network_error"
        const val ERROR = "error"

        const val STATISTICS_UTM = "statistics_utm"
        /**
         * An int code rather than a text key; Android requires activity request codes to fit in
         * the lower 16 bits, and 273 does.
         */
        const val QR_REQUEST_CODE = 273

        const val REFRESH_OFFSET = "refresh_offset"

        const val BACK_STYLE = "backstyle"
        const val BACK_PIC = "backpic"
        const val BACK_TYPE = "backtype"
        const val BACK_URL = "back_url"

        const val IS_BACK_CLOSE = "isBackClose"
        const val ASKBROWSEDIALOG = "askBrowseDialog"
        const val EXITBROWSEDIALOG = "exitBrowseDialog"

        const val KEY_SAVE_USER_FLAG = "save_user_flag"
        const val KEY_SAVE_USER_ID = "save_user_id"
        const val WX_APP_ID = "YOUR_WX_APP_ID"

        /**
         * This equals the platform's broadcast action for an incoming SMS, so it must keep exactly
         * this text.
         */
        const val INTENT_ACTIVITY_RECEIVE_SMS = "android.provider.Telephony.SMS_RECEIVED"


        const val CF_ID = "cfId"
        const val JF_ID = "jfId"
        const val PAY_CHANNEL = "pay_channel"
        const val MESSAGE_COUNT = "mesage_count"
        const val SHOW_PREFERENTIAL = "show_preferential"// 是否展示优惠详情
        const val MESSAGE_COUNT_REFRESH = "mesage_count_refresh"// 是否刷新数量
        const val CART_COUNT = "cart_count"// 购物车的数量
        const val UPDATE_CART = "update_cart_count"// 刷新购物车数量
        const val SERIAL = "serial"

        const val SKU_ID = "skuId"

        /**
         * An int code, unlike the text keys around it.
         */
        const val HANDLER_CODE_FINISH = 2000

        const val SEARCH_WORD = "search_word"
        const val SEARCH_DATA = "search_data"
        /**
         * Its value is "index", which differs from KEY_INDEX's "key_index", so the two are
         * separate keys.
         */
        const val SEARCH_INDEX = "index"
        const val IS_NATIVE = "is_native"

        const val KEY_OPUSH_REG_ID = "key_opush_reg_id"
        const val KEY_ORIGINAL_LINK = "original_link"
        const val SPLASH_TIME = "splash_time"
        const val APP_NIGHT_MODE_OFF = "store_app_night_mode_off"


        const val IS_SHOW_CALENDAR = "is_show_calendar"// 是否展示日历
        const val IS_ADD_CALENDAR = "is_add_calendar"// 是否添加日历
        const val IS_SHOW_NOTIFY = "is_show_notify"// 是否展示通知

    }
}
