/*
 * Holds shared constants for the user-center code: intent and broadcast keys, request and result
 * codes, input-checking regular expressions and a map of work-day time labels. Several strings are
 * built during class initialization from UCCommonXor8Provider calls. The static block reads a
 * string array through BaseApp.mContext, so this class must not be initialized before that context
 * is set. A few fields are not final and act as process-wide mutable values.
 */
package com.platform.usercenter.support;

import android.net.Uri;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.data.common.R;
import com.platform.usercenter.tools.datastructure.Maps;

import java.util.Map;
import java.util.regex.Pattern;

@Deprecated
public class Constants {
    public static final String BROADCAST_APP_CLOSE = "com.green.usercenter.intent.close";
    /**
     * Not final, so an assignment anywhere is seen by every later reader in the process;
     * INTENT_APP_ACCOUNT_NAME, INTENT_APP_JUMP_TARGET and ICON_SIZE behave the same way.
     */
    public static String SWITCH_ACCOUNT_NAME = "";
    public static final String DEFAULT_USERNAME = "anonymous";
    public static final String INSTALL_UCSERVICE_APK = "UserService_12025_20130105_test_1.1.apk";
    public static final int COMMAND_SHOWORHIDE_ACTIONBAR = 603;
    public static final int COMMAND_SET_STATUSBAR_COLOR = 604;
    public static final int COMMAND_START_SELECT_COUNTRYCODE = 946;
    /**
     * Decoded once when the class initializes, and the resulting action string is what both the
     * sender and the receivers of this broadcast must match.
     */
    public static final String BROADCAST_REGION_SWITCHED = UCCommonXor8Provider
            .getNormalStrByDecryptXOR8("iflzgal&{m||afo{&GXXGWZMOAGFWK@IFOML");
    public static final int UserCenter_Statistic_Code = 3000;
    /**
     * Built from getBrandGreen() once at class initialization, so the action follows whatever that
     * method returns then.
     */
    public static final String BROADCAST_USERCENTER_ACTIVITY_CLOSE =
            "com." + UCCommonXor8Provider.getBrandGreen() + ".usercenter.activity";

    public static final String PAY_RECOMMEND_URL = "document/currencydetails.htm";
    public static final String FGT_PSD_COME_FROME = "fgt.pwd.come.from";
    public static final String FGT_PSD_COME_FROME_MANAGE_PSD = "managepwd";
    public static final String FGT_PSD_COME_FROME_USERCENTER = "usercenter";
    public static final String BROADCAST_INTENT_RESULT_CANCELED = "RESULT_CANCELED";
    public static final String BROADCAST_INTENT_RESULT_COUNTRY = "RECEIVE_DEFAULT_COUNTRY";
    public static final String RECOVER_DEFAULT_AVATAR =
            "com." + UCCommonXor8Provider.getBrandGreen() + ".usercenter.recover.default.avatar";
    /**
     * The window.next guard makes the script do nothing on a page that defines no next(), instead
     * of raising a script error; JS_H5_PAGE_REFRESH below works the same way.
     */
    public static final String JS_H5_NEXT_BTN_PRESS = "javascript:if(window.next){next()}";
    public static final String JS_H5_PAGE_REFRESH = "javascript:if(window.onRefresh){onRefresh()}";
    /**
     * Holds the same value as getBrandGreen(), read once at class initialization.
     */
    public static final String DEFAULT_PSD = UCCommonXor8Provider.getBrandGreen();

    // intent key
    public static final String LOGIN_REG_TYPE = "user.login.reg.type";

    public static final String KEY_TYPE = "type";
    public static final String KEY_APP_CODE = "APP_CODE";
    public static final String USERCENTER_TAG =
            "hyriAFoQRxaWCF19tyH9OD6XRni2ljbDZZD9ux3LoDchN5NN3LVv6W3g1JaOqKIIfdrOhTEtHdkOJTWSuSYqsCQQDwkSF2W2aqgnQBTqm1UmQoomh7kOCpCVQBLx5W4NngW6+JTxyZbWRcCEAH+clCy8rMEkcwYv9XbhDAF3paRwMEgWAOXKjlmCwa/gXFgIVLxoYqxuSTcqVoMQsUV/NBF6wQo";
    public static final String KEY_FROM_TYPE = "KEY_FROM_TYPE";
    public static final String KEY_BUZ_REGION = "KEY_BUZ_REGION";
    public static final String KEY_FROM_PKG = "KEY_FROM_PKG";
    public static final String KEY_FINDPSD_2_LOGOUT = "FINDPSD_2_LOGOUT";
    public static final String MSG_KEY_NEXT_PAGE_URL = "msg_key_next_page_url";

