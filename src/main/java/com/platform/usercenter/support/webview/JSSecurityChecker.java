package com.platform.usercenter.support.webview;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Domain checks of the account web pages. A url is available only when its host is one of the
 * whitelisted domains or a sub-domain of one; an empty whitelist lets nothing through. Until the
 * server list is set, the cached (or bundled default) list of JsDomainsWhitelistConfigProtocol is
 * used.
 */
public final class JSSecurityChecker {

    private static final JSSecurityChecker INSTANCE = new JSSecurityChecker();

    private volatile Set<String> mJsDomains;
    private volatile Set<String> mScanDomains;
    private volatile Set<String> mDeepLinkWhitePkgs = Collections.emptySet();

    private JSSecurityChecker() {
    }

    public static JSSecurityChecker getInstance() {
        return INSTANCE;
    }

    public void setJsDomainsWhitelist(Set<String> domains) {
        mJsDomains = copy(domains);
    }

    public void setJsDomainsScanWhitelist(Set<String> domains) {
        mScanDomains = copy(domains);
    }

    public void setDeepLinkWhitePkgs(Set<String> pkgs) {
        mDeepLinkWhitePkgs = copy(pkgs);
    }

    public Set<String> getDeepLinkWhitePkgs() {
        return mDeepLinkWhitePkgs;
    }

    /** True when the url's host is on the JS-API whitelist. */
    public boolean isAvailableDomain(String url) {
        Set<String> domains = mJsDomains;
        if (domains == null) {
            domains = copy(JsDomainsWhitelistConfigProtocol.loadFromCache());
            mJsDomains = domains;
        }
        return matches(url, domains);
    }

    /** True when the scanned url's host is on the scan whitelist. */
    public boolean isAvailableDomainForScan(String url) {
        Set<String> domains = mScanDomains;
        if (domains == null) {
            domains = copy(JsDomainsWhitelistConfigProtocol.loadScanDomainFromCache());
            mScanDomains = domains;
        }
        return matches(url, domains);
    }

    private static boolean matches(String url, Set<String> domains) {
        if (TextUtils.isEmpty(url) || domains == null || domains.isEmpty()) {
            return false;
        }
        String host;
        try {
            host = Uri.parse(url).getHost();
        } catch (Exception e) {
            return false;
        }
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String domain : domains) {
            if (TextUtils.isEmpty(domain)) {
                continue;
            }
            String d = domain.toLowerCase(Locale.ROOT);
            if (d.startsWith(".")) {
                d = d.substring(1);
            }
            if (host.equals(d) || host.endsWith("." + d)) {
                return true;
            }
        }
        return false;
    }

    private static Set<String> copy(Set<String> set) {
        return set == null ? Collections.<String>emptySet() : Collections.unmodifiableSet(new HashSet<>(set));
    }
}
