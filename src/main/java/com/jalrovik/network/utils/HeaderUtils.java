/*
 * Builds the common header map for outgoing requests: device, app, network, locale and timestamp
 * fields, plus the oak key and the sign and sg signatures when OcsTool is loaded. initHeader is
 * the central path, and the H5 and initHeaderStatis helpers build their maps through it.
 * getParamsBuild and getUserAgent compute their strings once and cache them in static fields.
 * mStatAppCode and CURRENT_CHANNEL must therefore be set before those first calls to take effect.
 */
package com.jalrovik.network.utils;

import android.os.Build;
import android.text.TextUtils;

import com.jalrovik.sdk.JalroVikCompat;
import com.jalrovik.utils.OpenIdUtils;
import com.heytap.cdo.OcsTool;
import com.nearme.common.util.AppUtil;
import com.nearme.common.util.BrandUtils;
import com.nearme.common.util.DeviceUtil;
import com.nearme.common.util.NetworkUtil;
import com.nearme.network.internal.Request;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * OCS接入
 * 公共header
 *
 */
public class HeaderUtils {
    public static final String TAG = "Wallet_HeaderUtil";

    /**
     * 官方渠道channel
     */
    private static final String OFFICIAL_CHANNEL_ID = "8";

    public static final String PRODUCT_ID = "000";


    public static final String KEY_PROTOCOL_VERSION = "X-Protocol-Version";
    public static final String CHANNEL = "ch";
    public static final String PARAM = "ocs";
    public static final String UA = "User-Agent";
    public static final String TIMESTAMP = "t";
    public static final String HID = "hid";
    public static final String NET_STATUS = "nw";
    public static final String SIGN = "sign";
    public static final String SG = "sg";
    public static final String INSTANT_VERSION = "Ins-Ver";
    public static final String KEY_LOCALE = "locale";
    public static final String KEY_APP_VERSION = "apv";
    public static final String OAID = "oaid";
    public static final String KEY_X_TOKEN = "X-Token";
    public static final String KEY_HTML_VERSION = "hv";
    public static final String HTML_VERSION = "2";
    public static final String KEY_PACKAGE_NAME = "pkg";
    public static final String LIGHT_MODE = "lightMode";
    /**
     * Mutable channel id sent as ch and embedded in the user agent. Changing it after getUserAgent
     * has run updates ch but not the cached user agent.
     */
    public static String CURRENT_CHANNEL = OFFICIAL_CHANNEL_ID;
    public static final String ENV_TG = "EnvTg";
    public static final String KEY_SN = "sn";
    public static final String KEY_PRODUCT_ID = "pid";
    // 注册OCS获取key的字段：
    public static final String KEY = "oak";
    public static final String KEY_OWT = "owt";

    /**
     * Appended as the last segment of the build string, but read only on the first getParamsBuild
     * call. A later assignment has no effect, and 0 is used if it was never set.
     */
    public static int mStatAppCode;

    /**
     * 地区 语言
     */
    public static String locale_info = getLocaleInfo();

    public static final String KEY_OTAV = "otav";

    /**
     * x_nfc_support
     */
    private static final String KEY_X_NFC_SUPPORT = "X-NfcSupport";
    public static Pattern pattern = Pattern.compile("[0-9]*");

    private static final String ENCODE_ENC = "utf-8";

    /**
     * Caches for getParamsBuild and getUserAgent. Each is filled on its first call and returned
     * unchanged afterwards.
     */
    private static String v_buildStr = "";
    private static String v_userAgent = "";

