/*
 * Rebuilds the running app's installed package file from a downloaded patch and reports the
 * outcome as statistics events. createPatchedFile looks up this app's package, takes its source
 * directory as the old file, and calls PatchTool.patch through createNewPatchedFile with a fixed
 * memory limit. It returns the new file only when the native result is SUCCESS, recording
 * PATCH_EVENT_1. Otherwise it returns null, recording PATCH_EVENT_2 with the result code or
 * exception message whenever patching was attempted.
 */
package com.nearme.patchtool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.heytap.upgrade.log.LogHelper;
import com.heytap.upgrade.stat.CdoStatManager;
import com.heytap.upgrade.stat.StatEvents;
import com.heytap.upgrade.stat.StatEvents.PatchEvents;
import com.heytap.upgrade.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdatePatchTool {

    public final static String TAG = "upgrade_patch";

    /**
     * create new patched file
     *
     * @param oldPath
     *            the old file path
     * @param newPath
     *            new patched file path
     * @param patchPath
     *            patch file path , *.patch
     */
    private static int createNewPatchedFile(String oldPath, String newPath, String patchPath) {
        // The limit 4294967296 (2^32) reaches the native side as a decimal string; the returned
        // value is PatchTool's code, or -1 if every attempt threw.
        return PatchTool.patch(oldPath, newPath, patchPath, "", 4294967296L);
    }

    /**
     * create new apk call this function
     *
     * @param newFile
     *            new patched file
     * @param patchFile
     *            patch file
     */
    public static File createPatchedFile(Context context, File newFile, File patchFile) {

        // Recorded on every call before any check, so it also counts calls that return early.
        CdoStatManager.recordDefaultEvent(PatchEvents.PATCH_EVENT_3);

        PackageInfo info = null;
        try {
            info = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(Util.getPackageName(context), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        // Without package info there is no installed file to patch against.
        if (info == null) {
            return null;
        }

        try {
            File sourceApk = new File(info.applicationInfo.sourceDir);
            // A missing patch file falls through to return null without recording any failure
            // event.
            if (patchFile.exists()) {
                int result = createNewPatchedFile(
                        sourceApk.getAbsolutePath(),
                        newFile.getAbsolutePath(),
                        patchFile.getAbsolutePath());
                if (result == PatchTool.SUCCESS) {
                    LogHelper.f(TAG, "patch success !");
                    CdoStatManager.recordEvent(StatEvents.APP_CATEGORY, PatchEvents.PATCH_EVENT_1, new HashMap<>());
                    return newFile;
                } else {
                    Map<String, String> uploadMap = new HashMap<>();
                    // The numeric code, such as 3 for a corrupt patch, goes into the remark so
                    // failure causes can be told apart.
                    uploadMap.put(PatchEvents.PATCH_REMARK, "patchCode : " + String.valueOf(result));
                    CdoStatManager.recordEvent(StatEvents.APP_CATEGORY, PatchEvents.PATCH_EVENT_2, uploadMap);
                    LogHelper.f(TAG, "patch failed : " + result);
                }
            }
        } catch (Exception e) {
            LogHelper.f(TAG, "patch exception : " + e);
            e.printStackTrace();

            Map<String, String> uploadMap = new HashMap<>();
            // On this path the remark holds the exception message rather than a result code.
            uploadMap.put(PatchEvents.PATCH_REMARK, e.getMessage());
            CdoStatManager.recordEvent(StatEvents.APP_CATEGORY, PatchEvents.PATCH_EVENT_2, uploadMap);
        }

        return null;
    }
}
