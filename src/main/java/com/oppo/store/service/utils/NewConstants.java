/*
 * Holds the shared names and numbers used to talk to a separate account component: package names,
 * intent and broadcast actions, extra keys, request codes and result codes. Nearly every member is
 * a compile-time constant. The two exceptions are the secret key and the AppInfo, which are
 * computed once when the class is first initialized. That computation reads the application
 * context through ContextGetter, so the context must be available before any code touches this
 * class.
 */
package com.oppo.store.service.utils;

import com.oppo.store.ContextGetter;
import com.oppo.store.service.bean.AppInfo;
import com.oppo.store.util.DeviceInfoUtil;

/**
 * Has only static members and no instance state; callers refer to it by class name.
 */
public class NewConstants {
    public static final String ACTION_PKG_NAME_CLOUD = "com.nearme.ocloud";
    public static final String USERCENTRT_PKG_NAGE = "com.oppo.usercenter";
    public static final String USERCENTER_APPCODE = "3012";
    public static final String USERCENTER_SCRECTKEY = DeviceInfoUtil.getAppKey(ContextGetter.getContext());
    public static final String BROADCAST_USERCENTER_ACCOUNT_MODIFY_NAME = "com.oppo.usercenter.modify_name";
    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGIN = "com.oppo.usercenter.account_login";
    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGOUT = "com.oppo.usercenter.account_logout";
    public static final String EXTRA_BROADCAST_USERCENTER_CLEAN_DATA = "com.oppo.usercenter.clean_data";
    public static final String BROADCAST_USERCENTER_CHANGE_AVATAR = "oppo.usercenter.intent.action.avatar.change";
    public static final String EXTRA_BROADCAST_USERCENTER_CHANGE_AVATAR = "oppo.usercenter_extra.broadcast.avatar.data";
    public static final String EXTRA_BROADCAST_USERCENTER_LOGIN_DATA = "oppo.usercenter_extra.broadcast.login.data";
    /**
     * Both name keys travel with the modify-name broadcast: one carries the previous name and the
     * other the new one.
     */
    public static final String EXTRA_BROADCAST_MODIFY_OLD_USERNAME = "OldUserName";
    public static final String EXTRA_BROADCAST_MODIFY_NEW_USERNAME = "UserName";
    public static final String EXTRA_BROADCAST_USERCENTER_AESCODER_KEY = "com.oppo.usercenter.aescoder_key";
    public static final String EXTRA_BROADCAST_ACTION_USERENTITY_KEY = "extra_broadcast_action_userentity_key";
    /**
     * Unlike its neighbours this field is not final, so it is mutable global state. Any code can
     * reassign it, and every reader sees the latest write.
     */
    public static String BOOTGUIDE_NEXT_ACTION = "";
    public static final String ACTION_FRAGMENT_PAGE_GUIDE_COLOROS3 = "coloros.intent.action.bootreg.OcloudPage";
    public static final String ACTION_FRAGMENT_PAGE_GUIDE = "com.oppo.bootreg.activity.setfragmentpage";
    public static final String ACTION_USERCENTER_FUC_ACTIVITY = "oppo.intent.action.functionnavigation";
    public static final String ACTION_USERCENTER_VIP_MAIN_ACTIVITY = "oppo.usecenter.intent.action.vip.main";
    public static final String ACTION_USERCENTER_AUTOLOGIN_SERVICE = "oppo.usecenter.intent.action.autologin_service";
    public static final String ACTION_USERCENTER_FIRST_IN_ACTIVITY = "oppo.usecenter.intent.action.firstin";
    public static final String ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY = "oppo.usecenter.intent.action.open.interface";
    public static final String ACTION_USERCENTER_QUICK_REGISTER_ACTIVITY = "oppo.intent.action.regcheckmobile";
    public static final String ACTION_USERCENTER_QUICK_REGISTER_SERVICE = "oppo.usecenter.intent.action.thirdpart_register";
    public static final String EXTRA_MESSENGER_USERCENTER_QUICK_REGISTER = "oppo.usecenter.intent.thirdpart_register_key";
    /**
     * Message codes share the numeric space of the REQ_ result codes below, so a handler can tell
     * them apart only by exact value.
     */
    public static final int MSG_WHAT_FOR_REQ_REGITSER = 30001000;
    public static final String EXTRA_REQUSTCODE_QUICK_REGISTER_KEY = "com.oppo.usercenter.quickregister_reqcode_key";
    public static final String EXTRA_RESULT_USERCENTER_QUICK_REGISTER = "com.oppo.usercenter.quickregister_result";
    /**
     * The two activity request codes, 170 and 171, must stay distinct, or a result handler could
     * not tell a quick-register reply from a bind-info reply.
     */
    public static final int REQUESTCODE_USERCENTER_QUICK_REGISTER = 170;
    public static final int REQUESTCODE_USERCENTER_BINDINFO = 171;
    public static final int MSG_RESULT_FOR_REQ_BINDINFO = 40001000;
    public static final String EXTRA_RESULT_USERCENTER_BIND_INFO = "com.oppo.usercenter.bind_info";
    public static final String EXTRA_REQUEST_BIND_MESSENGER_KEY = "com.oppo.usercenter.request_bind_messenger_key";
    public static final String EXTRA_ACTION_APPINFO_KEY = "extra_action_appinfo_key";
    public static final String EXTRA_ACTION_GAMECENTER_NAME_LIST_KEY = "extra_action_gamecenter_name_list_key";
    public static final String EXTRA_ACTION_CLOUD_LOGIN_FLAG_KEY = "extra_action_cloud_login_flag_key";
    public static final String EXTRA_ACTION_AUTO_LOGIN_KEY = "extra_action_auto_login_key";
    public static final String EXTRA_ACTION_BOOTGUIDE_NEXT_PAGE_KEY = "extra_action_bootguide_next_page_key";
    public static final String EXTRA_ACTION_ACCOUNT_NAME_KEY = "AccountName";
    public static final String ACTION_DIALOG_USERCENTER_ACCOUNT_SELECT = "oppo.service.intent.action.select.account";
    public static final String ACTION_DIALOG_USERCENTER_ACCOUNT_RESIGNIN = "oppo.service.intent.action.resignin";
    public static final String ACTION_DIALOG_USERCENTER_ACCOUNT_LOGOUT = "oppo.usecenter.intent.action.logout";
    public static final String ACTION_DIALOG_USERCENTER_ACCOUNT_CHECKPSW = "oppo.service.intent.action.checkpwd";
    public static final String ACTION_DIALOG_USERCENTER_ACCOUNT_SIGNIN = "oppo.service.intent.action.signin";
    public static final String EXTRA_REQUEST_TYPE_KEY = "extra_request_type_key";
    public static final String EXTRA_REQUEST_TYPE_RESIGNIN_VALIDATE_MESSENGER_KEY = "extra_request_type_validate_messenger_key";
    public static final String EXTRA_REQUEST_TYPE_SWITCH_NAME_KEY = "extra_request_type_switch_name_key";
    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGOUT_COMPONENT_SAFE = "oppo.intent.action.usercenter.ACCOUNT_LOGOUT";
    public static final String BROADCAST_OPPO_PERMISSION_COMPONENT_SAFE = "oppo.permission.OPPO_COMPONENT_SAFE";
    public static final String EXTRA_BROADCAST_ACTION_USERENTITY_KEY_NEEDCALLBACK = "extra_broadcast_action_userentity_key_need_callback";
    public static final String EXTRA_USERCENTER_SETTINGS_FROM_OUTAPP = "extra_oppo.usecenter.intent.from_outapp";
    /**
     * Every REQ_ result code here is above REQ_BASE_CODE. For example, REQ_SUCCESS is 30001001,
     * which is 1001 above the base.
     */
    public static final int REQ_SERVICE_NOT_EXIST = 30001101;
    public static final int REQ_PARAM_ERROR = 30001102;
    public static final int REQ_BASE_CODE = 30000000;
    public static final int REQ_SUCCESS = 30001001;
    public static final int REQ_FAILED = 30001002;
    public static final int REQ_AIDL_TIMEOUT = 30001003;
    public static final int REQ_CANCLE = 30001004;
    public static final int REQ_OCCUPY = 30001005;
    public static final int REQ_EXCEPTION = 30001006;
    public static final int REQ_APK_NOT_EXIST = 30001007;
    /**
     * The codes from 30003040 to 30003044 form a separate consecutive block from the general codes
     * 30001001 to 30001007.
     */
    public static final int REQ_TOKEN_NOT_EXIST = 30003040;
    public static final int REQ_LOW_VERSION_SDK = 30003041;
    public static final int REQ_NONE_ACCOUNT = 30003042;
    public static final int REQ_USERCENTER_NOT_EXIST = 30003043;
    public static final int REQ_NO_SUPPORT_ACCOUNT = 30003044;
    /**
     * The three request types are distinct values, and the request-type extra key carries one of
     * them; the switch-account value is deprecated.
     */
    public static final int REQUSET_TYPE_REQTOKEN = 43690;
    @Deprecated
    public static final int REQUSET_TYPE_REQSWITCH_ACCOUNT = 52428;
    public static final int REQUSET_TYPE_REQRESIGNIN = 48059;
    /**
     * This app code is separate from USERCENTER_APPCODE, and only the latter goes into
     * USER_CENTER_APPINFO.
     */
    public static final String REQ_NEARME_CLOUD_APP_CODE = "2011";
    public static final AppInfo USER_CENTER_APPINFO = new AppInfo(USERCENTER_APPCODE, USERCENTER_SCRECTKEY, USERCENTRT_PKG_NAGE, DeviceInfoUtil.getVersionCode(ContextGetter.getContext()));
}
