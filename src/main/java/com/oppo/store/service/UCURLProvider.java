/*
 * Maps integer operation codes to full request URLs for user-center, account and credits
 * endpoints, and picks the host for each by environment. A private server decision (always one of
 * four levels) and the credits host are set by getUserCenterEnv, which runs once during class
 * initialization to fill HOST before the URLS table is built. Each lookup method subtracts the
 * first code of its range from the code and uses the result as an index into a parallel path
 * table. The code ranges overlap, so a code is only meaningful together with the lookup method it
 * belongs to.
 */
package com.oppo.store.service;

import android.text.TextUtils;

import com.oppo.store.config.UrlConfig;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

/**
 * URL地址
 * 
 */
public class UCURLProvider {

    /**
     * 环境标识
     */
    private static final int SERVER_NORMAL = 0;
    private static final int SERVER_TEST = 1;
    private static final int SERVER_DEV = 2;
    private static final int SERVER_GAMMA = 3;

    /**
     * Picks which host each getter returns; it starts at 0 (SERVER_NORMAL) and is assigned only
     * inside getUserCenterEnv, whose first switch changes it only for environment values 0 and 1
     * and otherwise leaves the previous value in place.
     */
    private static int SERVER_DECISION;

    /**
     * Has no initializer, so the assignment made inside getUserCenterEnv while HOST is being
     * initialized is not overwritten afterwards, and URLS below already sees the chosen credits
     * host.
     */
    private static String CREDITS_HOST;// 积分专用的域名
    /**
     * Evaluated once at class load, so UrlConfig.ENV must already hold its current environment and
     * serverApiHost by the first time this class is touched; assigning HOST later does not change
     * URLS, whose strings are concatenated at initialization.
     */
    protected static String HOST = getUserCenterEnv();

    /**
     * Indexed by (op - OP_LOGIN); entry i serves the constant 5000000 + i, so its 77 entries cover
     * OP_LOGIN through OP_AUTH_SERVICE_STATION (5000076), and inserting or removing an entry
     * shifts every later code. Entries 68 and 69 are absolute URLs that ignore HOST, and entries
     * 70 to 72 are built on CREDITS_HOST instead of HOST.
     */
    private static final String[] URLS = new String[]{
            HOST + "NearMeNewLogin", HOST + "v3/NearMeRegReqCode", HOST + "v3/NearMeRegUser", // 注册相关
            HOST + "NearMeRegModifyName", // 注册 5000000 - 5000003
            HOST + "NearMeFgtPwdReqWay", HOST + "NearMeFgtPwdByChannel", HOST + "NearMeFgtPwdCheckCode",
            HOST + "NearMeFgtPwdCheckQuestion", HOST + "NearMeFgtPwdSetPwd", // 找回密码相关 5000004 - 5000008
            HOST + "NearMeFgtPayPwdSendCode", HOST + "NearMeFgtPayPwdCheckCode", HOST + "NearMeFgtPayPwdSetPwd", // 找回支付密码相关
            HOST + "NearMeGetSafetyStatus", // 5000009 - 5000012
            HOST + "NearMeResetPwd", HOST + "NearMeBindPayPwd", HOST + "NearMeResetPayPwd", // 密码相关 5000013 - 5000015
            HOST + "NearMeSetSecurityQuestion", HOST + "NearMeGetPersonalInfo", HOST + "NearMeGetPersonalDetailsInfo",
            HOST + "NearMeModifyPersonalInfo", HOST + "NearMeModifyName", HOST + "NearMeGetBindStatus",
            HOST + "NearMeBindMobileSendCode", HOST + "NearMeBindMobileCheckCode", HOST + "NearMeSendEmail",
            HOST + "NearMePointTopUp", HOST + "NearMeMessageGetMsg", HOST + "NearMeMessageCountOfNewMsg",
            HOST + "NearMeCloudShow", HOST + "NearMeCheckPwd", HOST + "NearMeFeedBack", HOST + "QueryCurrencyInfoList",
            HOST + "NearMeModifyAvatar", HOST + "onekey/control", HOST + "onekey/login", HOST + "OneKeyReg",
            HOST + "v3/CheckRegisterAutoCode", HOST + "v3/GetUserSecurityStatus", HOST + "v3/SendConfirmMsg",
            HOST + "v3/CheckAutoCode", HOST + "v3/CheckSecurityQuestion", HOST + "v3/VerifyLoginPwd",
            HOST + "v3/QueryUserKBInfo", HOST + "v3/QueryUserKBRecord", HOST + "v3/CheckBindInfo",
            HOST + "v3/CheckAutoCodeAndBind", HOST + "v3/NearMeFgtPwdSetPwd", HOST + "v3/CreateProtection",
            HOST + "v3/ModifyProtection", HOST + "reserveConfig", HOST + "serviceTime", HOST + "reserveSms",
            HOST + "reserveForm", HOST + "reserveList", HOST + "reserveDetails", HOST + "reserveSubmit",
            HOST + "reserveCancel", HOST + "reserveComment", HOST + "updateSite", HOST + "moreServiceSite",
            HOST + "reserveProblems", HOST + "getHomePageConfig", HOST + "Experience/site",
            HOST + "Experience/moreStore", HOST + "Experience/findStoreByCity", HOST + "v3/VerifyLoginPwd",
            HOST + "v3/getPersonalDetailsInfo", HOST + "v3/getPersonalInfo", "http://uc1.test-service.example:8000/QueryUserInfo",
            "http://vc.account-service.example/QueryUserInfo", CREDITS_HOST + "creditsCenterInfo",
            CREDITS_HOST + "storeUrl", CREDITS_HOST + "creditsRecord", HOST + "quicklogin/v2/sms",
            HOST + "quicklogin/login", HOST + "reserveModels", HOST + "moreAuthSite"
    };