    /**
     * 获取header
     *
     * @param request
     * @return
     */
    public static HashMap<String, String> initHeader(Request request) {
        // Each call takes a fresh timestamp and rereads the OAID and IMEI, while the build part
        // comes from the cache. The ocs value is the cached build string plus ROM name and app
        // version code, URL-encoded, so brand/model/30/os/rom/0/romName/100 is sent with every
        // slash turned into %2F.
        HashMap<String, String> heads = new HashMap();
        String oaid = OpenIdUtils.getCachedOuid();
        String timeStamp = "" + System.currentTimeMillis();
        String params = getParamsBuild();
        StringBuilder sb = new StringBuilder(params);
        sb.append("/");
        sb.append(DeviceUtil.getRomName());
        sb.append("/");
        sb.append(AppUtil.getAppVersionCode(AppUtil.getAppContext()));
        String ModelTag = null;
        // If UTF-8 encoding throws, the unencoded string is used as the ocs value.
        try {
            ModelTag = URLEncoder.encode(sb.toString(), ENCODE_ENC);
        } catch (UnsupportedEncodingException e) {
            ModelTag = sb.toString();
        }
        // Any failure while probing the network sets nw to -1, the same code getNetStatus returns
        // for an unknown state.
        try {
            heads.put(NET_STATUS, String.valueOf(getNetStatus()));
        } catch (Throwable throwable) {
            heads.put(NET_STATUS, "-1");
        }
        // This value is sent as hid and, joined with the OAID, also feeds both signatures.
        String aesImei = DeviceUtil.getIMEI(AppUtil.getAppContext());
        heads.put(KEY_PRODUCT_ID, PRODUCT_ID);
        heads.put(HeaderUtils.UA, HeaderUtils.getUserAgent());
        heads.put(HeaderUtils.TIMESTAMP, timeStamp);
        heads.put(HeaderUtils.HID, aesImei);
        heads.put(HeaderUtils.PARAM, ModelTag);
        heads.put(HeaderUtils.CHANNEL, CURRENT_CHANNEL);
        heads.put(HeaderUtils.KEY_LOCALE, locale_info);
        heads.put(HeaderUtils.OAID, oaid); // Oaid
        heads.put(HeaderUtils.KEY_X_TOKEN, JalroVikCompat.getAppTag());
        heads.put(HeaderUtils.KEY_HTML_VERSION, HTML_VERSION);
        heads.put(HeaderUtils.KEY_PACKAGE_NAME, AppUtil.getPackageName(AppUtil.getAppContext()));
        heads.put(HeaderUtils.KEY_APP_VERSION, AppUtil.getAppVersionName(AppUtil.getAppContext()));
        // lightMode is 2 when the device is in night mode and 1 otherwise.
        heads.put(HeaderUtils.LIGHT_MODE , DeviceUtil.isNightMode(AppUtil.getAppContext())?"2":"1");
        //添加SN，OCS接入
        if (OcsTool.getInstance().isLoaded()) {
            try {
                String sn = OcsTool.b("103");
                heads.put(HeaderUtils.KEY, sn);
                HashMap<String, String> signMap = null;
                if (request != null) {
                    // The hid argument is the IMEI followed by the OAID. If either is null, string
                    // concatenation inserts the text null.
                    signMap = addSign(request, ModelTag, timeStamp, aesImei + oaid);
                    heads.putAll(signMap);
                }
            } catch (Throwable throwable) {
            }
        }
        return heads;
    }

    /**
     * Formats language-country from the default locale, for example en-US. When AppUtil.getRegion
     * is non-empty it appends ;region, giving en-US;US.
     */
    private static String getLocaleInfo() {
        String region = AppUtil.getRegion();
        Locale locale = Locale.getDefault();
        String localeInfo = locale.getLanguage() + "-" + locale.getCountry();
        if (!TextUtils.isEmpty(region)) {
            return localeInfo + ";" + region;
        }
        return localeInfo;
    }

