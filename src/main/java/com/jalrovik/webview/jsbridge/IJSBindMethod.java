/*
 * Fills the given map with JSIBind implementation classes by name.
 */
package com.jalrovik.webview.jsbridge;

import java.util.Map;

public interface IJSBindMethod {

    /**
     * 子API的实现类
     */
    void loadInto(Map<String, Class<? extends JSIBind>> methods);

}
