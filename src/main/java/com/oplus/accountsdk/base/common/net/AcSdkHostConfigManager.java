package com.oplus.accountsdk.base.common.net;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Host (domain) the account SDK's requests go to. A 301 answer hands over the domains by
 * country; the domain of the current region then replaces the host of later requests. With no
 * such domain the requests keep their own host.
 */
public final class AcSdkHostConfigManager {

    private static final String SP_NAME = "ac_sdk_host_config";
    private static final String KEY_SERVER_HOST = "server_host";

    private static final AcSdkHostConfigManager INSTANCE = new AcSdkHostConfigManager();

    private final Map<String, String> mCountryDomains = new ConcurrentHashMap<>();
    private volatile String mRegion = "";
    private volatile String mGlobalDomain = "";
    private volatile String mOriginUrl = "";

    private AcSdkHostConfigManager() {
    }

    public static AcSdkHostConfigManager getInstance() {
        return INSTANCE;
    }

    /** The domain that replaces the request host, "" when none. */
    public String getGlobalDomain() {
        return mGlobalDomain;
    }

    public String getRegion() {
        return mRegion;
    }

    /** The scheme and host of the last request seen. */
    public String getOriginUrl() {
        return mOriginUrl;
    }

    public void setOriginUrl(String originUrl) {
        mOriginUrl = originUrl == null ? "" : originUrl;
    }

    /** Takes the domains by country from a 301 answer and switches to the given country's. */
    public void updateDomainConfig(Context context, String originUrl, String countryCode,
                                   Map<String, String> countryDomainMapping) {
        setOriginUrl(originUrl);
        if (countryDomainMapping != null) {
            mCountryDomains.putAll(countryDomainMapping);
        }
        updateHost(countryCode);
        saveServerHost(context, mGlobalDomain);
    }

    /** Switches to the given country (region); its known domain becomes the host, "" when none. */
    public void updateHost(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return;
        }
        mRegion = countryCode;
        String domain = mCountryDomains.get(countryCode);
        mGlobalDomain = TextUtils.isEmpty(domain) ? "" : domain;
    }

    /** Keeps the host for the next start. */
    public void saveServerHost(Context context, String serverHost) {
        if (context == null) {
            return;
        }
        context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_SERVER_HOST, serverHost).apply();
    }
}
