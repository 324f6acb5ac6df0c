/*
 * Holds the single schema version that TableJsApiList migrates its table to.
 */
package com.heytap.browser.jsapi.permission.db;

interface DatabaseVersion {
    public static final int VERSION = 1;
}
