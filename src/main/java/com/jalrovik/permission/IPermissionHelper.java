/*
 * Lets callers show their own explanation panel before a permission request and report confirm or
 * cancel.
 */
package com.jalrovik.permission;

import android.content.Context;

public interface IPermissionHelper {
    interface PermissionPanelClickCallBack {
        void onConfirm();

        void onCancel();
    }

    void showPermissionPanel(Context context, String[] permissions, PermissionPanelClickCallBack callBack);
}
