package com.oplus.web.container.config.model;

import java.util.List;

/**
 * The web container's security config: its whitelist entries.
 */
public class ConfigInfo {

    public List<WhitelistConfig> whitelistConfig;
}
