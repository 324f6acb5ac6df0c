/*
 * Holds the default texts of the loading, empty and error pages and of the error toasts as public
 * static fields, read and replaced through static getters and setters. Every caller in the process
 * shares the same values, so a setter changes what all later reads return.
 */
package com.heytap.store.base.widget.state;

/**
 * Default texts of the state pages and toasts.
 */
public class CommonConfig {

    /**
     * INSTANCE holds no state of its own; every text is static, so reads through it and through
     * the class see the same values.
     */
    public static final CommonConfig INSTANCE = new CommonConfig();

    /**
     * The fields are public and not final, so they can also be assigned directly; each getter
     * returns whatever was stored last, including null.
     */
    public static String loadingStr = "正在加载...";
    public static String pageEmptyStr = "暂无内容";
    public static String pageErrorStr = "系统繁忙，请稍后重试";
    public static String pageNetErrorStr = "网络连接异常，请检查网络设置";
    public static String errorBtnStr = "重新加载";
    public static String toastErrorStr = "系统繁忙，请稍后重试";
    public static String toastNoNetStr = "网络不可用，请检查网络设置";

    public static String getLoadingStr() {
        return loadingStr;
    }

    public static String getPageEmptyStr() {
        return pageEmptyStr;
    }

    public static String getPageErrorStr() {
        return pageErrorStr;
    }

    public static String getPageNetErrorStr() {
        return pageNetErrorStr;
    }

    public static String getErrorBtnStr() {
        return errorBtnStr;
    }

    public static String getToastErrorStr() {
        return toastErrorStr;
    }

    public static String getToastNoNetStr() {
        return toastNoNetStr;
    }

    public static void setLoadingStr(String value) {
        loadingStr = value;
    }

    public static void setPageEmptyStr(String value) {
        pageEmptyStr = value;
    }

    public static void setPageErrorStr(String value) {
        pageErrorStr = value;
    }

    public static void setPageNetErrorStr(String value) {
        pageNetErrorStr = value;
    }

    public static void setToastErrorStr(String value) {
        toastErrorStr = value;
    }
}
