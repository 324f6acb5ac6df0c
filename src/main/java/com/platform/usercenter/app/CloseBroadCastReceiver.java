/*
 * Broadcast receiver that, on any intent it receives, logs an error-level line and then tears down
 * the app's UI state. It unregisters the application's account-status content observer and calls
 * ActivityManager.removeAllActivitys.
 */
package com.platform.usercenter.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.UserCenterApplication;
import com.platform.usercenter.newcommon.util.AccountStatusObserveHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.ActivityManager;

public class CloseBroadCastReceiver extends BroadcastReceiver {

    private void exit() {
        Context context = BaseApp.mContext;
        // Without the global context there is nothing to clean up, so the receiver does nothing.
        // The cast below requires the application object to be a UserCenterApplication.
        if (context == null) {
            return;
        }
        final UserCenterApplication app = (UserCenterApplication) context.getApplicationContext();
        if (app == null) {
            return;
        }
        AccountStatusObserveHelper.removeObserver(BaseApp.mContext, app.mContentObserver);
        ActivityManager.removeAllActivitys();
    }

    @Override
    public void onReceive(Context context, Intent aIntent) {
        UCLogUtil.e("CloseBroadCastReceiverCloseBroadCastReceiverCloseBroadCastReceiverCloseBroadCastReceiver");
        exit();
    }

}
