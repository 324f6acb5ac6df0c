/*
 * Operations that the public helper and the package-private wrapper both provide: binding cleanup,
 * install and version queries, relative-path file operations, device messages, and logging and
 * debug switches.
 */
package com.heytap.browser.datamigration.sdk;

import android.content.Context;
import android.net.Uri;

interface IDataSharedSDK {
    void unbind(Context context);

    boolean isInstalled(Context context);

    Uri getFilePath(Context context, String path);

    boolean deleteAllFiles(Context context);

    boolean isFileExists(Context context, String path);

    boolean deleteFile(Context context, String path);

    String getVersionName(Context context);

    String getDeviceMessage(Context context, int what);

    void setLogEnabled(boolean enabled);

    void setDebug(Context context, boolean debug);
}
