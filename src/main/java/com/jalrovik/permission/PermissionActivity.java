/*
 * Hosts the runtime permission dialog in an activity that appears and leaves without animation.
 * start puts the permission names in the intent and stores the callback in a static field.
 * onCreate then asks the system, and onRequestPermissionsResult reports either granted or the
 * denied names before finishing. Because the callback is static, only the most recent start call's
 * callback is kept, and onDestroy clears it.
 */
package com.jalrovik.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.nearme.common.util.ui.TranslucentBarUtil;

import java.util.Arrays;
import java.util.HashSet;

public class PermissionActivity extends Activity {

    /**
     * Static so it carries over from start into the new instance; a second start before the first
     * result arrives overwrites it.
     */
    private static PermissionUtils.RequestPermissionCallBack callBack;
    /**
     * Collects the denied names; being a set, it lists each name once.
     */
    private HashSet<String> deniedPermissions = new HashSet<>(1);

    private static final String TAG = "PermissionUtils";

    public static void start(
            Activity activity,
            String[] permissions,
            PermissionUtils.RequestPermissionCallBack requestPermissionCallBack) {
        Log.w(TAG, "permission is start" + Arrays.toString(permissions));
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra(PermissionConstant.KEY_PERMISSION_REQUEST_ARR, permissions);
        activity.startActivity(intent);
        // Zero enter and exit animations keep the launch unnoticeable; finish does the same on
        // exit.
        activity.overridePendingTransition(0, 0);
        // startActivity only queues the launch, so when start runs on the main thread this is set
        // before the new instance's onCreate reads it.
        PermissionActivity.callBack = requestPermissionCallBack;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applies only on API 26 exactly; a failure to set the theme is printed and ignored.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            try {
                setTheme(R.style.NoTransparentTheme);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onCreate(savedInstanceState);
        TranslucentBarUtil.generateTranslucentBar(this);
        Intent intent = getIntent();
        String[] permissionArr =
                intent.getStringArrayExtra(PermissionConstant.KEY_PERMISSION_REQUEST_ARR);
        Log.d(TAG, "permission is onCreate" + Arrays.toString(permissionArr));
        // With nothing to ask for, the request counts as granted at once.
        if (permissionArr == null || permissionArr.length == 0) {
            if (callBack != null) {
                callBack.onGranted();
            }
            Log.d(TAG, "request permissions is empty");
            return;
        }

        // The runtime request API exists from API 23. Below that no dialog is shown and no result
        // callback follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissionArr, PermissionConstant.REQUEST_CODE);
        }
        Log.d(TAG, "request permissions:" + Arrays.toString(permissionArr));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deniedPermissions != null) {
            deniedPermissions.clear();
            deniedPermissions = null;
        }
        callBack = null;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.d(
                TAG,
                "request permissions: onRequestPermissionsResult   "
                        + Arrays.toString(permissions)
                        + "status="
                        + Arrays.toString(grantResults));
        // Assumes grantResults is index-aligned with permissions. For example, [CAMERA, STORAGE]
        // with [GRANTED, DENIED] leaves only STORAGE in the set, which leads to
        // onDenied([STORAGE]).
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (!deniedPermissions.contains(permissions[i])) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            Log.d(
                    TAG,
                    "request permissions: onRequestPermissionsResult   "
                            + deniedPermissions.toString()
                            + "status="
                            + Arrays.toString(grantResults));
        }
        // A cancelled dialog returns empty arrays; every requested name is then reported as denied.
        if (grantResults.length == 0) {
            String[] requested = getIntent().getStringArrayExtra(PermissionConstant.KEY_PERMISSION_REQUEST_ARR);
            if (requested != null) {
                deniedPermissions.addAll(Arrays.asList(requested));
            }
        }

        // Reports granted only when nothing was denied.
        if (deniedPermissions.isEmpty()) {
            Log.d(
                    TAG,
                    "request permissions: onRequestPermissionsResult   mDeniedPermissions.isEmpty");
            if (callBack != null) {
                Log.d(TAG, "mPermissionCallBack onGranted callback");
                callBack.onGranted();
            } else {
                Log.d(TAG, "mPermissionCallBack onGranted is null");
            }
        } else {
            Log.d(
                    TAG,
                    "request permissions: onRequestPermissionsResult   mDeniedPermissions has value="
                            + deniedPermissions.toString());
            if (callBack != null) {
                Log.d(TAG, "mPermissionCallBack onDenied callback");
                callBack.onDenied(deniedPermissions.toArray(new String[0]));
            } else {
                Log.d(TAG, "mPermissionCallBack onGranted is null");
            }
        }

        // Finishes after either outcome, and onDestroy then drops the static callback.
        finish();
    }
}
