/*
 * Gathers shared string keys, package names, URI schemes, intent actions and small integer codes,
 * so callers look values up through one definition instead of repeating literals. Most fields are
 * static final compile-time constants, which javac copies into each caller, so changing one means
 * recompiling the classes that use it. A handful are plain static Strings, which are read at run
 * time and can be reassigned by any code. Values are not unique: several fields hold the same
 * string or number, so an equality check cannot tell which constant a caller meant.
 */
package com.oppo.store;

public class Constants {

    public static final String FILE_URL_PREFIX = "file:///";
    public static final int MODE_ONE = 1;

    /**
     * STORE_PACKAGE and APP_PACKAGE_NAME hold the same string as BuildConfig.APPLICATION_ID, but
     * as separate literals, so a change to the application id does not reach them.
     */
    public static final String STORE_PACKAGE = "com.oppo.store";
    public static final String APP_PACKAGE_NAME = "com.oppo.store";

    public static final String COMMUNITY_PACKAGE = "com.oppo.community";
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String HEALTH_CHECK_PACKAGE = "com.coloros.healthcheck";
    public static final String HEALTH_CHECK_ACTION_MAIN = "com.coloros.healthcheck.action.main";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * COUNT_2 equals STATUS_TWO and COUNT_6 equals STATUS_SIX, so a switch that uses both names of
     * a pair as case labels has duplicate labels and does not compile.
     */
    public static final int COUNT_2 = 2;
    /**
     * Plain ordinals 0 to 6; what each status means is decided by the code comparing against it,
     * not here.
     */
    public static final int STATUS_ZERO = 0;
    public static final int STATUS_ONE = 1;
    public static final int STATUS_TWO = 2;
    public static final int STATUS_THREE = 3;
    public static final int STATUS_FOUR = 4;
    public static final int STATUS_FIVE = 5;
    public static final int STATUS_SIX = 6;

    public static final String FIT_SYSTEM_WINDOWS_KEY = "fitSystemWindows";

    /**
     * SOURCE_ID_1299 and VALUE_1299 are equal strings and must be compared with equals, while the
     * CODE_ values are ints compared with ==.
     */
    public static final String SOURCE_ID_1299 = "1299";
    public static final int CODE_103 = 103;
    public static final int CODE_108 = 108;
    public static final int CODE_110 = 110;
    public static final int CODE_119 = 119;
    public static final int CODE_273 = 273;
    public static final int COUNT_6 = 6;
    public static final String OPEN_WEB = "openWeb";
    public static final String TRANSPARENT_KEY = "transparent";
    public static final String FULL_SCREEN_TRANSPARENT_KEY = "fullScreenTransparent";

    /**
     * STORE_SCHEME and STORE_HOST share one value, so a link built as scheme plus "://" plus host
     * repeats the same word on both sides.
     */
    public static final String STORE_SCHEME = "oppostore";
    public static final String STORE_HOST = "oppostore";
    public static final String OPPO_PLUS_SCHEME = "oppoplus";
    public static final String VALUE_ONE = "1";
    public static final String VALUE_TRUE = "true";
    public static final String VALUE_1299 = "1299";


