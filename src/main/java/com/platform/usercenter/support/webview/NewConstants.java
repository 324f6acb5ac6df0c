/*
 * Shared string keys, action names and int codes for account intents, broadcasts and token
 * requests, with no state or methods. Literal values are compile-time constants inlined into each
 * class that reads them, so changing one needs its callers recompiled. Values taken from the
 * provider class are set once, when this class is initialized, and are read at run time.
 */
package com.platform.usercenter.support.webview;

import com.platform.usercenter.heytap.UCHeyTapConstantProvider;

@Deprecated
public class NewConstants {
    /**
     * The EXTRA_* strings are Intent extra names; sender and receiver match only when both use
     * exactly the same string, including case.
     */
    public static final String EXTRA_ACTION_APPINFO_KEY = "extra_action_appinfo_key";
    public static final String EXTRA_ACTION_LOGINTICKET_KEY = "extra_action_loginTicket_key";
    public static final String EXTRA_ACTION_ACCOUNT_NAME_KEY = "AccountName";
    public static final String EXTRA_ACTION_AUTO_LOGIN_KEY = "extra_action_auto_login_key";
    public static final String EXTRA_ACTION_VIP_LOGIN_NEXT_KEY = "extra_action_vip_login_next_key";
    public static final String EXTRA_ACTION_GAMECENTER_NAME_LIST_KEY = "extra_action_gamecenter_name_list_key";
    public static final String EXTRA_ACTION_CLOUD_LOGIN_FLAG_KEY = "extra_action_cloud_login_flag_key";

    public static final String ACTION_USERCENTER_VIP_MAIN_ACTIVITY = "com.veldatia.action.activity.vip_main";
    /**
     * The provider-backed actions are not constant expressions, so unlike the literal strings they
     * cannot be used as switch case labels.
     */
    public static final String ACTION_USERCENTER_VIP_LOGIN_ACTIVITY = UCHeyTapConstantProvider.getAtionVipLogin();
    public static final String ACTION_FRAGMENT_PAGE_GUIDE = UCHeyTapConstantProvider.getSetfragmentpage();
    public static final String ACTION_FRAGMENT_PAGE_GUIDE_HTOS3 = "com.veldatia.action.bootreg.OcloudPage";
    public static final String ACTION_USERCENTER_FUC_ACTIVITY = UCHeyTapConstantProvider.getFunctionNavigation();
    public static final String ACTION_FROM_PUSH = "com.veldatia.action.activity.FROM_PUSH";
    public static final String EXTRA_REQUEST_TYPE_KEY = "extra_request_type_key";
    public static final String EXTRA_REQUEST_TYPE_SWITCH_NAME_KEY = "extra_request_type_switch_name_key";
    /**
     * The four request types are distinct ints, so a switch on them has no clashing cases; this
     * one is deprecated on its own as well as through the class.
     */
    @Deprecated
    public static final int REQUSET_TYPE_REQSWITCH_ACCOUNT = 0xcccc;
    public static final int REQUSET_TYPE_REQTOKEN = 0xaaaa;
    /**
     * 0X and 0x mean the same in Java, so the uppercase prefix does not change the value.
     */
    public static final int REQUSET_TYPE_CHOOSE_REQTOKEN = 0XDDDD;
    public static final int REQUSET_TYPE_REQRESIGNIN = 0xBBBB;
    public static final String EXTRA_REQUEST_TYPE_RESIGNIN_VALIDATE_MESSENGER_KEY = "extra_request_type_validate_messenger_key";
    /**
     * 加载隐藏
     */
    public static final String EXTRA_IS_HIDE_LOADING = "extra_is_hide_loading";
    public static final String EXTRA_LOGIN_TYPE_ONEKEY_KEY = "extra_login_type_oneKey_key";
    /**
     * 账号成功与否广播
     */
    public static final String BROADCAST_EXTERNAL_ACCOUNT_SYNC_LOGIN_RESULT = "com.veldatia.action.broadcast.EXTERNAL_ACCOUNT_SYNC_LOGIN_RESULT";

