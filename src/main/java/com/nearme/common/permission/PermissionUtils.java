/*
 * Checks runtime permissions and, when some are missing, requests them through PermissionActivity
 * and delivers the outcome to a RequestPermissionCallBack. The shared instance remembers the last
 * requested set and its time. When the same set is asked for again within TIMEOUT milliseconds, it
 * answers onDenied instead of opening a second request. On API levels with runtime permissions,
 * doRequestPermission registers a one-shot local broadcast receiver and starts the activity. That
 * receiver clears the remembered set and turns the broadcast's result code and denied list into
 * the callback. Below that level the result comes directly from checkSelfPermission.
 */
package com.nearme.common.permission;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nearme.common.util.ContextUtils;
import com.nearme.common.util.Version;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;

public class PermissionUtils {

    /**
     * Measured with System.currentTimeMillis. It is refreshed on every isRequesting call, so rapid
     * repeats keep pushing the window forward.
     */
    private volatile long lastTime;                              //上一次申请的时间
    private String[] lastRequestPermissions;                    //上一次请求的权限数组
    public static final int REQUEST_PERMMISSION_CODE = 999;     //请求权限活动的请求码
    public static final String ACTION_PERMISSION_REQUEST = "action_permission_request";
    public static final String KEY_PERMISSION_RESULT = "key_permission_result";
    public static final String KEY_PERMISSION_REQUEST_ARR = "key_permission_request_arr";
    public static final String KEY_DENIED_PERMISSIONS = "key_denied_permissions";

    /**
     * Window, in milliseconds, within which an identical permission set counts as still pending.
     */
    private static final int TIMEOUT = 1000;

    /**
     * Holder idiom: the instance is created when getInstance first touches SingleHolder, and class
     * initialization guarantees that happens once.
     */
    private static class SingleHolder {
        private static final PermissionUtils mInstance = new PermissionUtils();
    }

    public static PermissionUtils getInstance() {
        return SingleHolder.mInstance;
    }

    private PermissionUtils() {
    }

    public interface RequestPermissionCallBack {
        void onGranted();

        void onDenied(String[] permissions);
    }

    public boolean checkPermission(Context context, String permission) {
        boolean result = false;
        // A null context yields false instead of an exception.
        if (context != null && ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED) {
            result = true;
        }
        return result;
    }

