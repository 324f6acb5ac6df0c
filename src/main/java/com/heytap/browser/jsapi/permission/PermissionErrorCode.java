/*
 * Result codes shared by the checks and the list fetch: 0 is a pass, the 2000-range values
 * describe list fetch states, and the small values give why a per-call check failed.
 */
package com.heytap.browser.jsapi.permission;

public interface PermissionErrorCode {
    int CODE_OK = 0;
    int CODE_2003 = 2003;
    // api鉴权关闭
    int CODE_AUTH_DISABLED = 2004;
    // 没有接口数据
    int CODE_NO_API_DATA = 2005;
    // 当前不是https url
    int CODE_URL_NOT_HTTPS = 2006;
    // 获取api列表中
    int CODE_2007 = 2007;
    int CODE_12 = 12;
    int CODE_11 = 11;
    int CODE_10 = 10;
    int CODE_13 = 13;
    int CODE_14 = 14;
    // url为空
    int CODE_URL_EMPTY = 15;
    // 默认为拒绝
    int CODE_DEFAULT_DENY = 20;
    // 本地列表为空
    int CODE_DB_LIST_EMPTY = 21;
    // 三级鉴权时url不是https
    int CODE_23 = 23;
    // url is null
    int CODE_URL_NULL = 24;
    // 网络异常
    int CODE_NETWORK_UNAVAILABLE = 25;
    int CODE_30 = 30;
    int CODE_31 = 31;
}