    public static final String SECRET = "secret";
    /**
     * Not final, unlike the constants around it: read at run time, reassignable from anywhere, and
     * not usable as a switch case label.
     */
    public static String SLOGAN_CLICK = "slogan_click";
    public static final String SEND_NAVIGATION = "send_navigation";
    /** RxBus tag posted when a label of the product detail goods card is clicked. */
    public static final String PRODUCT_CLICK_EVENT = "product_click_event";
    public static final String STATISTICS_UTM = "statistics_utm";
    public static final String NEED_TRANSPARENT_ANIM = "need_transparent_anim";
    public static final String INDEX = "index";
    public static final String GROUP_ID = "groupId";
    public static final String INDEX_KEY = "key_index";
    /**
     * The stored string is spelled differently from the field name; lookups match on the string,
     * so the value, not the name, must stay unchanged for existing keys to keep matching.
     */
    public static final String MESSAGE_COUNT = "mesage_count";
    public static String SHOW_PREFERENTIAL = "show_preferential";
    public static final String APP_ID = "appid";
    public static final String TIME = "time";
    public static final String DEEPLINK_FROM_OUT_KEY = "key_deeplink_from_out";
    public static final String COME_FROM_KEY = "key_come_from";
    public static final String SERIAL = "serial";
    public static final String API_HOST_WHITE_LIST_KEY = "key_api_host_white_list";
    /**
     * JF_ID through SEC_KILL_ROUND_ID, like PRODUCT_LINK, IS_BACK_CLOSE and IS_NATIVE below, are
     * non-final; any assignment changes the key for every later reader in the process.
     */
    public static String JF_ID = "jfId";
    public static String SKU_ID = "skuId";
    public static String PAY_CHANNEL = "pay_channel";
    public static String CHANNEL = "channel";
    public static String CF_ID = "cfId";
    public static String SEC_KILL_ROUND_ID = "secKillRoundId";
    public static final String BACK_PACKAGE = "backpackage";
    public static final String INDEX_THEME = "indexTheme";
    public static final String BACK_STYLE = "backstyle";
    public static final String BACK_TYPE = "backtype";
    public static final String BACK_PIC = "backpic";
    public static final String SHOW_PROGRESS_BAR_KEY = "showProgressBar";
    @Deprecated
    public static final String PAIKE_TITLE_KEY = "key_paike_title";
    @Deprecated
    public static final String PAIKE_CONTENT_KEY = "key_paike_content";
    public static final String SENSOR_SWITCH = "sensor_switch";
    public static final String APM_SWITCH = "apm_switch";


    public static final String BTN_NAME = "btn_name";
    public static String PRODUCT_LINK = "product_link";
    public static final String BACK_URL = "back_url";
    public static String IS_BACK_CLOSE = "isBackClose";
    public static final String IS_ADD_CALENDAR = "is_add_calendar";

    public static final String MESSAGE_FROM_TYPE_KEY = "key_message_from_type";
    /**
     * A custom intent action string; SMS_RECEIVED_ACTION below is the Android system broadcast for
     * an incoming SMS, which is delivered only to receivers holding the RECEIVE_SMS permission.
     */
    public static final String DATA_FROM_CLICK_ACTION = "oppo.intent.action_DATA_FROM_CLICK";
    public static final String SDK_APP_ID = "sdkAppId";
    public static final String REG_ID = "regId";
    public static final String NOTIFICATION_TYPE = "notificationType";
    public static final String LOGIN_SUCCESS = "loginSUCCESS";
    public static final String LOGIN_FAIL = "loginFail";
    public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * TIMEOUT_60, DELAY_MS_2000 and TIMEOUT_10000 are bare ints with no unit attached; the unit is
     * whatever the call site passes them as, so check the caller before changing one.
     */
    public static final int TIMEOUT_60 = 60;
    public static final String CALENDAR_DESCRIPTION = "calendar_description";
    public static final String IS_SHOW_CALENDAR = "is_show_calendar";
    public static final String CART_URL = "cart_url";
    public static final String OPEN_AD_LINK_KEY = "key_open_ad_link";
    public static final String SHOW_AD_KEY = "key_show_ad";
    public static final String LOCATION_GRANTED = "location_granted";
    public static final String THEME_UPDATE_STATUS_BAR_TINT= "theme_update_status_bar_tint";
    public static final String SPLASH_TIME = "splash_time";
    public static final String GUID = "guid";
    public static final String SSO_ID = "ssoId";
    public static final String OPUSH_REG_ID_KEY = "key_opush_reg_id";

    public static final String IM_THIRD_API = "oppo.msg.im.third.api";

    public static final String CAN_TOUCH_HOME_BOTTOM_TAB = "can_touch_home_bottom_tab";

    /** Extras of the old cashier (com.oppo.store.pay): the pay source, which the payments link's starters put under
     * "pay_channel", and the success page's exit flag. Written from the callers. */
    public static final String EXTRA_FROM_SOURCE = "pay_channel";
    public static final String EXIT_APP_FLAG = "exit_app_flag";

