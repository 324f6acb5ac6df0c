/*
 * Constants for the js_api_manager table: its column names, and the content and table URIs under
 * the ".inner" authority that BrowserInnerProvider matches.
 */
package com.heytap.browser.jsapi.permission;

import android.net.Uri;

import com.heytap.browser.jsapi.JsBridgeConfig;

public interface IJsApiListColumn {
    String TABLE_NAME = "js_api_manager";
    String COLUMN_API_NAME = "api_name";
    String COLUMN_DESCRIBE = "describe";
    String COLUMN_EXPIRE_TIME = "expiretime";
    String COLUMN_LIMIT = "limit";
    String COLUMN_GROUP_BY = "groupBy";

    String AUTHORITY = JsBridgeConfig.getPackageName2() + ".inner";

    Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    Uri TABLE_URI = Uri.withAppendedPath(CONTENT_URI, "js_api_manager");

    String DEFAULT_COLUMNS[] = new String[]{"_id"};
}
