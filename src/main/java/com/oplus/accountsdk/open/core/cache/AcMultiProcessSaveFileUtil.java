/*
 * Thin static wrappers that forward file deletion, key removal, string reads and string writes to
 * AcMultiProcessFileUtilBase.
 */
package com.oplus.accountsdk.open.core.cache;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.oplus.accountsdk.base.common.util.AcMultiProcessFileUtilBase;

public class AcMultiProcessSaveFileUtil extends AcMultiProcessFileUtilBase {

    /**
     * The synchronized methods all lock this class object, so deletes, removals and puts made
     * through this class never overlap in one process; getStringValue takes no lock and can run
     * during a write.
     */
    public synchronized static void deleteFile(Context context, String fileName) {
        AcMultiProcessFileUtilBase.deleteFile(context, fileName);
    }

    @WorkerThread
    public synchronized static void removeValue(Context context, String fileName, String key) {
        AcMultiProcessFileUtilBase.removeValue(context, fileName, key);
    }

    @WorkerThread
    public static String getStringValue(Context context, String fileName, String key) {
        return AcMultiProcessFileUtilBase.getStringValue(context, fileName, key);
    }

    public synchronized static void putStringValue(Context context, String fileName, String key, String value) {
        AcMultiProcessFileUtilBase.putStringValue(context, fileName, key, value);
    }

}
