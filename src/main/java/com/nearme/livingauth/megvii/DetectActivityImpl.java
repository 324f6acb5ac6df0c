/*
 * Lists what a detection flow needs from the screen that hosts it: the loading dialog, finishing,
 * launching a child activity for a result, a camera permission check and posting work to the UI
 * thread. This keeps the flow free of any direct Activity dependency.
 */
package com.nearme.livingauth.megvii;

import android.content.Intent;

public interface DetectActivityImpl {

    interface PermissionCallback {
        int STATE_OK = 1;
        int STATE_REQ_ING = 2;
        // STATE_OK状态表示已经有权限了，可以进行下一步了
        // STATE_REQ_ING状态表示正在请求权限，需要后续做处理。
        void onPermissionCallback(int state);
    }

    void showLoadingDialog(boolean cancelable);

    void showLoadingDialog(boolean cancelable, int titleRes);

    void hideLoadingDialog();

    void finishActivity();

    void startActivityForResult(Intent intent, Class activityClass, int requestCode);

    void requestCameraPermission(final int requestCode, final PermissionCallback callback);

    void runOnUiThread(Runnable runnable);
}
