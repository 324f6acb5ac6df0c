/*
 * Holds string constants for static file keys and maps three fixed strings to those keys. Each
 * call to getKeyAliases builds a fresh HashMap that the caller may change.
 */
package com.heytap.browser.jsapi.static_file;

import java.util.HashMap;
import java.util.Map;

public class StaticFileKey {
    static final String LIST_KEY = "list";
    public static final String DOMAIN_LIST_KEY = "three_interface_controller_domain_list_new";
    public static final String CONSOLE_LOG_DOMAIN_LIST_KEY = "three_interface_console_log_domain_list";

    public static Map<String, String> getKeyAliases() {
        Map<String, String> aliases = new HashMap<>();
        aliases.put("列表", LIST_KEY);
        aliases.put("新页面域名控制列表", DOMAIN_LIST_KEY);
        aliases.put("console log域名控制列表", CONSOLE_LOG_DOMAIN_LIST_KEY);
        return aliases;
    }
}
