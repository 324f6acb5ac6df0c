/*
 * Probes a fixed content provider URI once and records a connected state if the cursor's extras
 * carry a "msp-core" binder. That state is cleared again when the binder dies. checkRelativeStart
 * runs the probe at most once per state cycle, while isChecked and isConnected read the shared
 * volatile flags without locking. The flags return to false through the death callback, through
 * resetState, or through resetIfNeeded when the runtime asked for a reset during the last probe.
 */
package com.heytap.mspsdk.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.heytap.msp.IMspCoreBinder;
import com.heytap.mspsdk.log.MspLog;
import com.heytap.mspsdk.proxy.InvokeRequest;
import com.heytap.mspsdk.util.ContentProviderHelper;

public class RelativeConnect {
    private static final String TAG = "RelativeConnect";
    private static volatile boolean connected = false;
    private static volatile boolean checkDone = false;
    private static volatile boolean needsRelease = false;

    public static synchronized void checkRelativeStart(MspCoreState mspCoreState, InvokeRequest request) {
        if (request == null) {
            return;
        }
        request.mark("checkRStart");
        if (connected) {
            return;
        }
        if (checkDone) {
            return;
        }
        request.mark("realCheckStart");
        checkRelativeConnect(mspCoreState, request);
        request.mark("realCheckEnd");
        // This flag is set even when the probe failed or returned early, so later calls skip
        // probing until onMspExit or resetState clears it.
        checkDone = true;
    }

    public static boolean isChecked() {
        return checkDone;
    }

    public static boolean isConnected() {
        return connected;
    }

    /**
     * This runs from the binder death callback, and clearing both flags lets the next
     * checkRelativeStart probe again.
     */
    private static void onMspExit() {
        MspLog.iIgnore(TAG, "msp is exit");
        connected = false;
        checkDone = false;
    }

    public static void resetIfNeeded() {
        if (needsRelease) {
            resetState();
        }
    }

    private static void checkRelativeConnect(MspCoreState mspApkState, InvokeRequest request) {
        Cursor cursor = null;
        Context context = SdkRunTime.getInstance().getContext();
        // Returning here still lets the caller mark the check done, so an unavailable state is not
        // retried until a reset.
        if (!mspApkState.isAvailable(context)) {
            return;
        }
        if (SdkRunTime.getInstance().needsStateReset()) {
            needsRelease = true;
        }
        try {
            request.mark("checkProviderStart");
            cursor = ContentProviderHelper.query(context, Uri.parse("content://com.heytap.msp.v2.dectect.provider"));
            if (cursor != null) {
                MspLog.iIgnore(TAG, "relative connect check success");
                Bundle result = cursor.getExtras();
                // A cursor with null extras throws here and lands in the outer catch, which leaves
                // connected false.
                IBinder coreBinder = result.getBinder("msp-core");
                if (coreBinder != null) {
                    connected = true;
                    IMspCoreBinder coreModule = IMspCoreBinder.Stub.asInterface(coreBinder);
                    try {
                        // If linking fails, the binder is treated as gone, undoing the connected
                        // flag set just above.
                        coreModule.asBinder().linkToDeath(() -> onMspExit(), 0 /* flags */);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        connected = false;
                    }
                }
            }
            request.mark("checkProviderEnd");
        } catch (Exception e) {
            connected = false;
            e.printStackTrace();
            MspLog.iIgnore(TAG, "relative connect check failed");
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static void resetState() {
        checkDone = false;
        connected = false;
        needsRelease = false;
    }
}