    /**
     * 计算签名
     *
     * @param request
     * @param pparams
     * @param ptimeStamp
     * @return
     */
    private static HashMap<String, String> addSign(Request request, String pparams, String ptimeStamp, String hid) {
        URI url;
        String query = "";
        String path = "";
        HashMap<String, String> encryptMap = new HashMap<>();
        try {
            url = new URI(request.getUrl());
            query = url.getQuery();
            if (TextUtils.isEmpty(query)) query = "";
            path = url.getPath();
            if (TextUtils.isEmpty(path)) path = "";
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        try {
            StringBuilder signBuilder = new StringBuilder(pparams);
            signBuilder.append(ptimeStamp);
            signBuilder.append(hid);
            if (!TextUtils.isEmpty(path)) {
                signBuilder.append(path);
            }
            signBuilder.append(query);
            String sign = signBuilder.toString();
            String sn = OcsTool.c(sign, sign.length());
            encryptMap.put(SIGN, sn);

            String urlStr = path + query;
            try {
                urlStr = URLEncoder.encode(urlStr, ENCODE_ENC);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String sg = OcsTool.signRequest(request, urlStr, hid + ptimeStamp, sn);
            encryptMap.put(SG, sg);
        } catch (Throwable th) {
        }
        return encryptMap;
    }

    /**
     * Maps the current network state to the nw code by comparing state names: unavailable is 0,
     * Wi-Fi 1, 2G 2, 3G 3 and 4G 4. A null state or any other state gives -1.
     */
    private static int getNetStatus() {
        NetworkUtil.NetworkState result = NetworkUtil.getCurrentNetworkState(AppUtil.getAppContext());
        if (result == null) return -1;
        if (NetworkUtil.NetworkState.UNAVAILABLE.getName().equals(result.getName())) {
            return 0;
        } else if (NetworkUtil.NetworkState.WIFI.getName().equals(result.getName())) {
            return 1;
        } else if (NetworkUtil.NetworkState.NET_2G.getName().equals(result.getName())) {
            return 2;
        } else if (NetworkUtil.NetworkState.NET_3G.getName().equals(result.getName())) {
            return 3;
        } else if (NetworkUtil.NetworkState.NET_4G.getName().equals(result.getName())) {
            return 4;
        }
        return -1;
    }

    /**
     * Builds brand/model/api/os/romVersion/appCode once and caches it. For example, API 30 and
     * appCode 0 give brand/model/30/os/romVersion/0. The cache is reused only while it is
     * non-empty.
     */
    private static String getParamsBuild() {
        if (!TextUtils.isEmpty(v_buildStr)) return v_buildStr;
        int api = DeviceUtil.getOSIntVersion();
        String rom = DeviceUtil.getOSName();
        String brand = BrandUtils.getPhoneBrand(AppUtil.getAppContext());
        String model = Build.MODEL;
        String romVersion = DeviceUtil.getMobileRomVersion();
        int appCode = mStatAppCode;
        StringBuilder sb = new StringBuilder(brand);
        sb.append("/");
        sb.append(model);
        sb.append("/");
        sb.append(api);
        sb.append("/");
        sb.append(rom);
        sb.append("/");
        sb.append(romVersion);
        sb.append("/");
        sb.append(appCode);
        v_buildStr = sb.toString();
        return v_buildStr;
    }

    /**
     * The user agent is the build string plus CURRENT_CHANNEL and the app version code,
     * URL-encoded and cached on the first call. With the default channel 8 and version code 100,
     * it ends in %2F8%2F100.
     */
    public static String getUserAgent(){
        if (!TextUtils.isEmpty(v_userAgent)) return v_userAgent;
        StringBuilder builder = new StringBuilder(getParamsBuild());
        builder.append("/");
        builder.append(HeaderUtils.CURRENT_CHANNEL);
        builder.append("/");
        builder.append(AppUtil.getAppVersionCode(AppUtil.getAppContext()));
        String str = null;
        try {
            str = URLEncoder.encode(builder.toString(), ENCODE_ENC);
        } catch (UnsupportedEncodingException e) {
            str = builder.toString();
        }
        v_userAgent = str;
        return v_userAgent;
    }

    /**
     * Produces the same headers as initHeader but with X-Token set to the empty string. Callers
     * here pass null, so no sign or sg entries are present.
     */
    public static HashMap<String, String> initH5HeaderMap(Request request) {
        HashMap<String, String> headersMap = initHeader(request);
        headersMap.put(HeaderUtils.KEY_X_TOKEN, "");
        return headersMap;
    }

    /**
     * Only OCS requests get headers, built without a request and so unsigned. Any other request
     * gets a new empty map.
     */
    public static HashMap<String, String> initHeaderForH5(String url, boolean isOcsRequest) {
        if (isOcsRequest) {
            return initH5HeaderMap(null);
        }
        return new HashMap<>();
    }

    /**
     * Returns the common header set built without a request, so oak may be present but sign and sg
     * are absent.
     */
    public static HashMap<String, String> initHeaderStatis() {
        return initHeader(null);
    }
}