    /**
     * Indexed by (op - OP_APP_LOGIN_V3) and prefixed with getServiceHost(); the four paths
     * correspond to codes 3000000 to 3000003.
     */
    private static final String[] SERVICE_URLS = new String[]{
            "v3/login", // 登陆
            "v3/captcha", // 验证码
            "v3/logout", // 登出
            "v5/login", // v5 登陆
    };

    /**
     * Indexed by (op - OP_COMMONCHECK_GET_BUSINESSURL_V4_4) and prefixed with getUCHTTPSURL(); the
     * 43 paths line up one to one with the constants 3000000 to 3000042, so their order must stay
     * in step with those values.
     */
    private static final String[] MOBILE_HTTPS_URLS = new String[]{
            "v4.0/common-check/get-business-url", // 获取中台域名地址
            "v4.0/common-check/check-token", // 检测 token 是否有效
            "v4.0/logout/verify-passwd", // 登出时校验密码
            "v4.0/logout", // 退出当前用户的登录状态
            "v4.0/refresh-token", // 获取 access-token
            "v4.0/user-verifycation/get-verifycation-list", // 获取用户安全信息
            "v4.0/user-verifycation/validate-mobile/send-verifycation-code", // 验证密保手机——发送验证码
            "v4.0/user-verifycation/validate-mobile/validate-verifycation-code", // 验证密保手机——验证验证码
            "v4.0/user-verifycation/validate-emergency/send-verifycation-code", // 验证紧急手机——发送验证码
            "v4.0/user-verifycation/validate-emergency/validate-verifycation-code", // 验证紧急手机——验证验证码
            "v4.0/user-verifycation/validate-email/send-verifycation-code", // 验证邮箱——向当前的邮箱发送验证邮件
            "v4.0/user-verifycation/validate-email/validate-verifycation-code", // 验证邮箱——校验邮箱验证码
            "v4.0/user-verifycation/validate-password", // 验证密码
            "v4.0/user-verifycation/complete-user-info/validate", // 验证用户基本信息
            "v4.0/user-verifycation/query-validate-result", //校验是否通过
            "v4.0/get-captcha", // 获取验证码
            "device/kickout-device", "device/list-login-record", "device/kickout-old-devices",
            "setPassword", "message/getNewMessageTime", "v4.4/refresh-username",
            "country/country-list", "v5.0/register/validateRegisterUsername", "v5.0/verificationcode/send",
            "v5.0/verificationcode/validate", "v5.0/register/setPasswordAndLogin", "v5.2/login"
            , "v5.0/userinfo/details", "v5.0/logout", "v5.0/refresh-token",
            "v5.0/update-user-name", "v5.0/userinfo/basic",
            "v5.0/update-login-password", "v5.0/common-check/get-business-url",
            "v5.0/update-sex", "v5.0/update-birthday",
            "v5.0/update-avatar",
            "v5.0/homepage/user-info", "v5.0/homepage/service-list",
            "v5.2/onekey/check-mobile", "v5.2/onekey/register-and-login", "v5.2/onekey/operator-info"
    };

