/*
 * Holds one lazily created instance. Its loadPlugin looks up a UI kit plugin class by name through
 * reflection, creates it with its no-argument constructor and calls its public no-argument init
 * method.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.config;

import java.lang.reflect.Method;

/**
 * discription：动态组件管理器
 */
public class DynamicPluginManager {

    private static class SingleTonHoler {
        private static DynamicPluginManager instance = new DynamicPluginManager();
    }

    public static DynamicPluginManager getInstance() {
        return SingleTonHoler.instance;
    }

    public void loadPlugin() {
        try {
            Class<?> clazz = Class.forName("com.heytap.nearx.dynamicui.uikit.DynamicUIkitPlugin");
            Object objViewPlugin = clazz.newInstance();
            Method sendMessageMethod = clazz.getMethod("init");
            // A missing class or a throwing init ends silently in the empty catch.
            sendMessageMethod.invoke(objViewPlugin);
        } catch (Exception e) {
        }
    }
}
