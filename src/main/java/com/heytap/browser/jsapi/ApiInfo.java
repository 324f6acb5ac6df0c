package com.heytap.browser.jsapi;

import java.lang.reflect.Method;

/**
 * One JS-callable method found by ApiScanner: its "category.name" key, the method and the object
 * it is invoked on, its permission level (0 open, 1 and above checked) and whether it takes a
 * JsCallback.
 */
class ApiInfo {

    final String apiName;

    final Method method;

    final Object target;

    final int level;

    final boolean hasCallback;

    ApiInfo(String apiName, Method method, Object target, int level, boolean hasCallback) {
        this.apiName = apiName;
        this.method = method;
        this.target = target;
        this.level = level;
        this.hasCallback = hasCallback;
    }
}