    public static final String JUMPLINKINFO = "jumpLinkInfo";
    public static final String NEEDREGISTER = "needRegister";
    public static final String JUMPPOSTER = "jumpPoster";

    // from 标识
    public static final int FROM_DEFAULT = 0;
    public static final int FROM_USERCENTER = 1;
    public static final int FROM_MARKET = 2;
    public static final int FROM_READER = 3;
    public static final int FROM_MUSIC = 4;
    public static final int FROM_NEARME_SERVICE = 100;

    /**
     * A boxed Boolean fixed at false.
     */
    public static final Boolean isFinished = false;

    // 对应的handler
    public static final int MSG_WHAT_JUMP_NEXT_PAGE = 1;
    public static final int MSG_WHAT_REQ_LOGIN = 3;

    public static final int QUERY_ALL_LOGIN_ACCOUNT = 0;
    public static final int SWITCH_MAIN_ACCOUNT = 0;

    // 账号相关
    public static String INTENT_APP_ACCOUNT_NAME = "AccountName";
    public static String INTENT_APP_JUMP_TARGET = "JumpToTarget";

    public static final int SESSION_REGISTER = 1001;
    public static final int SESSION_LOGIN = 1002;
    public static final int SESSION_SAFETY_STATUS = 1003;
    public static final int SESSION_MODIFY_USERDATA = 1004;
    public static final int SESSION_USER_DETAILS = 1005;

    public static final int START_INSIDE_RECHARE_FOR_RESULT = 1;
    public static final int RESULT_SUCCESS = 100;
    public static final int RESULT_FAIL = 101;
    public static final int RESULT_CANCEL = 102;
    /**
     * Package-private, so only classes in com.platform.usercenter.support can read it.
     */
    static final int RESULT_CODE_CHANGE_PSW_SUCCEED = 352;
    public static final int RESULT_CODE_FIND_FREEUSER_PSD = 452;

    public static final int PRODUCT_CODE_MARKET = 1;
    public static final int PRODUCT_CODE_READER = 2;
    public static final int PRODUCT_CODE_MUSIC = 3;
    public static final int REQUEST_CODE_FIND_PSD_2_LOGOUT = 652;

    public static final int METHOD_VERSIONCODE = 1;
    public static final int UC_SERVICE_VERSION_CODE = 110;
    public static final int NOTIFY_UPGRADE = 10000;

    public static final String LOG_TAG = "UserCenter";
    public static final String TAG = "UserCenter";

    public static final String JUMP_WARRANTY_CARD = "jump_warranty_card";

    /**
     * The authority is "com." plus getBrandGreen() plus ".service.account.dbaccountprovider", so
     * it shares its prefix with packageUCService below.
     */
    public static final Uri DBContentURL = Uri.parse(
            "content://" + "com." + UCCommonXor8Provider.getBrandGreen() + ".service.account" + ".dbaccountprovider");

    public static final int REBIND_MOBILE = 3032;
    public static final int BIND_MOBILE = 3033;
    public static final int BIND_EMAIL = 3034;
    public static final int SET_SAFETY_QUESTION = 3031;
    public static final int VALIDATE_PSD = 3020;
    public static final int BIRTHDAY_SELECT = 3023;
    public static final int CROP_PHOTO__WITH_DATA = 3024;
    public static final int CROP_PHOTO__FROM_ALBUM = 3025;
    public static final int REGION_SELECT = 3022;
    public static final int PHOTO_PICKED_WITH_DATA = 3021;
    public static int ICON_SIZE = 200;

    public static final int TYPE_CREDIT_MARKEY_PRIVACY = 1;
    public static final String packageNameUc = "NearMeService.apk";
    public static final String packageName = "NearMeAccount.apk";
    public static final String packageRoute = ".NearMeAccount";

