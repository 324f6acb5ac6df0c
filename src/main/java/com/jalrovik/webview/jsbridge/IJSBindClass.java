/*
 * Fills the given map with JS interface classes by name.
 */
package com.jalrovik.webview.jsbridge;

import java.util.Map;

public interface IJSBindClass {

    /**
     * 子API的行为接口类
     */
    void loadInto(Map<String, Class<? extends BaseJSInterface>> classes);
}
