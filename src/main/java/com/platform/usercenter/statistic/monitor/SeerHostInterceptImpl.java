/*
 * Redirects statistics requests to a host chosen from remote configuration. getNewHost acts only
 * on URLs whose string from x() contains "@" and that are not the system-configuration endpoint.
 * It may first refresh the config, at most once a day. It then takes a host map from
 * StatisticConfigHelper.seerUrl(), keyed by the business_type header or else by the segment after
 * the last "@", and picks the host for the user's country. createHttpUrlBuilder sets the scheme
 * and strips the "@" prefix from the path, so both overrides depend on the same "@"-marked URL
 * form.
 */
package com.platform.usercenter.statistic.monitor;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.torlevex.usercenter.api.provider.ICommonExtProvider;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.network.NetworkModule;
import com.platform.usercenter.network.interceptor.AbsDomainInterceptor;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class SeerHostInterceptImpl extends AbsDomainInterceptor {
    private String HEADER_BUSINESS_SCENE = "business_type";

    private static final String SYSTEM_CONFIG_URL_PATH = "/api/config/system-configurations";
    private static final String REPORT_DEBUG_HOST = StatisticsConstants.getStatisticReportDebugHostRepair();
    private static final String KEY_SCHEME_HTTP = "http";
    private static final String KEY_SCHEME_HTTPS = "https";
    private static final String TAG = "SeerHostInterceptImpl";
    private static final long TIME_PER_DAY = 1000 * 60 * 60 * 24;
    private static final String KEY_LAST_TIMESTAMP = "timestamp";
    /**
     * Fallback key used when the user's country has no entry in a host map.
     */
    private String KEY_OTHER_HOST = "OTHER";

    private String getBusinessType(String urlHost) {
        return subUrlAfterBusinessTypeSymbol(urlHost, true);
    }

    private String getBusinessTypeByHeader(Request request) {
        String businessType = null;
        List<String> businessTypeList = request.headers(HEADER_BUSINESS_SCENE);
        if (!businessTypeList.isEmpty()) {
            businessType = businessTypeList.get(0);
        }
        return businessType;
    }

    /**
     * Looks up the country's host and falls back to the OTHER entry; whenever ENV() is not 0 the
     * result is replaced by the debug report host. A null map returns null, so that override
     * applies only when a map was found.
     */
    private String getHostByAccountCountry(Map<String, String> hostList) {
        String country = getUserCountry();
        String url = null;
        if (hostList != null) {
            url = hostList.get(country);
            if (TextUtils.isEmpty(url)) {
                url = hostList.get(KEY_OTHER_HOST);
            }
            if (EnvConstantManager.getInstance().ENV() != 0) {
                url = REPORT_DEBUG_HOST;
            }
        }
        return url;
    }

    private Map<String, String> getMapByBusinessTypeOrHeader(Map<String, Map<String, String>> seerUrlMap, Request request) {
        if (seerUrlMap == null) {
            return null;
        }
        Map<String, String> urlMap;
        // A non-empty header wins; only without one is the business type parsed from the URL
        // string.
        if (!TextUtils.isEmpty(getBusinessTypeByHeader(request))) {
            urlMap = seerUrlMap.get(getBusinessTypeByHeader(request));
        } else {
            urlMap = seerUrlMap.get(getBusinessType(request.url().x()));
        }
        return urlMap;
    }

    /**
     * "EU" when the common-business provider reports Europe; otherwise the account country from
     * AccountAgent, or the current device region if that is empty.
     */
    private String getUserCountry() {
        boolean isEurope = false;
        ICommonExtProvider provider = (ICommonExtProvider) ARouter.getInstance().build("/CommonBusiness/CommonExtProvider").navigation();
        if (provider != null) {
            isEurope = provider.isEurope();
        }
        if (isEurope) {
            return "EU";
        }
        String cCodeSdk = AccountAgent.reqAccountCountry(BaseApp.mContext);
        return TextUtils.isEmpty(cCodeSdk) ? UCDeviceInfoUtil.getCurRegion() : cCodeSdk;

    }

    /**
     * Works on the text after the last "@": with isBusinessType it keeps what precedes the first
     * "/", otherwise everything from that "/" on. For "/x@seer/api/upload" that is "seer" or
     * "/api/upload". Input without "@" comes back unchanged; an "@" at the end, or no "/" after
     * it, gives "".
     */
    private String subUrlAfterBusinessTypeSymbol(String urlHost, boolean isBusinessType) {
        String subUrl = urlHost;
        if (!TextUtils.isEmpty(subUrl)) {
            if (subUrl.contains("@")) {
                int index = subUrl.lastIndexOf("@") + 1;
                if (index < subUrl.length()) {
                    subUrl = subUrl.substring(index);
                    if (!TextUtils.isEmpty(subUrl) && subUrl.contains("/")) {
                        if (isBusinessType) {
                            subUrl = subUrl.substring(0, subUrl.indexOf("/"));
                        } else {
                            subUrl = subUrl.substring(subUrl.indexOf("/"));
                        }
                    } else {
                        subUrl = "";
                    }
                } else {
                    subUrl = "";
                }
            }
        }
        return subUrl;
    }

    /**
     * An empty result falls back to the full input instead of an empty path.
     */
    private String subUrlPath(String subUrl) {
        String path = subUrlAfterBusinessTypeSymbol(subUrl, false);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        return subUrl;
    }

    @Override
    protected HttpUrl.Builder createHttpUrlBuilder(HttpUrl httpUrl) {
        // Plain http is used when ENV() returns 3 or the network config reports non-https. The
        // path keeps its original form only for the system-configuration URL when ENV() returns 4;
        // otherwise subUrlPath removes the "@" prefix.
        boolean isBackupHttp = false;
        if (NetworkModule.Builder.configProvider != null && NetworkModule.Builder.configProvider.get() != null) {
            isBackupHttp = !NetworkModule.Builder.configProvider.get().isHttps();
        }
        boolean isReportTraceHttp = false;
        if (EnvConstantManager.getInstance().ENV() == 3 || isBackupHttp) {
            isReportTraceHttp = true;
        }
        boolean isLocalHttp = false;
        if (isWhiteDomain(httpUrl) && (EnvConstantManager.getInstance().ENV() == 4)) {
            isLocalHttp = true;
        }
        HttpUrl.Builder newBuilder = httpUrl.newBuilder().scheme(isReportTraceHttp ? KEY_SCHEME_HTTP : KEY_SCHEME_HTTPS);
        String subUrl = httpUrl.x();
        return newBuilder.l(isLocalHttp ? subUrl : subUrlPath(subUrl));
    }

    @Override
    protected String getNewHost(final Request request) {
        HttpUrl httpUrl = request.url();
        String newHost = null;
        // Returns null for URLs without "@", for the system-configuration call, and when no host
        // map is configured.
        if (httpUrl == null || httpUrl.x() == null || !httpUrl.x().contains("@")) {
            return newHost;
        }
        if (isWhiteDomain(httpUrl)) {
            return newHost;
        }
        // The daily refresh check runs before the map is read.
        if (shouldUpdateDomainConfig()) {
            UcConfigManager.getInstance().updateMapConfig();
        }

        Map<String, Map<String, String>> seerUrlMap = StatisticConfigHelper.seerUrl();
        if (seerUrlMap == null || seerUrlMap.isEmpty()) {
            return newHost;
        }
        //根据countryCode找到对应的host
        return getHostByAccountCountry(getMapByBusinessTypeOrHeader(seerUrlMap, request));
    }

    @Override
    protected boolean isWhiteDomain(HttpUrl httpUrl) {
        String url = httpUrl.x();
        // Matches the configuration path anywhere in the URL string, not only as the whole path.
        return url != null && url.lastIndexOf("api/config/system-configurations") != -1;
    }

    /**
     * @return 间隔一天后返回true
     */
    @Override
    protected boolean shouldUpdateDomainConfig() {
        // The first call only records the current time and returns false. Later calls return true
        // and reset the stamp once at least 86,400,000 ms have passed. For example, a stamp from
        // 25 hours ago triggers a refresh, and the next one waits a day from now. A clock set
        // backwards gives a negative gap and false.
        long currentTimestamp = System.currentTimeMillis();
        long lastTimestamp = SPreferenceCommonHelper.getLong(BaseApp.mContext, KEY_LAST_TIMESTAMP, -1L);
        if (lastTimestamp == -1L) {
            SPreferenceCommonHelper.setLong(BaseApp.mContext, KEY_LAST_TIMESTAMP, currentTimestamp);
            return false;
        }
        long isNeedGetNewHostTime = currentTimestamp - lastTimestamp;
        if (isNeedGetNewHostTime >= TIME_PER_DAY) {
            SPreferenceCommonHelper.setLong(BaseApp.mContext, KEY_LAST_TIMESTAMP, currentTimestamp);

            return true;
        }
        return false;
    }
}
