/*
 * Decides whether a page may call a JS API, and keeps the list of allowed APIs up to date. Level-1
 * checks hand the group name and URL to the domain list manager. The per-API check in isAuthPass
 * matches the name against an in-memory list, filled either by fetchJsApiList from the server or,
 * when the list is empty and the last fetch did not succeed, from the local table. fetchJsApiList
 * reads the page URL on the main thread and signs and sends the request on a worker thread; its
 * callback replaces the list, stores it and reports the earliest expiry to the page. Both checks
 * first require a non-empty https URL, and both then pass at once when the host reports API auth
 * as disabled.
 */
package com.heytap.browser.jsapi.permission;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.browser.jsapi.ApiLog;
import com.heytap.browser.jsapi.IJsApiWebView;
import com.heytap.browser.jsapi.JsBridgeConfig;
import com.heytap.browser.jsapi.JsBridgeManager;
import com.heytap.browser.jsapi.JsCallback;
import com.heytap.browser.jsapi.network.JsApiListBusiness;
import com.heytap.browser.jsapi.network.WebAddress;
import com.heytap.browser.jsapi.thread.ThreadPool;
import com.heytap.browser.jsapi.util.StringUtils;
import com.heytap.browser.jsapi.util.UrlUtils;
import com.heytap.browser.tools.util.NetworkUtils;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * jsapi鉴权模块
 *
 * 这里进行1,2,3级的鉴权
 */
public class JsApiAuthManager {
    public static final String TAG = "JsApiAuthManager";

    private static final String JS_AUTH_ENABLE_KEY = "JsAuthEnable";

    private static final String JS_HTTPS_AUTH_ENABLE_KEY = "JsHttpsAuthEnable";

    /**
     * Returned by isAuthPass when the last server fetch succeeded but the cached list is empty;
     * PermissionErrorCode has no name for this value.
     */
    private static final int SERVER_LIST_EMPTY_CODE = 22;
    /**
     * Stored in mStatus while a fetch runs; notifyResult sets the status back to 0 once a result
     * is delivered.
     */
    private static final int STATUS_CHECKING = 1;

    /**
     * Read by isAuthPass, which may fill it from the table, and replaced by the fetch callback on
     * a worker thread with server or table data; it becomes null when a table read finds no rows.
     */
    private List<JsApiInfo> mApiList = new ArrayList<>();

    // api列表中最早的过期时间
    private long mExpireTime;

    /**
     * 当前状态，从哪里拿的apilist
     * true：从服务器
     * false：从数据库
     */
    private boolean mFromServer = false;

    /**
     * 状态
     */
    private int mStatus = 0;

    /**
     * request result
     */
    private int mResultCode = -1;

    /**
     * Taken once from JsBridgeConfig when the singleton is built, so a context set there later is
     * not seen here.
     */
    private Context mContext = JsBridgeConfig.getContext();

    private ThreeInterfaceDomainListManagerNew domainListManager;

    private JsApiAuthManager() {
        domainListManager = ThreeInterfaceDomainListManagerNew.getInstance();
    }

    private static volatile JsApiAuthManager instance;

