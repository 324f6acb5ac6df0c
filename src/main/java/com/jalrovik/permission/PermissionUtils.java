/*
 * Checks and requests Android permissions through a single shared instance. requestPermissions
 * runs in this order: it checks that the activity is usable, drops repeats of the same permission
 * set within one second, and answers granted at once if everything is held. Otherwise it
 * optionally shows the helper's panel and then requests. On API 23 and above the request goes
 * through PermissionActivity. Below that, the install-time grant is checked directly.
 * lastPermissions and lastRequestTime form the shared state for repeat detection. Two private
 * helpers record a denied permission in SharedPreferences under its name and later check that
 * record.
 */
package com.jalrovik.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.jalrovik.storage.JalrovikSPHelper;
import com.nearme.common.util.AppUtil;
import com.nearme.common.util.ContextUtils;
import com.nearme.common.util.Version;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;

/**
 * <h2>请求权限</h2>
 * <p>
 */
public class PermissionUtils {

    public static final String TAG = "PermissionUtils";
    private static final int TIME_INTERVAL = 1000;
    /**
     * Time of the latest request, or of the latest repeat, in milliseconds; it is used with
     * lastPermissions to detect repeats.
     */
    private volatile long lastRequestTime;
    private String[] lastPermissions;

    private IPermissionHelper helper;

    /**
     * Clearing the stored set means the next request, whatever its permissions, is not treated as
     * a repeat.
     */
    private void clearLastPermissions() {
        if (lastPermissions != null) {
            lastPermissions = null;
        }
    }

    public interface RequestPermissionCallBack {
        void onGranted();

        void onDenied(String[] permissions);
    }

    /**
     * Keeps only a weak reference to the activity, so a pending callback does not keep it in
     * memory. The private no-argument constructor means code outside this class must pass an
     * activity.
     */
    public abstract static class RequestPermissionCallBackWithWeakRef implements RequestPermissionCallBack {

        WeakReference<Activity> activityRef;

        private RequestPermissionCallBackWithWeakRef() {
        }

        public WeakReference<Activity> getActivityRef() {
            return activityRef;
        }

        /**
         * True only when the reference exists, its activity has not been collected, and
         * ContextUtils accepts it.
         */
        public boolean isActivityValid() {
            return activityRef != null &&
                    activityRef.get() != null &&
                    ContextUtils.isValidContext(activityRef.get());
        }

        public RequestPermissionCallBackWithWeakRef(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }
    }

    private PermissionUtils() {
    }

    private static class SingleHolder {
        /**
         * The holder class is initialized on first getInstance call, and class initialization
         * happens once, so one instance is created.
         */
        private static final PermissionUtils INSTANCE = new PermissionUtils();
    }

    public static PermissionUtils getInstance() {
        return SingleHolder.INSTANCE;
    }

    /**
     * Compares the requested set with the last one, ignoring order. A match within 1000 ms is a
     * repeat. For example, [A,B] at t=0 is stored and gives false; [B,A] at t=500 gives true and
     * moves the time to 500; [A,B] at t=1600 is 1100 ms later and gives false. Because every
     * repeat refreshes the time, a steady burst keeps being rejected. A different set replaces the
     * stored copy.
     */
    private boolean isSameRequest(String[] permissions) {
        if (lastPermissions != null && isSamePermissions(permissions)) {
            if (System.currentTimeMillis() - this.lastRequestTime > TIME_INTERVAL) {
                this.lastRequestTime = System.currentTimeMillis();
                return false;
            }
            this.lastRequestTime = System.currentTimeMillis();
            return true;
        }

        this.lastPermissions = Arrays.copyOf(permissions, permissions.length);
        this.lastRequestTime = System.currentTimeMillis();
        return false;
    }

    /**
     * A null argument counts as the same set. Sorted copies make order irrelevant without changing
     * either array, but duplicates still count, so [A,A] differs from [A].
     */
    private boolean isSamePermissions(String[] permissions) {
        if (permissions == null) {
            return true;
        }
        String[] s1 = Arrays.copyOf(lastPermissions, lastPermissions.length);
        String[] s2 = Arrays.copyOf(permissions, permissions.length);

        Arrays.sort(s1);
        Arrays.sort(s2);

        if (!Arrays.equals(s1, s2)) {
            return false;
        }

        return true;
    }