    /**
     * Builds the URL on every call, so it follows the current SERVER_DECISION and
     * UCRuntimeEnvironment.sIsExp rather than values captured when the class was loaded.
     */
    public static String getMobileHttpsUrl(final int op) {
        // Codes outside the table give an empty string instead of an exception, so callers have to
        // check for "". For example, 3000043 is one past the last index and is rejected here.
        if (op < OP_COMMONCHECK_GET_BUSINESSURL_V4_4 || op >= OP_COMMONCHECK_GET_BUSINESSURL_V4_4 + MOBILE_HTTPS_URLS.length) {
            return "";
        }
        // Example: OP_REFRESH_TOKEN_V5 = 3000030 gives index 30, which is "v5.0/refresh-token"
        // appended to the old middle-platform host.
        return getUCHTTPSURL() + MOBILE_HTTPS_URLS[op - OP_COMMONCHECK_GET_BUSINESSURL_V4_4];
    }

    /** 旧用户中心接口 */
    /** 老版中台接口 */
    public static final int OP_COMMONCHECK_GET_BUSINESSURL_V4_4 = 3000000;
    public static final int OP_COMMONCHECK_CHECK_TOKEN = 3000001;                    // 检测 token 是否有效
    public static final int OP_LOGOUT_VERIFY_PASSWORD = 3000002;                    // 登出时校验密码
    public static final int OP_LOGOUT_AFTER_VRRIFY = 3000003;                    // 退出当前用户的登录状态
    public static final int OP_REFRESH_TOKEN = 3000004;                    // 获取 access-token
    public static final int OP_SAFE_GET_VERIFICATION_LIST = 3000005;                    // 获取用户安全信息
    public static final int OP_SAFE_VALIDATE_MOBILE_SEND_VERIFICATION_CODE = 3000006;    // 验证密保手机
    public static final int OP_SAFE_VALIDATE_MOBILE_VALIDATE_VERIFICATION_CODE = 3000007;    // 验证密保手机——验证验证码
    public static final int OP_SAFE_VALIDATE_EMERGENCY_SEND_VERIFICATION_CODE = 3000008;    // 验证紧急手机——发送验证码
    public static final int OP_SAFE_VALIDATE_EMERGENCY_VALIDATE_VERIFICATION_CODE = 3000009;    // 验证紧急手机——验证验证码
    public static final int OP_SAFE_VALIDATE_EMAIL_SEND_VERIFICATION_CODE = 3000010;            // 验证邮箱——向当前的邮箱发送验证邮件
    public static final int OP_SAFE_VALIDATE_EMAIL_VALIDATE_VERIFICATION_CODE = 3000011;    // 验证邮箱——校验邮箱验证码
    public static final int OP_SAFE_VALIDATE_PSW = 3000012;    // 验证密码
    public static final int OP_SAFE_VALIDATE_COMPLETE_USER_INFO = 3000013;    //验证用户基本信息
    public static final int OP_SAFE_VALIDATE_QUERY_VALIDATE_RESULT = 3000014;    //查询校验是否通过
    public static final int OP_SAFE_VALIDATE_GET_CAPTCHA = 3000015;    //获取验证码
    public static final int OP_LOGIN_MANAGER_OFFLINE_DEVICE = 3000016;    // 踢出设备
    public static final int OP_LOGIN_MANAGER_GET_LOGIN_INFO = 3000017;    // 获取登陆记录列表
    public static final int OP_LOGIN_MANAGER_OFFLINE_OLD_DEVICE = 3000018;    // 踢出所有设备
    public static final int OP_REGISTER_SET_PSW = 3000019;    // 设置登录密码
    public static final int OP_USER_MSG_REDDOT = 3000020;    // 新消息红点
    public static final int OP_USER_REFRESH_ACCOUNT_TOKENILLEGAL = 3000021;    // 刷新用户名
    public static final int OP_USER_DOWNLOAD_SUPPORT_COUNTRIES = 3000022;    // 获取支持的国家列表
    public static final int OP_USER_REGISTER_VALIDATE_USERNAME = 3000023;    // 注册,判断用户名是否存在
    public static final int OP_USER_SEND_SMS_CODE = 3000024;    // 发送短信验证码
    public static final int OP_USER_VALIDATE_SMS_CODE = 3000025;    // 校验短信验证码
    public static final int OP_USER_REGISTER_SETPWD = 3000026;    // 设置密码   ----userName + password + smsCode
    public static final int OP_USER_LOGIN_V5_2 = 3000027;    // 登录
    public static final int OP_USER_GET_PERSONAL_DETAIL_INFO = 3000028;    // 获取个人信息
    public static final int OP_USER_LOGOUT_V5 = 3000029;    // 用户退出
    public static final int OP_REFRESH_TOKEN_V5 = 3000030;    // 刷新token
    public static final int OP_UPDATE_USER_NAME = 3000031;    // 更新用户名
    public static final int OP_GET_USER_INFO_BASIC = 3000032;    // 获取个人信息--Basic
    public static final int OP_UPDATE_LOGIN_PASSWORD = 3000033;    // 更新登录密码
    public static final int OP_COMMONCHECK_GETBUSINESSURL_V5_0 = 3000034;     // 获取中台域名地址
    public static final int OP_UPDATE_SEX = 3000035;     // 更新性别
    public static final int OP_UPDATE_BIRTHDAY = 3000036;     // 更新生日
    public static final int OP_UPDATE_AVATAR = 3000037;     // 更新头像
    public static final int OP_HOMEPAGE_USERINFO = 3000038;     // 主页用户信息
    public static final int OP_HOMEPAGE_SERVICELIST = 3000039;     // 主页服务列表

