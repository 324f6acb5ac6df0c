/*
 * Runs a permission request inside its own activity and reports the outcome to the caller through
 * a local broadcast. The static start method launches it with the permission names as an intent
 * extra, and onCreate asks the system for them. onRequestPermissionsResult collects the refused
 * names into a set. Every path ends in the inner callback, which finishes the activity and
 * broadcasts result 0 when nothing was refused, or -1 with the refused names otherwise. The action
 * and extra keys come from PermissionUtils, whose receiver turns the broadcast back into its own
 * callback.
 */
package com.nearme.common.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nearme.common.R;
import com.nearme.common.util.ui.TranslucentBarUtil;

import java.util.Arrays;
import java.util.HashSet;

public class PermissionActivity extends AppCompatActivity {

    private static final String TAG = PermissionActivity.class.getSimpleName();
    /**
     * Refused names from one result. A set, so a name repeated in the request is reported only
     * once. It is cleared and set to null in onDestroy.
     */
    private HashSet<String> mDeniedPermissions = new HashSet<>(1);

    /**
     * Routes both outcomes to sendResultBroadcast. Granted passes null, which the broadcast
     * encodes as result 0.
     */
    private PermissionUtils.RequestPermissionCallBack mPermissionCallBack = new PermissionUtils.RequestPermissionCallBack() {
        @Override
        public void onGranted() {
            sendResultBroadcast(null);
            Log.w(TAG, "request permissions granted");
        }

        @Override
        public void onDenied(String[] deniedPermissions) {
            sendResultBroadcast(deniedPermissions);
            Log.w(TAG, "request denied permissions:" + Arrays.toString(deniedPermissions));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is swapped only on exactly API level O, and before super.onCreate. Any
        // exception from it is only printed, so creation goes on either way.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            try {
                setTheme(R.style.NoTransparentTheme);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onCreate(savedInstanceState);
        TranslucentBarUtil.generateTranslucentBar(this);
        String[] permissions = getIntent().getStringArrayExtra(PermissionUtils.KEY_PERMISSION_REQUEST_ARR);
        // A missing or empty array skips the system dialog and reports success at once, which also
        // finishes the activity.
        if (permissions == null || permissions.length == 0) {
            mPermissionCallBack.onGranted();
            Log.w(TAG, "request permissions is empty");
            return;
        }
        ActivityCompat.requestPermissions(this, permissions, PermissionUtils.REQUEST_PERMMISSION_CODE);
        Log.w(TAG, "request permissions:" + Arrays.toString(permissions));
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations here pair with the zero transition in start, so the activity opens and
        // closes without visible animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDeniedPermissions != null) {
            mDeniedPermissions.clear();
            mDeniedPermissions = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults runs parallel to permissions. Each refused name is kept once. Empty result
        // arrays mean the request was interrupted, and every requested name is reported as denied.
        if (grantResults.length == 0) {
            mPermissionCallBack.onDenied(getIntent().getStringArrayExtra(PermissionUtils.KEY_PERMISSION_REQUEST_ARR));
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !mDeniedPermissions.contains(permissions[i])) {
                mDeniedPermissions.add(permissions[i]);
            }
        }
        if (mDeniedPermissions.isEmpty()) {
            mPermissionCallBack.onGranted();
        } else {
            mPermissionCallBack.onDenied(mDeniedPermissions.toArray(new String[0]));
        }
    }

    private void sendResultBroadcast(String[] deniedPermissions) {
        // Finishes first, then broadcasts. The receiver in PermissionUtils unregisters itself on
        // the first broadcast it gets, so each launch delivers exactly one result.
        finish();
        Intent intent = new Intent();
        intent.setAction(PermissionUtils.ACTION_PERMISSION_REQUEST);
        // An empty denied array counts as success, the same as null.
        if (deniedPermissions == null || deniedPermissions.length == 0) {
            intent.putExtra(PermissionUtils.KEY_PERMISSION_RESULT, 0);
        } else {
            intent.putExtra(PermissionUtils.KEY_PERMISSION_RESULT, -1);
            intent.putExtra(PermissionUtils.KEY_DENIED_PERMISSIONS, deniedPermissions);
        }
        LocalBroadcastManager.getInstance(PermissionActivity.this).sendBroadcast(intent);
    }

    private String arrToStr(String[] permissionsArr) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < permissionsArr.length; i++) {
            builder.append(permissionsArr[i] + ",");
        }
        return builder.toString();
    }

    /**
     * Takes an Activity rather than a Context because the zero transition is applied to the
     * caller.
     */
    public static void start(Activity activity, String[] permissions) {
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra(PermissionUtils.KEY_PERMISSION_REQUEST_ARR, permissions);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
