/*
 * Answers permission checks from the system first and falls back to the last result recorded
 * through notifyPermissionsChange. A single lazily created instance holds the map, and the
 * instance lock guards it.
 */
package com.oppo.store.service.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the last grant result of each permission the service pages asked for, and checks
 * permissions against the system.
 */
public class PermissionsManager {
    private final Map<String, Boolean> mResults = new HashMap<>();

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call.
     */
    private static class Holder {
        static final PermissionsManager INSTANCE = new PermissionsManager();
    }

    public static PermissionsManager getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized boolean hasPermission(Context context, String permission) {
        if (context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        Boolean granted = mResults.get(permission);
        // A permission never recorded, or last recorded as denied, gives false; a null context
        // skips the system check.
        return granted != null && granted;
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        // The arrays are walked in pairs up to the shorter length; a later result for a permission
        // replaces the earlier one.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            mResults.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
