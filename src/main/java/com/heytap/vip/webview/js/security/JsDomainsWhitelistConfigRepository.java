/*
 * Resolves the set of domains allowed for JS bridge calls. It first reads a cached set from shared
 * preferences under CONFIG_JS_DOMAIN_WHITELIST. If that set is absent or empty, it parses a
 * bundled JSON asset, chosen by the app's package name. The nested param and result types are the
 * request and response bodies of the whitelist call in UcApiService, reached through the static
 * apiService.
 */
package com.heytap.vip.webview.js.security;

import android.content.Context;

import com.google.gson.Gson;
import com.heytap.usercenter.accountsdk.http.UCProviderRepository;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

import java.util.Set;

public class JsDomainsWhitelistConfigRepository {
    /**
     * Built once when the class loads, from UCProviderRepository, and shared by every caller of
     * this class.
     */
    public static UcApiService apiService = UCProviderRepository.provideAccountService(UcApiService.class);

    public static Set<String> loadJsDomainWhitelist(Context context) {
        Set<String> domains = SPreferenceCommonHelper.getStringSet(context, "CONFIG_JS_DOMAIN_WHITELIST", null);
        if (domains != null && !domains.isEmpty()) {
            return domains;
        } else {
            // 本地域名白名单
            try {
                String json;
                // A package name equal to the UCCommonXor8Provider value reads jswl_heytap.json;
                // any other package reads jswl.json.
                if (UCCommonXor8Provider.getPkgnameUcHtXor8().equals(ApkInfoHelper.getPackageName(context))) {
                    json = FileUtils.readStringFromAssert(context, "jswl_heytap.json");
                } else {
                    json = FileUtils.readStringFromAssert(context, "jswl.json");
                }
                JsDomainsWhiteList domainsWhiteList = new Gson().fromJson(json, JsDomainsWhiteList.class);
                // If Gson yields null or any step throws, the method returns the preference value,
                // which at this point is null or an empty set.
                if (domainsWhiteList != null) {
                    return domainsWhiteList.domains;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return domains;
        }
    }

    @Keep
    public static class JsDomainsParam {
        public String bizk = "usercenter";
        public long timestamp = System.currentTimeMillis();
        @NoSign
        public String sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
    }

    @Keep
    public static class JsDomainsWhiteList {
        /**
         * Only domains is returned by loadJsDomainWhitelist; scanDomains is not read in this
         * class.
         */
        public Set<String> domains;
        public Set<String> scanDomains;
    }
}
