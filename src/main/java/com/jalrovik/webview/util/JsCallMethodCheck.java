/*
 * Decides whether a page URL may call a native JS-bridge method, which is identified by an integer
 * id. A domain map is filled first from a built-in list of suffixes, all marked inside, and then
 * from the "jsapi" remote config JSON, whose entries replace built-in ones stored under the same
 * name. isInvokeNativeMethod runs init on first use, then checks the URL's host against that map
 * and caches each granted url/method pair. A listener on the "net_remote_config" preferences
 * clears both the map and the cache whenever any key there changes, then rebuilds them.
 */
package com.jalrovik.webview.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.common.lib.sp.SPreferenceCommonHelper;
import com.jalrovik.webview.whitelist.DomainEntity;
import com.jalrovik.webview.whitelist.JSMethodEntity;
import com.jalrovik.webview.whitelist.WhiteListEntity;
import com.google.gson.Gson;
import com.nearme.common.util.AppUtil;
import com.nearme.network.config.RemoteConfig;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsCallMethodCheck {
    private static final String TAG = "JsCallMethodCheck";
    public static final String KEY_WEB_DOMAIN_WHITE_LIST = "common_k_w_d_w_l_0357";
    public static final String RND_DEFAULT_URL = "rn_default_url";
    public static final String DOMAIN_KEKE = ".credit.example";
    public static final String DOMAIN_NEARME = ".appmarket.example";
    public static final String DOMAIN_PAY = ".checkout.example";
    public static final String DOMAIN_ER = ".staff.example";
    public static final String DOMAIN_MOBILE = ".handset.example";
    public static final String DOMAIN_SHOP = ".store.example";
    public static final String DOMAIN_WANYOL = ".internal.example";
    public static final String DOMAIN_OFFICIAL = ".official.example";
    public static final String DOMAIN_FINZFIN = ".finance.example";
    public static final String DOMAIN_FENZIJR = ".loans.example";
    public static final String DOMAIN_FINZJR = ".fund.example";
    public static final String DOMAIN_ALIPAY = ".alipay.com";
    public static final String DOMAIN_TENPAY = ".tenpay.com";
    /**
     * Keyed by domain name. An inside entry matches any host ending in the name, while an outside
     * entry matches one exact host and only its listed method ids.
     */
    private static final ConcurrentHashMap<String, DomainEntity> domainWhiteListMap = new ConcurrentHashMap<>();
    private static final List<String> domainList = new ArrayList<>();
    /**
     * Holds only granted results, keyed by memoryKey, so a refused pair is never stored and is
     * checked again on every call. It is emptied together with domainWhiteListMap on a config
     * change, so no grant survives a reload.
     */
    private static final HashMap<String, Boolean> domainMemoryMap = new HashMap<>();
    /**
     * Volatile so the double-checked lock in isInvokeNativeMethod can read it outside the lock; it
     * is set only once the remote JSON is non-empty.
     */
    private static volatile boolean remoteConfigInitialled = false;
    private static final String REMOTE_CONFIG_SP = "net_remote_config";
    private static final String INSIDE = "1";
    private static final String OUTSIDE = "2";

    static {
        domainList.add(DOMAIN_KEKE);
        domainList.add(DOMAIN_NEARME);
        domainList.add(DOMAIN_PAY);
        domainList.add(DOMAIN_ER);
        domainList.add(DOMAIN_MOBILE);
        domainList.add(DOMAIN_SHOP);
        domainList.add(DOMAIN_WANYOL);
        domainList.add(DOMAIN_OFFICIAL);
        domainList.add(DOMAIN_FINZFIN);
        domainList.add(DOMAIN_FENZIJR);
        domainList.add(DOMAIN_FINZJR);
    }


    /**
     * Fires for a change to any key in the remote-config preferences, not just jsapi. It rebuilds
     * from scratch, so entries dropped from the remote list disappear.
     */
    public static SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            domainWhiteListMap.clear();
            domainMemoryMap.clear();
            Log.i("configJsonStr","JsCallMethodCheck come in");
            initJSAPIConfig();
        }
    };

    /**
     * Builds the map first, then registers the listener so that later remote-config writes trigger
     * a rebuild.
     */
    public static void init() {
        initJSAPIConfig();
        SharedPreferences remoteConfigSP = AppUtil.getAppContext().getSharedPreferences(REMOTE_CONFIG_SP, Context.MODE_PRIVATE);
        remoteConfigSP.registerOnSharedPreferenceChangeListener(listener);

    }

    private static void initJSAPIConfig() {
        SPreferenceCommonHelper.getString(AppUtil.getAppContext(),
                KEY_WEB_DOMAIN_WHITE_LIST, "");
        String KeyDomainWhiteList = "";
        if (!TextUtils.isEmpty(KeyDomainWhiteList)) {
            String[] tmp = KeyDomainWhiteList.split("\\$\\|\\$");
            if (0 == tmp.length) {
                return;
            }
            for (String item : tmp) {
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                DomainEntity domainEntity = new DomainEntity();
                domainEntity.setName(item);
                domainEntity.setIsInside(INSIDE);
                domainWhiteListMap.put(item, domainEntity);
            }
        }

        // Built-in suffixes go in before the remote list, so a remote entry with exactly the same
        // key, e.g. ".checkout.example", overwrites the inside default. A remote name without the
        // leading dot is a separate key, and both entries stay.
        for (String item : domainList) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            DomainEntity domainEntity = new DomainEntity();
            domainEntity.setName(item);
            domainEntity.setIsInside(INSIDE);
            domainWhiteListMap.put(item, domainEntity);
        }
        String configJsonStr = RemoteConfig.getConfig("jsapi");
        if(!TextUtils.isEmpty(configJsonStr)){
            Log.i(TAG, "configJsonStr.length"+configJsonStr.length());
            // Gson maps the JSON straight onto WhiteListEntity, and each entry is stored under its
            // own name field.
            WhiteListEntity whiteListEntity = new Gson().fromJson(configJsonStr,WhiteListEntity.class);
            Log.i(TAG, "configJsonStr:反序列化成功"
                    + (whiteListEntity != null && whiteListEntity.getList() != null ? whiteListEntity.getList().size() : 0));
            if(whiteListEntity != null){
                if(whiteListEntity.getList() != null && whiteListEntity.getList().size() > 0){
                    for (DomainEntity item : whiteListEntity.getList()) {
                        domainWhiteListMap.put(item.getName(), item);
                    }
                }
            }
            // Set only when the remote string is non-empty, so while jsapi is empty every
            // isInvokeNativeMethod call runs init again.
            remoteConfigInitialled = true;
        }

    }

    public static boolean isInvokeNativeMethod(String url, int method) {
        Log.d(TAG,"isInvokeNativeMethod");
        // Double-checked: once initialised, the volatile read skips the lock. The second read
        // inside the lock keeps two threads from both running init.
        if (!remoteConfigInitialled) {
            synchronized (JsCallMethodCheck.class) {
                if (!remoteConfigInitialled) {
                    Log.d(TAG,"ready to remoteConfigInitialled");
                    init();
                }
            }
        }
        // Only positive method ids can be granted; zero or negative ids are refused before any
        // lookup.
        if (TextUtils.isEmpty(url) || method <= 0) {
            return false;
        }
        // The exact string rn_default_url is granted every method without any domain check.
        if (TextUtils.equals(RND_DEFAULT_URL, url)) {
            return true;
        }
        String memoryKey = memoryKey(url, method);
        if (domainMemoryMap.containsKey(memoryKey)) {
            return true;
        }
        // An unparsable URL, such as one containing a space, is refused.
        URI uri = null;
        try {
            uri = new URI(url);
        } catch (URISyntaxException ignored) {
            return false;
        } catch (NullPointerException e) {
            return false;
        }
        String host = uri.getHost();
        String scheme = uri.getScheme();
        // A URL with no authority, such as "about:blank", has no host and is refused.
        if (scheme == null || host == null) {
            return false;
        }
        // Because of operator precedence, the test reduces to the scheme starting with "http", so
        // both http and https pass. Any other scheme falls through to the final false.
        if (!TextUtils.isEmpty(scheme) && scheme.startsWith("http") || scheme.startsWith("https")) {
            // Any matching entry grants access, so the unspecified iteration order of the
            // concurrent map does not change the result.
            for (Map.Entry<String, DomainEntity> item : domainWhiteListMap.entrySet()) {
                String key = item.getKey();
                String suffix = key;
                // Normalising to a leading dot makes "credit.example" and ".credit.example" match
                // hosts the same way, and keeps "badcredit.example" from matching either.
                if (!suffix.startsWith(".")) {
                    suffix = "." + suffix;
                }
                String isInside = item.getValue().getIsInside();
                // 内部域名：放行该域名下的所有url
                if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(suffix) && host.endsWith(suffix)
                        && !TextUtils.isEmpty(isInside) && TextUtils.equals(isInside, INSIDE)) {
                    domainMemoryMap.put(memoryKey, true);
                    return true;
                } else if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(isInside)) {
                    // 外部域名：仅放行白名单中配置的方法
                    if (host.equals(key) && TextUtils.equals(isInside, OUTSIDE)) {
                        List<JSMethodEntity> methods = item.getValue().getMethods();
                        for (JSMethodEntity e : methods) {
                            if (e.getId() == method) {
                                domainMemoryMap.put(memoryKey, true);
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    private static String memoryKey(String url, int method) {
        return method + "|" + url;
    }

    /**
     * 解析白名单列表
     * {
     *     "list" : [
     *         {
     *             "name": "credit.example",
     *             "business": "wallet",
     *             "isInside": "2",
     *             "methods": [{"id": 1, "method": "methodName", "description": "..."}...]
     *         },
     *         {
     *              ...
     *         }
     *     ]
     * }
     */
    private static WhiteListEntity parseWhiteListEntity(String whiteListJson) {
        // Uses org.json rather than Gson: a missing name, business or isInside reads as "" and a
        // missing id reads as 0. On a JSONException the list is never set, so the caller gets the
        // entity with whatever list it starts with.
        WhiteListEntity whiteListEntity = new WhiteListEntity();
        try {
            JSONObject jsonObject = new JSONObject(whiteListJson);
            JSONArray list = jsonObject.optJSONArray("list");
            List<DomainEntity> listDomain = new ArrayList<>();
            if (list != null && list.length() > 0) {
                for (int i = 0; i < list.length(); i++) {
                    DomainEntity entity = new DomainEntity();
                    JSONObject objRoot = list.optJSONObject(i);
                    String objName = objRoot.optString("name");
                    String business = objRoot.optString("business");
                    String inside = objRoot.optString("isInside");
                    entity.setName(objName);
                    entity.setBusiness(business);
                    entity.setIsInside(inside);

                    JSONArray downloadArr = objRoot.optJSONArray("methods");
                    List<JSMethodEntity> listMethods = new ArrayList<>();
                    if (downloadArr != null && downloadArr.length() > 0) {
                        for (int i1 = 0; i1 < downloadArr.length(); i1++) {
                            // Unlike the opt calls, getJSONObject throws for a non-object element,
                            // which aborts the whole parse into the catch below.
                            JSONObject obj = downloadArr.getJSONObject(i1);
                            JSMethodEntity methodEntity = new JSMethodEntity();
                            int id = obj.optInt("id");
                            String method = obj.optString("method");
                            String description = obj.optString("description");
                            methodEntity.setId(id);
                            methodEntity.setMethod(method);
                            methodEntity.setDescription(description);
                            listMethods.add(methodEntity);
                        }
                    }
                    entity.setMethods(listMethods);
                    listDomain.add(entity);
                }
            }
            whiteListEntity.setList(listDomain);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return whiteListEntity;
    }
}