    /**
     * Double-checked locking; the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static JsApiAuthManager getInstance() {
        if (instance == null) {
            synchronized (JsApiAuthManager.class) {
                if (instance == null) {
                    instance = new JsApiAuthManager();
                }
            }
        }

        return instance;
    }

    /**
     * 校验方法
     *
     * @param apiName 完整api名称 包含 apiGroup +"."+ apiName，如OppoFlow.getSession
     * @param url     当前webview加载的url
     *                <p>
     *                过期时间内，并且api能在apilist中命中
     */
    public int isAuthPass(final String apiName, final String url) {
        // Checks run in order and the first failure returns: empty URL 24, non-https 23, auth
        // disabled passes with 0, no network 25, empty server list 22, empty table 21; only after
        // all of these is the name looked up.
        int code = PermissionErrorCode.CODE_OK;

        if (StringUtils.isEmpty(url)) {
            // 非法
            ApiLog.info(TAG, "isAuthPass fullApiName:%s  url is null", apiName);
            code = PermissionErrorCode.CODE_URL_NULL;
            return code;
        }

        // https校验
        if (!isHttpsUrl(url)) {
            ApiLog.info(TAG, "isAuthPass fullApiName:%s  authResult:%s url is not https", apiName, false);
            logAuthResult(mContext, url, false, PermissionErrorCode.CODE_23, apiName, 2);
            code = PermissionErrorCode.CODE_23;
            return code;
        }

        if (!isJsApiAuthEnabled()) {
            ApiLog.info(TAG,
                    "isAuthPass  authResult:true   needWhiteHostCheck:%s   jsApiAuthEnable:%s  fullApiName:%s",
                    false, apiName);
            return code;
        }

        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            code = PermissionErrorCode.CODE_NETWORK_UNAVAILABLE;
            return code;
        }
        // 当使用服务器返回列表
        if (mFromServer && (mApiList == null || mApiList.size() <= 0)) {
            code = SERVER_LIST_EMPTY_CODE;
            ApiLog.info(TAG, "isAuthPass fullApiName:%s  authResult:%s  server apiList is null", apiName, false);
            logAuthResult(mContext, url, false, code, apiName, 2);
            return code;
        } else if (mApiList == null || mApiList.size() <= 0) {
            List<JsApiInfo> dbList = JsApiListTableManager.getApiList(mContext);

            if (dbList == null || dbList.size() <= 0) {
                ApiLog.info(TAG, "isAuthPass fullApiName:%s  authResult:%s db apiList is null", apiName, false);
                logAuthResult(mContext, url, false, PermissionErrorCode.CODE_DB_LIST_EMPTY, apiName, 2);
                code = PermissionErrorCode.CODE_DB_LIST_EMPTY;
                return code;
            }

            // Caches the table rows so later calls skip the query until a fetch replaces them.
            mApiList = dbList;
        }
        // 返回的结果
        boolean result = false;

        long currentTime = System.currentTimeMillis();

        int size = mApiList.size();

        for (int j = 0; j < size; j++) {
            JsApiInfo item = mApiList.get(j);

            // The match ignores case, so a request for OppoFlow.getSession hits an entry stored as
            // oppoflow.getsession.
            boolean apiNameEquals = item.getApiName().equalsIgnoreCase(apiName);

            long tempExpireTime = item.getExpireTime();

            // Expiry is compared in milliseconds with the current clock; an entry whose time
            // equals now still counts, e.g. expireTime 1000 passes at 1000 and fails at 1001.
            boolean expired = currentTime > tempExpireTime;
            if (apiNameEquals && !expired) {
                result = true;
                break;
            }
        }

        if (result) {
            code = PermissionErrorCode.CODE_OK;
            ApiLog.info(TAG, "isAuthPass fullApiName:%s, authResult:%s", apiName, true);
            logAuthResult(mContext, url, true, code, apiName, 2);
        } else {
            // Denied with 20 when no entry with this name is still unexpired, including when every
            // match has expired.
            code = PermissionErrorCode.CODE_DEFAULT_DENY;
            ApiLog.info(TAG, "isAuthPass   fullApiName:%s  authResult:default", apiName);
            logAuthResult(mContext, url, true, code, apiName, 2);
        }

