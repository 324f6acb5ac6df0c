/*
 * Overrides the host-rewriting hooks of AbsDomainInterceptor. A request carrying a business_type
 * header gets its host replaced by the host configured for that type, while other requests keep
 * their own. Each host lookup first asks shouldUpdateDomainConfig, which keeps a timestamp in
 * shared preferences so that UserConfigManager.updateAppConfig runs at most once per 24 hours. The
 * scheme is chosen separately, in createHttpUrlBuilder, from the registered net config provider
 * and the environment value.
 */
package com.platform.usercenter.net.okhttp.interceptor;

import android.text.TextUtils;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.config.UserConfigManager;
import com.platform.usercenter.network.NetworkModule;
import com.platform.usercenter.network.interceptor.AbsDomainInterceptor;
import com.platform.usercenter.network.provider.INetConfigProvider;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class HostInterceptImpl extends AbsDomainInterceptor {

    /**
     * This is 86,400,000 ms, and the product fits in an int before it is widened to long.
     */
    private final static long TIME_PER_DAY = 24 * 60 * 60 * 1000;

    private static final String KEY_SCHEME_HTTP = "http";
    private static final String KEY_SCHEME_HTTPS = "https";

    private static final String KEY_LAST_TIMESTAMP = "timestamp";

    /**
     * Only the first value of a repeated business_type header is used, and null is returned when
     * the header is absent.
     */
    private String getBusinessTypeByHeader(Request request) {
        List<String> businessType = request.headers("business_type");
        if (!businessType.isEmpty()) {
            return businessType.get(0);
        }

        return null;
    }

    /**
     * Caller must pass non-null, since a switch on a null String throws NullPointerException. An
     * unknown type returns the account host, with the scheme and path removed.
     */
    private String getNewHostByBusinessType(String businessType) {
        String url = dealHostForm(UCURLProvider.getUCHTTPSURL());
        switch (businessType) {
            case "credit":
                url = dealHostForm(UCURLProvider.getCreditsHost());
                break;
            case "account":
                url = dealHostForm(UCURLProvider.getUCHTTPSURL());
                break;
            case "vip":
                url = dealHostForm(UCURLProvider.getVipHeytapHost());
                break;
        }

        return url;
    }

    @Override
    protected HttpUrl.Builder createHttpUrlBuilder(HttpUrl url) {
        WeakReference<INetConfigProvider> configProvider = NetworkModule.Builder.configProvider;
        // HTTP is forced only when a provider is registered, is still reachable through the weak
        // reference, and reports isHttps() as false; an environment value of 3 also selects HTTP.
        boolean forceHttp = configProvider != null && configProvider.get() != null && !configProvider.get().isHttps();
        //自动配置http/https
        String scheme = forceHttp || EnvConstantManager.getInstance().ENV() == 3 ? KEY_SCHEME_HTTP : KEY_SCHEME_HTTPS;
        return url.s().H(scheme).m(url.h());
    }

    @Override
    protected boolean isWhiteDomain(HttpUrl url) {
        return false;
    }

    @Override
    protected String getNewHost(Request request) {
        //每天最多更新一次域名配置
        if (shouldUpdateDomainConfig()) {
            UserConfigManager.updateAppConfig();
        }

        String originalHost = request.url().p();

        // The empty check guarantees that the switch in getNewHostByBusinessType never receives
        // null.
        if (!TextUtils.isEmpty(getBusinessTypeByHeader(request))) {
            return getNewHostByBusinessType(getBusinessTypeByHeader(request));
        }
        return originalHost;
    }

    @Override
    protected boolean shouldUpdateDomainConfig() {
        long currentMills = System.currentTimeMillis();
        long lastTimestamp = SPreferenceCommonHelper
                .getLong(BaseApp.mContext, KEY_LAST_TIMESTAMP, -1);
        // The very first call only records the current time and returns false, so the earliest
        // refresh comes a full day after that call. Example: with 1,000 stored and the clock at
        // 86,401,000, the difference is exactly TIME_PER_DAY, so the method returns true and
        // stores 86,401,000.
        if (lastTimestamp == -1) {
            lastTimestamp = currentMills;
            //首次没保存过近期更新时间,这里先记录
            SPreferenceCommonHelper.setLong(BaseApp.mContext, KEY_LAST_TIMESTAMP, lastTimestamp);
        } else if (currentMills - lastTimestamp >= TIME_PER_DAY) {
            //距上次更新已超过一天，记录本次时间
            SPreferenceCommonHelper.setLong(BaseApp.mContext, KEY_LAST_TIMESTAMP, currentMills);
            return true;
        }
        return false;
    }

    private String dealHostForm(String host) {
        //去掉协议头和最后一个"/"之后的部分
        String result = host;
        int serialSubIndex = result.indexOf("://");
        int lastSubIndex = result.lastIndexOf("/");
        if (serialSubIndex != -1 && lastSubIndex != -1) {
            result = result.substring(serialSubIndex + "://".length(), lastSubIndex);
        }
        return result;
    }
}
