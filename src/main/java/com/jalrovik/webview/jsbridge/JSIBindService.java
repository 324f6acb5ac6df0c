/*
 * Lookup contract: get the helper for an interface object, and resolve class names and method
 * beans by name.
 */
package com.jalrovik.webview.jsbridge;

public interface JSIBindService {


    /**
     * 通过类名获取生成出来的帮助类
     */
    JSIBind bind(BaseJSInterface mActivity);

    /**
     * 获取dex中的bridge全路径
     */
    String findClassFullName(String runtimeClassName);

    /**
     * 获取方法对象
     */
    JSBridgeBean findJSBridgeBean(String fromName, String runtimeMethodName);
}