        return code;
    }

    /**
     * 一级校验方法
     *
     * @param apiGroup 一级api分组名称
     * @param url      当前webview加载的url
     *                 <p>
     *                 先走url校验，之后不看时间，只看apigroup
     */
    public int isLevel1AuthPass(final String apiGroup, final String url) {
        int code = PermissionErrorCode.CODE_OK;

        boolean result;

        // 当url为null时，直接返回失败
        if (StringUtils.isEmpty(url)) {
            ApiLog.info(TAG, "isLevel1AuthPass url is null! authResult:false  apiCategory:%s", apiGroup);
            // Level 1 reports an empty URL as 15, while isAuthPass uses 24.
            code = PermissionErrorCode.CODE_URL_EMPTY;
            return code;
        }
        // https校验
        if (!isHttpsUrl(url)) {
            ApiLog.info(TAG, "isLevel1AuthPass apiCategory:%s  authResult:%s url is not https", apiGroup, false);
            logAuthResult(mContext, url, false, PermissionErrorCode.CODE_13, apiGroup, 1);
            code = PermissionErrorCode.CODE_13;
            return code;
        }

        if (!isJsApiAuthEnabled()) {
            ApiLog.info(TAG, "isLevel1AuthPass  authResult:true    jsApiAuthEnable:%s, apiCategory:%s",
                    false, apiGroup);
            return code;
        }

        // The domain list manager decides; its code is returned unchanged and 0 counts as a pass.
        code = domainListManager.checkPermission(apiGroup, url);
        result = code == 0;
        ApiLog.info(TAG, "isLevel1AuthPass  check by serviceconfig  apiCategory:%s  url:%s  authResult:%s", apiGroup, url, code);
        logAuthResult(mContext, url, result, code, apiGroup, 1);

        return code;
    }

    private void logAuthResult(Context context, String url, boolean result, int reason, String apiName, int type) {
    }

    // 测试用的api列表
    private List<JsApiInfo> createTestApiList() {
        // Builds 15 entries: the first two with fixed names, the rest named apiname2 to apiname14,
        // each expiring one millisecond after the one before.
        List<JsApiInfo> list = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            JsApiInfo item = new JsApiInfo();
            item.setDesc("api\u6570\u76ee" + i);
            if (i == 0) {
                item.setApiName("OppoFlow.getSession");
                item.setExpireTime(i + 1557024818000L);
            } else if (i == 1) {
                item.setApiName("OppoFlow.getUserInfo");
                item.setExpireTime(i + 1557024818000L);
            } else {
                item.setApiName("apiname" + i);
                item.setExpireTime(i + 1557024818000L);
            }
            list.add(item);
        }
        return list;
    }

    /**
     * 获取拼接好的api列表
     *
     * @param jsApiCallback
     * @param secretLv2     二级密钥
     * @param secretLv3     三级密钥
     */
    public void fetchJsApiList(final IJsApiWebView webview, final JsCallback jsApiCallback,
                               final String secretLv2, final String secretLv3) {
        // Without a webview there is no URL to read and no page to answer, so no callback is made.
        if (webview == null) {
            return;
        }

        // The URL is read on the main thread, then the network work moves to the worker pool; an
        // empty URL ends the call without a callback.
        ThreadPool.runOnMainThread(() -> {
            String baseUrl = webview.getUrl();

            if (StringUtils.isEmpty(baseUrl)) {
                return;
            }

            ThreadPool.executeOnWorkPool(() -> {
                String url = baseUrl;
                // Marks the fetch as in progress, with status 1 and code 2007, so toJson reports
                // it until notifyResult overwrites the state.
                saveState(STATUS_CHECKING, 0, PermissionErrorCode.CODE_2007);

                if (!isHttpsUrl(url)) {
                    notifyResult(webview, 0, jsApiCallback, PermissionErrorCode.CODE_URL_NOT_HTTPS);
                    return;
                }

                if (!isJsApiAuthEnabled()) {
                    notifyResult(webview, 0, jsApiCallback, PermissionErrorCode.CODE_AUTH_DISABLED);
                    return;
                }

                JsApiListBusiness.Params params = new JsApiListBusiness.Params();

                // Seconds; the same value goes into the request and into both signatures.
                long timestamp = System.currentTimeMillis() / 1000;
                params.timestamp = timestamp;

                // URLs longer than 256 characters are cut before both sending and signing, so the
                // signature covers the same prefix that is sent.
                if (url.length() > 256) {
                    url = url.substring(0, 256);
                }

                params.url = url;
                String encodeUrl = url;
                try {
                    // If encoding fails, the raw URL is signed instead.
                    encodeUrl = URLEncoder.encode(url, "UTF-8");
                } catch (Throwable e) {
                    ApiLog.errorWithThrowable(TAG, e, "getJsApiList urlencoder error:%s");
                }
                // Each signature is the lowercase hex SHA-256 of encoded URL, timestamp and secret
                // joined with no separator, e.g. URL x, timestamp 100 and secret s hash the text
                // x100s; an empty secret leaves that signature null.
                params.signLevel2 = buildTimedSign(secretLv2, encodeUrl, timestamp);
                params.signLevel3 = buildTimedSign(secretLv3, encodeUrl, timestamp);

                String appVersion = JsBridgeConfig.getAppVersion();
                if (TextUtils.isEmpty(appVersion)) {
                    ApiLog.warn(TAG, "level two appId not set!");
                }

                // The app version is sent in the appId field.
                params.appId = appVersion;

                JsApiListBusiness jsApiListBus = new JsApiListBusiness(mContext, params, (success, resultMsg, data) -> {

                    // Set before the data check, so a successful reply with no data still makes
                    // isAuthPass return 22 when the cached list is also empty.
                    mFromServer = success;

                    if (success) {
                        if (data != null && data.size() > 0) {
                            mApiList = data;
                            JsApiListTableManager.saveApiList(mContext, data);
                            // Earliest positive expiry of the new list; 0 means no entry had one,
                            // which is reported as 2005.
                            long earliestExpireTime = getEarliestExpiredTime(data);
                            notifyResult(webview, earliestExpireTime, jsApiCallback,
                                    earliestExpireTime > 0 ? PermissionErrorCode.CODE_OK :
                                            PermissionErrorCode.CODE_NO_API_DATA);
                            ApiLog.info(TAG, "getJsApiList from server  resultMsg:%s", resultMsg);
                        } else {
                            notifyResult(webview, 0, jsApiCallback, PermissionErrorCode.CODE_NO_API_DATA);
                            ApiLog.info(TAG, "getJsApiList from server  data is null! resultMsg:%s", resultMsg);
                        }
                    } else {
                        // On failure the table replaces the cache, and the earliest time comes
                        // from a separate sorted query, which does not skip zero times the way
                        // getEarliestExpiredTime does.
                        mApiList = JsApiListTableManager.getApiList(mContext);
                        long earliestExpireTime = JsApiListTableManager.getEarliestExpiredTime(mContext);
                        notifyResult(webview, earliestExpireTime, jsApiCallback,
                                earliestExpireTime > 0 ? PermissionErrorCode.CODE_OK :
                                        PermissionErrorCode.CODE_NO_API_DATA);
                        ApiLog.info(TAG, "getJsApiList from db resultMsg:%s", resultMsg);
                    }
                });

                jsApiListBus.start(false);
            });
        });
    }

    /**
     * Recomputes a signature from the normalized host and the three secrets and compares it with
     * the server's; a missing server signature gives false, and so does any empty input, since
     * computeSign then returns null.
     */
    private boolean verifySign(String url, String secret, String signLevel2, String signLevel3, String serverSign) {
        if (StringUtils.isEmpty(serverSign)) {
            return false;
        }

        String localSign = computeSign(UrlUtils.normalizeHost(url), secret, signLevel2, signLevel3);
        return serverSign.equals(localSign);
    }

    /**
     * These three fields form the snapshot that toJson exposes.
     */
    private void saveState(int status, long expireTime, int code) {
        mStatus = status;
        mExpireTime = expireTime;
        mResultCode = code;
    }

    String toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            // Here expire stays in milliseconds, while notifyResult sends it to the page in
            // seconds.
            jsonObject.put("expire", String.valueOf(mExpireTime));
            jsonObject.put("code", String.valueOf(mResultCode));
            jsonObject.put("status", mStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Zero and negative times are skipped, e.g. times 0, 300 and 200 give 200; a null or empty
     * list, or one with no positive time, gives 0.
     */
    private long getEarliestExpiredTime(List<JsApiInfo> list) {
        long earliestExpireTate = 0l;
        if (list != null && list.size() > 0) {
            ArrayList<Long> times = new ArrayList<Long>();
            int size = list.size();
            for (int i = 0; i < size; ++i) {
                long expireTime = list.get(i).getExpireTime();
                if (expireTime > 0l) {
                    times.add(expireTime);
                }
            }
            if (times.size() <= 0) {
                return 0l;
            }
            earliestExpireTate = Collections.min(times);
        }
        return earliestExpireTate;
    }

    /**
     * 使用sha256并进行normalize小写
     *
     * @param url
     * @param secretCode
     * @param secretLv2
     * @param secretLv3
     * @return
     */

    private String computeSign(String url, String secretCode, String secretLv2, String secretLv3) {
        // Any empty part yields null instead of a signature.
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(secretCode)
                || StringUtils.isEmpty(secretLv2) || StringUtils.isEmpty(secretLv3)) {
            return null;
        }

        // Order matters: normalized host, then secretCode, then the level-2 and level-3 secrets,
        // with no separator.
        String signStr = url + secretCode + secretLv2 + secretLv3;
        String sign = sha256(signStr);
        return sign;
    }

    private String buildTimedSign(String secret, String encodeUrl, long timestamp) {
        if (StringUtils.isEmpty(secret)) {
            return null;
        }

        return sha256(String.format("%s%s%s", encodeUrl, timestamp, secret));
    }

    private String sha256(String str) {
        // The text is turned into bytes with the platform default charset.
        byte[] mData = str.getBytes();

        MessageDigest sha = null;
        byte[] data = null;
        try {
            // Returns null if the runtime has no SHA-256.
            sha = MessageDigest.getInstance("SHA-256");
            sha.update(mData);
            data = sha.digest();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        return toHex(data);
    }

    private String toHex(byte[] bytes) {
        StringBuilder md5str = new StringBuilder();
        //把数组每一字节换成16进制连成字符串
        int digital;
        // Each byte becomes two lowercase hex digits: -1 is lifted to 255 and written ff, 10 is
        // padded to 0a, so a 32-byte SHA-256 digest gives 64 characters.
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        //表示把字节数组转换成16进制字符串
        return md5str.toString();
    }

    public static final String SDK_PACKAGE_NAME = "com.heytap.browser.jsapi.sdk";

    private boolean isHttpsUrl(String url) {
        // When the host turns the https check off, every URL passes this test.
        boolean needHttpsCheck = JsBridgeManager.getInstance().getCallback().isHttpsCheckEnabled();
        if (!needHttpsCheck) {
            return true;
        }

        String protocol = null;

        try {
            // A URL that cannot be parsed leaves protocol null and so fails; the scheme compare
            // ignores case.
            protocol = new WebAddress(url).getScheme();
        } catch (Throwable e) {
            ApiLog.errorWithThrowable(TAG, e, "isUrlHttps error:%s");
        }

        boolean ret = StringUtils.isNotEmpty(protocol) && "https".equalsIgnoreCase(protocol);
        return ret;
    }

    private boolean isJsApiAuthEnabled() {
        // Read from the host callback on each call rather than cached here.
        boolean jsApiAuthEnable = JsBridgeManager.getInstance().getCallback().isJsApiAuthEnabled();
        return jsApiAuthEnable;
    }


    private void notifyResult(IJsApiWebView webview, long earliestExpireTate, JsCallback jsApiCallback, int resultCode) {
        // Status goes back to 0 with the reported expiry and code before the page is told.
        saveState(0, earliestExpireTate, resultCode);
        JSONObject jsonObject = new JSONObject();

        try {

            try {
                // Expiry is sent in whole seconds, e.g. 1500 ms becomes 1.
                jsonObject.put("expire", earliestExpireTate / 1000 + "");
                jsonObject.put("code", resultCode + "");
                jsonObject.put("desc", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ApiLog.info(TAG, "notifyJsApiListResult earliestExpiredTime:%s   callback:%s  code:%s", earliestExpireTate, jsApiCallback, resultCode);

            // Any exception here, including one from the page callback or a null callback, is
            // logged and not rethrown.
            jsApiCallback.callback(webview, resultCode, "", jsonObject);
        } catch (Exception ignore) {
            ApiLog.error(TAG, ignore, "notifyJsApiListResult failed");
        }
    }

}
