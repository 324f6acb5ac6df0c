/*
 * Builds the identification data this app sends with its requests, through a lazily created
 * singleton. `collectParams` fills a map of `KKUAUtil.Key` values. Each key's value comes from the
 * optional `IUserAgentCallback`'s `addExtraParams` when given, and otherwise from a device, system
 * or callback lookup. The V2 and V3 variants stamp a scheme version on that map. `encryptWithKey`
 * turns the serialized map into an AES-CTR token. `getUserAgent` instead formats a plain
 * browser-style string and caches it. The channel, debug flag and callback set through the setters
 * are shared by all these paths, so set them before the first collection.
 */
package com.heytap.browser.tools;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.heytap.browser.tools.log.LogEx;
import com.heytap.browser.tools.util.AppUtils;
import com.heytap.browser.tools.util.BoardUtil;
import com.heytap.browser.tools.util.BuuidUtil;
import com.heytap.browser.tools.util.CipherUtil;
import com.heytap.browser.tools.util.DeviceUtil;
import com.heytap.browser.tools.util.HeytapIdUtil;
import com.heytap.browser.tools.util.IdentityUtil;
import com.heytap.browser.tools.util.KKUAUtil;
import com.heytap.browser.tools.util.NetworkUtils;
import com.heytap.browser.tools.util.PhoneUtils;
import com.heytap.browser.tools.util.ScreenUtils;
import com.heytap.browser.tools.util.SystemPropertiesReflect;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class CustomUserAgent {

    /**
     * Tag used by the debug log in `getUserAgent`; other log calls in this class pass the same
     * literal directly.
     */
    private static final String LOG_TAG = "Identity";

    // v1
    public static final String HEADER_UA = "X-KKBrowser-UA";
    // v2
    public static final String HEADER_UA_V2 = "X-KKBrowser-UA-V2";
    // v3
    public static final String HEADER_UA_V3 = "X-KKBrowser-UA-V3";
    /**
     * Header names for each scheme version of the identification data; no code in this class reads
     * them.
     */
    public static final String HEADER_SEARCH_PARAMS = "X-Search-Params";

    /**
     * The four placeholders take, in order: the platform section built in `buildUserAgent`, the
     * caller's app name, the app version name and the identity id.
     */
    private static final String USER_AGENT_FORMAT = "Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Mobile Safari/537.36 %s/%s uuid/%s";

    private static String sDefaultAgent;
    /**
     * Volatile so the double-checked creation in `getInstance` never publishes a partly built
     * object to another thread.
     */
    private static volatile CustomUserAgent INSTANCE;
    private String channel = "DEFAULT";
    private boolean debug = false;
    /**
     * Holds only the "pixel" and "density" strings, each computed on first use and then reused for
     * the life of the singleton.
     */
    private final Map<String, String> metricsCache = new HashMap<>(6);
    private boolean enabled = false;
    private String cachedUserAgent;
    /**
     * Read once into a local at the start of `collectParams`, so one collection sees a single
     * callback even if `setCallback` runs meanwhile.
     */
    private IUserAgentCallback callback;
    /**
     * When false, `setCallback` ignores new values once a callback is set.
     */
    private boolean callbackOverridable = true;

    private CustomUserAgent() {
    }

    /**
     * Assembles the platform section as "release; language-country; model Build/id", with the
     * country lower-cased. For example, Android 13 with locale zh_CN gives "13; zh-cn; MODEL
     * Build/ID". The " Build/" part is left out when `Build.ID` is empty.
     */
    private static String buildUserAgent(Context context, String name, String identityId) {
        Locale locale = Locale.getDefault();
        StringBuilder builder = new StringBuilder();
        builder.append(Build.VERSION.RELEASE);
        builder.append("; ");
        final String language = locale.getLanguage();
        if (language != null) {
            builder.append(language);
            final String country = locale.getCountry();
            if (country != null) {
                builder.append("-");
                builder.append(country.toLowerCase());
            }
        } else {
            builder.append("en");
        }
        builder.append("; ");
        builder.append(Build.MODEL);
        final String id = Build.ID;
        if (id.length() > 0) {
            builder.append(" Build/");
            builder.append(id);
        }
        return String.format(USER_AGENT_FORMAT, builder.toString(), name, AppUtils.getVersionName(context), identityId);
    }

    private String getBoard() {
        return BoardUtil.getBoard();
    }

    /**
     * Converts the screen size from pixels to density-independent units, rounding each side. For
     * example, 1080 by 2400 pixels at scale 2.75 gives 392.7 and 872.7, stored as "393*873".
     */
    private String getDensity(final Context context) {
        String density = metricsCache.get("density");
        if (TextUtils.isEmpty(density)) {
            final float scale = context.getResources().getDisplayMetrics().density;
            final int[] size = ScreenUtils.getScreenSize(context);
            density = Math.round(size[0] / scale) + "*" + Math.round(size[1] / scale);
            metricsCache.put("density", density);
        }
        return density;
    }

    /**
     * Double-checked locking: the lock is taken only while `INSTANCE` is still null, and the
     * second check stops two racing threads from each creating an instance.
     */
    public static CustomUserAgent getInstance() {
        if (INSTANCE == null) {
            synchronized (CustomUserAgent.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CustomUserAgent();
                }
            }
        }
        return INSTANCE;
    }

    private String getMobileProvider(Context context) {
        // From Android Q onward the method returns "unknown" without querying telephony at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "unknown";
        }
        String providersName = "unknown";
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // The provider is taken from the leading digits of the subscriber id; a null id or any
            // unlisted prefix leaves "unknown". A `SecurityException` from a missing permission is
            // logged, and "unknown" is kept.
            String imsi = telephonyManager.getSubscriberId();
            if (imsi != null) {
                if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                    providersName = "China Mobie";
                } else if (imsi.startsWith("46001")) {
                    providersName = "China Unicom";
                } else if (imsi.startsWith("46003")) {
                    providersName = "China Telecom";
                }
            }
        } catch (SecurityException e) {
            Log.e("Identity", "getMobileProvider ERROR", e);
        }
        return providersName;
    }

    /**
     * The first `SystemFeature` check that passes decides the label; a null context or a
     * `SecurityException` yields "unknown Operator".
     */
    private String getOperator(Context context) {
        String operator = "unknown Operator";
        try {
            if (null != context) {
                if (SystemFeature.isCuOperator(context)) {
                    operator = "China Unicom Operator";
                } else if (SystemFeature.isCtOperator(context)) {
                    operator = "China Telecom Operator";
                }
            }
        } catch (SecurityException e) {
            // ignore
        }
        return operator;
    }

    /**
     * Raw screen pixels as "width*height", for example "1080*2400", cached like the density.
     */
    private String getPixel(final Context context) {
        String pixel = metricsCache.get("pixel");
        if (TextUtils.isEmpty(pixel)) {
            final int[] size = ScreenUtils.getScreenSize(context);
            pixel = size[0] + "*" + size[1];
            metricsCache.put("pixel", pixel);
        }
        return pixel;
    }

    private String getSystemProperty() {
        return SystemPropertiesReflect.getProperty(ToolsConstant.SYSTEM_PROPERTY_KEY);
    }

    private static boolean isNotEmpty(CharSequence value) {
        return null != value && value.length() > 0;
    }

    public final Pair<String, String> encrypt(byte[] input) {
        return encryptWithKey(input, null);
    }

    /**
     * Looks up a key index and key string for `bizCode`, which is null when called from `encrypt`.
     * It returns a pair of two empty strings if no key is found or the cipher returns null. On
     * success the pair holds the key string and the token.
     */
    public final Pair<String, String> encryptWithKey(byte[] input, String bizCode) {
        final Pair<Integer, String> pair = PrivateConstants.getV3KeyForKKUA(bizCode);
        if (null == pair)
            return new Pair<>("", "");
        // The 16-byte block gets 8 random bytes at offsets 0–7 and a random counter from 0 to 15
        // at offsets 12–15. Offsets 8–11 stay zero while the block is passed to the cipher.
        byte[] nonceAndCounterBytes = new byte[16];
        byte[] nonceWithoutTime = CipherUtil.longToBytes(new Random().nextLong());
        byte[] counter = CipherUtil.intToBytes(new Random().nextInt(16));
        System.arraycopy(nonceWithoutTime, 0, nonceAndCounterBytes, 0, 8);
        System.arraycopy(counter, 0, nonceAndCounterBytes, 12, 4);
        LogEx.log("Identity", "nonceAndCounter: %s", CipherUtil.bytesToHex(nonceAndCounterBytes));
        final byte[] encryptedBytes = CipherUtil.processAesCtr(input, pair.second.getBytes(), nonceAndCounterBytes, 1 /*Cipher.ENCRYPT_MODE*/);
        if (null == encryptedBytes)
            return new Pair<>("", "");
        // Time bytes are copied into the header from offset 8 only after the cipher call. The
        // emitted header therefore carries these bytes, while the cipher saw the block as it was
        // before.
        byte[] longBytes = CipherUtil.longToBytes(System.currentTimeMillis());
        System.arraycopy(longBytes, 1, nonceAndCounterBytes, 8, 7);
        System.arraycopy(longBytes, 5, nonceAndCounterBytes, 8, 2);

        // The token joins a fixed prefix, the 16-byte header as 32 hex characters, the key index
        // as a hex byte and the Base64 ciphertext, in that order.
        final String token = "KPDBC0CEA02950C92D5AB2D4A1558A1F" + CipherUtil.bytesToHex(nonceAndCounterBytes) + CipherUtil.byteToHex(pair.first) + Base64.encodeToString(encryptedBytes, 11 /*Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE*/);
        return new Pair<>(pair.second, token);
    }

    /**
     * 收集 UA 参数，回调给出的值优先于默认值
     */
    public Map<KKUAUtil.Key, String> collectParams(Context context, boolean bizCodeEmpty) {
        // Each known key is first removed from `extraMap`, and its value wins if non-null, even an
        // empty string; otherwise the default lookup is used. The final loop then copies only the
        // keys not handled here.
        final Map<KKUAUtil.Key, String> result = new HashMap<>();
        final Map<KKUAUtil.Key, String> extraMap = new HashMap<>();
        final IUserAgentCallback callback = this.callback;
        if (callback != null) {
            callback.addExtraParams(extraMap);
        }
        String appVersionName = extraMap.remove(KKUAUtil.Key.APP_VERSION_NAME);
        result.put(KKUAUtil.Key.APP_VERSION_NAME, appVersionName == null ? AppUtils.getVersionName(context) : appVersionName);
        String appVerCode = extraMap.remove(KKUAUtil.Key.APP_VERSION_CODE);
        result.put(KKUAUtil.Key.APP_VERSION_CODE, appVerCode == null ? String.valueOf(AppUtils.getVersionCode(context)) : appVerCode);
        String buildBrand = extraMap.remove(KKUAUtil.Key.BRAND);
        result.put(KKUAUtil.Key.BRAND, buildBrand == null ? DeviceUtil.getRomBrand(context) : buildBrand);
        String deviceVersion = extraMap.remove(KKUAUtil.Key.MODEL);
        result.put(KKUAUtil.Key.MODEL, deviceVersion == null ? Build.MODEL : deviceVersion);
        String androidVersion = extraMap.remove(KKUAUtil.Key.ANDROID_VERSION);
        result.put(KKUAUtil.Key.ANDROID_VERSION, androidVersion == null ? "Android" + Build.VERSION.RELEASE : androidVersion);
        String coOsVersion = extraMap.remove(KKUAUtil.Key.CO_OS_VERSION);
        result.put(KKUAUtil.Key.CO_OS_VERSION, coOsVersion == null ? SystemFeature.getCoOsVersionName(context) : coOsVersion);
        String coOsVerCode = extraMap.remove(KKUAUtil.Key.CO_OS_VERSION_CODE);
        result.put(KKUAUtil.Key.CO_OS_VERSION_CODE, coOsVerCode == null ? String.valueOf(SystemFeature.getCoOsVersionCode(context)) : coOsVerCode);
        String romVersion = extraMap.remove(KKUAUtil.Key.ROM_VERSION);
        result.put(KKUAUtil.Key.ROM_VERSION, romVersion == null ? Build.DISPLAY : romVersion);
        String screenSize = extraMap.remove(KKUAUtil.Key.SCREEN_SIZE);
        result.put(KKUAUtil.Key.SCREEN_SIZE, screenSize == null ? getPixel(context) : screenSize);
        String density = extraMap.remove(KKUAUtil.Key.DENSITY);
        result.put(KKUAUtil.Key.DENSITY, density == null ? getDensity(context) : density);
        String networkType = extraMap.remove(KKUAUtil.Key.NETWORK_TYPE);
        result.put(KKUAUtil.Key.NETWORK_TYPE, networkType == null ? NetworkUtils.getNetworkType(context) : networkType);
        String imei = extraMap.remove(KKUAUtil.Key.IMEI);
        result.put(KKUAUtil.Key.IMEI, imei == null ? PhoneUtils.getImei(context) : imei);
        String mobileProvider = extraMap.remove(KKUAUtil.Key.MOBILE_PROVIDER);
        result.put(KKUAUtil.Key.MOBILE_PROVIDER, mobileProvider == null ? getMobileProvider(context) : mobileProvider);
        String operator = extraMap.remove(KKUAUtil.Key.OPERATOR);
        result.put(KKUAUtil.Key.OPERATOR, operator == null ? getOperator(context) : operator);
        String region = extraMap.remove(KKUAUtil.Key.REGION);
        result.put(KKUAUtil.Key.REGION, region == null ? DeviceUtil.getRegion(context) : region);
        String board = extraMap.remove(KKUAUtil.Key.BOARD);
        result.put(KKUAUtil.Key.BOARD, board == null ? getBoard() : board);
        String aid = extraMap.remove(KKUAUtil.Key.AID);
        result.put(KKUAUtil.Key.AID, aid == null ? PhoneUtils.getAid(context) : aid);
        String ouid = extraMap.remove(KKUAUtil.Key.OUID);
        result.put(KKUAUtil.Key.OUID, ouid == null ? HeytapIdUtil.getId(context, 1) : ouid);
        String duid = extraMap.remove(KKUAUtil.Key.DUID);
        result.put(KKUAUtil.Key.DUID, duid == null ? HeytapIdUtil.getId(context, 2) : duid);
        String ods = extraMap.remove(KKUAUtil.Key.OUID_STATUS);
        result.put(KKUAUtil.Key.OUID_STATUS, ods == null ? HeytapIdUtil.getOuidStatus(context) : ods);
        String buuid = extraMap.remove(KKUAUtil.Key.BUUID);
        result.put(KKUAUtil.Key.BUUID, buuid == null ? BuuidUtil.getBuuid() : buuid);
        String appPackageName = extraMap.remove(KKUAUtil.Key.PACKAGE_NAME);
        result.put(KKUAUtil.Key.PACKAGE_NAME, appPackageName == null ? context.getPackageName() : appPackageName);
        // The identity id is left out of the result entirely when it resolves to null or empty.
        String identityId = extraMap.remove(KKUAUtil.Key.IDENTITY_ID);
        if (identityId == null) {
            identityId = IdentityUtil.getIdentityId(context);
        }
        if (isNotEmpty(identityId)) {
            result.put(KKUAUtil.Key.IDENTITY_ID, identityId);
        }
        String channelId = extraMap.remove(KKUAUtil.Key.CHANNEL);
        result.put(KKUAUtil.Key.CHANNEL, channelId == null ? this.channel : channelId);
        // The keys in this block have defaults only from the callback; without one, only the
        // language key is filled, from extras or the system locale property.
        if (null != callback) {
            String toolsVersion = extraMap.remove(KKUAUtil.Key.TOOLS_VERSION);
            result.put(KKUAUtil.Key.TOOLS_VERSION, toolsVersion == null ? callback.getToolsVersion(context) : toolsVersion);
            String deepIsOpen = extraMap.remove(KKUAUtil.Key.DEEP_OPEN);
            result.put(KKUAUtil.Key.DEEP_OPEN, deepIsOpen == null ? (callback.isDeepOpen(context) ? "1" : "0") : deepIsOpen);
            String isTablet = extraMap.remove(KKUAUtil.Key.TABLET);
            result.put(KKUAUtil.Key.TABLET, isTablet == null ? (callback.isTablet(context) ? "1" : "0") : isTablet);
            String language = extraMap.remove(KKUAUtil.Key.LANGUAGE);
            if (language == null) {
                // An empty or null language from the callback falls back to the
                // `persist.sys.locale` system property.
                language = callback.getLanguage(context);
                if (null == language || language.length() == 0)
                    language = SystemPropertiesReflect.getProperty("persist.sys.locale");
            }
            result.put(KKUAUtil.Key.LANGUAGE, language);
            String ivKey = extraMap.remove(KKUAUtil.Key.IV_KEY);

            if (ivKey == null) {
                ivKey = callback.getIvKey(context);
            }
            if (isNotEmpty(ivKey))
                result.put(KKUAUtil.Key.IV_KEY, ivKey);

            String geoLocation = extraMap.remove(KKUAUtil.Key.GEO_LOCATION);

            if (geoLocation == null) {
                // `Locale.US` keeps '.' as the decimal mark. Longitude 116.4 and latitude 39.9
                // give "116.4-39.9"; a negative longitude gives, for example, "-0.1-51.5". A
                // formatted string is never empty, so this key is always added when no extra
                // overrides it.
                geoLocation = String.format(Locale.US, "%s-%s", callback.getLongitude(context), callback.getLatitude(context));
            }
            if (isNotEmpty(geoLocation)) {
                result.put(KKUAUtil.Key.GEO_LOCATION, geoLocation);
            }
            String oversea = extraMap.remove(KKUAUtil.Key.OVERSEA);

            if (oversea == null) {
                oversea = callback.getOversea(context);
            }
            if (isNotEmpty(oversea)) {
                result.put(KKUAUtil.Key.OVERSEA, oversea);
            }
            String codeRev = extraMap.remove(KKUAUtil.Key.CODE_REV);

            if (codeRev == null) {
                codeRev = callback.getCodeRev(context);
            }
            if (isNotEmpty(codeRev)) {
                result.put(KKUAUtil.Key.CODE_REV, codeRev);
            }
            String netState = extraMap.remove(KKUAUtil.Key.NET_STATE);
            if (netState == null) {
                netState = callback.getNetState(context);
            }
            if (isNotEmpty(netState)) {
                result.put(KKUAUtil.Key.NET_STATE, netState);
            }
            String dpr = extraMap.remove(KKUAUtil.Key.DPR);
            if (dpr == null) {
                // Yields "true" or "false", so the check below always passes unless an extra
                // supplied an empty value.
                dpr = String.valueOf(callback.isDprEnabled(context));
            }
            if (isNotEmpty(dpr)) {
                result.put(KKUAUtil.Key.DPR, dpr);
            }
        } else {
            String language = extraMap.remove(KKUAUtil.Key.LANGUAGE);
            result.put(KKUAUtil.Key.LANGUAGE, language == null ? SystemPropertiesReflect.getProperty("persist.sys.locale") : language);
        }
        // Extras for keys not handled above pass through unchanged. Null keys and null values are
        // skipped.
        if (!extraMap.isEmpty()) {
            for (KKUAUtil.Key key : extraMap.keySet()) {
                if (null == key) {
                    continue;
                }
                String value = extraMap.get(key);
                if (null != value) {
                    result.put(key, value);
                }
            }
        }
        return result;
    }

    /**
     * The scheme version is set after collection, so it overrides any value the callback supplied
     * for that key.
     */
    public Map<KKUAUtil.Key, String> getParamsV2(Context context, boolean bizCodeEmpty) {
        Map<KKUAUtil.Key, String> result = collectParams(context, bizCodeEmpty);
        result.put(KKUAUtil.Key.SCHEME_VERSION, "kkbyv2");
        return result;
    }

    /**
     * Returns only the token, which is the empty string when no key is available or encryption
     * fails.
     */
    public final String getEncryptedUserAgent(Context context) {
        return encrypt(KKUAUtil.toBytes(getParamsV3(context))).second;
    }

    public Map<KKUAUtil.Key, String> getParamsV3(Context context) {
        Map<KKUAUtil.Key, String> result = collectParams(context, false);
        result.put(KKUAUtil.Key.SCHEME_VERSION, "kkbyv3");
        return result;
    }

    public final String getEncryptedUserAgentWithKey(Context context, String bizCode) {
        return encryptWithKey(KKUAUtil.toBytes(getParamsV3(context)), bizCode).second;
    }

    /**
     * Renders each entry as "KEY(value);", in `HashMap` iteration order, then puts a newline after
     * every semicolon. Semicolons inside values are also followed by a newline. Because `trim`
     * runs first, the result ends with a newline.
     */
    public final String toParamString(Context context) {
        final Map<KKUAUtil.Key, String> map = getParamsV3(context);
        final StringBuilder sb = new StringBuilder();
        for (Map.Entry<KKUAUtil.Key, String> entry : map.entrySet()) {
            sb.append(entry.getKey()).append('(').append(entry.getValue()).append(");");
        }
        return sb.toString().trim().replaceAll(";", ";\n");
    }

    /**
     * The string is cached only when an identity id exists; until then each call rebuilds it, so
     * an id that appears later is picked up. Once cached, the `name` argument of later calls has
     * no effect.
     */
    public final String getUserAgent(Context context, String name) {
        if (!isNotEmpty(cachedUserAgent)) {
            final String identityId = IdentityUtil.getIdentityId(context);
            if (!isNotEmpty(identityId)) {
                return buildUserAgent(context, name, identityId);
            }
            cachedUserAgent = buildUserAgent(context, name, identityId);
        }
        if (debug) LogEx.log(LOG_TAG, "UserAgent: %s", cachedUserAgent);
        return cachedUserAgent;
    }

    /**
     * A null channel is ignored, keeping the previous value, which starts as "DEFAULT".
     */
    public void setChannel(String channel) {
        if (null != channel)
            this.channel = channel;
    }

    public void setCallbackOverridable(boolean callbackOverridable) {
        this.callbackOverridable = callbackOverridable;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * The first callback is always accepted. Later calls replace it, including with null, only
     * while `callbackOverridable` is true.
     */
    public void setCallback(IUserAgentCallback callback) {
        if (null == this.callback || callbackOverridable) {
            this.callback = callback;
        }
    }

    /**
     * Supplies the values that `collectParams` uses when no extra overrides them. `addExtraParams`
     * is called before any other method, once per collection.
     */
    public interface IUserAgentCallback {
        boolean isDeepOpen(Context context);

        boolean isTablet(Context context);

        /**
         * @return 经度
         */
        double getLongitude(Context context);

        /**
         * @return 纬度
         */
        double getLatitude(Context context);

        String getIvKey(Context context);

        String getCodeRev(Context context);

        /**
         * @return 网络状态
         */
        String getNetState(Context context);

        String getOversea(Context context);

        /**
         * 补充额外的参数，其中的值优先于默认值
         *
         * @param extraMap 待填充的参数
         */
        void addExtraParams(Map<KKUAUtil.Key, String> extraMap);

        /**
         * @return 语言代码
         */
        String getLanguage(Context context);

        String getToolsVersion(Context context);

        boolean isDprEnabled(Context context);
    }
}
