package com.platform.usercenter.config.entity;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.Set;

/**
 * Domain whitelists of the account web pages: the domains whose pages may call the JS APIs, the
 * domains whose pages may use the scan API, and the packages a deep link may open.
 */
@Keep
public class JSDomainsWhitelistEntity {

    private Set<String> domains;
    private Set<String> scanDomains;
    private Set<String> deepLinkWhitePkgs;

    public Set<String> getDomains() {
        return domains;
    }

    public Set<String> getScanDomains() {
        return scanDomains;
    }

    public Set<String> getDeepLinkWhitePkgs() {
        return deepLinkWhitePkgs;
    }
}