    /**
     * 登录态
     */
    public static final String SAVE_USER_FLAG = "save_user_flag";
    public static final String SAVE_USER_ID = "save_user_id";

    public static final String USER_ID = "userId";
    public static final String URL_KEY = "url";
    public static final String LAUNCH_TYPE_KEY = "c_launch_type";

    /**
     * Declared long, so comparing it with an int version code widens the int first, e.g. 30109 <
     * VERSION_30110 holds with no cast.
     */
    public static final long VERSION_30110 = 30110;

    public static final String PAGING_NAV_CLICKED_ICON_KEY = "key_paging_navigation_clicked_icon";
    public static final String HOME_PAGE_AD_ANIM = "home_page_ad_anim";
    public static final String HOME_BOTTOM_TAB_ANIMAL = "home_bottom_tab_animal";

    // 圈子聊天云信appKey
    public static final String MSG_APP_KEY = "YOUR_MSG_APP_KEY";
    // 圈子聊天云信 appSecret
    public static final String MSG_APP_SECRET = "YOUR_MSG_APP_SECRET";
    public static final int DELAY_MS_2000 = 2000;
    public static final int TIMEOUT_10000 = 10000;

    public static final String RECOMMEND_SWITCH_KEY = "key_recommend_switch";
    public static final String IS_SHOW_NOTIFY = "is_show_notify";


    public static final String NIGHT_MODE_OFF = "store_app_night_mode_off";
    public static final String RM_DP_AUTH_GRANTED_STATE_KEY = "RM_DP_AUTH_GRANTED_STATE";
    public static final String LOCATION_CANCEL = "location_cancel";
    public static final String BADGE_INTERVAL = "badge_interval";


    public static String IS_NATIVE = "is_native";

    /**
     * app启动是否启动过页面
     */
    public static final String INIT_ACTIVITY_DATA_KEY = "key_init_activity_data";

    /**
     * The trailing capital K is part of the key, so a lookup with an all-lowercase spelling would
     * not match.
     */
    public static final String PUSH_TASK = "push_tasK";

    public static final String MESSAGE_COUNT_REFRESH = "mesage_count_refresh";
    public static final String REFRESH_OFFSET = "refresh_offset";
    public static final String UPDATE_CART_COUNT = "update_cart_count";

    /**
     * push推送角标刷新
     */
    public static final String MESSAGE_COUNT_PUSH = "message_count_push";

    public static final String INTERNET_PERMISSION_KEY = "key_internet_permission";

    public static final String MESSAGE_FROM_PUSH_KEY = "key_message_from_push";

    public static final String URL_NEED_OPEN_BY_NEW_BROWSER = "url_need_open_by_new_browser";

    public static final String SHOW_HOME_BOTTOM_TAB = "show_home_bottom_tab";


    public static final String WEB_URL_AUTHOR_DIALOG_DATA_KEY = "WEB_URL_AUTHOR_DIALOG_DATA";

    /**
     * 首页隐私政策更新提示值
     */
    public static final String PRIVACY_POLICY_VERSION = "privacy_policy_version";

    public static final String PRIVACY_TIME = "privacy_time";
    /**
     * As with MESSAGE_COUNT, the string's spelling, not the field name, is what a stored value is
     * matched against.
     */
    public static final String PRIVACY_STATUS = "privacy_statu";


    public static final String BOTTOM_NAVIGATION_RECOMMEND_IDS_KEY = "key_bottom_navigation_recommend_ids";

    public static final String OPEN = "open";
    public static final String MS_REFRESH = "ms_refresh";
    public static final String MS_PUSH_NAVIGATION = "ms_push_navigation";
    public static final String MS_NAVIGATION_REFRESH = "ms_navigation_refresh";

    public static final String NOT_STATISTICS_DP ="not_statistics_dp" ;

    public static final String SEARCH_DATA = "search_data";
    public static final String SEARCH_WORD = "search_word";


    public static final String INNER_TAB_CHANNEL = "inner_tab_channel";
    public static final String INNER_TAB_INDEX = "inner_tab_index";

    public static final String WEBP_SWITCH = "webp_switch";

}
