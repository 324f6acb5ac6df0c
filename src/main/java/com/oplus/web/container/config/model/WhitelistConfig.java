package com.oplus.web.container.config.model;

/**
 * One whitelist entry of the container config: its type (see InfoType), the package or domain it
 * names, and the highest risk level (HostSecurityLevel ordinal) allowed for it.
 */
public class WhitelistConfig {

    public String whitelistType;

    public String whitelistContent;

    public int riskLevel;
}
