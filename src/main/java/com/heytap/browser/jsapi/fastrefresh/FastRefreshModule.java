/*
 * Maps module names from refresh replies to the callbacks that handle them and decides which names
 * are accepted. Any non-empty name is valid, but only the staticFiles name or its list path
 * resolves to StaticFileManager. Every other name, including staticFilesIncr, gets null and its
 * module is not notified.
 */
package com.heytap.browser.jsapi.fastrefresh;

import android.content.Context;

import com.heytap.browser.jsapi.static_file.IFastRefreshCallback;
import com.heytap.browser.jsapi.static_file.StaticFileManager;
import com.heytap.browser.jsapi.util.StringUtils;

/**
 * @Description：更新module
 */
final class FastRefreshModule {

    public static final String STATIC_FILES_MODULE = "staticFiles";
    public static final String STATIC_FILES_PATH = "/staticFile/getList?f=pb";
    public static final String INCR_MODULE = "staticFilesIncr";
    public static final String INCR_PATH = "/webSupport/fileIncr/getList";

    static IFastRefreshCallback resolveCallback(final Context context, final String module) {
        if (StringUtils.isEmpty(module)) return null;
        switch (module) {
            case STATIC_FILES_MODULE:
            case STATIC_FILES_PATH:
                return StaticFileManager.getInstance();
            default:
                return null;
        }
    }

    static boolean isValidModule(final String module) {
        return !StringUtils.isEmpty(module);
    }
}
