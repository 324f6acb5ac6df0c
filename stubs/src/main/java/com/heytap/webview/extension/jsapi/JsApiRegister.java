// Stand-in for the HeyTap WebView-extension SDK (not served by any registry): the table of page API names and the executor classes that answer them.
package com.heytap.webview.extension.jsapi;

import java.util.HashMap;
import java.util.Map;

public final class JsApiRegister {
    public static final JsApiRegister INSTANCE = new JsApiRegister();

    private final Map<String, Class<?>> executors = new HashMap<>();

    private JsApiRegister() {
    }

    public synchronized void registerJsApiExecutor(String name, Class<?> executor) {
        executors.put(name, executor);
    }
}