    /*======================== 广播 ========================*/
    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGOUT = UCHeyTapConstantProvider.getAccountLogout();
    /**
     * The login and logout actions come from the provider, while support-login and refresh-success
     * are literals; a receiver must register whichever value is in force at run time.
     */
    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGIN = UCHeyTapConstantProvider.getAccountLogin();
    public static final String BROADCAST_USERCENTER_ACCOUNT_SUPPORT_LOGIN = "com.veldatia.action.receiver.SUPPORT_LOGIN";
    public static final String BROADCAST_USERCENTER_ACCOUNT_REFRESH_SUCCESS = "com.veldatia.action.broadcast.USERCENTER_ACCOUNT_REFRESH_SUCCESS";
    public static final String BROADCAST_USERCENTER_ACCOUNT_MODIFY_NAME = UCHeyTapConstantProvider.getModifyName();
    public static final String EXTRA_BROADCAST_ACTION_USERENTITY_KEY = "extra_broadcast_action_userentity_key";
    public static final String EXTRA_BROADCAST_ACTION_USERENTITY_KEY_NEEDCALLBACK = "extra_broadcast_action_userentity_key_need_callback";
    /**
     * The modify-name extras use the keys OldUserName and UserName, which differ in case and
     * wording from the USERINFO_CHANGED keys userName and old_value below.
     */
    public static final String EXTRA_BROADCAST_MODIFY_OLD_USERNAME = "OldUserName";
    public static final String EXTRA_BROADCAST_MODIFY_NEW_USERNAME = "UserName";
    public static final String EXTRA_PARAM_ENTER_FROM = "enter_from";
    public static final String VALUE_HEYTAP_ENTER_FROM = "";
    /**
     * 我的中心进来
     */
    public static final String VALUE_MINE_ENTER_FROM = "";
    /**
     * 用户设置进来
     */
    public static final String VALUE_USER_SETTING_ENTER_FROM = "";

    /**
     * Both values equal their field names, so renaming a string without updating every place that
     * uses the literal would split senders from receivers.
     */
    public static final String EXTRA_VALEDATE_TYPE = "EXTRA_VALEDATE_TYPE";

    public static final String VALEDATE_TYPE_FETCH_ONLINE_DEVICE_CODE = "VALEDATE_TYPE_FETCH_ONLINE_DEVICE_CODE";
    public static final String BROADCAST_USERCENTER_USERINFO_CHANGED = "com.veldatia.action.broadcast.USERINFO_CHANGED";
    public static final String BROADCAST_USERCENTER_USERINFO_CHANGED_AVATAR = "avatar";
    public static final String BROADCAST_USERCENTER_USERINFO_CHANGED_USERNAME = "userName";
    public static final String BROADCAST_USERCENTER_USERINFO_CHANGED_OLD_VALUE = "old_value";
    public static final String BROADCAST_USERCENTER_USERINFO_CHANGED_NEW_VALUE = "new_value";
    public static final String BROADCAST_USERCENTER_USERINFO_CHANGED_BUSINESS_TYPE = "business_type";

    public static final String EXTRA_REQUEST_BIND_MESSENGER_KEY = UCHeyTapConstantProvider.getRequestBindMessengerKey();
    /*======================== 开放外部服务 FOR CLOUD ========================*/
    public static final String ACTION_PKG_NAME_CLOUD = "com.nearme.ocloud";
    public static final String BROADCAST_USERCENTER_CHANGE_AVATAR = UCHeyTapConstantProvider.getAvatarChange();
    public static final String EXTRA_BROADCAST_USERCENTER_CHANGE_AVATAR = UCHeyTapConstantProvider.getAvatarData();

    public static final String ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY = UCHeyTapConstantProvider.getAtionOpenInterface();
    public static final String EXTRA_BROADCAST_USERCENTER_LOGIN_DATA = UCHeyTapConstantProvider.getLoginData();

