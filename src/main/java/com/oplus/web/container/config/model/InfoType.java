package com.oplus.web.container.config.model;

/**
 * What a whitelist entry names: an app package or a web domain. value is the text that the
 * config's whitelistType holds (compared without case).
 */
public enum InfoType {
    PKG_NAME("pkgName"),
    DOMAIN("domain");

    public final String value;

    InfoType(String value) {
        this.value = value;
    }
}
