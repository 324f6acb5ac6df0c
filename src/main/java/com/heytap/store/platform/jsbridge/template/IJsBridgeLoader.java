/*
 * Contract for classes that put IJsBridge instances into the map passed to register, keyed by
 * string.
 */
package com.heytap.store.platform.jsbridge.template;

import java.util.Map;

public interface IJsBridgeLoader {

    void register(Map<String, IJsBridge> map);
}
