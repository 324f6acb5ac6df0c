/*
 * Collects the sync switch state of each cloud module into a string map, returned by
 * getCloudSwitchState, which must run off the main thread. On Q and later it asks a content
 * provider for each module in turn. On O through P it broadcasts one request per module carrying a
 * Messenger, then waits on a lock, up to ten seconds, until the main-thread handler has stored a
 * reply for each module. Below O it only reports the version as unsupported. Besides module
 * entries, the map carries a QUERY_RESULT_KEY status and a VERSION_KEY app version, and it is
 * shared by the handler and the caller of one lazily created instance.
 */
package com.coloros.cloud.sdk;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import com.coloros.cloud.sdk.base.CloudSdkConstants;
import com.coloros.cloud.sdk.base.CloudSdkRequest;
import com.coloros.cloud.sdk.base.CloudSdkResult;
import com.coloros.cloud.sdk.cloudInfo.CloudInfoConstants;

import java.util.HashMap;
import java.util.Map;

public class CloudStatusHelper {
    public interface Key {
        /**
         * Sent as the key in the provider request, and also the int key read back from the
         * provider's reply bundle.
         */
        String SYNC_SWITCH_STATE_KEY = "key_sync_switch_state";
    }

    private static final String CLOUD_STATUS_URI = "content://ocloudstatus";
    private static final String CLOUD_STATUS_AUTHORITY = "ocloudstatus";
    private static final String GET_CLOUD_STATUS_METHOD = "get_cloud_status";
    private static final String MODULE_KEY = "module";
    private static final String KEY_KEY = "key";

    private static final int ERROR_VALUE = -1;

    private static final String TAG = "CloudStatusHelper";
    private static final String QUERY_RESULT_KEY = "query_result";
    private static final String VERSION_KEY = "cloud_version";
    /**
     * 10 * 1000 = 10000 ms, the longest the broadcast path waits for replies.
     */
    private static final long TIMEOUT_MILLIS = 10 * 1000;

    /**
     * The monitor that guards switchStates between the main-thread handler and the waiting caller,
     * and the object used for wait and notify.
     */
    private final Object lock = new Object();
    /**
     * Maps a module name to "1" or "0" on the broadcast path, or to the provider's int as text (-1
     * on failure) on the provider path, alongside the status and version entries.
     */
    private volatile HashMap<String, String> switchStates = new HashMap<>();
    /**
     * Volatile, so the double-checked getInstance never hands out a partly built instance.
     */
    private static volatile CloudStatusHelper instance = null;

    private CloudStatusHelper() {
    }

