/*
 * Broadcasts a fixed data-changed action through BroadcastHelper, using the application context
 * held in BaseApp.
 */
package com.platform.usercenter.msgbox.helpler;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.support.BroadcastHelper;

public final class MsgboxNotifyHelper {

    /**
     * notify SETTING.
     *
     */
    @SuppressLint("WrongConstant")
    public static void notifySettings() {
        Intent settingIntent = new Intent("uc.action.messagebox.DATA_CHANGED");
        BroadcastHelper.sendBroadcast(BaseApp.mContext, settingIntent);
    }

}