    /**
     * These three have no inline notes; they map to indexes 40 to 42, the "v5.2/onekey"
     * check-mobile, register-and-login and operator-info paths.
     */
    public static final int OP_ONEKEY_CHECK_MOBILE = 3000040;
    public static final int OP_ONEKEY_REGISTER_AND_LOGIN = 3000041;
    public static final int OP_ONEKEY_CHECK_OPERATE_INFO = 3000042;


    /* 中台接口地址 */
    private static String getServiceHost() {
        // Production and the default case share one host, and the test, dev and gamma levels share
        // another.
        switch (SERVER_DECISION) {
            case SERVER_NORMAL:
                return "https://login.store-service.example/";
            case SERVER_TEST:
            case SERVER_DEV:
            case SERVER_GAMMA:
                return "http://auth.test-service.example/";
            default:
                return "https://login.store-service.example/";
        }
    }

    /**
     * Same range check as getMobileHttpsUrl but over the four-entry SERVICE_URLS table; for
     * example 3000003 gives "v5/login" and 3000004 gives "".
     */
    public static String getServerUrlV3(final int op) {
        if (op < OP_APP_LOGIN_V3 || op >= OP_APP_LOGIN_V3 + SERVICE_URLS.length) {
            return "";
        }
        return getServiceHost() + SERVICE_URLS[op - OP_APP_LOGIN_V3];
    }

    /**
     * These values reuse 3000000 to 3000003, the same numbers as the first four MOBILE_HTTPS_URLS
     * codes, so passing one of them to getMobileHttpsUrl gives a different endpoint than
     * getServerUrlV3 does.
     */
    public static final int OP_APP_LOGIN_V3 = 3000000; //账户登陆
    public static final int OP_APP_GET_LOGIN_CAPTCHA_V3 = 3000001; //获取登陆验证码
    public static final int OP_APP_LOGOUT_V3 = 3000002; //退出登陆
    public static final int OP_APP_LOGIN_V4 = 3000003; //登陆(释放v5/token账号体系的接口)