    public boolean checkPermission(Context context, String[] permissions) {
        // Null or empty input throws, unlike the single-name form. Otherwise the result is true
        // only when every name is granted, and the loop stops at the first refusal.
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("permissions is empty");
        }
        boolean result = true;
        for (String permission : permissions) {
            if (!checkPermission(context, permission)) {
                result = false;
                break;
            }
        }
        return result;
    }

    public void doRequestPermission(Activity activity, String permission, RequestPermissionCallBack permissionCallback) {
        doRequestPermission(activity, new String[]{permission}, permissionCallback);
    }

    /**
     * 请求检查多个权限.如果1000ms内再次申请同样的权限,则直接回调失败
     *
     * @param permissions              权限数组
     * @param permissionCallBack 权限请求回调
     */
    public synchronized void doRequestPermission(@NonNull Activity activity, @NonNull String[] permissions, @NonNull final RequestPermissionCallBack permissionCallBack) {
        // The duplicate check runs before the grant check and records this set. So even an
        // already-granted set, asked for again within TIMEOUT, is reported through onDenied.
        if (isRequesting(permissions)) {
            permissionCallBack.onDenied(permissions);
            return;
        }
        if (checkPermission(activity, permissions)) {
            permissionCallBack.onGranted();
            return;
        }
        if (!Version.hasM()) {
            doPermissionRequestBeforeAndroidM(activity, permissions, permissionCallBack);
            return;
        }
        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        // One-shot receiver. It unregisters itself and clears the remembered set before reporting,
        // so the next request for the same permissions is not caught by the time window.
        BroadcastReceiver br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                localBroadcastManager.unregisterReceiver(this);
                clearRequestPermissions();
                // Any intent without the expected action is reported as granted.
                if (intent == null || TextUtils.isEmpty(intent.getAction()) || !ACTION_PERMISSION_REQUEST.equals(intent.getAction())) {
                    permissionCallBack.onGranted();
                    return;
                }
                // Result 0, or a missing extra (default 0), means granted. Any other value reports
                // the denied list carried in the extra.
                if (intent.getIntExtra(KEY_PERMISSION_RESULT, 0) == 0) {
                    permissionCallBack.onGranted();
                } else {
                    permissionCallBack.onDenied(intent.getStringArrayExtra(KEY_DENIED_PERMISSIONS));
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PERMISSION_REQUEST);
        // Registered before the activity starts, so the receiver is already listening when the
        // activity broadcasts.
        localBroadcastManager.registerReceiver(br, intentFilter);
        PermissionActivity.start(activity, permissions);
    }

    private void doPermissionRequestBeforeAndroidM(@NonNull Activity activity, @NonNull String[] permissions, @NonNull RequestPermissionCallBack permissionCallBack) {
        // Without a runtime prompt, each name is only checked. Refused names are collected once
        // each.
        HashSet<String> mDeniedPermissions = new HashSet<>(1);
        for (String permission : permissions) {
            if (!checkPermission(activity, permission) && !mDeniedPermissions.contains(permission)) {
                mDeniedPermissions.add(permission);
            }
        }
        if (mDeniedPermissions.isEmpty()) {
            permissionCallBack.onGranted();
        } else {
            permissionCallBack.onDenied(mDeniedPermissions.toArray(new String[0]));
        }
    }

    /**
     * Worked case: {A,B} at t=0 is recorded and returns false. {B,A} at t=600 matches after
     * sorting; 600 ≤ 1000, so it returns true and moves lastTime to 600. Another call at t=1700 is
     * 1100 ms later and returns false.
     */
    private boolean isRequesting(String[] permissions) {
        if (lastRequestPermissions == null || !isSameRequest(permissions)) {
            lastRequestPermissions = Arrays.copyOf(permissions, permissions.length);
            lastTime = System.currentTimeMillis();
            return false;
        }
        if (System.currentTimeMillis() - lastTime > TIMEOUT) {
            lastTime = System.currentTimeMillis();
            return false;
        }
        lastTime = System.currentTimeMillis();
        return true;
    }

    private boolean isSameRequest(String[] permissions) {
        // A null array counts as the same request.
        if (permissions == null) return true;
        boolean result = true;
        // Sorts copies, so element order does not matter and neither stored nor caller array is
        // reordered.
        String[] copyLastPermissions = Arrays.copyOf(lastRequestPermissions, lastRequestPermissions.length);
        String[] copyCurPermissions = Arrays.copyOf(permissions, permissions.length);
        Arrays.sort(copyLastPermissions);
        Arrays.sort(copyCurPermissions);
        if (!Arrays.equals(copyLastPermissions, copyCurPermissions))
            result = false;
        return result;
    }

    /**
     * Callback base that holds the activity only weakly, so a pending request does not keep it
     * reachable. The private no-argument constructor forces subclasses to pass an activity.
     */
    public static abstract class RequestPermissionCallBackWithWeakRef implements RequestPermissionCallBack {
        WeakReference<Activity> weakActivityRef;

        private RequestPermissionCallBackWithWeakRef() {
        }

        public WeakReference<Activity> getWeakActivityRef() {
            return weakActivityRef;
        }

        public boolean weakActivityRefValid() {
            // True only when the reference exists, still points to an activity, and
            // ContextUtils.isValidContext accepts that activity.
            return weakActivityRef != null && weakActivityRef.get() != null && ContextUtils.isValidContext(weakActivityRef.get());
        }

        public RequestPermissionCallBackWithWeakRef(Activity activity) {
            this.weakActivityRef = new WeakReference<>(activity);
        }

        @Override
        public abstract void onDenied(String[] permissions);

        @Override
        public abstract void onGranted();
    }

    private void clearRequestPermissions() {
        if (lastRequestPermissions != null) {
            lastRequestPermissions = null;
        }
    }
}
