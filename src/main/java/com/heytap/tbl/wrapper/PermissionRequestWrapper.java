/*
 * Presents a platform permission request as the library's PermissionRequest. The origin and
 * requested-resource queries, and the grant or deny decision, all go to the wrapped platform
 * object.
 */
package com.heytap.tbl.wrapper;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.heytap.tbl.webkit.PermissionRequest;

@SuppressLint({"NewApi"})
public class PermissionRequestWrapper extends PermissionRequest {
    private android.webkit.PermissionRequest delegate;

    public PermissionRequestWrapper(android.webkit.PermissionRequest permissionRequest) {
        this.delegate = permissionRequest;
    }

    @Override
    public void deny() {
        this.delegate.deny();
    }

    @Override
    public Uri getOrigin() {
        return this.delegate.getOrigin();
    }

    @Override
    public String[] getResources() {
        return this.delegate.getResources();
    }

    @Override
    public void grant(String[] strArr) {
        // The resource array passes through unchanged; which of the requested resources to include
        // is up to the caller.
        this.delegate.grant(strArr);
    }
}
