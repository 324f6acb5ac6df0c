/*
 * Listens for broadcasts and, on a locale change, asks MulLanguageHelper to query multi-language
 * data for the device's current language tag.
 */
package com.platform.usercenter.msgbox.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.platform.usercenter.msgbox.helpler.MulLanguageHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

public class LocalChangedReceiver extends BroadcastReceiver {

    private static final String TAG = "LocalChangedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        UCLogUtil.d(TAG, "action : " + intent.getAction());
        // The literal equals Intent.ACTION_LOCALE_CHANGED; any other action is only logged.
        if (intent.getAction().equals("android.intent.action.LOCALE_CHANGED")) {

            MulLanguageHelper.queryMulLanguage(context, UCDeviceInfoUtil.getLanguageTag());
        }

    }

}
