/*
 * Holds a static flag that checkLoginRequired raises when a response's meta text contains 403.
 * consumeLoginRequired returns the flag once and then clears it, so each detection is reported a
 * single time.
 */
package com.oppo.util;

public class ResponseLoginCheck {
    //需要登录的错误码
    private static final String FORBIDDEN_CODE = "403";
    public static boolean loginRequired;

    //在使用后自动重置
    public static boolean consumeLoginRequired(){
        boolean status = loginRequired;
        loginRequired = false;
        return status;
    }

    /**
     * 响应是否需要登录
     */
    public static void checkLoginRequired(Object responseObj) {
        Object metaObj = com.heytap.store.apm.util.ReflectUtil.getFieldValue(responseObj, "meta");
        if (metaObj != null && metaObj.toString().contains(FORBIDDEN_CODE)) {
            loginRequired = true;
        }
    }

}