    /**
     * For each name in the intent's denied list whose rationale is no longer offered, this saves
     * true in SharedPreferences under that permission name.
     */
    private void markPermanentlyDenied(Intent intent, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] deniedPermission = intent.getStringArrayExtra(PermissionConstant.KEY_DENIED_PERMISSIONS);
            if (deniedPermission != null) {
                for (String mDeniedPermission : deniedPermission) {
                    if (!activity.shouldShowRequestPermissionRationale(mDeniedPermission)) {
                        JalrovikSPHelper.getInstance().putBoolean2(AppUtil.getAppContext(),
                                mDeniedPermission, true);
                    }
                }
            }
        }
    }

    /**
     * Returns true when any permission both has no rationale offered now and carries the saved
     * flag. On API 23 and above, a null or empty list also gives true; below API 23 the result is
     * false.
     */
    private boolean isPermanentlyDenied(Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissions == null || permissions.length == 0) {
                return true;
            }

            for (String permission : permissions) {
                final boolean request = activity.shouldShowRequestPermissionRationale(permission);
                final boolean mRequest = JalrovikSPHelper.getInstance().getBoolean2(activity, permission,
                        false);
                if (!request && mRequest) {
                    return true;
                }
            }
        }

        return false;
    }

    private void doRequest(Activity activity, String[] permissions, RequestPermissionCallBack
            requestPermissionCallBack) {
        if (!Version.hasM()) {
            requestLegacy(activity, permissions, requestPermissionCallBack);
        } else {
            PermissionActivity.start(activity, permissions, requestPermissionCallBack);
        }
    }

    /**
     * check permission
     */
    public boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }
        boolean hasCallBack = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasCallBack = context.checkSelfPermission(permission) ==
                    PackageManager.PERMISSION_GRANTED;
        } else {
            hasCallBack = context.getPackageManager().checkPermission(permission,
                    context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }

        return hasCallBack;
    }

    /**
     * 判断有没有传入的所有权限
     */
    public boolean hasAllPermissions(Context context, String[] permissions) {
        // An empty or null list is rejected with an exception instead of returning true.
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("permissions is empty");
        }

        boolean allExited = true;
        // Stops at the first missing permission.
        for (int i = 0; i < permissions.length; i++) {
            if (!hasPermission(context, permissions[i])) {
                allExited = false;
                break;
            }
        }

        return allExited;
    }

    /**
     * @param activity               传入的{@link Activity}
     * @param permission             需要申请的权限
     * @param requestPermissionCallBack 权限申请结果对应的callback回调
     */
    public void request(Activity activity, String permission,
            RequestPermissionCallBack requestPermissionCallBack) {
        String[] args = new String[] { permission };
        requestPermissions(activity, args, requestPermissionCallBack);
    }

    /**
     * Runs synchronously and calls exactly one callback method: onGranted when nothing is missing,
     * otherwise onDenied with the missing names.
     */
    private void requestLegacy(Activity activity, String[] permissions,
            RequestPermissionCallBack requestPermissionCallBack) {
        HashSet<String> mDeniedPermissions = new HashSet<>(1);
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                if (!mDeniedPermissions.contains(permission)) {
                    mDeniedPermissions.add(permission);
                }
            }
        }
        if (mDeniedPermissions.isEmpty()) {
            requestPermissionCallBack.onGranted();
        } else {
            requestPermissionCallBack.onDenied(mDeniedPermissions.toArray(new String[0]));
        }
    }

    /**
     * Synchronized on the singleton, so repeat detection reads and writes its shared fields one
     * caller at a time. An invalid activity returns without calling the callback.
     */
    public synchronized void requestPermissions(final Activity activity, final String[] permissions,
            RequestPermissionCallBack requestPermissionCallBack) {
        if (!ContextUtils.isValidContext(activity)) {
            Log.w(TAG, "activity is invalid return");
            return;
        }

        // This check runs before the granted check, so a repeat within one second reports every
        // requested name as denied even when all of them are held.
        if (isSameRequest(permissions)) {
            Log.w(TAG, "same Request=" + Arrays.toString(permissions));
            requestPermissionCallBack.onDenied(permissions);
            return;
        }

        boolean isGranted = hasAllPermissions(activity, permissions);
        if (isGranted) {
            Log.w(TAG, "permission is ganent");
            requestPermissionCallBack.onGranted();
            return;
        }

        if (helper == null) {
            doRequest(activity, permissions, requestPermissionCallBack);
        } else {
            // Both panel outcomes continue to the system request, so the panel only delays the
            // request and cannot skip it.
            helper.showPermissionPanel(activity, permissions, new IPermissionHelper.PermissionPanelClickCallBack() {
                @Override
                public void onConfirm() {
                    doRequest(activity, permissions, requestPermissionCallBack);
                }

                @Override
                public void onCancel() {
                    doRequest(activity, permissions, requestPermissionCallBack);
                }
            });
        }
    }

    /**
     * A null helper makes later requests skip the panel.
     */
    public void setPermissionHelper(IPermissionHelper helper) {
        this.helper = helper;
    }
}