    /* 旧接口地址 */
    @Deprecated
    public static final int OP_LOGIN = 5000000;                                                // 登录
    @Deprecated
    public static final int OP_REG_CHECK_MOBILE = 5000001;                                // 注册--校验手机号
    @Deprecated
    public static final int OP_REG_REGISTER_USER = 5000002;                                // 注册
    @Deprecated
    public static final int OP_REG_MODIFY_USERNAME = 5000003;                            // 注册后更新用户名
    @Deprecated
    public static final int OP_FGTPWD_BY_CHANNEL = 5000005;                            // 忘记登录密码--选择渠道来获取验证码
    @Deprecated
    public static final int OP_FGTPWD_CHECK_AUTHCODE = 5000006;                            // 忘记登录密码--校验验证码
    @Deprecated
    public static final int OP_FGTPWD_CHECK_QUESTION = 5000007;                            // 忘记登录密码--密码问题
    @Deprecated
    public static final int OP_FGTPWD_RESET_PWD = 5000008;                            // 忘记登录密码--重置密码
    @Deprecated
    public static final int OP_RESET_PWD = 5000013;                                // 重置登录密码
    @Deprecated
    public static final int OP_BIND_PAYPWD = 5000014;                                    // 绑定支付密码
    @Deprecated
    public static final int OP_RESET_PAYPWD = 5000015;                                    // 重置支付密码
    @Deprecated
    public static final int OP_REQ_PERSONAL_INFO = 5000017;                            // 获取个人简略信息
    @Deprecated
    public static final int OP_REQ_DETAIL_INFO = 5000018;                                // 获取个人详细资料
    @Deprecated
    public static final int OP_MODIFY_PERSONAL_INFO = 5000019;                        // 修改个人信息
    @Deprecated
    public static final int OP_REQ_BIND_STATUS = 5000021;
    @Deprecated
    public static final int OP_BIND_MOBILE_SEND = 5000022;
    @Deprecated
    public static final int OP_BIND_MOBILE_CHECK = 5000023;
    @Deprecated
    public static final int OP_BIND_EMAIL = 5000024;
    @Deprecated
    public static final int OP_TOPUP_POINT = 5000025;
    @Deprecated
    public static final int OP_REQ_MESSAGE = 5000026;
    @Deprecated
    public static final int OP_REQ_MESSAGE_NO = 5000027;
    @Deprecated
    public static final int OP_VERIFY_PWD = 5000029;
    /**
     * The constants in this group are not declared in numeric order; the value alone decides the
     * URLS index, so 5000004 maps to index 4, "NearMeFgtPwdReqWay".
     */
    @Deprecated
    public static final int OP_FGTPWD_WAYS = 5000004;                                // 忘记登录密码--获取通道
    @Deprecated
    public static final int OP_FGTPAYPWD_SEND_CODE = 5000009;                            // 忘记支付密码--发送验证码
    @Deprecated
    public static final int OP_FGTPAYPWD_CHECK_CODE = 5000010;                            // 忘记支付密码--校验验证码
    @Deprecated
    public static final int OP_FGTPAYPWD_RESET_CODE = 5000011;                            // 忘记支付密码--重置支付密码
    @Deprecated
    public static final int OP_REQ_SAFETY_STATUS = 5000012;                            // 获取安全信息
    @Deprecated
    public static final int OP_SET_QUESTION = 5000016;
    @Deprecated
    public static final int OP_REQ_PAYMENT_HISTORY = 5000031;
    @Deprecated
    public static final int OP_FEEDBACK = 5000030;                                        // 反馈
    @Deprecated
    public static final int OP_REQ_CLOUD_INFO = 5000028;                                // 获取云空间信息
    @Deprecated
    public static final int OP_MODIFY_USER_AVATAR = 5000032;                            // 修改头像
    @Deprecated
    public static final int OP_MODIFY_USERNAME = 5000020;                            // 修改用户名
    /**
     * Not marked deprecated, unlike most of its neighbours; 5000033 maps to index 33, the
     * "onekey/control" path on HOST.
     */
    public static final int OP_ONE_KEY_REG_CHECK_SIM = 5000033;                        // 一键注册-检测SIM卡
    public static final int OP_ONE_KEY_REG_CHECK_RESULT = 5000034;                    // 一键注册-获取验证结果
    @Deprecated
    public static final int OP_ONE_KEY_REG_SET_PSW = 5000035;                            // 一键注册-设置密码
    @Deprecated
    public static final int OP_REG_CHECK_AUTO_CODE = 5000036;                            // 注册调用获取验证码
    @Deprecated
    public static final int OP_GET_SECURITY_STATUS = 5000037;                            // 获取用户安全信息
    @Deprecated
    public static final int OP_SEND_COMFIRM_MSG = 5000038;                            // 发送短信确认
    @Deprecated
    public static final int OP_CHECK_AUTOCODE = 5000039;                                // 验证短信内容
    @Deprecated
    public static final int OP_CHECK_SECURITY_QUESTION = 5000040;                    // 检查密保答案
    @Deprecated
    public static final int OP_VERIFY_LOGIN_PASSWORD = 5000041;                        // 校验登录密码
    /**
     * Indexes 42 and 43 give the "v3/QueryUserKBInfo" and "v3/QueryUserKBRecord" paths on HOST.
     */
    public static final int OP_QUERY_USER_KEBI_INFO = 5000042;                        // 可币信息
    public static final int OP_QUERY_USER_KEBI_RECORD = 5000043;                        // 可币记录
    @Deprecated
    public static final int OP_CHECK_BIND_INFO = 5000044;                            // 检查绑定信息
    @Deprecated
    public static final int OP_CHECKCODE_AND_BIND = 5000045;                            // 检验密保信息和绑定
    @Deprecated
    public static final int OP_FIND_PSW_RESET_PASSWORD = 5000046;                        // 重置密码
    @Deprecated
    public static final int OP_CREATE_NEW_SECURITYQUETION = 5000047;                    // 创建密保问题
    @Deprecated
    public static final int OP_MODIFY_SECURITYQUETION = 5000048;                        // 修改密保问题

