/*
 * Holds one shared public string constant, web_view_is_refactor.
 */
package com.oppo.store.constant;

/**
 * description 常量池管理类
 */
public class Constants {

    public static final String webViewIsRefactor = "web_view_is_refactor";

}