    public static final String EXTRA_BROADCAST_USERCENTER_AESCODER_KEY = UCHeyTapConstantProvider.getAescoderKey();

    public static final String EXTRA_BROADCAST_USERCENTER_CLEAN_DATA = UCHeyTapConstantProvider.getCleanData();

    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGOUT_COMPONENT_SAFE = UCHeyTapConstantProvider.getIntentAccountLogout();
    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGIN_COMPONENT_SAFE = UCHeyTapConstantProvider.getIntentAccountLogin();
    public static final String BROADCAST_USERCENTER_ACCOUNT_MODIFY_NAME_COMPONENT_SAFE = UCHeyTapConstantProvider.getIntentModifyName();
    public static final String EXTRA_RESULT_USERCENTER_QUICK_REGISTER = UCHeyTapConstantProvider.getQuickregisterResult();
    /**
     * The two request codes are 170 and 171; because they differ, one onActivityResult can tell
     * quick-register results from bind-info results.
     */
    public static final int REQUESTCODE_USERCENTER_QUICK_REGISTER = 0x000000aa;
    public static final String EXTRA_REQUSTCODE_QUICK_REGISTER_KEY = UCHeyTapConstantProvider.getQuickregisterReqcodeKey();


    public static final String EXTRA_RESULT_USERCENTER_BIND_INFO = UCHeyTapConstantProvider.getBindInfo();
    public static final int REQUESTCODE_USERCENTER_BINDINFO = 0x000000ab;

    /*======================== 获取三方登录接口=======================*/
    public static final String REQ_NEARME_CLOUD_APP_CODE = "2011";
    /**
     * 返回token不存在
     */
    public static final int REQ_TOKEN_NOT_EXIST = 30003040;
    /**
     * 参数错误
     */
    public static final int REQ_PARAM_ERROR = 30001102;
    /**
     * Response codes are REQ_BASE_CODE 30000000 plus an offset: 30003040 to 30003044 are base plus
     * 3040 to 3044, 30001001 to 30001007 are base plus 1001 to 1007, and 30001101 and 30001102 are
     * base plus 1101 and 1102. The codes 30003043 and 30001007 carry the same existing
     * description, so callers must compare exact values.
     */
    public static final int REQ_LOW_VERSION_SDK = 30003041;
    /**
     * 手机无账号
     */
    public static final int REQ_NONE_ACCOUNT = 30003042;
    /**
     * 账号中心不存在
     */
    public static final int REQ_USERCENTER_NOT_EXIST = 30003043;
    /**
     * 账号中心不支持该账号类型
     */
    public static final int REQ_NO_SUPPORT_ACCOUNT = 30003044;
    /**
     * 对接aidl的基本响应码
     */
    public static final int REQ_BASE_CODE = 30000000;
    /**
     * 取token成功
     */
    public static final int REQ_SUCCESS = 30001001;
    /**
     * 取token失败
     */
    public static final int REQ_FAILED = 30001002;
    /**
     * 绑定超时
     */
    public static final int REQ_AIDL_TIMEOUT = 30001003;
    /**
     * Cancel and occupy fill offsets 1004 and 1005 between the timeout and exception codes,
     * keeping 30001001 to 30001007 unbroken.
     */
    public static final int REQ_CANCLE = 30001004;
    public static final int REQ_OCCUPY = 30001005;
    /**
     * 向服务端取token异常
     */
    public static final int REQ_EXCEPTION = 30001006;
    /**
     * 账号中心不存在
     */
    public static final int REQ_APK_NOT_EXIST = 30001007;
    /**
     * 服务未被拉起
     */
    public static final int REQ_SERVICE_NOT_EXIST = 30001101;
    /**
     * The register message value is base plus 1000, one below REQ_SUCCESS, while the bind-info
     * result value 40001000 lies outside the 3000xxxx block, 10001000 above the base.
     */
    public static final int MSG_WHAT_FOR_REQ_REGITSER = 30001000;
    public static final int MSG_RESULT_FOR_REQ_BINDINFO = 40001000;

}
