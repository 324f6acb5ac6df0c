package com.heytap.store.base.core.state;

/**
 * Default texts of error pages and toasts (the same as the state widget's).
 */
public class CommonConfig {

    public static String pageErrorStr = com.heytap.store.base.widget.state.CommonConfig.pageErrorStr;
    public static String pageNetErrorStr = com.heytap.store.base.widget.state.CommonConfig.pageNetErrorStr;
    public static String toastErrorStr = com.heytap.store.base.widget.state.CommonConfig.toastErrorStr;
    public static String toastNoNetStr = com.heytap.store.base.widget.state.CommonConfig.toastNoNetStr;
}