    /**
     * Each INPUT_PATTERN_* matches exactly one character; here "7" matches and "77" or "" do not.
     */
    public static final Pattern INPUT_PATTERN_NO = Pattern.compile("^[0-9]{1}$");
    public static final Pattern INPUT_PATTERN_EN = Pattern.compile("^[a-zA-Z]{1}$");
    public static final Pattern INPUT_PATTERN_CN = Pattern.compile("^[\\u4e00-\\u9fa5]{1}$");
    public static final Pattern INPUT_PATTERN_DOT = Pattern.compile("^\\.$");
    public static final Pattern INPUT_PATTERN_AT = Pattern.compile("^\\@$");
    public static final Pattern INPUT_PATTERN_UL = Pattern.compile("^\\_$");
    public static final Pattern INPUT_PATTERN_MS = Pattern.compile("^\\-$");
    public static final Pattern EXCHANGE_PATTERN_NO = Pattern.compile("^[a-zA-Z0-9]{15}$");
    public static final Pattern SECURITY_ANSWER = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]{1,20}$");
    /**
     * Accepts 4 to 6 digits: "1234" and "123456" match, while "123" and "1234567" do not.
     */
    public static final Pattern SMSCODE_PATTERN = Pattern.compile("^[0-9]{4,6}$");
    /**
     * 6 to 16 letters, digits or underscores; LOGIN_PSD_PATTERN below is identical.
     */
    public static final Pattern PSD_PATTERN = Pattern.compile("^[a-zA-Z0-9\\_]{6,16}$");
    public static final Pattern LOGIN_PSD_PATTERN = Pattern.compile("^[a-zA-Z0-9\\_]{6,16}$");// 修改登录密码
    /**
     * Exactly six digits: "000000" matches and "12345" does not.
     */
    public static final Pattern PAY_PSD_PATTERN = Pattern.compile("^[0-9]{6}$");// 支付密码
    /**
     * A {0,n} quantifier lets the empty string match here, and the same holds for
     * PROFESSION_PATTERN, REALNAME_PATTERN and COMMENT_PATTERN.
     */
    public static final Pattern DATE_FORMAT_PATTERN = Pattern.compile("^[0-9\\-]{0,32}$");
    public static final Pattern UID_PATTERN = Pattern.compile("^[0-9]{1,32}$");
    public static final Pattern PURE_NUMBER_PATTERN = Pattern.compile("^[0-9]{1,12}$");
    /**
     * 2 to 18 characters drawn from letters, digits, CJK ideographs and underscore.
     */
    public static final Pattern ACCOUNTS_PATTERN = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5\\_]{2,18}$");
    public static final Pattern ACCOUNTS_PATTERN_CN = Pattern.compile("^[\\u4e00-\\u9fa5\\_]{1,6}$");
    public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
            "^[a-zA-Z0-9]{1}[a-zA-Z0-9\\+\\_\\-\\*\\~\\!\\#\\$\\\\%\\^\\&\\.]{0,39}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,39}"
                    + "(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,39})+$");
    public static final Pattern SSO_PATTERN =
            Pattern.compile("^(\\w+[-.])*\\w\\w+([-.]\\w+)*@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*"
                    + "\\.[A-Za-z0-9]+$");

    /**
     * Eleven digits beginning with 1, such as "13800000000".
     */
    public static final Pattern MOBILEPHONE_PATTERN = Pattern.compile("^[1]{1}[0-9]{10}$");

    public static final Pattern PROFESSION_PATTERN = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5\\ ]{0,32}$");
    public static final Pattern REALNAME_PATTERN = Pattern.compile("^[a-zA-Z\\u4e00-\\u9fa5\\ ]{0,20}$");
    /**
     * 16 to 19 digits.
     */
    public static final Pattern BANK_ACCOUNTS_PATTERN = Pattern.compile("^[0-9]{16,19}$");
    /**
     * Whole amounts from 1 to 99999 with no leading zero: "0", "05" and "100000" all fail.
     */
    public static final Pattern BANK_AMOUNT_PATTERN = Pattern.compile("^[1-9]{1}[0-9]{0,4}$");
    public static final Pattern CARD_PATTERN_NO = Pattern.compile("^[0-9]{15}$");
    /**
     * Nine characters, uppercase letters or digits only, so a lowercase letter fails.
     */
    public static final Pattern CARD_PATTERN_PSD = Pattern.compile("^[A-Z0-9]{9}$");

    public static final Pattern CHARGECARD_PATTERN_NO = Pattern.compile("^[a-zA-Z0-9]{10,20}$");
    public static final Pattern CHARGECARD_PATTERN_PSD = Pattern.compile("^[a-zA-Z0-9]{8,21}$");

    public static final Pattern COMMENT_PATTERN = Pattern.compile(
            "^[0-9a-zA-Z\u4e00-\u9fa5\\~@#$%&*/:;；‘’{}【】<>《》、.，,。？！!\"\"“” ]{0,32}$");

    public static final String packageUCService = "com." + UCCommonXor8Provider.getBrandGreen() + ".service.account";

    // 工作日时段，键为从 9 起的小时序号
    public static final Map<String, String> mWorkDayTimeMap = Maps.newHashMap();

    static {
        // If BaseApp.mContext is still null here, class initialization throws
        // ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
        String[] workDayTimeList = BaseApp.mContext.getResources().getStringArray(R.array.work_day_times);
        for (int i = 0; i < workDayTimeList.length; i++) {
            // Index i is stored under key i + 9, so a three-item array gives keys "9", "10" and
            // "11". The keys are strings, so a lookup must pass String.valueOf(hour).
            mWorkDayTimeMap.put(String.valueOf(i + 9), workDayTimeList[i]);
        }
    }
}