    /**
     * Codes 5000049 to 5000064 map in order to the reservation, service-site and experience-store
     * paths at indexes 49 to 64 of URLS.
     */
    public static final int OP_RESERVE_CONFIG = 5000049;                        //查看预约配置
    public static final int OP_RESERVE_SERVICE_TIME = 5000050;                        //查询服务时间段
    public static final int OP_RESERVE_SEND_SMS = 5000051;                        //发送预约短信验证码
    public static final int OP_RESERVE_FORM = 5000052;                        //查询选择的城市关联的机型表单
    public static final int OP_RESERVE_LIST = 5000053;                        //查看预约列表
    public static final int OP_RESERVE_DETAIL = 5000054;                        //查看预约详情
    public static final int OP_RESERVE_SUBMIT = 5000055;                        //提交预约信息
    public static final int OP_RESERVE_CANCEL = 5000056;                        //取消预约
    public static final int OP_RESERVE_COMMENT = 5000057;                        //服务评价
    public static final int OP_SERVICE_NET_CITY = 5000058;                        //获取服务网点城市列表
    public static final int OP_SERVICE_NET_IN_CIY = 5000059;                        //获取某个城市的服务网点
    public static final int OP_RESERVE_PROBLEMS = 5000060;                        //获取预约常见问题
    public static final int OP_VIPMAIN_PAGECONFIG = 5000061;                        //VIP主页面配置
    public static final int OP_STROE_SITE = 5000062;                        //体验店位置查看
    public static final int OP_FLAGSHIP_CITY_LIST = 5000063;                        //旗舰城市列表
    public static final int OP_FLAGSHIP_IN_CITY = 5000064;                        //某个旗舰城市的门店
    /**
     * Index 65 is "v3/VerifyLoginPwd", the same path that OP_VERIFY_LOGIN_PASSWORD (index 41)
     * resolves to.
     */
    public static final int OP_RETRIEVE_PASSWORD_VERIFICATION = 5000065;

    @Deprecated
    public static final int OP_REQ_ACCOUNT_PERSONAL_DETAIL_INFO = 5000066; //创建账号页面拉取信息
    @Deprecated
    public static final int OP_VIP_MIAN_REQ_PERSONAL_INFO = 5000067;                //获取个人简略信息

    /**
     * Indexes 68 and 69 are fixed absolute URLs and do not vary with HOST or the server decision.
     */
    @Deprecated
    public static final int OP_QUERY_KEBI_BALANCE_TEST = 5000068;  //查询kbi余额（测试）
    @Deprecated
    public static final int OP_QUERY_KEBI_BALANCE_RELEASE = 5000069;   //查询kbi余额（release）

    /**
     * These three resolve against CREDITS_HOST; for example 5000070 gives index 70, CREDITS_HOST +
     * "creditsCenterInfo".
     */
    public static final int OP_CREDITS_CENTER_INFO = 5000070;                     // 积分中心
    public static final int OP_CREDITS_MARKET_UNLOGINURL = 5000071;               // 积分商城非登录url
    public static final int OP_CREDITS_RECORD_HISTORY = 5000072;                  // 积分记录

    @Deprecated
    public static final int OP_QUICK_REG_CHECK_MOBILE = 5000073;                  // 申请快速注册短信验证码
    @Deprecated
    public static final int OP_QUICK_REG_CHECK_SMS_CODE = 5000074;   //校验 验证码并且操作快速注册 账号注册 账号登录

