/*
 * Contract for a helper that fills a name-to-bean method map.
 */
package com.jalrovik.webview.jsbridge;

import java.util.Map;

public interface JSIBind {

    void loadInto(Map<String, JSBridgeBean>  map);
}
