/*
 * Holds the JS-bridge domain whitelist and related lists. A network request fetches the config,
 * and a successful response pushes domains, scan domains and deep-link packages into
 * JSSecurityChecker and into shared preferences. loadFromCache reads the stored domain set back
 * and falls back to a bundled asset, parsed with Gson, when nothing is stored.
 */
package com.platform.usercenter.support.webview;

import com.google.gson.Gson;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.config.UserConfigManager;
import com.platform.usercenter.config.entity.JSDomainsWhitelistEntity;
import com.platform.usercenter.path.RallyPath;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JsDomainsWhitelistConfigProtocol {
    private final static String CLEAR_CACHE_PATH = RallyPath.HTOS_USERCENTER_FORMAT_PATH + "/.backup/";
    private static final String UCIMEI_CONFIG_FILE_PATH = CLEAR_CACHE_PATH + ".imei";
    private static final String UC_AVATAR_FILE_PATH = CLEAR_CACHE_PATH + ".avatarurl";

    static Set<String> loadFromCache() {
        Set<String> dataCache = SPreferenceCommonHelper.getStringSet(BaseApp.mContext, "CONFIG_JS_DOMAIN_WHITELIST", null);
        // A missing or empty stored set triggers the asset fallback. If reading or parsing throws,
        // the stack trace is printed and the original null or empty set is returned.
        if (dataCache == null || dataCache.isEmpty()) {// 使用默认域名配置
            try {
                String dataDefault;
                // The asset is chosen by comparing the running package name with the package name
                // the provider returns.
                if (UCCommonXor8Provider.getPkgnameUcHtXor8().equals(ApkInfoHelper.getPackageName(BaseApp.mContext))) {
                    dataDefault = FileUtils.readStringFromAssert(BaseApp.mContext, "jswl_heytap.json");
                } else {
                    dataDefault = FileUtils.readStringFromAssert(BaseApp.mContext, "");
                }
                JSDomainsWhitelistEntity entity = (new Gson()).fromJson(dataDefault, JSDomainsWhitelistEntity.class);
                // A null parse result leaves dataCache as it was read from preferences.
                if (entity != null) dataCache = entity.getDomains();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataCache;
    }

    /**
     * Reads preferences only and has no asset fallback, so it returns null until parseData has
     * stored a scan set.
     */
    static Set<String> loadScanDomainFromCache() {
        return SPreferenceCommonHelper.getStringSet(BaseApp.mContext, "CONFIG_JS_DOMAIN_SCAN_WHITELIST", null);
    }

    /**
     * Each list goes both to the live checker and to its preference key, so the cache loaders can
     * rebuild it later. These keys must match the ones read in loadFromCache and
     * loadScanDomainFromCache.
     */
    private static void parseData(JSDomainsWhitelistEntity entity) {
        // 处理JSBridge域名白名单数据
        JSSecurityChecker.getInstance().setJsDomainsWhitelist(entity.getDomains());
        SPreferenceCommonHelper.setStringSet(BaseApp.mContext, "CONFIG_JS_DOMAIN_WHITELIST", entity.getDomains());

        // 处理扫一扫域名白名单数据
        JSSecurityChecker.getInstance().setJsDomainsScanWhitelist(entity.getScanDomains());
        SPreferenceCommonHelper.setStringSet(BaseApp.mContext, "CONFIG_JS_DOMAIN_SCAN_WHITELIST", entity.getScanDomains());

        // 处理DeepLink白名单数据
        JSSecurityChecker.getInstance().setDeepLinkWhitePkgs(entity.getDeepLinkWhitePkgs());
        SPreferenceCommonHelper.setStringSet(BaseApp.mContext, "key_deeplink_pkg_whitelist", entity.getDeepLinkWhitePkgs());
    }

    /**
     * 网络获取JsDomains
     */
    public static void sendReq(int reqEnter) {
        UserConfigManager.getJSDomainsWhitelist(new Callback<CoreResponse<JSDomainsWhitelistEntity>>() {
            @Override
            public void onResponse(Call<CoreResponse<JSDomainsWhitelistEntity>> call, Response<CoreResponse<JSDomainsWhitelistEntity>> response) {
                // A non-successful response, missing body or missing data returns early, leaving
                // the checker and the cache untouched, so the previous lists stay in effect; a
                // failure does the same.
                if (response == null || !response.isSuccessful()) return;
                CoreResponse<JSDomainsWhitelistEntity> entityResponse = response.body();
                if (entityResponse == null) return;
                JSDomainsWhitelistEntity entity = entityResponse.data;
                if (entity == null) return;
                parseData(entity);
            }

            @Override
            public void onFailure(Call<CoreResponse<JSDomainsWhitelistEntity>> call, Throwable t) {

            }
        });
    }
}