    /**
     * Returns the provider's reply bundle, or null when the resolver or client is missing or the
     * call throws. Exceptions are logged, not thrown on. The client is released in finally: close
     * on N and later, release before that.
     */
    private static Bundle callProvider(Context ctx, Uri uri, Bundle bundle) {
        Bundle result = null;
        ContentProviderClient client = null;

        try {
            ContentResolver resolver = ctx.getContentResolver();
            if (resolver == null) {
                Log.e(TAG, "doRemoteCall error by contentResolver null");
                return null;
            }

            // With an unstable client, a crash in the provider's process shows up as an exception
            // from the call rather than ending this process.
            client = resolver.acquireUnstableContentProviderClient(uri);
            if (client == null) {
                Log.e(TAG, "doRemoteCall error by ContentProviderClient null");
                return null;
            }
            result = client.call(GET_CLOUD_STATUS_METHOD, null, bundle);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "doRemoteCall error : " + e.getMessage());
        } finally {
            if (client != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    client.close();
                } else {
                    client.release();
                }
            }
        }
        return result;
    }

    /**
     * The broadcast is limited to the cloud package. The Messenger wraps the main-looper handler,
     * so replies arrive in handleMessage. The module name is sent both in the request parcel and
     * as a separate extra.
     */
    private void sendSwitchStateRequest(Context ctx, String moduleName) {

        Intent intent = new Intent("oppo.cloud.action.GET_MODULE_SWITCH_STATE");
        intent.setPackage(CloudSdkConstants.PACKAGE_NAME);

        Messenger messenger = new Messenger(handler);
        intent.putExtra(CloudSdkConstants.CLOUD_INFO_REQUEST_KEY,
                new CloudSdkRequest(messenger, moduleName, CloudSdkConstants.PACKAGE_NAME));
        intent.putExtra("key_cloud_current_module_name", moduleName);
        ctx.sendBroadcast(intent);
    }

    public static CloudStatusHelper getInstance() {
        if (null == instance) {
            synchronized (CloudStatusHelper.class) {
                if (null == instance) {
                    instance = new CloudStatusHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Number of module entries in switchStates, not counting the query-result entry. Call under lock.
     */
    private int receivedCount() {
        // VERSION_KEY is not subtracted, but the map is cleared at the start and the version is
        // only added after the wait ends. For example, two module entries plus query_result give 3
        // - 1 = 2.
        return switchStates.size() - (switchStates.containsKey(QUERY_RESULT_KEY) ? 1 : 0);
    }

    /**
     * Bound to the main looper. If the caller blocked the main thread, this handler could never
     * run to wake it, which is why getCloudSwitchState refuses the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CloudSdkConstants.MessageId.CLOUD_INFO_MESSAGE_ID) {
                Bundle data = msg.getData();
                // Gives the bundle this app's class loader, so getParcelable can rebuild
                // CloudSdkResult.
                data.setClassLoader(getClass().getClassLoader());
                boolean switchState = data
                        .getBoolean("key_cloud_module_switch_state");
                CloudSdkResult cloudSdkResult = data
                        .getParcelable(CloudSdkConstants.CLOUD_INFO_RESULT_KEY);
                if (null != cloudSdkResult) {
                    synchronized (lock) {
                        // Keyed by the reply's requestCode, not by the module that was sent. A
                        // repeated code overwrites its entry rather than adding to the count.
                        switchStates.put(cloudSdkResult.requestCode, switchState ? "1" : "0");
                        if (!cloudSdkResult.isSuccess) {
                            // One failed reply marks the whole query. Later successful replies do
                            // not clear it.
                            switchStates.put(QUERY_RESULT_KEY, "test_fail");
                        }
                        // Wakes the waiting caller once the map holds as many module entries as
                        // there are module names. Otherwise the caller waits out the full timeout.
                        if (receivedCount() == CloudInfoConstants.moduleNames.length) {
                            lock.notify();
                        }
                    }
                }
                Log.e(TAG, "get result =  11111" + switchState);
            }
        }
    };

    /**
     * Returns the provider's int for the key, or -1 when the context is null or the provider gives
     * no reply. A reply without the key yields Bundle's default of 0.
     */
    private static int querySyncSwitchState(Context ctx, String moduleName) {
        int value = ERROR_VALUE;
        if (ctx == null || TextUtils.isEmpty(Key.SYNC_SWITCH_STATE_KEY)) {
            Log.e(TAG, "query context null or key null");
            return value;
        }

        Uri uri = Uri.parse(CLOUD_STATUS_URI + "/cloud_status");
        if (uri == null) {
            return value;
        }
        Bundle extras = new Bundle();
        extras.putString(MODULE_KEY, moduleName);
        extras.putString(KEY_KEY, Key.SYNC_SWITCH_STATE_KEY);
        extras.putBoolean("fromServer", false);

        Bundle data = callProvider(ctx, uri, extras);
        if (data != null) {
            value = data.getInt(Key.SYNC_SWITCH_STATE_KEY);
        }
        Log.d(TAG, "query value : " + value);
        return value;
    }

    /**
     * The method-level lock lets only one caller use the shared map at a time. The handler
     * synchronizes on lock, not on this instance, so it can still deliver replies during a call.
     */
    public synchronized Map<String, String> getCloudSwitchState(Context ctx) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException(
                    "getCloudSwitchState must run in child thread!");
        }
        // Each call starts from an empty map. On O to P the returned map is a copy; otherwise it
        // is this shared field, so the next call changes it.
        synchronized (lock) {
            switchStates.clear();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                // callProvider swallows its own errors, so a failed module shows as -1 here. Only
                // an exception outside it reaches the catch, which stops the loop and keeps the
                // modules already stored.
                for (String moduleName : CloudInfoConstants.moduleNames) {
                    int value = querySyncSwitchState(ctx, moduleName);
                    switchStates.put(moduleName, String.valueOf(value));
                }
                switchStates.put(QUERY_RESULT_KEY, "success");
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                switchStates.put(QUERY_RESULT_KEY, "query_fail");
            }
            // A missing cloud package sets the status to "query_fail", overwriting a "success" set
            // just above.
            try {
                String version = ctx.getPackageManager()
                        .getPackageInfo("com.heytap.cloud", 0).versionName;
                switchStates.put(VERSION_KEY, version);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, e.toString());
                switchStates.put(QUERY_RESULT_KEY, "query_fail");
            }
            return switchStates;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // All requests go out before any waiting. Replies arrive asynchronously on the main
            // thread.
            for (String moduleName : CloudInfoConstants.moduleNames) {
                sendSwitchStateRequest(ctx, moduleName);
            }
            // Timing starts after the broadcasts are sent, so the ten seconds covers only the wait
            // for replies.
            long start = System.currentTimeMillis();
            boolean interrupted = false;
            synchronized (lock) {
                try {
                    long remaining = TIMEOUT_MILLIS;
                    // The count is checked before each wait, so replies that arrive before the
                    // lock is taken cause no wait at all. After a wakeup the remaining time is
                    // recomputed from the elapsed time: waking at 4000 ms leaves 10000 - 4000 =
                    // 6000 ms, and an early or spurious wakeup simply waits again.
                    while (receivedCount() < CloudInfoConstants.moduleNames.length && remaining > 0) {
                        lock.wait(remaining);
                        remaining = TIMEOUT_MILLIS - (System.currentTimeMillis() - start);
                    }
                } catch (InterruptedException e) {
                    Log.e(TAG, e.getMessage());
                    interrupted = true;
                    // Restores the interrupt flag that catching InterruptedException cleared, so
                    // code further up can still see it.
                    Thread.currentThread().interrupt();
                }
            }
            // If the wait ended at 10000 ms or later, the run counts as timed out, even when the
            // last reply came in right at the limit.
            long end = System.currentTimeMillis();
            synchronized (lock) {
                try {
                    String version = ctx.getPackageManager()
                            .getPackageInfo(CloudSdkConstants.PACKAGE_NAME, 0).versionName;
                    switchStates.put(VERSION_KEY, version);
                    // A timeout or interruption overrides a "test_fail" the handler recorded.
                    // Otherwise a recorded failure is kept, and "success" is set only when nothing
                    // was recorded.
                    if (interrupted || end - start >= TIMEOUT_MILLIS) {
                        switchStates.put(QUERY_RESULT_KEY, "time_out");
                    }  else if (TextUtils.isEmpty(switchStates.get(QUERY_RESULT_KEY))) {
                        switchStates.put(QUERY_RESULT_KEY, "success");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    switchStates.put(QUERY_RESULT_KEY, "query_fail");
                }
                // The copy is made inside the lock. Replies that arrive after the timeout still
                // write into the field but do not change the map already returned.
                return new HashMap<>(switchStates);
            }
        } else {
            Log.d(TAG, "not support android version!");
            // The map was just cleared, so this status is its only entry.
            switchStates.put(QUERY_RESULT_KEY, "version_not_support");
            return switchStates;
        }
    }
}