    /**
     * 5000075 and 5000076 are the last two URLS entries, "reserveModels" and "moreAuthSite"; a new
     * code here needs a matching entry appended to URLS.
     */
    public static final int OP_RESERVE_PHONE_MODEL = 5000075;   //预约 查询机型
    public static final int OP_AUTH_SERVICE_STATION = 5000076;   //查询更多授权服务网点


    /**
     * 根据常量获取服务器地址
     */
    public static final String getServerUrl(final int op) {
        // Refreshes SERVER_DECISION and CREDITS_HOST and discards the returned host; URLS entries
        // were fixed at initialization and are not rebuilt by this call.
        if (TextUtils.isEmpty(CREDITS_HOST)) {
            getUserCenterEnv();
        }

        // No range check here, unlike the other lookups: a code below OP_LOGIN or above 5000076
        // throws ArrayIndexOutOfBoundsException. Example: OP_RESERVE_LIST = 5000053 gives index
        // 53, HOST + "reserveList".
        return URLS[op - OP_LOGIN];
    }


    /* 老版中台域名 */
    public static String getUCHTTPSURL() {
        // Computed on each call, so a later change to SERVER_DECISION or sIsExp is reflected
        // immediately, unlike HOST.
        switch (SERVER_DECISION) {
            case SERVER_NORMAL:
                // When UCRuntimeEnvironment.sIsExp is true the international production host is
                // used, otherwise the domestic one; the default case returns the domestic host
                // without checking sIsExp.
                if (UCRuntimeEnvironment.sIsExp) {
                    return "https://uc-intl.store-service.example/";
                } else {
                    return "https://uc.store-service.example/";
                }
            case SERVER_TEST:
            case SERVER_DEV:
            case SERVER_GAMMA:
                //非国内版走国际化域名
                if (UCRuntimeEnvironment.sIsExp) {
                    return "http://intl-api.test-service.example/";
                } else {
                    return "http://api.test-service.example/";
                }
            default:
                return "https://uc.store-service.example/";
        }
    }

    /**
     * Follows the same level grouping as getServiceHost, with one host for production and the
     * default case and one shared by the three test-type levels.
     */
    public static String getUCVerifyStaticURL() {
        switch (SERVER_DECISION) {
            case SERVER_NORMAL:
                return "http://static.store-service.example/";
            case SERVER_TEST:
            case SERVER_DEV:
            case SERVER_GAMMA:
                return "http://html.test-service.example/";
            default:
                return "http://static.store-service.example/";
        }
    }

    /**
     * Same grouping again: the documentation root for production and the default case, and a
     * separate root shared by the test, dev and gamma levels.
     */
    public static String getUserCenterDoc() {
        switch (SERVER_DECISION) {
            case SERVER_NORMAL:
                return "http://docs.account-service.example/usercenter/";
            case SERVER_TEST:
            case SERVER_DEV:
            case SERVER_GAMMA:
                return "http://docs.test-service.example/newuser/";
            default:
                return "http://docs.account-service.example/usercenter/";
        }
    }

    /**
     * 获取用户中心域名
     */
    public static String getUserCenterEnv() {
        // Environment values 0 and 1 both set SERVER_NORMAL; any other value leaves
        // SERVER_DECISION as it was, which is SERVER_NORMAL on first use because that is its
        // default.
        switch (UrlConfig.ENV.getCurrentEnv()) {
            case 0:
                SERVER_DECISION = SERVER_NORMAL;
                break;
            case 1:
                SERVER_DECISION = SERVER_NORMAL;
                break;
        }

        // Sets CREDITS_HOST as a side effect before returning the user-center host, so one call
        // prepares both prefixes that URLS needs.
        switch (SERVER_DECISION) {
            case SERVER_NORMAL:
                CREDITS_HOST = "https://credits.store-service.example/";
                // The production host comes from UrlConfig.ENV.serverApiHost with a trailing slash
                // added, so it is expected to have none; if it already ends in "/", every HOST
                // path gets a double slash.
                return UrlConfig.ENV.serverApiHost + "/";
            case SERVER_TEST:
            case SERVER_DEV:
            case SERVER_GAMMA:
                CREDITS_HOST = "http://credits.test-service.example/";
                return "http://api.test-service.example/";
            default:
                CREDITS_HOST = "https://credits.store-service.example/";
                // Reached only for a SERVER_DECISION outside 0 to 3; it pairs the production
                // credits host with a fixed user-center host instead of serverApiHost.
                return "http://uc.account-service.example/";
        }
    }

}
