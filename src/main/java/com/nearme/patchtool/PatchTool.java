/*
 * Applies a binary patch to an old file through a native routine, loaded from the bspatch library
 * when the class initializes, and retries failed calls. patch packs its paths and a memory limit
 * into a string array for patchNative. It repeats the call up to three times, stopping early on
 * any result code in the no-retry set. The error constants are the codes that this set and callers
 * compare native results against.
 */
package com.nearme.patchtool;

import com.heytap.upgrade.log.LogHelper;

import java.util.HashSet;
import java.util.Set;

public class PatchTool {

    public final static int SUCCESS = 0;
    public final static int ERROR_ARGC = 1;
    public final static int ERROR_OPEN_FILE = 2;
    public final static int ERROR_CORRUPT_PATCH = 3;
    public final static int ERROR_CLOSE_FILE = 4;
    public final static int ERROR_SEEK_FILE = 5;
    public final static int ERROR_BZ_READ_OPEN = 6;
    public final static int ERROR_COPY_OLD_FILE = 7;
    public final static int ERROR_MALLOC = 8;
    public final static int ERROR_CREATE_NEW_FILE = 9;
    public final static int ERROR_WRITE_NEW_FILE = 10;
    public final static int ERROR_OPEN_PATCH_FILE = 11;
    public final static int ERROR_CLOSE_PATCH_FILE = 12;
    public final static int ERROR_OBTAIN_OLD_SIZE = 13;
    public final static int ERROR_LSEEK = 14;
    public final static int ERROR_EOF = 15;
    public final static int ERROR_BZ_MEM_NOT_ENOUGH = 16;

    private static final String PATCH_SO_NAME = "libbspatch.so";
    private final static int RETRY_TIMES = 3;
    /**
     * Result codes that end the retry loop at once; the static block below fills it before patch
     * can run.
     */
    private static Set<Integer> errorDoNotNeedRetry = new HashSet<>();
    static {
        // load the so which we need
        try {
            System.loadLibrary("bspatch");
        } catch (Throwable e) {
            // The same name is tried again if the first load throws. If both fail, the class still
            // loads, but patchNative calls throw, and patch catches them.
            try {
                System.loadLibrary("bspatch");
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }

        errorDoNotNeedRetry.add(SUCCESS);
        errorDoNotNeedRetry.add(ERROR_ARGC);
        errorDoNotNeedRetry.add(ERROR_EOF);
        errorDoNotNeedRetry.add(ERROR_BZ_MEM_NOT_ENOUGH);
    }

    /**
     * create new patched file
     *
     * @param oldPath
     *            the old apk path
     * @param newPath
     *            new patched file path
     * @param pathPath
     *            patch file path , *.patch
     * @return the native result code, -1 if no attempt returned one
     */
    public static int patch(String oldPath, String newPath, String pathPath,
        String signature, long memoryLimit) {
        int res = -1;
        for (int i = 0; i < RETRY_TIMES; i++) {
            // The check runs before each call, so the last attempt's result is returned unchecked.
            // Example: attempt one returns 3 (corrupt patch), attempt two returns 0, and the third
            // pass sees 0 and returns it. If every call throws, res stays -1.
            if (errorDoNotNeedRetry.contains(res)) {
                return res;
            }
            try {
                // memoryLimit reaches native code as its decimal string, the fourth argument after
                // the old, new and patch paths.
                res = patchNative(new String[]{oldPath, newPath, pathPath, String.valueOf(memoryLimit)});
            } catch (Throwable t) {
                // A throw leaves res at its previous value, so the next attempt still runs.
                LogHelper.f(UpdatePatchTool.TAG, "patch exception : " + t);
                t.printStackTrace();
            }
        }
        return res;
    }

    private static native int patchNative(String[] args);
}
