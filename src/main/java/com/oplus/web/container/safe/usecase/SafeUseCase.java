/*
 * Answers allow-or-deny questions for packages, domains and hosts by scanning the whitelist
 * entries that ConfigHelper returns. Each check reads the current config on every call, so an
 * updateConfig call affects the checks that follow it. A package check denies when config is
 * missing, but the domain and host checks allow in that case. allowRequest applies a per-second
 * call limit through RateLimiter.
 */
package com.oplus.web.container.safe.usecase;

import com.oplus.web.container.config.ConfigHelper;
import com.oplus.web.container.config.model.ConfigInfo;
import com.oplus.web.container.config.model.InfoType;
import com.oplus.web.container.config.model.WhitelistConfig;
import com.oplus.web.container.config.usecase.JSSecurityChecker;
import com.oplus.web.container.safe.model.HostSecurityLevel;
import com.oplus.webcontainer.basic.utils.ContextUtils;
import com.oplus.webcontainer.basic.utils.NetworkUrlValidator;
import com.oplus.webcontainer.basic.utils.UrlUtils;
import com.oplus.webcontainer.basic.utils.log.Logger;

import java.util.List;
import java.util.Locale;

public class SafeUseCase {

    /**
     * Each call builds a limiter with no history, so the result depends only on limit: true for 1
     * or more, false for 0 or less.
     */
    public static boolean allowRequest(int limit) {
        RateLimiter rateLimiter = new RateLimiter(limit);
        return rateLimiter.tryAcquire();
    }

    public static void updateConfig(String configJson) {
        ConfigHelper.updateConfig(configJson);
    }


    /**
     * Determines whether the given package name is in the whitelist.
     *
     * @param pkgName The package name to check
     * @return true if the package name is in the whitelist, false otherwise
     */
    public static boolean isPackageWhitelisted(String pkgName) {
        // The app's own package passes before any config is read.
        if (pkgName != null && pkgName.equals(ContextUtils.getContext().getPackageName())) {
            return true;
        }

        // 获取白名单，在这里判断是否放行
        ConfigInfo configInfo = ConfigHelper.getConfigInfo();
        if (configInfo == null || configInfo.whitelistConfig == null) {
            return false;
        }

        List<WhitelistConfig> whitelistConfigs = configInfo.whitelistConfig;
        for (WhitelistConfig whitelistConfig : whitelistConfigs) {
            // Only PKG_NAME entries are considered; the match is exact and case-sensitive, and a
            // null pkgName never matches.
            if (!InfoType.PKG_NAME.value.equalsIgnoreCase(whitelistConfig.whitelistType)) {
                continue;
            }
            if (whitelistConfig.whitelistContent != null
                    && whitelistConfig.whitelistContent.equals(pkgName)) {
                return true;
            }
        }

        return false;
    }


    /**
     * Only DOMAIN entries count, and one passes only if its domain matches and the requested
     * riskLevel is at most the entry's; for example, an entry at level 2 rejects a request at 3.
     * If no entry passes, a riskLevel equal to the NONE ordinal is still allowed.
     */
    public static boolean isDomainWhitelisted(String url, int riskLevel) {
        boolean matched = false;
        String urlDomain = UrlUtils.getHost(url);
        ConfigInfo configInfo = ConfigHelper.getConfigInfo();
        if (configInfo == null || configInfo.whitelistConfig == null) {
            return true;
        }

        List<WhitelistConfig> whitelistConfigs = configInfo.whitelistConfig;
        for (WhitelistConfig whitelistConfig : whitelistConfigs) {
            if (!InfoType.DOMAIN.value.equalsIgnoreCase(whitelistConfig.whitelistType)) {
                continue;
            }
            matched = matchesDomain(urlDomain, whitelistConfig.whitelistContent);
            if (matched && (riskLevel <= whitelistConfig.riskLevel)) {
                return true;
            }
        }
        if (riskLevel == HostSecurityLevel.NONE.ordinal()) {
            return true;
        }

        return false;
    }

    public static boolean isHostWhitelisted(String url) {
        // A URL that NetworkUrlValidator rejects is allowed here and logged as a file URL.
        if (!NetworkUrlValidator.isValidUrl(url)) {
            Logger.print("verifyWhiteHost", "isFileUrl");
            return true;
        }

        String hostName = UrlUtils.getHost(url);
        // 获取白名单，在这里判断是否放行
        ConfigInfo securityConfig = ConfigHelper.getConfigInfo();
        if (securityConfig == null || securityConfig.whitelistConfig == null) {
            return true;
        }

        List<WhitelistConfig> whitelistConfigs = securityConfig.whitelistConfig;
        for (WhitelistConfig whitelistConfig : whitelistConfigs) {
            // Every entry that is not PKG_NAME, including DOMAIN and any other type, is matched as
            // a host, and its risk level is ignored. If none match, JSSecurityChecker decides.
            if (InfoType.PKG_NAME.value.equalsIgnoreCase(whitelistConfig.whitelistType)) {
                continue;
            }
            if (matchesDomain(hostName, whitelistConfig.whitelistContent)) {
                return true;
            }
        }

        return hostName != null && JSSecurityChecker.isSecureHost(hostName);
    }

    /**
     * Matches case-insensitively, either exactly or as a subdomain. Host "a.example.com" against
     * "example.com" gets suffix ".example.com" and passes, while "badexample.com" fails because
     * the suffix needs the dot. An entry ".example.com" does not match the bare host
     * "example.com".
     */
    private static boolean matchesDomain(String host, String domain) {
        if (host == null || domain == null || domain.isEmpty()) {
            return false;
        }
        String lowerHost = host.toLowerCase(Locale.ROOT);
        String lowerDomain = domain.toLowerCase(Locale.ROOT);
        if (lowerHost.equals(lowerDomain)) {
            return true;
        }
        String suffix = lowerDomain.startsWith(".") ? lowerDomain : "." + lowerDomain;
        return lowerHost.endsWith(suffix);
    }

}
