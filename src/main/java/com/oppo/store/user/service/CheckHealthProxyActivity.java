/*
 * Launches an external health-check activity, either directly through the static startHealthCheck
 * or through this proxy activity, which first asks for a required permission. The proxy shows only
 * an empty ImageView with a transparent background and tints the system bars. It finishes right
 * after starting the check, in onCreate when the permission utility returns true, or later in
 * onRequestPermissionsResult. startHealthCheck shows a toast instead of launching when the target
 * package is not installed or when the launch throws a SecurityException.
 */
package com.oppo.store.user.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.oppo.store.main.R;
import com.oppo.store.util.DeviceInfoUtil;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.PermissionUtil;
import com.oppo.store.util.ToastUtil;
import com.oppo.store.util.navigationbar.SystemUiHelper;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class CheckHealthProxyActivity extends Activity {
    /**
     * Created on the first setupSystemBars call and reused by later calls.
     */
    private SystemBarTintManager tintManager;

    public static void startHealthCheck(Context context) {
        if (DeviceInfoUtil.isPackageInstalled(context, "com.coloros.healthcheck")) {
            try {
                Intent healthIntent = new Intent("com.coloros.healthcheck.action.main");
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                healthIntent.addFlags(270532608);
                context.startActivity(healthIntent);
            } catch (SecurityException e) {
                e.printStackTrace();
                // The launch was refused for this caller, so the user gets the missing-permission
                // message and no activity starts.
                ToastUtil.show(context, context.getString(R.string.no_oppo_component_safe_permission));
            }
        } else {
            ToastUtil.show(context, context.getString(R.string.no_oppo_component_safe));
        }
    }

    public void setupSystemBars() {
        if (this.tintManager == null) {
            this.tintManager = new SystemBarTintManager(this);
        }
        SystemUiHelper.setStatusBarTint(this, this.tintManager, 0.0F);
        SystemUiHelper.updateNavigationBar(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupSystemBars();
        ImageView imgView = new ImageView(this);
        setContentView(imgView);
        // Color 0 is fully transparent, so the proxy draws nothing over the screen beneath it.
        imgView.setBackground(new ColorDrawable(0));
        // When this returns false the activity stays open and relies on onRequestPermissionsResult
        // to start the check and finish.
        if (PermissionUtil.requestComponentSafePermission(this)) {
            startHealthCheck(this);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // With no permissions or results to inspect, the check is started anyway and the activity
        // closes.
        if (NullObjectUtil.isArrayEmpty(permissions) || NullObjectUtil.isIntArrayEmpty(grantResults)) {
            startHealthCheck(this);
            finish();
            return;
        }
        int length = permissions.length;
        for (int i = 0; i < length; i++) {
            // Only request code 100 is handled, and other codes leave the activity open. For each
            // listed permission a result of 0, granted, just starts the check, while any other
            // result starts it as well and adds a toast.
            if (requestCode == 100) {
                if (grantResults[i] == 0) {
                    startHealthCheck(this);
                    finish();
                } else {
                    startHealthCheck(this);
                    ToastUtil.show(this, getString(R.string.no_oppo_component_safe_permission));
                    finish();
                }
            }
        }
    }
}
